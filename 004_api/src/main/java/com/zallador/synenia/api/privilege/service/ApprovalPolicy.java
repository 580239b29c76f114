package com.zallador.synenia.api.privilege.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ApprovalPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ApprovalPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="isAutoApproval" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="needFrom" type="{http://namespaces.SyneNia.com/services/governance/privilege}needFrom"/>
 *         &lt;element name="groupId" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *         &lt;element name="EmailSettings" type="{http://namespaces.SyneNia.com/services/governance/privilege}EmailSettings" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApprovalPolicy", propOrder = { "isAutoApproval", "needFrom", "groupId", "emailSettings" })
public class ApprovalPolicy {

	// This is a primitive, so it defaults to false and is always written. propOrder refers to
	// these field names, so renaming a field breaks the binding.
	protected boolean isAutoApproval;
	// The value is either all or any. See NeedFrom.
	@XmlElement(required = true)
	protected NeedFrom needFrom;
	// The schema expects at least one groupId. The list itself does not enforce this.
	@XmlElement(required = true)
	protected List<String> groupId;
	// Maps to the capitalised EmailSettings element. It is optional and may repeat.
	@XmlElement(name = "EmailSettings")
	protected List<EmailSettings> emailSettings;

	/**
	 * Gets the value of the isAutoApproval property.
	 * 
	 */
	public boolean isIsAutoApproval() {
		return isAutoApproval;
	}

	/**
	 * Sets the value of the isAutoApproval property.
	 * 
	 */
	public void setIsAutoApproval(boolean value) {
		this.isAutoApproval = value;
	}

	/**
	 * Gets the value of the needFrom property.
	 * 
	 * @return possible object is {@link NeedFrom }
	 * 
	 */
	public NeedFrom getNeedFrom() {
		return needFrom;
	}

	/**
	 * Sets the value of the needFrom property.
	 * 
	 * @param value
	 *            allowed object is {@link NeedFrom }
	 * 
	 */
	public void setNeedFrom(NeedFrom value) {
		this.needFrom = value;
	}

	/**
	 * Gets the value of the groupId property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the groupId property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGroupId().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getGroupId() {
		// The list is created on first access, so callers never get null. Merely calling this
		// getter makes the field non-null.
		if (groupId == null) {
			groupId = new ArrayList<String>();
		}
		return this.groupId;
	}

	/**
	 * Gets the value of the emailSettings property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the emailSettings property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEmailSettings().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EmailSettings }
	 * 
	 * 
	 */
	public List<EmailSettings> getEmailSettings() {
		// Created lazily, the same way as groupId. An untouched policy keeps this field null.
		if (emailSettings == null) {
			emailSettings = new ArrayList<EmailSettings>();
		}
		return this.emailSettings;
	}

}
