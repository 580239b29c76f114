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
 * Java class for IDConsumerType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDConsumerType", propOrder = { "content" })
public class IDConsumerType {

	// This type has no @XmlRootElement, so it is marshalled only inside a parent element or as a
	// JAXBElement. content is optional and is null when absent.
	protected IDConsumerType.Content content;
	// allowAnon and rule are null when their attributes are absent. No default is supplied here,
	// unlike the defaulted getters in other types.
	@XmlAttribute(name = "allow-anon")
	protected AllowAnonType allowAnon;
	@XmlAttribute(name = "rule")
	protected RuleType rule;
	// When read, the name token is trimmed and its whitespace runs are collapsed.
	@XmlAttribute(name = "name")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String name;

	/**
	 * Gets the value of the content property.
	 * 
	 * @return possible object is {@link IDConsumerType.Content }
	 * 
	 */
	public IDConsumerType.Content getContent() {
		return content;
	}

	/**
	 * Sets the value of the content property.
	 * 
	 * @param value
	 *            allowed object is {@link IDConsumerType.Content }
	 * 
	 */
	public void setContent(IDConsumerType.Content value) {
		this.content = value;
	}

	/**
	 * Gets the value of the allowAnon property.
	 * 
	 * @return possible object is {@link AllowAnonType }
	 * 
	 */
	public AllowAnonType getAllowAnon() {
		return allowAnon;
	}

	/**
	 * Sets the value of the allowAnon property.
	 * 
	 * @param value
	 *            allowed object is {@link AllowAnonType }
	 * 
	 */
	public void setAllowAnon(AllowAnonType value) {
		this.allowAnon = value;
	}

	/**
	 * Gets the value of the rule property.
	 * 
	 * @return possible object is {@link RuleType }
	 * 
	 */
	public RuleType getRule() {
		return rule;
	}

	/**
	 * Sets the value of the rule property.
	 * 
	 * @param value
	 *            allowed object is {@link RuleType }
	 * 
	 */
	public void setRule(RuleType value) {
		this.rule = value;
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
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "namespace" })
	public static class Content {

		@XmlElement(required = true)
		protected List<Namespace> namespace;
		// The xpath attribute is collapsed on read. For example, " //x \n /y" becomes "//x /y".
		// Required is checked only against a schema.
		@XmlAttribute(name = "xpath", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "token")
		protected String xpath;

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
		 * Gets the value of the xpath property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getXpath() {
			return xpath;
		}

		/**
		 * Sets the value of the xpath property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setXpath(String value) {
			this.xpath = value;
		}
	}
}
