package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for AuthnType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AuthnType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="user" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" minOccurs="0"/&gt;
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" minOccurs="0"/&gt;
 *         &lt;element name="domain" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" minOccurs="0"/&gt;
 *         &lt;element name="accesstoken" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" minOccurs="0"/&gt;
 *         &lt;element name="client-principal" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="client-password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="service-principal-name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="service-principal-name-form" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="mode" type="{}modeType" /&gt;
 *       &lt;attribute name="scheme" type="{}modeScheme" /&gt;
 *       &lt;attribute name="aliasName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthnType", propOrder = {
	"user",
	"password",
	"domain",
	"accesstoken",
	"clientPrincipal",
	"clientPassword",
	"servicePrincipalName",
	"servicePrincipalNameForm"
})
public class AuthnType {

	/** The user. */
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String user;
	
	/** The password. */
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String password;
	
	/** The domain. */
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String domain;
	
	/** The accesstoken. */
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String accesstoken;
	
	/** The client principal. */
	@XmlElement(name = "client-principal")
	protected String clientPrincipal;
	
	/** The client password. */
	@XmlElement(name = "client-password")
	protected String clientPassword;
	
	/** The service principal name. */
	@XmlElement(name = "service-principal-name")
	protected String servicePrincipalName;
	
	/** The service principal name form. */
	@XmlElement(name = "service-principal-name-form")
	protected String servicePrincipalNameForm;
	
	/** The mode. */
	@XmlAttribute(name = "mode")
	protected ModeType mode;
	
	/** The scheme. */
	@XmlAttribute(name = "scheme")
	protected ModeScheme scheme;
	
	/** The alias name. */
	@XmlAttribute(name = "aliasName")
	protected String aliasName;

	/**
	 * Gets the value of the user property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUser() {
		// user, password, domain and accesstoken are declared NMTOKEN and collapsed on read. A
		// value with inner spaces comes back with single spaces, which is still not a valid
		// NMTOKEN, and nothing here checks that.
		return user;
	}

	/**
	 * Sets the value of the user property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUser(String value) {
		this.user = value;
	}

	/**
	 * Gets the value of the password property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPassword() {
		// Unlike clientPassword, this value passes through the collapsing adapter, so leading and
		// trailing whitespace is lost on read.
		return password;
	}

	/**
	 * Sets the value of the password property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPassword(String value) {
		this.password = value;
	}

	/**
	 * Gets the value of the domain property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the value of the domain property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDomain(String value) {
		this.domain = value;
	}

	/**
	 * Gets the value of the accesstoken property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getAccesstoken() {
		// Collapsed on read like the other NMTOKEN fields. Null when the accesstoken element was
		// absent.
		return accesstoken;
	}

	/**
	 * Sets the value of the accesstoken property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setAccesstoken(String value) {
		this.accesstoken = value;
	}

	/**
	 * Gets the value of the clientPrincipal property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClientPrincipal() {
		// The client-principal, client-password, service-principal-name and
		// service-principal-name-form elements are plain strings with no adapter, so whitespace is
		// kept exactly as read.
		return clientPrincipal;
	}

	/**
	 * Sets the value of the clientPrincipal property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClientPrincipal(String value) {
		this.clientPrincipal = value;
	}

	/**
	 * Gets the value of the clientPassword property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getClientPassword() {
		// Held as a plain String, separate from the password field above; either, both or neither
		// may be set.
		return clientPassword;
	}

	/**
	 * Sets the value of the clientPassword property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setClientPassword(String value) {
		this.clientPassword = value;
	}

	/**
	 * Gets the value of the servicePrincipalName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getServicePrincipalName() {
		return servicePrincipalName;
	}

	/**
	 * Sets the value of the servicePrincipalName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setServicePrincipalName(String value) {
		this.servicePrincipalName = value;
	}

	/**
	 * Gets the value of the servicePrincipalNameForm property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getServicePrincipalNameForm() {
		return servicePrincipalNameForm;
	}

	/**
	 * Sets the value of the servicePrincipalNameForm property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setServicePrincipalNameForm(String value) {
		this.servicePrincipalNameForm = value;
	}

	/**
	 * Gets the value of the mode property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ModeType }
	 *     
	 */
	public ModeType getMode() {
		// Null when the mode attribute is absent; no default is applied in this class.
		return mode;
	}

	/**
	 * Sets the value of the mode property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ModeType }
	 *     
	 */
	public void setMode(ModeType value) {
		this.mode = value;
	}

	/**
	 * Gets the value of the scheme property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ModeScheme }
	 *     
	 */
	public ModeScheme getScheme() {
		// Null when the scheme attribute is absent, and independent of mode.
		return scheme;
	}

	/**
	 * Sets the value of the scheme property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ModeScheme }
	 *     
	 */
	public void setScheme(ModeScheme value) {
		this.scheme = value;
	}

	/**
	 * Gets the value of the aliasName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getAliasName() {
		// An attribute, not an element, which is why it is absent from propOrder: propOrder lists
		// child elements only.
		return aliasName;
	}

	/**
	 * Sets the value of the aliasName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setAliasName(String value) {
		this.aliasName = value;
	}

}
