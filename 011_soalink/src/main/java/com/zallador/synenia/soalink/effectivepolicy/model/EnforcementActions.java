package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		An enforcement-actions grouping element. You should include this 
 * 		element when sub-elements such as allow-anon are required.
 * 		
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
 *         &lt;element ref="{}expressions"/>
 *       &lt;/sequence>
 *       &lt;attribute name="allow-anon" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "expressions"
})
@XmlRootElement(name = "enforcement-actions")
public class EnforcementActions {

    // Exactly one required expressions element. A null value is not rejected here.
    @XmlElement(required = true)
    protected Expressions expressions;
    // A Boolean wrapper, so an absent attribute reads as null, distinct from an explicit false.
    @XmlAttribute(name = "allow-anon")
    protected Boolean allowAnon;

    /**
     * Gets the value of the expressions property.
     * 
     * @return
     *     possible object is
     *     {@link Expressions }
     *     
     */
    public Expressions getExpressions() {
        return expressions;
    }

    /**
     * Sets the value of the expressions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Expressions }
     *     
     */
    public void setExpressions(Expressions value) {
        this.expressions = value;
    }

    /**
     * Gets the value of the allowAnon property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAllowAnon() {
        // Returns Boolean despite the is prefix. Unboxing a null result into boolean throws
        // NullPointerException, so compare with Boolean.TRUE.equals instead.
        return allowAnon;
    }

    /**
     * Sets the value of the allowAnon property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowAnon(Boolean value) {
        // Passing null removes the allow-anon attribute from marshalled output.
        this.allowAnon = value;
    }

}
