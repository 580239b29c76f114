package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for FaultSequenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultSequenceType", propOrder = { "faultCriteriaAny",
		"preInvokeESB", "makefault", "postInvokeESB", "property", "send" })
public class FaultSequenceType {

	// fault-criteria-any is optional and is null when absent. The other elements are marked
	// required, but that is checked only against a schema.
	@XmlElement(name = "fault-criteria-any")
	protected FaultCriteriaAny faultCriteriaAny;
	// Both invoke fields use the element name invokeESB. propOrder writes preInvokeESB before
	// makefault and postInvokeESB after it.
	@XmlElement(name = "invokeESB", required = true)
	protected InvokeESB preInvokeESB;
	@XmlElement(required = true)
	protected FaultType makefault;
	@XmlElement(name = "invokeESB", required = true)
	protected InvokeESB postInvokeESB;
	@XmlElement(required = true)
	protected FaultSequenceType.Property property;
	@XmlElement(required = true)
	protected Send send;

	/**
	 * Gets the value of the faultCriteriaAny property.
	 * 
	 * @return possible object is {@link FaultCriteriaAny }
	 * 
	 */
	public FaultCriteriaAny getFaultCriteriaAny() {
		return faultCriteriaAny;
	}

	/**
	 * Sets the value of the faultCriteriaAny property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultCriteriaAny }
	 * 
	 */
	public void setFaultCriteriaAny(FaultCriteriaAny value) {
		this.faultCriteriaAny = value;
	}

	/**
	 * Gets the value of the preInvokeESB property.
	 * 
	 * @return possible object is {@link InvokeESB }
	 * 
	 */
	public InvokeESB getPreInvokeESB() {
		return preInvokeESB;
	}

	/**
	 * Sets the value of the preInvokeESB property.
	 * 
	 * @param value
	 *            allowed object is {@link InvokeESB }
	 * 
	 */
	public void setPreInvokeESB(InvokeESB value) {
		this.preInvokeESB = value;
	}

	/**
	 * Gets the value of the makefault property.
	 * 
	 * @return possible object is {@link FaultType }
	 * 
	 */
	public FaultType getMakefault() {
		return makefault;
	}

	/**
	 * Sets the value of the makefault property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultType }
	 * 
	 */
	public void setMakefault(FaultType value) {
		this.makefault = value;
	}

	/**
	 * Gets the value of the postInvokeESB property.
	 * 
	 * @return possible object is {@link InvokeESB }
	 * 
	 */
	public InvokeESB getPostInvokeESB() {
		return postInvokeESB;
	}

	/**
	 * Sets the value of the postInvokeESB property.
	 * 
	 * @param value
	 *            allowed object is {@link InvokeESB }
	 * 
	 */
	public void setPostInvokeESB(InvokeESB value) {
		this.postInvokeESB = value;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * @return possible object is {@link FaultSequenceType.Property }
	 * 
	 */
	public FaultSequenceType.Property getProperty() {
		return property;
	}

	/**
	 * Sets the value of the property property.
	 * 
	 * @param value
	 *            allowed object is {@link FaultSequenceType.Property }
	 * 
	 */
	public void setProperty(FaultSequenceType.Property value) {
		this.property = value;
	}

	/**
	 * Gets the value of the send property.
	 * 
	 * @return possible object is {@link Send }
	 * 
	 */
	public Send getSend() {
		return send;
	}

	/**
	 * Sets the value of the send property.
	 * 
	 * @param value
	 *            allowed object is {@link Send }
	 * 
	 */
	public void setSend(Send value) {
		this.send = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Property {

		/**
		 * When read, the name attribute is trimmed and its whitespace runs are collapsed.
		 */
		@XmlAttribute(name = "name")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "NMTOKEN")
		protected String name;
		/**
		 * This is a boxed Boolean so that an absent attribute can be told apart from an explicit
		 * false.
		 */
		@XmlAttribute(name = "value")
		protected Boolean value;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			// A missing name reads as "RESPONSE". The field stays null, so marshalled output
			// leaves the attribute out. setName(null) brings the default back.
			if (name == null) {
				return "RESPONSE";
			} else {
				return name;
			}
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the value property.
		 * 
		 */
		public boolean isValue() {
			// A missing value reads as true. setValue(null) returns to that default, and any
			// explicit Boolean is unboxed as given.
			if (value == null) {
				return true;
			} else {
				return value;
			}
		}

		/**
		 * Sets the value of the value property.
		 * 
		 */
		public void setValue(Boolean value) {
			this.value = value;
		}
	}
}
