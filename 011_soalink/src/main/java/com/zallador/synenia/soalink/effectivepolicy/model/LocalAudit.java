/*
 * Binds the localAudit root element with two optional attributes of type WhenType, one for the
 * request and one for the response. Either stays null when its attribute is absent.
 */
package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "localAudit")
public class LocalAudit {

	@XmlAttribute(name = "includeRequest")
	protected WhenType includeRequest;
	@XmlAttribute(name = "includeResponse")
	protected WhenType includeResponse;

	public WhenType getIncludeRequest() {
		return includeRequest;
	}
	public void setIncludeRequest(WhenType value) {
		this.includeRequest = value;
	}
	public WhenType getIncludeResponse() {
		return includeResponse;
	}

	public void setIncludeResponse(WhenType value) {
		this.includeResponse = value;
	}

}
