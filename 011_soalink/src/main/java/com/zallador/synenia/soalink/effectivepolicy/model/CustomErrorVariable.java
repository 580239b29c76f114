package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 			Xpath expression to be evaluated on result of the message enriched after the authentiation.
 * 			Name of the custom-error-variable
 * 		
 * 
 * <p>Java class for custom-error-variable complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="custom-error-variable">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="xpath">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{}namespace" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="expression" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="name" default="false">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="payload-type" default="Request">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "custom-error-variable", propOrder = {
    "xpath"
})
public class CustomErrorVariable {

    // Exactly one nested xpath element, holding the expression and its namespaces. It is null
    // until set or unmarshalled.
    @XmlElement(required = true)
    protected CustomErrorVariable.Xpath xpath;
    // Raw string with no whitespace adapter. The field is null when the attribute is absent, even
    // though getName reports a default.
    @XmlAttribute(name = "name")
    protected String name;
    // Collapsed on unmarshal, so " Response " is read as "Response". When absent the field stays
    // null and getPayloadType supplies the default.
    @XmlAttribute(name = "payload-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String payloadType;

    /**
     * Gets the value of the xpath property.
     * 
     * @return
     *     possible object is
     *     {@link CustomErrorVariable.Xpath }
     *     
     */
    public CustomErrorVariable.Xpath getXpath() {
        return xpath;
    }

    /**
     * Sets the value of the xpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomErrorVariable.Xpath }
     *     
     */
    public void setXpath(CustomErrorVariable.Xpath value) {
        this.xpath = value;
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
        // Reports the schema default "false" when the attribute is absent. JAXB reads the field
        // rather than this getter, so a null name is left out on marshal instead of being written
        // as "false".
        if (name == null) {
            return "false";
        } else {
            return name;
        }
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
        // Passing null makes getName report "false" again and drops the attribute from marshalled
        // output.
        this.name = value;
    }

    /**
     * Gets the value of the payloadType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPayloadType() {
        // Reports the schema default "Request" for a null field. Marshalling still omits the
        // attribute, because field access bypasses this getter.
        if (payloadType == null) {
            return "Request";
        } else {
            return payloadType;
        }
    }

    /**
     * Sets the value of the payloadType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPayloadType(String value) {
        // Passing null restores the "Request" default on read and removes the attribute on write.
        this.payloadType = value;
    }


    /**
     * 
     * 					The namespace prefix to be used in the xpath expression
     *                                 
     * 							The name space URI used for the prefix. 
     * 							 		 
     * 					Xpath expression to be evaluated on result of the message enriched after the authentiation.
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
     *         &lt;element ref="{}namespace" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *       &lt;attribute name="expression" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "namespace"
    })
    public static class Xpath {

        // Namespace elements used alongside the expression. The schema needs at least one, but an
        // empty list is not rejected here.
        @XmlElement(required = true)
        protected List<Namespace> namespace;
        // Required attribute whose whitespace is collapsed on unmarshal, so "  /a   /b " becomes
        // "/a /b".
        @XmlAttribute(name = "expression", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String expression;

        /**
         * Gets the value of the namespace property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the namespace property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getNamespace().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Namespace }
         * 
         * 
         */
        public List<Namespace> getNamespace() {
            // Creates the list on first call, so the getter never returns null. Edits to the
            // returned list are marshalled.
            if (namespace == null) {
                namespace = new ArrayList<Namespace>();
            }
            return this.namespace;
        }

        /**
         * Gets the value of the expression property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getExpression() {
            return expression;
        }

        /**
         * Sets the value of the expression property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setExpression(String value) {
            this.expression = value;
        }

    }

}
