package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifies one OAuth2 client to undeploy by key and client id, written in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployOAuth2ClientInputType", propOrder = {
    "key",
    "clientId"
})
public class UndeployOAuth2ClientInputType {

    @XmlElement(required = true)
    protected String key;
    // The XML element is client-id while propOrder names the Java field clientId. required is not
    // enforced when unmarshalling without validation.
    @XmlElement(name = "client-id", required = true)
    protected String clientId;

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

    /**
     * Gets the value of the clientId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Sets the value of the clientId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClientId(String value) {
        this.clientId = value;
    }

}
