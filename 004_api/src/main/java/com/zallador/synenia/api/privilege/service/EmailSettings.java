package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EmailSettings complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmailSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emailType" type="{http://namespaces.SyneNia.com/services/governance/privilege}emailType"/>
 *         &lt;element name="subject" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="templatePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmailSettings", propOrder = { "emailType", "subject", "templatePath" })
public class EmailSettings {

	// All three elements are required by the schema and are written in propOrder order, not field
	// order.
	@XmlElement(required = true)
	protected EmailType emailType;
	@XmlElement(required = true)
	protected String subject;
	// The path is stored as given. Nothing here checks that a template exists at it.
	@XmlElement(required = true)
	protected String templatePath;

	/**
	 * Gets the value of the emailType property.
	 * 
	 * @return possible object is {@link EmailType }
	 * 
	 */
	public EmailType getEmailType() {
		// Returns null until set or unmarshalled. Each getter here returns the stored value
		// unchanged.
		return emailType;
	}

	/**
	 * Sets the value of the emailType property.
	 * 
	 * @param value
	 *            allowed object is {@link EmailType }
	 * 
	 */
	public void setEmailType(EmailType value) {
		this.emailType = value;
	}

	/**
	 * Gets the value of the subject property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * Sets the value of the subject property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubject(String value) {
		this.subject = value;
	}

	/**
	 * Gets the value of the templatePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTemplatePath() {
		return templatePath;
	}

	/**
	 * Sets the value of the templatePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTemplatePath(String value) {
		this.templatePath = value;
	}

}
