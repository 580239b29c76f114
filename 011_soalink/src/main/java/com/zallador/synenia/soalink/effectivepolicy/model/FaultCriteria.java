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

/**
 * <p>
 * Java class for fault-criteria complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fault-criteria", propOrder = { "nativeResponseCode",
		"headerName", "headerValue", "xpath" })
public class FaultCriteria {

	// This type has no @XmlRootElement, so it can only be marshalled inside a parent element or
	// wrapped in a JAXBElement. The elements are written in propOrder sequence.
	@XmlElement(name = "native-response-code")
	protected String nativeResponseCode;
	@XmlElement(name = "header-name")
	protected String headerName;
	@XmlElement(name = "header-value")
	protected String headerValue;
	// The element name defaults to "xpath". It is optional, so getXpath returns null when it is
	// absent.
	protected FaultCriteria.Xpath xpath;
	// When read, the type attribute is trimmed and its whitespace runs are collapsed.
	@XmlAttribute(name = "type")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String type;

	/**
	 * Gets the value of the nativeResponseCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNativeResponseCode() {
		return nativeResponseCode;
	}

	/**
	 * Sets the value of the nativeResponseCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNativeResponseCode(String value) {
		this.nativeResponseCode = value;
	}

	/**
	 * Gets the value of the headerName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHeaderName() {
		return headerName;
	}

	/**
	 * Sets the value of the headerName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHeaderName(String value) {
		this.headerName = value;
	}

	/**
	 * Gets the value of the headerValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHeaderValue() {
		return headerValue;
	}

	/**
	 * Sets the value of the headerValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHeaderValue(String value) {
		this.headerValue = value;
	}

	/**
	 * Gets the value of the xpath property.
	 * 
	 * @return possible object is {@link Xpath }
	 * 
	 */
	public FaultCriteria.Xpath getXpath() {
		return xpath;
	}

	/**
	 * Sets the value of the xpath property.
	 * 
	 * @param value
	 *            allowed object is {@link Xpath }
	 * 
	 */
	public void setXpath(FaultCriteria.Xpath value) {
		this.xpath = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// A missing attribute reads as "StatusCode". Under field access the field itself stays
		// null, so marshalling leaves the attribute out rather than writing that default.
		// setType(null) brings the default back.
		if (type == null) {
			return "StatusCode";
		} else {
			return type;
		}
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value", "namespace" })
	public static class Xpath {

		// value and namespace are marked required, but that is checked only by schema validation,
		// so either can still be null or empty.
		@XmlElement(required = true)
		protected String value;
		@XmlElement(required = true)
		protected List<Namespace> namespace;
		// The expression is collapsed on read. For example, "  /a\n  /b " is stored as "/a /b".
		@XmlAttribute(name = "expression", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "token")
		protected String expression;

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

		/**
		 * Gets the value of the namespace property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the namespace property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getNamespace().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Namespace }
		 * 
		 * 
		 */
		public List<Namespace> getNamespace() {
			// The list is created on first call, so callers never get null. An empty list writes
			// no namespace elements.
			if (namespace == null) {
				namespace = new ArrayList<Namespace>();
			}
			return this.namespace;
		}

		/**
		 * Gets the value of the expression property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getExpression() {
			return expression;
		}

		/**
		 * Sets the value of the expression property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setExpression(String value) {
			this.expression = value;
		}
	}
}
