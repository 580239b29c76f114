package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		Dynamic XML backed Java class.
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
 *       &lt;sequence>
 *         &lt;element ref="{}rule"/>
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
@XmlType(name = "", propOrder = {
    "rule",
    "send"
})
@XmlRootElement(name = "dynamic")
public class Dynamic {

    // Exactly one rule element, so this is a single DynamicRuleType. Content and Context, by
    // contrast, hold lists.
    @XmlElement(required = true)
    protected DynamicRuleType rule;
    // propOrder writes send after rule. It is null until set or unmarshalled.
    @XmlElement(required = true)
    protected Send send;

    /**
     * Gets the value of the rule property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicRuleType }
     *     
     */
    public DynamicRuleType getRule() {
        // May return null if the input had no rule element, because required is not checked here.
        return rule;
    }

    /**
     * Sets the value of the rule property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicRuleType }
     *     
     */
    public void setRule(DynamicRuleType value) {
        this.rule = value;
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
