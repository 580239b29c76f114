package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pingResponseType", propOrder = { "pingOutput" })
public class PingResponseType {

	// A nested complex element that is null when absent. In that case, getPingOutput() calls must
	// check for null first.
	@XmlElement(required = true)
	protected PingOutputType pingOutput;

	/**
	 * Gets the value of the pingOutput property.
	 * 
	 * @return possible object is {@link PingOutputType }
	 * 
	 */
	public PingOutputType getPingOutput() {
		return pingOutput;
	}

	/**
	 * Sets the value of the pingOutput property.
	 * 
	 * @param value allowed object is {@link PingOutputType }
	 * 
	 */
	public void setPingOutput(PingOutputType value) {
		this.pingOutput = value;
	}

}
