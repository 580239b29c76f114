package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "redirectUriType", propOrder = { "redirectUri" })
public class RedirectUriType {

	// nillable makes a null entry in the list marshal as an element marked xsi:nil rather than
	// being dropped. List positions therefore survive a round trip.
	@XmlElement(nillable = true)
	protected List<String> redirectUri;

	/**
	 * Gets the value of the redirectUri property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the redirectUri property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRedirectUri().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getRedirectUri() {
		// Created lazily, so the getter never returns null.
		if (redirectUri == null) {
			redirectUri = new ArrayList<String>();
		}
		return this.redirectUri;
	}

}
