package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDTokenType", propOrder = { "idToken" })
public class IDTokenType {

	// The element name iDToken comes from the annotation. Under field access, the getIDToken name
	// has no effect on binding.
	@XmlElement(name = "iDToken", required = true)
	protected List<String> idToken;

	/**
	 * Gets the value of the idToken property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the idToken property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIDToken().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getIDToken() {
		// Never returns null; an empty list writes no iDToken elements.
		if (idToken == null) {
			idToken = new ArrayList<String>();
		}
		return this.idToken;
	}

}
