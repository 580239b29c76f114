package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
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
@XmlRootElement(name = "elasticsearch")
public class Elasticsearch {

    /**
     * Optional attribute with the same shape as in Eda. It is null when absent and no default is
     * supplied.
     */
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
    /**
     * Null when absent, independent of includeRequest.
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
        // May return null, so check before use.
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
        // May return null when the attribute was not given.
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
