package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for DynamicConditionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DynamicConditionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}property"/>
 *       &lt;/sequence>
 *       &lt;attribute name="variable" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicConditionType", propOrder = {
    "property"
})
public class DynamicConditionType {

    // Exactly one property, unlike ConditionType, which holds a list. The type is DynamicProperty
    // rather than Property.
    @XmlElement(required = true)
    protected DynamicProperty property;
    // Whitespace is collapsed on unmarshal, so " a  b " is read as "a b". A value passed to the
    // setter is stored unchanged.
    @XmlAttribute(name = "variable")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String variable;

    /**
     * Gets the value of the property property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicProperty }
     *     
     */
    public DynamicProperty getProperty() {
        // May return null when the property element was missing from the input.
        return property;
    }

    /**
     * Sets the value of the property property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicProperty }
     *     
     */
    public void setProperty(DynamicProperty value) {
        this.property = value;
    }

    /**
     * Gets the value of the variable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVariable() {
        return variable;
    }

    /**
     * Sets the value of the variable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVariable(String value) {
        this.variable = value;
    }

}
