/*
 * JAXB binding for one undeploy entry: a required key followed by an optional name.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A virtual service to undeploy, named by its key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualServiceUndeployInputType", propOrder = {
    "key",
    "name"
})
public class VirtualServiceUndeployInputType {

    // Marked required in the generated schema; nothing checks it when the object is built in code.
    @XmlElement(required = true)
    protected String key;
    // Optional, and null when the element is absent.
    protected String name;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
