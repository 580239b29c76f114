package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound, with elements written in propOrder order. Every property except
 * tokenRefreshInterval is marked required, which only shapes the schema and does not stop nulls
 * after unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchOAuth2ClientOutputType", propOrder = { "clientId", "clientSecret", "accessTokenRequestURI",
        "tokenRefreshInterval", "oauth2Scope", "statusMessage" })
public class FetchOAuth2ClientOutputType {

    // Null if the element is missing, unless the unmarshaller validates against a schema.
    @XmlElement(required = true)
    protected String clientId;
	@XmlElement(required = true)
	protected String clientSecret;
	@XmlElement(required = true)
	protected String accessTokenRequestURI;
	// Boxed and unannotated, so it may be absent: null on input and left out on output. Check it
	// for null before unboxing it to a long.
	protected Long tokenRefreshInterval;
	@XmlElement(required = true)
	protected String oauth2Scope;
	@XmlElement(required = true)
	protected String statusMessage;

	/**
	 * Gets the value of the clientId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * Sets the value of the clientId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClientId(String value) {
		this.clientId = value;
	}

	/**
	 * Gets the value of the clientSecret property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * Sets the value of the clientSecret property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setClientSecret(String value) {
		this.clientSecret = value;
	}

	/**
	 * Gets the value of the accessTokenRequestURI property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAccessTokenRequestURI() {
		return accessTokenRequestURI;
	}

	/**
	 * Sets the value of the accessTokenRequestURI property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAccessTokenRequestURI(String value) {
		this.accessTokenRequestURI = value;
	}

	/**
	 * Gets the value of the tokenRefreshInterval property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getTokenRefreshInterval() {
		return tokenRefreshInterval;
	}

	/**
	 * Sets the value of the tokenRefreshInterval property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setTokenRefreshInterval(Long value) {
		this.tokenRefreshInterval = value;
	}

	/**
	 * Gets the value of the oauth2Scope property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOauth2Scope() {
		return oauth2Scope;
	}

	/**
	 * Sets the value of the oauth2Scope property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setOauth2Scope(String value) {
		this.oauth2Scope = value;
	}

	/**
	 * Gets the value of the statusMessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Sets the value of the statusMessage property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setStatusMessage(String value) {
		this.statusMessage = value;
	}

}
