package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries the same elements as RegisterConsumersInputType without modifiedDate, written as
 * serviceName then consumerNames.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterConsumersRemoveInputType", propOrder = { "serviceName", "consumerNames" })
public class RegisterConsumersRemoveInputType {

	@XmlElement(required = true)
	protected String serviceName;
	// Required only in the schema; a request without consumerNames unmarshals with this null, so
	// check it before use.
	@XmlElement(required = true)
	protected ConsumerNameType consumerNames;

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

}
