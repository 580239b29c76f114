package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for WSSecurityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WSSecurityType", propOrder = { "action" })
public class WSSecurityType {

	// Required in the schema, but unvalidated input may carry none. The list is then empty, not
	// null, once read through the getter.
	@XmlElement(required = true)
	protected List<ActionType> action;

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
		// Created lazily, and writes to the returned list go straight into this object.
		if (action == null) {
			action = new ArrayList<ActionType>();
		}
		return this.action;
	}

}
