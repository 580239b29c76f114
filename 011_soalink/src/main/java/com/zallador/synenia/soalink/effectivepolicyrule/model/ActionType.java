package com.zallador.synenia.soalink.effectivepolicyrule.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ActionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionType", propOrder = { "dependency" })
public class ActionType {

	// The only child element; the other fields map to attributes, which stay out of propOrder. The
	// required flag only shapes the generated schema, so without validation a missing element
	// leaves this field null.
	@XmlElement(required = true)
	protected DependencyType dependency;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "type")
	protected String type;
	// The attribute name keeps this spelling; changing it here stops existing documents from
	// binding.
	@XmlAttribute(name = "occurence")
	protected String occurence;
	// A Boolean wrapper, so an absent attribute reads as null rather than false and is left out
	// again on marshalling.
	@XmlAttribute(name = "isWSSec")
	protected Boolean isWSSec;
	// BigInteger maps xs:integer without a range limit; as with the other attributes, null means
	// absent.
	@XmlAttribute(name = "naturalOrder")
	protected BigInteger naturalOrder;
	@XmlAttribute(name = "order")
	protected BigInteger order;

	/**
	 * Gets the value of the dependency property.
	 * 
	 * @return possible object is {@link DependencyType }
	 * 
	 */
	public DependencyType getDependency() {
		return dependency;
	}

	/**
	 * Sets the value of the dependency property.
	 * 
	 * @param value
	 *            allowed object is {@link DependencyType }
	 * 
	 */
	public void setDependency(DependencyType value) {
		this.dependency = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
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
	 * Gets the value of the occurence property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOccurence() {
		return occurence;
	}

	/**
	 * Sets the value of the occurence property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOccurence(String value) {
		this.occurence = value;
	}

	/**
	 * Gets the value of the isWSSec property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIsWSSec() {
		// With field access JAXB ignores this getter's name, and it may return null.
		return isWSSec;
	}

	/**
	 * Sets the value of the isWSSec property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsWSSec(Boolean value) {
		this.isWSSec = value;
	}

	/**
	 * Gets the value of the naturalOrder property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getNaturalOrder() {
		return naturalOrder;
	}

	/**
	 * Sets the value of the naturalOrder property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setNaturalOrder(BigInteger value) {
		this.naturalOrder = value;
	}

	/**
	 * Gets the value of the order property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getOrder() {
		return order;
	}

	/**
	 * Sets the value of the order property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setOrder(BigInteger value) {
		this.order = value;
	}

}
