package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="includeRequest" type="{http://ws.apache.org/ns/synapse}WhenType" /&gt;
 *       &lt;attribute name="includeResponse" type="{http://ws.apache.org/ns/synapse}WhenType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "snmp")
public class Snmp {

    /**
     * Snmp has only these two optional attributes and no child elements, so an instance with both
     * null marshals to an empty snmp element. The getters add no default, and null means the
     * attribute is absent.
     */
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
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
