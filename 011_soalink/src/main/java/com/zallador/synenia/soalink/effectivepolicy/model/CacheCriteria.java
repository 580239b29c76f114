package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;choice&gt;
 *           &lt;element ref="{}xpath"/&gt;
 *           &lt;element ref="{}header"/&gt;
 *           &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;/choice&gt;
 *         &lt;element ref="{}values"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "xpath", "header", "path", "values" })
@XmlRootElement(name = "cache-criteria")
public class CacheCriteria {
	// xpath, header and path form a schema choice, so exactly one of them is expected. These
	// fields do not enforce that, and if several are set, each is marshalled in propOrder order.
	protected CacheCriteria.Xpath xpath;
	protected HeaderType header;
	// Plain text with no whitespace collapsing, unlike the xpath expression.
	protected String path;
	// values is the only required member, and it is written after whichever of the three criteria
	// is present.
	@XmlElement(required = true)
	protected Values values;

	/**
	 * Gets the value of the xpath property.
	 * 
	 * @return possible object is {@link CacheCriteria.Xpath }
	 * 
	 */
	public CacheCriteria.Xpath getXpath() {
		return xpath;
	}

	/**
	 * Sets the value of the xpath property.
	 * 
	 * @param value allowed object is {@link CacheCriteria.Xpath }
	 * 
	 */
	public void setXpath(CacheCriteria.Xpath value) {
		this.xpath = value;
	}

	/**
	 * Gets the value of the header property.
	 * 
	 * @return possible object is {@link HeaderType }
	 * 
	 */
	public HeaderType getHeader() {
		return header;
	}

	/**
	 * Sets the value of the header property.
	 * 
	 * @param value allowed object is {@link HeaderType }
	 * 
	 */
	public void setHeader(HeaderType value) {
		this.header = value;
	}

	/**
	 * Gets the value of the path property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPath(String value) {
		this.path = value;
	}

	/**
	 * Gets the value of the values property.
	 * 
	 * @return possible object is {@link Values }
	 * 
	 */
	public Values getValues() {
		return values;
	}

	/**
	 * Sets the value of the values property.
	 * 
	 * @param value allowed object is {@link Values }
	 * 
	 */
	public void setValues(Values value) {
		this.values = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element ref="{}namespace" maxOccurs="unbounded"/&gt;
	 *       &lt;/sequence&gt;
	 *       &lt;attribute name="expression" use="required" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "namespace" })
	public static class Xpath {
		// The schema expects at least one namespace, but the lazily created list may still be
		// empty.
		@XmlElement(required = true)
		protected List<Namespace> namespace;

		// Required token with whitespace collapsed on read. Null until set.
		@XmlAttribute(name = "expression", required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "token")
		protected String expression;

		/**
		 * Gets the live list of namespaces, creating it on first access.
		 * 
		 * @return always non-null
		 */
		public List<Namespace> getNamespace() {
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
		 * @param value allowed object is {@link String }
		 * 
		 */
		public void setExpression(String value) {
			this.expression = value;
		}

	}

}
