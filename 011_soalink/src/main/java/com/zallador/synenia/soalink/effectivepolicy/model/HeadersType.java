package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the headers of an http-config: a list of header elements, each a name and a value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "headersType", propOrder = { "header" })
public class HeadersType {

    protected List<HeadersType.Header> header;

    // The list is live and created empty when no header was read.
    public List<HeadersType.Header> getHeader() {
        if (header == null) {
            header = new ArrayList<HeadersType.Header>();
        }
        return this.header;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Header {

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
