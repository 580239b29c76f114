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
 * 		Wrapper element for the variables associated with this policy. These should be used as a convenience only.
 * 		Wrapper for list of auth mechanisms included in this policy. States can be obtained by variables- such as $esb/gen/input/username.
 * 		Defines one or more message monitoring policies that can result in logging, SNMP alerts, SMTP alerts...
 * 		User defined In Sequence flow elements.
 * 		User defined Out Sequence flow elements.
 * 		User defined Fault Sequence flow elements.
 * 	
 * 
 * <p>Java class for DefinitionsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DefinitionsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="variables">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="variable" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;attribute name="name">
 *                             &lt;simpleType>
 *                               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *                               &lt;/restriction>
 *                             &lt;/simpleType>
 *                           &lt;/attribute>
 *                           &lt;attribute name="type">
 *                             &lt;simpleType>
 *                               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *                               &lt;/restriction>
 *                             &lt;/simpleType>
 *                           &lt;/attribute>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="consumers" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="names">
 *                     &lt;simpleType>
 *                       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *                       &lt;/restriction>
 *                     &lt;/simpleType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="monitorPolicies" type="{}monitorPolicies" minOccurs="0"/>
 *         &lt;element name="inSequence" type="{}InSequenceType"/>
 *         &lt;element name="outSequence" type="{}OutSequenceType"/>
 *         &lt;element name="faultSequence" type="{}FaultSequenceType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DefinitionsType", propOrder = {
    "variables",
    "consumers",
    "monitorPolicies",
    "inSequence",
    "outSequence",
    "faultSequence"
})
public class DefinitionsType {

    // The variables wrapper is required, but its variable list may be empty, since the schema
    // gives variable minOccurs 0. It is null until set or unmarshalled.
    @XmlElement(required = true)
    protected DefinitionsType.Variables variables;
    // Optional, unlike variables: null when the consumers element is absent. It carries no
    // annotation because the default element name already matches the field.
    protected DefinitionsType.Consumers consumers;
    // Optional, and null when absent. propOrder writes it after consumers and before the three
    // sequence elements.
    protected MonitorPolicies monitorPolicies;
    // inSequence, outSequence and faultSequence are all required and written last, in that fixed
    // order. Nothing here rejects a null value.
    @XmlElement(required = true)
    protected InSequenceType inSequence;
    // Written between inSequence and faultSequence, as propOrder fixes the order.
    @XmlElement(required = true)
    protected OutSequenceType outSequence;
    // Last element of the sequence. A null value is simply not written, because no check is made
    // here.
    @XmlElement(required = true)
    protected FaultSequenceType faultSequence;

    /**
     * Gets the value of the variables property.
     * 
     * @return
     *     possible object is
     *     {@link DefinitionsType.Variables }
     *     
     */
    public DefinitionsType.Variables getVariables() {
        // May return null if the variables element was missing from the input or never set.
        return variables;
    }

    /**
     * Sets the value of the variables property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefinitionsType.Variables }
     *     
     */
    public void setVariables(DefinitionsType.Variables value) {
        this.variables = value;
    }

    /**
     * Gets the value of the consumers property.
     * 
     * @return
     *     possible object is
     *     {@link DefinitionsType.Consumers }
     *     
     */
    public DefinitionsType.Consumers getConsumers() {
        // Returns null when no consumers element was present, so callers must check before calling
        // getNames.
        return consumers;
    }

    /**
     * Sets the value of the consumers property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefinitionsType.Consumers }
     *     
     */
    public void setConsumers(DefinitionsType.Consumers value) {
        // Setting null removes the consumers element from marshalled output.
        this.consumers = value;
    }

    /**
     * Gets the value of the monitorPolicies property.
     * 
     * @return
     *     possible object is
     *     {@link MonitorPolicies }
     *     
     */
    public MonitorPolicies getMonitorPolicies() {
        // Returns null when no monitorPolicies element was present.
        return monitorPolicies;
    }

    /**
     * Sets the value of the monitorPolicies property.
     * 
     * @param value
     *     allowed object is
     *     {@link MonitorPolicies }
     *     
     */
    public void setMonitorPolicies(MonitorPolicies value) {
        this.monitorPolicies = value;
    }

    /**
     * Gets the value of the inSequence property.
     * 
     * @return
     *     possible object is
     *     {@link InSequenceType }
     *     
     */
    public InSequenceType getInSequence() {
        // Returns null if the input lacked inSequence, since the required flag is not checked
        // here.
        return inSequence;
    }

