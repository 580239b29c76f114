package com.zallador.synenia.soalink.effectivepolicyrule.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rule" })
@XmlRootElement(name = "EffectivePolicy")
public class EffectivePolicy {

	// This class carries the only XmlRootElement here, so unmarshalling as this type expects an
	// EffectivePolicy root in the package namespace.
	@XmlElement(required = true)
	protected EffectivePolicyRule rule;

	/**
	 * Gets the value of the rule property.
	 * 
	 * @return possible object is {@link EffectivePolicyRule }
	 * 
	 */
	public EffectivePolicyRule getRule() {
		return rule;
	}

	/**
	 * Sets the value of the rule property.
	 * 
	 * @param value
	 *            allowed object is {@link EffectivePolicyRule }
	 * 
	 */
	public void setRule(EffectivePolicyRule value) {
		this.rule = value;
	}

}
