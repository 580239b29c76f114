package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EffectivePolicyRule complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectivePolicyRule", propOrder = { "wssecurity", "definition" })
public class EffectivePolicyRule {

	// The element name comes from the field, so it is lowercase wssecurity; renaming the field
	// renames the element.
	@XmlElement(required = true)
	protected WSSecurityType wssecurity;
	// Both children are required in the schema only. Unmarshalling without validation can still
	// leave either one null, so callers should check before descending.
	@XmlElement(required = true)
	protected DefinitionType definition;

	/**
	 * Gets the value of the wssecurity property.
	 * 
	 * @return possible object is {@link WSSecurityType }
	 * 
	 */
	public WSSecurityType getWssecurity() {
		return wssecurity;
	}

	/**
	 * Sets the value of the wssecurity property.
	 * 
	 * @param value
	 *            allowed object is {@link WSSecurityType }
	 * 
	 */
	public void setWssecurity(WSSecurityType value) {
		this.wssecurity = value;
	}

	/**
	 * Gets the value of the definition property.
	 * 
	 * @return possible object is {@link DefinitionType }
	 * 
	 */
	public DefinitionType getDefinition() {
		return definition;
	}

	/**
	 * Sets the value of the definition property.
	 * 
	 * @param value
	 *            allowed object is {@link DefinitionType }
	 * 
	 */
	public void setDefinition(DefinitionType value) {
		this.definition = value;
	}

}
