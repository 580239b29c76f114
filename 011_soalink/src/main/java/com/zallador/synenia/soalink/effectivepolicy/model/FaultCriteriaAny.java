package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for fault-criteria-any complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fault-criteria-any", propOrder = { "faultCriteriaAll" })
public class FaultCriteriaAny {

	// Required applies only under schema validation. The getter creates an empty list on first
	// call so callers can add directly, and an empty list writes no elements.
	@XmlElement(name = "fault-criteria-all", required = true)
	protected List<FaultCriteriaAll> faultCriteriaAll;

	/**
	 * Gets the value of the faultCriteriaAll property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the faultCriteriaAll property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFaultCriteriaAll().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FaultCriteriaAll }
	 * 
	 * 
	 */
	public List<FaultCriteriaAll> getFaultCriteriaAll() {
		// Callers never get null here. Unset and empty lists marshal the same way.
		if (faultCriteriaAll == null) {
			faultCriteriaAll = new ArrayList<FaultCriteriaAll>();
		}
		return this.faultCriteriaAll;
	}

}
