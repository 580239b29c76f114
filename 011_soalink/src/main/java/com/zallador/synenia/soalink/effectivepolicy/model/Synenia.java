package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="includeRequest" type="{}when" /&gt;
 *       &lt;attribute name="includeResponse" type="{}when" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "synenia")
public class Synenia {
	/**
	 * This type has no child elements, only two optional attributes. An instance with both
	 * attributes null marshals to an empty synenia element.
	 */
	@XmlAttribute(name = "includeRequest")
	protected WhenType includeRequest;
	@XmlAttribute(name = "includeResponse")
	protected WhenType includeResponse;

	/**
	 * Gets the value of the includeRequest property.
	 * 
	 * @return possible object is {@link WhenType }
	 * 
	 */
	public WhenType getIncludeRequest() {
		// Null when includeRequest is absent; no default is applied here.
		return includeRequest;
	}

	/**
	 * Sets the value of the includeRequest property.
	 * 
	 * @param value allowed object is {@link WhenType }
	 * 
	 */
	public void setIncludeRequest(WhenType value) {
		this.includeRequest = value;
	}

	/**
	 * Gets the value of the includeResponse property.
	 * 
	 * @return possible object is {@link WhenType }
	 * 
	 */
	public WhenType getIncludeResponse() {
		// Null when includeResponse is absent, and independent of includeRequest.
		return includeResponse;
	}

	/**
	 * Sets the value of the includeResponse property.
	 * 
	 * @param value allowed object is {@link WhenType }
	 * 
	 */
	public void setIncludeResponse(WhenType value) {
		this.includeResponse = value;
	}

}
