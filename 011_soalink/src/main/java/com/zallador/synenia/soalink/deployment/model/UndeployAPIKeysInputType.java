package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds only the key of one API key to undeploy. required is a schema hint, and a null key is
 * omitted when marshalling rather than rejected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployAPIKeysInputType", propOrder = {
    "key"
})
public class UndeployAPIKeysInputType {

    @XmlElement(required = true)
    protected String key;

    /**
     * Gets the value of the key property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKey(String value) {
        this.key = value;
    }

}
