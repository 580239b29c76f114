package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		Eda XML backed Java class.
 * 	
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="includeRequest" type="{}whenType" />
 *       &lt;attribute name="includeResponse" type="{}whenType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "eda")
public class Eda {

    /**
     * Optional attribute, null when absent. No default is applied, so callers must decide what a
     * missing value means.
     */
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
    /**
     * Same rule as includeRequest: null when the attribute is absent.
     */
    @XmlAttribute(name = "includeResponse")
    protected WhenType includeResponse;

    /**
     * Gets the value of the includeRequest property.
     * 
     * @return
     *     possible object is
     *     {@link WhenType }
     *     
     */
    public WhenType getIncludeRequest() {
        // May return null, so callers must check before switching on the value.
        return includeRequest;
    }

    /**
     * Sets the value of the includeRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link WhenType }
     *     
     */
    public void setIncludeRequest(WhenType value) {
        this.includeRequest = value;
    }

    /**
     * Gets the value of the includeResponse property.
     * 
     * @return
     *     possible object is
     *     {@link WhenType }
     *     
     */
    public WhenType getIncludeResponse() {
        // May return null when includeResponse was not given.
        return includeResponse;
    }

    /**
     * Sets the value of the includeResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link WhenType }
     *     
     */
    public void setIncludeResponse(WhenType value) {
        this.includeResponse = value;
    }

}
