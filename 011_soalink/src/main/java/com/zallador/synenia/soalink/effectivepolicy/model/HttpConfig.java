package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "authentication", "headers" })
@XmlRootElement(name = "http-config")
public class HttpConfig {

	// authentication is required only for schema validation and can still be null. headers is
	// optional and is null when absent. The elements are written in propOrder sequence.
	@XmlElement(required = true)
	protected AuthnType authentication;
	protected HeadersType headers;

	/**
	 * Gets the value of the authentication property.
	 * 
	 * @return possible object is {@link AuthnType }
	 * 
	 */
	public AuthnType getAuthentication() {
		return authentication;
	}

	/**
	 * Sets the value of the authentication property.
	 * 
	 * @param value
	 *            allowed object is {@link AuthnType }
	 * 
	 */
	public void setAuthentication(AuthnType value) {
		this.authentication = value;
	}

	/**
	 * Gets the value of the headers property.
	 * 
	 * @return possible object is {@link HeadersType }
	 * 
	 */
	public HeadersType getHeaders() {
		return headers;
	}

	/**
	 * Sets the value of the headers property.
	 * 
	 * @param value
	 *            allowed object is {@link HeadersType }
	 * 
	 */
	public void setHeaders(HeadersType value) {
		this.headers = value;
	}
}
