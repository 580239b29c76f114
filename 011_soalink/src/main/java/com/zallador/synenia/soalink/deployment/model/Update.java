package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element update. Every part is optional, and the XML order follows propOrder, not field
 * declaration order. Fields are bound directly, so adding one means listing it in propOrder as
 * well or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "serviceInfos",
    "registeredConsumerNames",
    "consumerApps",
    "apiKeys",
    "oauth2Tokens",
    "aliases",
    "serviceAliasAssociation"
})
@XmlRootElement(name = "update")
public class Update {

    // No part has @XmlElement, so each element name is the field name, and renaming a field
    // changes the XML it reads and writes.
    protected ServicesDeployInfoType serviceInfos;
    protected ConsumersRegisterInputType registeredConsumerNames;
    protected ConsumersAppDetailsType consumerApps;
    protected DeployAPIKeyRequestType apiKeys;
    protected DeployOauth2TokensRequestType oauth2Tokens;
    protected AliasesDetailsType aliases;
    // The association list inside this part is created lazily, so once getServiceAliasAssociation
    // returns non-null, its getAssociationInfo never returns null.
    protected ServiceAliasAssociationInputType serviceAliasAssociation;

    /**
     * Gets the value of the serviceInfos property.
     *
     * @return
     *     possible object is
     *     {@link ServicesDeployInfoType }
     *
     */
    public ServicesDeployInfoType getServiceInfos() {
        // Null when the update carries no serviceInfos element. Each part must be checked
        // separately, as the class enforces none of them.
        return serviceInfos;
    }

    /**
     * Sets the value of the serviceInfos property.
     *
     * @param value
     *     allowed object is
     *     {@link ServicesDeployInfoType }
     *
     */
    public void setServiceInfos(ServicesDeployInfoType value) {
        this.serviceInfos = value;
    }

    /**
     * Gets the value of the registeredConsumerNames property.
     *
     * @return
     *     possible object is
     *     {@link ConsumersRegisterInputType }
     *
     */
    public ConsumersRegisterInputType getRegisteredConsumerNames() {
        return registeredConsumerNames;
    }

    /**
     * Sets the value of the registeredConsumerNames property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumersRegisterInputType }
     *
     */
    public void setRegisteredConsumerNames(ConsumersRegisterInputType value) {
        this.registeredConsumerNames = value;
    }

    /**
     * Gets the value of the consumerApps property.
     *
     * @return
     *     possible object is
     *     {@link ConsumersAppDetailsType }
     *
     */
    public ConsumersAppDetailsType getConsumerApps() {
        return consumerApps;
    }

    /**
     * Sets the value of the consumerApps property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumersAppDetailsType }
     *
     */
    public void setConsumerApps(ConsumersAppDetailsType value) {
        this.consumerApps = value;
    }

    /**
     * Gets the value of the apiKeys property.
     *
     * @return
     *     possible object is
     *     {@link DeployAPIKeyRequestType }
     *
     */
    public DeployAPIKeyRequestType getApiKeys() {
        return apiKeys;
    }

    /**
     * Sets the value of the apiKeys property.
     *
     * @param value
     *     allowed object is
     *     {@link DeployAPIKeyRequestType }
     *
     */
    public void setApiKeys(DeployAPIKeyRequestType value) {
        this.apiKeys = value;
    }

    /**
     * Gets the value of the oauth2Tokens property.
     *
     * @return
     *     possible object is
     *     {@link DeployOauth2TokensRequestType }
     *
     */
    public DeployOauth2TokensRequestType getOauth2Tokens() {
        return oauth2Tokens;
    }

    /**
     * Sets the value of the oauth2Tokens property.
     *
     * @param value
     *     allowed object is
     *     {@link DeployOauth2TokensRequestType }
     *
     */
    public void setOauth2Tokens(DeployOauth2TokensRequestType value) {
        this.oauth2Tokens = value;
    }

    /**
     * Gets the value of the aliases property.
     *
     * @return
     *     possible object is
     *     {@link AliasesDetailsType }
     *
     */
    public AliasesDetailsType getAliases() {
        return aliases;
    }

    /**
     * Sets the value of the aliases property.
     *
     * @param value
     *     allowed object is
     *     {@link AliasesDetailsType }
     *
     */
    public void setAliases(AliasesDetailsType value) {
        this.aliases = value;
    }

    /**
     * Gets the value of the serviceAliasAssociation property.
     *
     * @return
     *     possible object is
     *     {@link ServiceAliasAssociationInputType }
     *
     */
    public ServiceAliasAssociationInputType getServiceAliasAssociation() {
        // Setting a part to null removes its element from the marshalled update.
        return serviceAliasAssociation;
    }

    /**
     * Sets the value of the serviceAliasAssociation property.
     *
     * @param value
     *     allowed object is
     *     {@link ServiceAliasAssociationInputType }
     *
     */
    public void setServiceAliasAssociation(ServiceAliasAssociationInputType value) {
        this.serviceAliasAssociation = value;
    }

}
