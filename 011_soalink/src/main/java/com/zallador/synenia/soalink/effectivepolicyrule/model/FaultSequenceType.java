package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FaultSequenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultSequenceType", propOrder = { "faultCriteriaAny", "action" })
public class FaultSequenceType {

	// The XML name is hyphenated and differs from the field name. The field can be renamed freely,
	// but the name attribute cannot.
	@XmlElement(name = "fault-criteria-any")
	protected FaultCriteriaAnyType faultCriteriaAny;
	// Listed after fault-criteria-any in propOrder, so the optional criteria element is always
	// written first.
	@XmlElement(required = true)
	protected List<ActionType> action;

	/**
	 * Gets the value of the faultCriteriaAny property.
	 * 
	 * @return possible object is {@link FaultCriteriaAnyType }
	 * 
	 */
	public FaultCriteriaAnyType getFaultCriteriaAny() {
		return faultCriteriaAny;
	}

	/**
	 * Sets the value of the faultCriteriaAny property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultCriteriaAnyType }
	 * 
	 */
	public void setFaultCriteriaAny(FaultCriteriaAnyType value) {
		this.faultCriteriaAny = value;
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
		// Never returns null; an empty list writes no action elements.
		if (action == null) {
			action = new ArrayList<ActionType>();
		}
		return this.action;
	}

}
