package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EnforcementType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnforcementType", propOrder = { "expression" })
public class EnforcementType {

	// A single required child, unlike the action lists elsewhere. Without schema validation an
	// absent expression still leaves this null.
	@XmlElement(required = true)
	protected ExpressionType expression;

	/**
	 * Gets the value of the expression property.
	 * 
	 * @return possible object is {@link ExpressionType }
	 * 
	 */
	public ExpressionType getExpression() {
		return expression;
	}

	/**
	 * Sets the value of the expression property.
	 * 
	 * @param value
	 *            allowed object is {@link ExpressionType }
	 * 
	 */
	public void setExpression(ExpressionType value) {
		this.expression = value;
	}

}
