package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds one fault-message-criteria of a FaultType: the reason whose value the fault message
 * carries. FaultMessageCriteria.Reason is a separate class from FaultType.Reason.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultMessageCriteria", propOrder = { "reason" })
public class FaultMessageCriteria {

	protected FaultMessageCriteria.Reason reason;

	public FaultMessageCriteria.Reason getReason() {
		return reason;
	}

	public void setReason(FaultMessageCriteria.Reason value) {
		this.reason = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Reason {

		@XmlAttribute(name = "value")
		protected String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

}
