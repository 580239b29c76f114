package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LogicalType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicalType", propOrder = { "assertionName" })
public class LogicalType {

	// Each entry binds to an assertionName element in the package namespace, and zero entries are
	// allowed.
	protected List<String> assertionName;

	/**
	 * Gets the value of the assertionName property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the assertionName property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAssertionName().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getAssertionName() {
		// Returns a live list that keeps duplicates. An empty list marshals the enclosing element
		// with no children.
		if (assertionName == null) {
			assertionName = new ArrayList<String>();
		}
		return this.assertionName;
	}

}
