package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder order. Two of the five are element references, not plain
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchOAuth2ClientInputType", propOrder = { "clientName", "oauth2Scope", "tokenRefreshInterval",
        "accessTokenRetryLimit", "redirectUriList" })
public class FetchOAuth2ClientInputType {

	// required only affects the generated schema; a missing clientName still unmarshals to null.
	@XmlElement(required = true)
	protected String clientName;
	@XmlElement(required = true)
	protected String oauth2Scope;
	// A boxed Long with no annotation takes its element name from the field and is optional. It is
	// null when absent and omitted on output; unlike an int, it never defaults to 0.
	protected Long tokenRefreshInterval;
	// Wrapped in JAXBElement so an absent element (null here) can be told apart from one sent as
	// xsi:nil. The name and namespace must match an @XmlElementDecl in the JAXB context, or the
	// context fails to build.
	@XmlElementRef(name = "accessTokenRetryLimit", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
	protected JAXBElement<String> accessTokenRetryLimit;
	// Same rule as accessTokenRetryLimit: set a JAXBElement with the matching name and namespace,
	// not a bare RedirectUriType.
	@XmlElementRef(name = "redirectUriList", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
	protected JAXBElement<RedirectUriType> redirectUriList;

	/**
	 * Gets the value of the clientName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * Sets the value of the clientName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setClientName(String value) {
		this.clientName = value;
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
	 * Gets the value of the accessTokenRetryLimit property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}{@link String }
	 *         {@code >}
	 * 
	 */
	public JAXBElement<String> getAccessTokenRetryLimit() {
		return accessTokenRetryLimit;
	}

	/**
	 * Sets the value of the accessTokenRetryLimit property.
	 * 
	 * @param value allowed object is {@link JAXBElement }{@code <}
	 *            {@link String }{@code >}
	 * 
	 */
	public void setAccessTokenRetryLimit(JAXBElement<String> value) {
		this.accessTokenRetryLimit = value;
	}

	/**
	 * Gets the value of the redirectUriList property.
	 * 
	 * @return possible object is {@link JAXBElement }{@code <}
	 *         {@link RedirectUriType }{@code >}
	 * 
	 */
	public JAXBElement<RedirectUriType> getRedirectUriList() {
		return redirectUriList;
	}

	/**
	 * Sets the value of the redirectUriList property.
	 * 
	 * @param value allowed object is {@link JAXBElement }{@code <}
	 *            {@link RedirectUriType }{@code >}
	 * 
	 */
	public void setRedirectUriList(JAXBElement<RedirectUriType> value) {
		this.redirectUriList = value;
	}

}
