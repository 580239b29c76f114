package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for FaultType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultType", propOrder = { "code", "reason", "node", "role",
		"detail", "faultMessageCriteria" })
public class FaultType {

	// Elements are written in propOrder sequence. code is required only in the schema sense and
	// can be null after a plain unmarshal.
	@XmlElement(required = true)
	protected Code code;
	protected Reason reason;
	// anyURI only shapes a generated schema. node and role are plain Strings with no URI parsing
	// or checking.
	@XmlSchemaType(name = "anyURI")
	protected String node;
	@XmlSchemaType(name = "anyURI")
	protected String role;
	protected String detail;
	// Marked required, yet the getter hands back an empty list when none was read, and an empty
	// list writes nothing.
	@XmlElement(name = "fault-message-criteria", required = true)
	protected List<FaultMessageCriteria> faultMessageCriteria;
	// When read, the version attribute is trimmed and its whitespace runs are collapsed.
	@XmlAttribute(name = "version")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String version;
	// This is boxed so that an absent attribute (null) differs from an explicit false.
	@XmlAttribute(name = "sendNativeProviderFault")
	protected Boolean sendNativeProviderFault;

	/**
	 * Gets the value of the code property.
	 * 
	 * @return possible object is {@link Code }
	 * 
	 */
	public Code getCode() {
		return code;
	}

	/**
	 * Sets the value of the code property.
	 * 
	 * @param value
	 *            allowed object is {@link Code }
	 * 
	 */
	public void setCode(Code value) {
		this.code = value;
	}

	/**
	 * Gets the value of the reason property.
	 * 
	 * @return possible object is {@link Reason }
	 * 
	 */
	public Reason getReason() {
		return reason;
	}

	/**
	 * Sets the value of the reason property.
	 * 
	 * @param value
	 *            allowed object is {@link Reason }
	 * 
	 */
	public void setReason(Reason value) {
		this.reason = value;
	}

	/**
	 * Gets the value of the node property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNode() {
		return node;
	}

	/**
	 * Sets the value of the node property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNode(String value) {
		this.node = value;
	}

	/**
	 * Gets the value of the role property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRole() {
		return role;
	}

	/**
	 * Sets the value of the role property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRole(String value) {
		this.role = value;
	}

	/**
	 * Gets the value of the detail property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * Sets the value of the detail property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDetail(String value) {
		this.detail = value;
	}

	/**
	 * Gets the value of the faultMessageCriteria property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the faultMessageCriteria property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFaultMessageCriteria().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FaultMessageCriteria }
	 * 
	 * 
	 */
	public List<FaultMessageCriteria> getFaultMessageCriteria() {
		if (faultMessageCriteria == null) {
			faultMessageCriteria = new ArrayList<FaultMessageCriteria>();
		}
		return this.faultMessageCriteria;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		// A missing version reads as "soap11". The field stays null, so the default is not written
		// back out on marshal.
		if (version == null) {
			return "soap11";
		} else {
			return version;
		}
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the sendNativeProviderFault property.
	 * 
	 */
	public boolean isSendNativeProviderFault() {
		// A missing attribute reads as false. setSendNativeProviderFault(null) restores that
		// default.
		if (sendNativeProviderFault == null) {
			return false;
		} else {
			return sendNativeProviderFault;
		}
	}

	/**
	 * Sets the value of the sendNativeProviderFault property.
	 * 
	 */
	public void setSendNativeProviderFault(Boolean value) {
		this.sendNativeProviderFault = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Code {

		/**
		 * As a QName attribute, JAXB writes this as prefix:local and declares the namespace. On
		 * read, the prefix is resolved against the namespaces in scope on the element.
		 */
		@XmlAttribute(name = "value")
		protected QName value;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link QName }
		 * 
		 */
		public QName getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link QName }
		 * 
		 */
		public void setValue(QName value) {
			this.value = value;
		}
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Reason {

		/**
		 * This is stored as written, with no adapter, so surrounding whitespace is kept.
		 */
		@XmlAttribute(name = "value")
		protected String value;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}
	}
}
