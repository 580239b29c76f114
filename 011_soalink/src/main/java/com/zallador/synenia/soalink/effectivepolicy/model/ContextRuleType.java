package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContextRuleType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ContextRuleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}or" minOccurs="0"/>
 *         &lt;element ref="{}and" minOccurs="0"/>
 *         &lt;element ref="{}send"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContextRuleType", propOrder = {
    "or",
    "and",
    "send"
})
public class ContextRuleType {

    // or and and are independent optional children: either, both or neither may be set, and each
    // is null when its element is absent.
    protected LogicalType or;
    protected LogicalType and;
    // Written after or and and, as propOrder fixes that sequence. A null value is not rejected
    // here.
    @XmlElement(required = true)
    protected Send send;
    // Not run through a whitespace adapter, so leading and trailing spaces in the attribute are
    // kept as read. It is null when absent.
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the or property.
     * 
     * @return
     *     possible object is
     *     {@link LogicalType }
     *     
     */
    public LogicalType getOr() {
        return or;
    }

    /**
     * Sets the value of the or property.
     * 
     * @param value
     *     allowed object is
     *     {@link LogicalType }
     *     
     */
    public void setOr(LogicalType value) {
        this.or = value;
    }

    /**
     * Gets the value of the and property.
     * 
     * @return
     *     possible object is
     *     {@link LogicalType }
     *     
     */
    public LogicalType getAnd() {
        return and;
    }

    /**
     * Sets the value of the and property.
     * 
     * @param value
     *     allowed object is
     *     {@link LogicalType }
     *     
     */
    public void setAnd(LogicalType value) {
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

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
