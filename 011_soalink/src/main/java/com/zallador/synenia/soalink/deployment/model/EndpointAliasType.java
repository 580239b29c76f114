package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB binds the fields directly, so the getters and setters play no part in
 * the XML. propOrder lists field names, not element names, and fixes the output order. A field
 * renamed here but not in propOrder stops the JAXB context from building.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointAliasType", propOrder = { "endpoint", "connectionTimeout", "readTimeout", "keyalias",
		"keystoreAlias", "passWssHeaders", "soapOptimization" })
public class EndpointAliasType {

	// required only shapes the generated schema. Without schema validation, a missing endpoint
	// element just leaves this null.
	@XmlElement(required = true)
	protected String endpoint;
	// A primitive int, so a missing element unmarshals to 0, and marshalling always writes the
	// element, even if it was never set.
	@XmlElement(name = "connection-timeout")
	protected int connectionTimeout;
	@XmlElement(name = "read-timeout")
	protected int readTimeout;
	@XmlElement(required = true)
	protected String keyalias;
	// The explicit name keeps the element as keystore-alias whatever the field is called.
	@XmlElement(name = "keystore-alias", required = true)
	protected String keystoreAlias;
	@XmlElement(name = "pass-wss-headers", required = true)
	protected String passWssHeaders;
	@XmlElement(name = "soap-optimization", required = true)
	protected String soapOptimization;
	
	public String getEndpoint() {
		return endpoint;
	}

	/**
	 * Sets the value of the endpoint property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEndpoint(String value) {
		this.endpoint = value;
	}
	
	/**
	 * Gets the value of the connectionTimeout property.
	 * 
	 */
	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	/**
	 * Sets the value of the connectionTimeout property.
	 * 
	 */
	public void setConnectionTimeout(int value) {
		this.connectionTimeout = value;
	}
	
	/**
	 * Gets the value of the readTimeout property.
	 * 
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * Sets the value of the readTimeout property.
	 * 
	 */
	public void setReadTimeout(int value) {
		this.readTimeout = value;
	}

	/**
	 * Gets the value of the keyalias property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeyalias() {
		return keyalias;
	}

	/**
	 * Sets the value of the keyalias property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setKeyalias(String value) {
		this.keyalias = value;
	}

	/**
	 * Gets the value of the keystoreAlias property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeystoreAlias() {
		return keystoreAlias;
	}

	/**
	 * Sets the value of the keystoreAlias property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setKeystoreAlias(String value) {
		this.keystoreAlias = value;
	}

	/**
	 * Gets the value of the passWssHeaders property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPassWssHeaders() {
		return passWssHeaders;
	}

	/**
	 * Sets the value of the passWssHeaders property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPassWssHeaders(String value) {
		this.passWssHeaders = value;
	}

	/**
	 * Gets the value of the soapOptimization property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSoapOptimization() {
		return soapOptimization;
	}

	/**
	 * Sets the value of the soapOptimization property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSoapOptimization(String value) {
		this.soapOptimization = value;
	}
	
}
