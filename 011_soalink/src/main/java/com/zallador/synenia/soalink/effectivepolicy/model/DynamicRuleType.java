package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DynamicRuleType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DynamicRuleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}and"/>
 *         &lt;element ref="{}send"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicRuleType", propOrder = {
    "and",
    "send"
})
public class DynamicRuleType {

    // A single required and-group. There is no or branch, unlike ContextRuleType, where or and and
    // are both optional.
    @XmlElement(required = true)
    protected DynamicLogicalType and;
    // Written after and, as propOrder fixes the order. A null value is not rejected.
    @XmlElement(required = true)
    protected Send send;

    /**
     * Gets the value of the and property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicLogicalType }
     *     
     */
    public DynamicLogicalType getAnd() {
        // May return null when the and element was absent from the input.
        return and;
    }

    /**
     * Sets the value of the and property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicLogicalType }
     *     
     */
    public void setAnd(DynamicLogicalType value) {
        this.and = value;
    }

    /**
     * Gets the value of the send property.
     * 
     * @return
     *     possible object is
     *     {@link Send }
     *     
     */
    public Send getSend() {
        return send;
    }

    /**
     * Sets the value of the send property.
     * 
     * @param value
     *     allowed object is
     *     {@link Send }
     *     
     */
    public void setSend(Send value) {
        this.send = value;
    }

}
