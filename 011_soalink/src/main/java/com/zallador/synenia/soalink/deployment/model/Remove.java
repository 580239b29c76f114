package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Top-level remove element with an anonymous type. Every part is optional: unannotated fields are
 * omitted when null, so a request may carry any subset of them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceInfos", "registeredConsumerNames", "consumerApps", "apiKeys",
        "oauth2Tokens", "aliases" })
@XmlRootElement(name = "remove")
public class Remove {

    // The element names are the field names. Renaming a field here changes the XML, and the new
    // name must also go into propOrder.
    protected ServicesUndeployInfoType serviceInfos;
    protected ConsumersRegisterRemoveInputType registeredConsumerNames;
	protected ConsumersAppRemoveType consumerApps;
	protected UndeployAPIKeyRequestType apiKeys;
	protected UndeployOAuth2ClientsRequestType oauth2Tokens;
	// Last in propOrder, so aliases is always written after the other removal parts.
	protected AliasesRemoveType aliases;

    /**
     * Gets the value of the serviceInfos property.
     * 
     * @return possible object is {@link ServicesUndeployInfoType }
     * 
     */
    public ServicesUndeployInfoType getServiceInfos() {
        return serviceInfos;
    }

    /**
     * Sets the value of the serviceInfos property.
     * 
     * @param value allowed object is {@link ServicesUndeployInfoType }
     * 
     */
    public void setServiceInfos(ServicesUndeployInfoType value) {
        // Stores the given reference; later changes to that object show up in this request.
        this.serviceInfos = value;
    }

    /**
     * Gets the value of the registeredConsumerNames property.
     * 
     * @return possible object is {@link ConsumersRegisterRemoveInputType }
     * 
     */
    public ConsumersRegisterRemoveInputType getRegisteredConsumerNames() {
        return registeredConsumerNames;
    }

    /**
     * Sets the value of the registeredConsumerNames property.
     * 
     * @param value allowed object is {@link ConsumersRegisterRemoveInputType }
     * 
     */
    public void setRegisteredConsumerNames(ConsumersRegisterRemoveInputType value) {
        this.registeredConsumerNames = value;
    }

	/**
	 * Gets the value of the consumerApps property.
	 * 
	 * @return possible object is {@link ConsumersAppRemoveType }
	 * 
	 */
	public ConsumersAppRemoveType getConsumerApps() {
		return consumerApps;
	}

	/**
	 * Sets the value of the consumerApps property.
	 * 
	 * @param value allowed object is {@link ConsumersAppRemoveType }
	 * 
	 */
	public void setConsumerApps(ConsumersAppRemoveType value) {
		this.consumerApps = value;
	}

	/**
	 * Gets the value of the apiKeys property.
	 * 
	 * @return possible object is {@link UndeployAPIKeyRequestType }
	 * 
	 */
	public UndeployAPIKeyRequestType getApiKeys() {
		return apiKeys;
	}

	/**
	 * Sets the value of the apiKeys property.
	 * 
	 * @param value allowed object is {@link UndeployAPIKeyRequestType }
	 * 
	 */
	public void setApiKeys(UndeployAPIKeyRequestType value) {
		this.apiKeys = value;
	}

	/**
	 * Gets the value of the oauth2Tokens property.
	 * 
	 * @return possible object is {@link UndeployOAuth2ClientsRequestType }
	 * 
	 */
	public UndeployOAuth2ClientsRequestType getOauth2Tokens() {
		return oauth2Tokens;
	}

	/**
	 * Sets the value of the oauth2Tokens property.
	 * 
	 * @param value allowed object is {@link UndeployOAuth2ClientsRequestType }
	 * 
	 */
	public void setOauth2Tokens(UndeployOAuth2ClientsRequestType value) {
		this.oauth2Tokens = value;
	}

	/**
	 * Gets the value of the aliases property.
	 * 
	 * @return possible object is {@link AliasesRemoveType }
	 * 
	 */
	public AliasesRemoveType getAliases() {
		return aliases;
	}

	/**
	 * Sets the value of the aliases property.
	 * 
	 * @param value allowed object is {@link AliasesRemoveType }
	 * 
	 */
	public void setAliases(AliasesRemoveType value) {
		this.aliases = value;
	}
}
