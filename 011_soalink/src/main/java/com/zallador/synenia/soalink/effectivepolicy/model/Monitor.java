package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}evaluation" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}rules" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}alert" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}enforcement"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}reporting" minOccurs="0"/>
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}destinations" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "evaluation",
        "rules",
        "alert",
        "enforcement",
        "reporting",
        "destinations"
})
@XmlRootElement(name = "monitor")
public class Monitor {

    // The class-level propOrder, not this field order, fixes the marshalled element order:
    // evaluation, rules, alert, enforcement, reporting, destinations. A renamed field must also be
    // renamed in propOrder. Field access means JAXB reads and writes these fields directly and
    // never calls the setters. Each optional element stays null when it is absent.
    protected Evaluation evaluation;
    protected Rules rules;
    protected Alert alert;
    // Required only in the schema. An unmarshalled Monitor can still hold null here unless the
    // unmarshaller validates against a schema.
    @XmlElement(required = true)
    protected Enforcement enforcement;
    protected Reporting reporting;
    protected Destinations destinations;
    // Optional attribute, null when absent. On reading, CollapsedStringAdapter trims the value and
    // folds inner whitespace runs to one space, so " cpu   check " becomes "cpu check". On
    // writing, the string passes through unchanged.
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String name;

    /**
     * Gets the value of the evaluation property.
     *
     * @return possible object is {@link Evaluation }
     */
    public Evaluation getEvaluation() {
        return evaluation;
    }

    /**
     * Sets the value of the evaluation property.
     *
     * @param value allowed object is {@link Evaluation }
     */
    public void setEvaluation(Evaluation value) {
        this.evaluation = value;
    }

    /**
     * Gets the value of the rules property.
     *
     * @return possible object is {@link Rules }
     */
    public Rules getRules() {
        return rules;
    }

    /**
     * Sets the value of the rules property.
     *
     * @param value allowed object is {@link Rules }
     */
    public void setRules(Rules value) {
        this.rules = value;
    }

    /**
     * Gets the value of the alert property.
     *
     * @return possible object is {@link Alert }
     */
    public Alert getAlert() {
        return alert;
    }

    /**
     * Sets the value of the alert property.
     *
     * @param value allowed object is {@link Alert }
     */
    public void setAlert(Alert value) {
        this.alert = value;
    }

    /**
     * Gets the value of the enforcement property.
     *
     * @return possible object is {@link Enforcement }
     */
    public Enforcement getEnforcement() {
        return enforcement;
    }

    /**
     * Sets the value of the enforcement property.
     *
     * @param value allowed object is {@link Enforcement }
     */
    public void setEnforcement(Enforcement value) {
        // Passing null drops the schema's only required child from the marshalled output.
        this.enforcement = value;
    }

    /**
     * Gets the value of the reporting property.
     *
     * @return possible object is {@link Reporting }
     */
    public Reporting getReporting() {
        return reporting;
    }

    /**
     * Sets the value of the reporting property.
     *
     * @param value allowed object is {@link Reporting }
     */
    public void setReporting(Reporting value) {
        this.reporting = value;
    }

    /**
     * Gets the value of the destinations property.
     *
     * @return possible object is {@link Destinations }
     */
    public Destinations getDestinations() {
        return destinations;
    }

    /**
     * Sets the value of the destinations property.
     *
     * @param value allowed object is {@link Destinations }
     */
    public void setDestinations(Destinations value) {
        this.destinations = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        // Stored exactly as given. Whitespace is collapsed only when the attribute is read from
        // XML.
        this.name = value;
    }

}
