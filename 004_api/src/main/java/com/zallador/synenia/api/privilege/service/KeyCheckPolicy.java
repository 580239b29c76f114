package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for keyCheckPolicy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="keyCheckPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="designTimePolicyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="runTimePolicyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="apiName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="apiId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="operation" type="{http://namespaces.SyneNia.com/services/governance/privilege}Operations"/>
 *         &lt;element name="expirationInterval" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ApprovalPolicy" type="{http://namespaces.SyneNia.com/services/governance/privilege}ApprovalPolicy"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "keyCheckPolicy", namespace = "http://namespaces.SyneNia.com/services/governance/privilege")
@XmlType(name = "keyCheckPolicy", propOrder = { "designTimePolicyId", "runTimePolicyId", "apiName", "apiId", "operation", "expirationInterval", "approvalPolicy" })
public class KeyCheckPolicy {

	// Element order follows propOrder in the XmlType annotation, so a new field must be added both
	// here and there. designTimePolicyId and runTimePolicyId differ in case from
	// designtimePolicyId and runtimePolicyId in Response, so copying values between the two needs
	// explicit mapping.
	@XmlElement(required = true)
	protected String designTimePolicyId;
	@XmlElement(required = true)
	protected String runTimePolicyId;
	@XmlElement(required = true)
	protected String apiName;
	@XmlElement(required = true)
	protected String apiId;
	// This field is bound to the schema type Operations.
	@XmlElement(required = true)
	protected Operation operation;
	// Kept as a plain string. No parsing or unit is applied here.
	@XmlElement(required = true)
	protected String expirationInterval;
	// The element name is ApprovalPolicy with a capital A, matching the schema, while the Java
	// field stays lower case.
	@XmlElement(name = "ApprovalPolicy", required = true)
	protected ApprovalPolicy approvalPolicy;

	/**
	 * Gets the value of the designTimePolicyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDesignTimePolicyId() {
		return designTimePolicyId;
	}

	/**
	 * Sets the value of the designTimePolicyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDesignTimePolicyId(String value) {
		this.designTimePolicyId = value;
	}

	/**
	 * Gets the value of the runTimePolicyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRunTimePolicyId() {
		return runTimePolicyId;
	}

	/**
	 * Sets the value of the runTimePolicyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRunTimePolicyId(String value) {
		this.runTimePolicyId = value;
	}

	/**
	 * Gets the value of the apiName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getApiName() {
		return apiName;
	}

	/**
	 * Sets the value of the apiName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setApiName(String value) {
		this.apiName = value;
	}

	/**
	 * Gets the value of the apiId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getApiId() {
		return apiId;
	}

	/**
	 * Sets the value of the apiId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setApiId(String value) {
		this.apiId = value;
	}

	/**
	 * Gets the value of the operation property.
	 * 
	 * @return possible object is {@link Operation}
	 * 
	 */
	public Operation getOperation() {
		return operation;
	}

	/**
	 * Sets the value of the operation property.
	 * 
	 * @param value
	 *            allowed object is {@link Operation}
	 * 
	 */
	public void setOperation(Operation value) {
		this.operation = value;
	}

	/**
	 * Gets the value of the expirationInterval property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExpirationInterval() {
		return expirationInterval;
	}

	/**
	 * Sets the value of the expirationInterval property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExpirationInterval(String value) {
		this.expirationInterval = value;
	}

	/**
	 * Gets the value of the approvalPolicy property.
	 * 
	 * @return possible object is {@link ApprovalPolicy }
	 * 
	 */
	public ApprovalPolicy getApprovalPolicy() {
		// Returns the stored reference, so changes made to the returned ApprovalPolicy show up in
		// this object.
		return approvalPolicy;
	}

	/**
	 * Sets the value of the approvalPolicy property.
	 * 
	 * @param value
	 *            allowed object is {@link ApprovalPolicy }
	 * 
	 */
	public void setApprovalPolicy(ApprovalPolicy value) {
		this.approvalPolicy = value;
	}

}
