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
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rules",
		"alert" })
@XmlRootElement(name = "evaluation")
public class Evaluation {

	// JAXB reads and writes these fields directly, and propOrder writes rules before alert.
	// Renaming a field means renaming it in propOrder too. required = true only shapes a generated
	// schema; a null is not rejected unless a schema is set on the (un)marshaller.
	@XmlElement(required = true)
	protected Rules rules;
	@XmlElement(required = true)
	protected Alert alert;
	// When read, the adapter trims the scope attribute and collapses inner whitespace runs to
	// single spaces. NMTOKEN only describes the schema type and is not checked here.
	@XmlAttribute(name = "scope", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String scope;

	/**
	 * Gets the value of the rules property.
	 * 
	 * @return possible object is {@link Rules }
	 * 
	 */
	public Rules getRules() {
		return rules;
	}

	/**
	 * Sets the value of the rules property.
	 * 
	 * @param value
	 *            allowed object is {@link Rules }
	 * 
	 */
	public void setRules(Rules value) {
		this.rules = value;
	}

	/**
	 * Gets the value of the alert property.
	 * 
	 * @return possible object is {@link Alert }
	 * 
	 */
	public Alert getAlert() {
		return alert;
	}

	/**
	 * Sets the value of the alert property.
	 * 
	 * @param value
	 *            allowed object is {@link Alert }
	 * 
	 */
	public void setAlert(Alert value) {
		this.alert = value;
	}

	/**
	 * Gets the value of the scope property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * Sets the value of the scope property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setScope(String value) {
		this.scope = value;
	}
}
