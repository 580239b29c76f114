package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DefinitionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DefinitionType", propOrder = { "action", "monitorPolicies", "inSequence", "outSequence", "faultSequence" })
public class DefinitionType {

	// Output element order follows propOrder, so action always comes before the four optional
	// sequence elements. Any new element field must be added to propOrder, or building the
	// JAXBContext fails.
	@XmlElement(required = true)
	protected List<ActionType> action;
	// The remaining four fields carry no required flag, so each may be null after unmarshalling.
	protected MonitorPolicieType monitorPolicies;
	protected InSequenceType inSequence;
	protected OutSequenceType outSequence;
	protected FaultSequenceType faultSequence;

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
		// Created lazily, so callers never see null. A missing action element and an empty list
		// both read as empty, and an empty list marshals to nothing.
		if (action == null) {
			// The field itself stays null until the first call.
			action = new ArrayList<ActionType>();
		}
		return this.action;
	}

	/**
	 * Gets the value of the monitorPolicies property.
	 * 
	 * @return possible object is {@link MonitorPolicieType }
	 * 
	 */
	public MonitorPolicieType getMonitorPolicies() {
		return monitorPolicies;
	}

	/**
	 * Sets the value of the monitorPolicies property.
	 * 
	 * @param value
	 *            allowed object is {@link MonitorPolicieType }
	 * 
	 */
	public void setMonitorPolicies(MonitorPolicieType value) {
		this.monitorPolicies = value;
	}

	/**
	 * Gets the value of the inSequence property.
	 * 
	 * @return possible object is {@link InSequenceType }
	 * 
	 */
	public InSequenceType getInSequence() {
		return inSequence;
	}

	/**
	 * Sets the value of the inSequence property.
	 * 
	 * @param value
	 *            allowed object is {@link InSequenceType }
	 * 
	 */
	public void setInSequence(InSequenceType value) {
		this.inSequence = value;
	}

	/**
	 * Gets the value of the outSequence property.
	 * 
	 * @return possible object is {@link OutSequenceType }
	 * 
	 */
	public OutSequenceType getOutSequence() {
		return outSequence;
	}

	/**
	 * Sets the value of the outSequence property.
	 * 
	 * @param value
	 *            allowed object is {@link OutSequenceType }
	 * 
	 */
	public void setOutSequence(OutSequenceType value) {
		this.outSequence = value;
	}

	/**
	 * Gets the value of the faultSequence property.
	 * 
	 * @return possible object is {@link FaultSequenceType }
	 * 
	 */
	public FaultSequenceType getFaultSequence() {
		return faultSequence;
	}

	/**
	 * Sets the value of the faultSequence property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultSequenceType }
	 * 
	 */
	public void setFaultSequence(FaultSequenceType value) {
		this.faultSequence = value;
	}

}
