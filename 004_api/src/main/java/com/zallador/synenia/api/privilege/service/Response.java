package com.zallador.synenia.api.privilege.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for response complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="response">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="designtimePolicyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="runtimePolicyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "response", propOrder = { "type", "designtimePolicyId", "runtimePolicyId", "message" })
public class Response {

	// The root element name keyCheckPolicy is the same as in KeyCheckPolicy, though this type is
	// response. Fields are written in the response propOrder.
	@XmlElement(required = true)
	protected String type;
	@XmlElement(required = true)
	protected String designtimePolicyId;
	@XmlElement(required = true)
	protected String runtimePolicyId;
	// All four elements are required by the schema. type and message are free strings, with no
	// enum behind them.
	@XmlElement(required = true)
	protected String message;

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// Returns null until set or unmarshalled.
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the designtimePolicyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDesigntimePolicyId() {
		return designtimePolicyId;
	}

	/**
	 * Sets the value of the designtimePolicyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDesigntimePolicyId(String value) {
		this.designtimePolicyId = value;
	}

	/**
	 * Gets the value of the runtimePolicyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRuntimePolicyId() {
		return runtimePolicyId;
	}

	/**
	 * Sets the value of the runtimePolicyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRuntimePolicyId(String value) {
		this.runtimePolicyId = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessage(String value) {
		this.message = value;
	}

}
