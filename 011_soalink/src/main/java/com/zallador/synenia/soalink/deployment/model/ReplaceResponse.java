package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element replaceResponse. It uses the same part types as RemoveResponse's registerResponses
 * and consumerResponses, in that order. Fields are bound directly, so renaming one renames its
 * element and must be mirrored in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "registerResponses",
    "consumerResponses"
})
@XmlRootElement(name = "replaceResponse")
public class ReplaceResponse {

    protected ConsumersRegisterResponseType registerResponses;
    protected ConsumerAppsResponseType consumerResponses;

    /**
     * Gets the value of the registerResponses property.
     *
     * @return
     *     possible object is
     *     {@link ConsumersRegisterResponseType }
     *
     */
    public ConsumersRegisterResponseType getRegisterResponses() {
        return registerResponses;
    }

    /**
     * Sets the value of the registerResponses property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumersRegisterResponseType }
     *
     */
    public void setRegisterResponses(ConsumersRegisterResponseType value) {
        this.registerResponses = value;
    }

    /**
     * Gets the value of the consumerResponses property.
     *
     * @return
     *     possible object is
     *     {@link ConsumerAppsResponseType }
     *
     */
    public ConsumerAppsResponseType getConsumerResponses() {
        // Null when the response had no consumerResponses element, so callers check before use.
        return consumerResponses;
    }

    /**
     * Sets the value of the consumerResponses property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumerAppsResponseType }
     *
     */
    public void setConsumerResponses(ConsumerAppsResponseType value) {
        this.consumerResponses = value;
    }

}
