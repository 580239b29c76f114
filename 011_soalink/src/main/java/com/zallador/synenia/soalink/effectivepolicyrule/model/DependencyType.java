package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DependencyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependencyType", propOrder = { "or", "and" })
public class DependencyType {

	// Both are optional and may be null together. When both are set, or is written before and, as
	// propOrder fixes.
	protected LogicalType or;
	protected LogicalType and;

	/**
	 * Gets the value of the or property.
	 * 
	 * @return possible object is {@link LogicalType }
	 * 
	 */
	public LogicalType getOr() {
		// Returns null when the document has no or element.
		return or;
	}

	/**
	 * Sets the value of the or property.
	 * 
	 * @param value
	 *            allowed object is {@link LogicalType }
	 * 
	 */
	public void setOr(LogicalType value) {
		this.or = value;
	}

	/**
	 * Gets the value of the and property.
	 * 
	 * @return possible object is {@link LogicalType }
	 * 
	 */
	public LogicalType getAnd() {
		return and;
	}

	/**
	 * Sets the value of the and property.
	 * 
	 * @param value
	 *            allowed object is {@link LogicalType }
	 * 
	 */
	public void setAnd(LogicalType value) {
		this.and = value;
	}

}
