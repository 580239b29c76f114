package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchOAuth2ClientRequestInfoType", propOrder = { "fetchOAuth2ClientInput" })
public class FetchOAuth2ClientRequestInfoType {

	// Each list item becomes one repeated fetchOAuth2ClientInput element, in list order. required
	// does not enforce a minimum count.
	@XmlElement(required = true)
	protected List<FetchOAuth2ClientInputType> fetchOAuth2ClientInput;

	/**
	 * Gets the value of the fetchOAuth2ClientInput property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the fetchOAuth2ClientInput property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFetchOAuth2ClientInput().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects ofthe following type(s) are allowed in the list
	 * {@link FetchOAuth2ClientInputType }
	 * 
	 * 
	 */
	public List<FetchOAuth2ClientInputType> getFetchOAuth2ClientInput() {
		// Created lazily, so the getter never returns null. An empty list marshals as no
		// fetchOAuth2ClientInput elements at all.
		if (fetchOAuth2ClientInput == null) {
			fetchOAuth2ClientInput = new ArrayList<FetchOAuth2ClientInputType>();
		}
		return this.fetchOAuth2ClientInput;
	}

}
