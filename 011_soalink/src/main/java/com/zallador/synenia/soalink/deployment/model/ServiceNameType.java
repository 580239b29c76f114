package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The names of the services associated with an alias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceNameType", propOrder = {
    "name"
})
public class ServiceNameType {

    @XmlElement(required = true)
    protected List<String> name;

    // Each string becomes one name element. The list is live and created empty when none were
    // read.
    public List<String> getName() {
        if (name == null) {
            name = new ArrayList<String>();
        }
        return this.name;
    }

}