    /**
     * Sets the value of the inSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link InSequenceType }
     *     
     */
    public void setInSequence(InSequenceType value) {
        this.inSequence = value;
    }

    /**
     * Gets the value of the outSequence property.
     * 
     * @return
     *     possible object is
     *     {@link OutSequenceType }
     *     
     */
    public OutSequenceType getOutSequence() {
        // Returns null if outSequence was absent from the input.
        return outSequence;
    }

    /**
     * Sets the value of the outSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link OutSequenceType }
     *     
     */
    public void setOutSequence(OutSequenceType value) {
        this.outSequence = value;
    }

    /**
     * Gets the value of the faultSequence property.
     * 
     * @return
     *     possible object is
     *     {@link FaultSequenceType }
     *     
     */
    public FaultSequenceType getFaultSequence() {
        // Returns null if faultSequence was absent from the input.
        return faultSequence;
    }

    /**
     * Sets the value of the faultSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link FaultSequenceType }
     *     
     */
    public void setFaultSequence(FaultSequenceType value) {
        this.faultSequence = value;
    }


    /**
     * 
     * 					Names of one or more consumers to which this enforcement policy can be applied
     *                                 
     * 						<identifier credentialRef="valid-credential id reference" />
     * 							 		
     * 						Invidual name entry of a consumer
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
     *         &lt;element name="names">
     *           &lt;simpleType>
     *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
     *             &lt;/restriction>
     *           &lt;/simpleType>
     *         &lt;/element>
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
        "names"
    })
    public static class Consumers {

        // All consumer names share one token string rather than a list. Whitespace is collapsed on
        // unmarshal, so " a   b " is read as "a b".
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String names;

        /**
         * Gets the value of the names property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNames() {
            // Returns the single collapsed string. Splitting it into separate names is left to the
            // caller.
            return names;
        }

        /**
         * Sets the value of the names property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNames(String value) {
            // Stored as given. Collapsing applies only to values read from XML.
            this.names = value;
        }

    }


    /**
     * 
     * 					Wrapper element for the variables associated with this policy. These should be used as a convenience only.
     *                                 
     * 							 		
     * 								Defining a variable sets the variable name and type. No assigning of values to variables should exist here.		 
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
     *         &lt;element name="variable" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;attribute name="name">
     *                   &lt;simpleType>
     *                     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
     *                     &lt;/restriction>
     *                   &lt;/simpleType>
     *                 &lt;/attribute>
     *                 &lt;attribute name="type">
     *                   &lt;simpleType>
     *                     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
     *                     &lt;/restriction>
     *                   &lt;/simpleType>
     *                 &lt;/attribute>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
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
        "variable"
    })
    public static class Variables {

        // No annotation: the element name "variable" comes from the field name. The schema allows
        // zero entries, so an empty list is valid here.
        protected List<DefinitionsType.Variables.Variable> variable;

        /**
         * Gets the value of the variable property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the variable property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getVariable().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DefinitionsType.Variables.Variable }
         * 
         * 
         */
        public List<DefinitionsType.Variables.Variable> getVariable() {
            // Creates the list on first call. Callers add entries through the returned list
            // because there is no setter.
            if (variable == null) {
                variable = new ArrayList<DefinitionsType.Variables.Variable>();
            }
            return this.variable;
        }


        /**
         * 
         * 							 		
         * 								Defining a variable sets the variable name and type. No assigning of values to variables should exist here.		 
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
         *       &lt;attribute name="name">
         *         &lt;simpleType>
         *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
         *           &lt;/restriction>
         *         &lt;/simpleType>
         *       &lt;/attribute>
         *       &lt;attribute name="type">
         *         &lt;simpleType>
         *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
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
        @XmlType(name = "")
        public static class Variable {

            /**
             * Plain string attribute with no whitespace adapter. It is null when the attribute is
             * absent.
             */
            @XmlAttribute(name = "name")
            protected String name;
            /**
             * Kept as free text with no enumeration check, and null when absent.
             */
            @XmlAttribute(name = "type")
            protected String type;

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                // May return null for a variable element with no name attribute.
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

            /**
             * Gets the value of the type property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getType() {
                // May return null, so callers must not assume a type was declared.
                return type;
            }

            /**
             * Sets the value of the type property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setType(String value) {
                this.type = value;
            }

        }

    }

}
