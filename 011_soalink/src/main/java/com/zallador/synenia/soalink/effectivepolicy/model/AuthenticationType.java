package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for authenticationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="authenticationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="client-principal" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="client-password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="service-principal-name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="service-principal-name-form" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="alias-name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="mode" type="{}modeAuthentication" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authenticationType", propOrder = {
	"clientPrincipal",
	"clientPassword",
	"servicePrincipalName",
	"servicePrincipalNameForm",
	"aliasName"
})
public class AuthenticationType {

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
	
	/** The alias name. */
	@XmlElement(name = "alias-name")
	protected String aliasName;
	
	/** The mode. */
	@XmlAttribute(name = "mode")
	protected Mode mode;

	/**
	 * Gets the value of the clientPrincipal property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientPrincipal() {
		// Every element and the mode attribute are optional, so each getter in this class returns
		// null when its value was absent. Elements are marshalled in propOrder order:
		// clientPrincipal, clientPassword, servicePrincipalName, servicePrincipalNameForm, then
		// aliasName.
		return clientPrincipal;
	}

	/**
	 * Sets the value of the clientPrincipal property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setClientPrincipal(String value) {
		this.clientPrincipal = value;
	}

	/**
	 * Gets the value of the clientPassword property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClientPassword() {
		// Held as a plain String and written as plain element text on marshalling; nothing in this
		// class masks or encodes it.
		return clientPassword;
	}

	/**
	 * Sets the value of the clientPassword property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setClientPassword(String value) {
		this.clientPassword = value;
	}

	/**
	 * Gets the value of the servicePrincipalName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServicePrincipalName() {
		return servicePrincipalName;
	}

	/**
	 * Sets the value of the servicePrincipalName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setServicePrincipalName(String value) {
		this.servicePrincipalName = value;
	}

	/**
	 * Gets the value of the servicePrincipalNameForm property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServicePrincipalNameForm() {
		return servicePrincipalNameForm;
	}

	/**
	 * Sets the value of the servicePrincipalNameForm property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setServicePrincipalNameForm(String value) {
		this.servicePrincipalNameForm = value;
	}

	/**
	 * Gets the value of the aliasName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAliasName() {
		// Here alias-name is a child element. In AuthnType the alias name is an attribute, so the
		// two types do not share the same XML shape.
		return aliasName;
	}

	/**
	 * Sets the value of the aliasName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAliasName(String value) {
		this.aliasName = value;
	}

	/**
	 * Gets the value of the mode property.
	 * 
	 * @return possible object is {@link Mode }
	 * 
	 */
	public Mode getMode() {
		// Typed as Mode, which is a different type from the ModeType used for the mode attribute
		// of AuthnType.
		return mode;
	}

	/**
	 * Sets the value of the mode property.
	 * 
	 * @param value allowed object is {@link Mode }
	 * 
	 */
	public void setMode(Mode value) {
		this.mode = value;
	}

}
