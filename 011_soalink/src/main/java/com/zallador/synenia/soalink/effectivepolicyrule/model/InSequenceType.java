package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InSequenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InSequenceType", propOrder = { "enforcement", "action" })
public class InSequenceType {

	// Optional, and written before the actions per propOrder. It is null when the document has no
	// enforcement element.
	protected EnforcementType enforcement;
	// Marked required for the schema, yet an unvalidated document with no actions still unmarshals
	// and yields an empty list through the getter.
	@XmlElement(required = true)
	protected List<ActionType> action;

	/**
	 * Gets the value of the enforcement property.
	 * 
	 * @return possible object is {@link EnforcementType }
	 * 
	 */
	public EnforcementType getEnforcement() {
		return enforcement;
	}

	/**
	 * Sets the value of the enforcement property.
	 * 
	 * @param value
	 *            allowed object is {@link EnforcementType }
	 * 
	 */
	public void setEnforcement(EnforcementType value) {
		this.enforcement = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the action property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAction().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ActionType }
	 * 
	 * 
	 */
	public List<ActionType> getAction() {
		// Lazy creation keeps the getter from returning null.
		if (action == null) {
			action = new ArrayList<ActionType>();
		}
		return this.action;
	}

}
