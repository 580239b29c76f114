package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element removeResponse with an anonymous type. JAXB reads and writes the fields directly,
 * so the accessors below are never called during marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceResponses",
    "registerResponses",
    "consumerResponses",
    "undeployAPIKeyResponse",
    "undeployOAuth2ClientsResponse",
    "aliasResponses"
})
@XmlRootElement(name = "removeResponse")
public class RemoveResponse {

    // Each part is optional and stays null when its element is absent, and a null part is left out
    // when marshalling. propOrder lists these fields by Java name, so every field added here must
    // also be listed there or the JAXB context fails to build.
    protected ServicesUndeployResponseType serviceResponses;
    protected ConsumersRegisterResponseType registerResponses;
    protected ConsumerAppsResponseType consumerResponses;
    // No @XmlElement renames these fields, so each element name is the field name, and renaming a
    // field changes the XML.
    protected UndeployAPIKeyResponseType undeployAPIKeyResponse;
    protected UndeployOAuth2ClientsResponseType undeployOAuth2ClientsResponse;
    protected AliasesResponseType aliasResponses;

    /**
     * Gets the value of the serviceResponses property.
     *
     * @return
     *     possible object is
     *     {@link ServicesUndeployResponseType }
     *
     */
    public ServicesUndeployResponseType getServiceResponses() {
        // Returns null when the response had no serviceResponses element, so callers check before
        // reading.
        return serviceResponses;
    }

    /**
     * Sets the value of the serviceResponses property.
     *
     * @param value
     *     allowed object is
     *     {@link ServicesUndeployResponseType }
     *
     */
    public void setServiceResponses(ServicesUndeployResponseType value) {
        this.serviceResponses = value;
    }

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

    /**
     * Gets the value of the undeployAPIKeyResponse property.
     *
     * @return
     *     possible object is
     *     {@link UndeployAPIKeyResponseType }
     *
     */
    public UndeployAPIKeyResponseType getUndeployAPIKeyResponse() {
        return undeployAPIKeyResponse;
    }

    /**
     * Sets the value of the undeployAPIKeyResponse property.
     *
     * @param value
     *     allowed object is
     *     {@link UndeployAPIKeyResponseType }
     *
     */
    public void setUndeployAPIKeyResponse(UndeployAPIKeyResponseType value) {
        this.undeployAPIKeyResponse = value;
    }

    /**
     * Gets the value of the undeployOAuth2ClientsResponse property.
     *
     * @return
     *     possible object is
     *     {@link UndeployOAuth2ClientsResponseType }
     *
     */
    public UndeployOAuth2ClientsResponseType getUndeployOAuth2ClientsResponse() {
        return undeployOAuth2ClientsResponse;
    }

    /**
     * Sets the value of the undeployOAuth2ClientsResponse property.
     *
     * @param value
     *     allowed object is
     *     {@link UndeployOAuth2ClientsResponseType }
     *
     */
    public void setUndeployOAuth2ClientsResponse(UndeployOAuth2ClientsResponseType value) {
        this.undeployOAuth2ClientsResponse = value;
    }

    /**
     * Gets the value of the aliasResponses property.
     *
     * @return
     *     possible object is
     *     {@link AliasesResponseType }
     *
     */
    public AliasesResponseType getAliasResponses() {
        return aliasResponses;
    }

    /**
     * Sets the value of the aliasResponses property.
     *
     * @param value
     *     allowed object is
     *     {@link AliasesResponseType }
     *
     */
    public void setAliasResponses(AliasesResponseType value) {
        this.aliasResponses = value;
    }

}
