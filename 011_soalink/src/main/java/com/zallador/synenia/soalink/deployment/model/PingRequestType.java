package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pingRequestType", propOrder = { "pingInput" })
public class PingRequestType {

	// A nested complex element that is null when absent. In that case, getPingInput().getVersion()
	// would throw a NullPointerException.
	@XmlElement(required = true)
	protected PingInputType pingInput;

	/**
	 * Gets the value of the pingInput property.
	 * 
	 * @return possible object is {@link PingInputType }
	 * 
	 */
	public PingInputType getPingInput() {
		return pingInput;
	}

	/**
	 * Sets the value of the pingInput property.
	 * 
	 * @param value allowed object is {@link PingInputType }
	 * 
	 */
	public void setPingInput(PingInputType value) {
		this.pingInput = value;
	}

}
