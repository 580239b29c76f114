package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The XmlType name is case-sensitive and becomes the schema type name, so it keeps its capital R.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterConsumersInputType", propOrder = { "serviceName", "modifiedDate", "consumerNames" })
public class RegisterConsumersInputType {

	@XmlElement(required = true)
	protected String serviceName;
	// Written as an xs:dateTime lexical value from whichever calendar fields are set. An undefined
	// timezone is left out, so the value then carries no offset.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar modifiedDate;
	// A nested element that is null when absent, since required does not enforce it at unmarshal
	// time.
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
	 * Gets the value of the modifiedDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * Sets the value of the modifiedDate property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setModifiedDate(XMLGregorianCalendar value) {
		this.modifiedDate = value;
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
