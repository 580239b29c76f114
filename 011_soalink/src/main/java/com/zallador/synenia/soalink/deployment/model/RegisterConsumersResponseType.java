package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries serviceName and consumerNames together with a status code and message. propOrder fixes
 * that order on output and must list the field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterConsumersResponseType", propOrder = { "serviceName", "consumerNames", "statusCode",
		"statusMessage" })
public class RegisterConsumersResponseType {

	// required is schema-only, so any of these four fields can still be null after unmarshalling.
	@XmlElement(required = true)
	protected String serviceName;
	@XmlElement(required = true)
	protected ConsumerNameType consumerNames;
	// A text status, so compare it as a String rather than parsing it.
	@XmlElement(required = true)
	protected String statusCode;
	@XmlElement(required = true)
	protected String statusMessage;

	/**
	 * Gets the value of the serviceName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Sets the value of the serviceName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setServiceName(String value) {
		this.serviceName = value;
	}

	/**
	 * Gets the value of the consumerNames property.
	 * 
	 * @return possible object is {@link ConsumerNameType }
	 * 
	 */
	public ConsumerNameType getConsumerNames() {
		return consumerNames;
	}

	/**
	 * Sets the value of the consumerNames property.
	 * 
	 * @param value allowed object is {@link ConsumerNameType }
	 * 
	 */
	public void setConsumerNames(ConsumerNameType value) {
		this.consumerNames = value;
	}

	/**
	 * Gets the value of the statusCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * Sets the value of the statusCode property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setStatusCode(String value) {
		this.statusCode = value;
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
