package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the jms-config of an inSequence: its properties, each a name and a value. The nested
 * types are anonymous, so JmsConfig.Properties.Property does not clash with the top-level
 * Property type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "properties" })
@XmlRootElement(name = "jms-config")
public class JmsConfig {

    protected JmsConfig.Properties properties;

    public JmsConfig.Properties getProperties() {
        return properties;
    }

    public void setProperties(JmsConfig.Properties value) {
        this.properties = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "property" })
    public static class Properties {

        protected List<JmsConfig.Properties.Property> property;

        // The list is live and created empty when no property was read.
        public List<JmsConfig.Properties.Property> getProperty() {
            if (property == null) {
                property = new ArrayList<JmsConfig.Properties.Property>();
            }
            return this.property;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Property {

            @XmlAttribute(name = "name")
            protected String name;
            @XmlAttribute(name = "value")
            protected String value;

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

}
