package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPAddressType", propOrder = { "ipAddress" })
public class IPAddressType {

	// The element name iPAddress comes from the annotation. Under field access, the getIPAddress
	// name has no effect on binding.
	@XmlElement(name = "iPAddress", required = true)
	protected List<String> ipAddress;

	/**
	 * Gets the value of the iPAddress property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the iPAddress property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIPAddress().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getIPAddress() {
		// Never returns null; an empty list writes no iPAddress elements.
		if (ipAddress == null) {
			ipAddress = new ArrayList<String>();
		}
		return this.ipAddress;
	}

}
