package com.zallador.synenia.soalink.effectivepolicy.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{}cache-criterias-any"/&gt;
 *         &lt;element name="ttl" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="max-no-elements" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *         &lt;element name="max-payload-size" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cacheCriteriasAny", "ttl", "maxNoElements", "maxPayloadSize" })
@XmlRootElement(name = "cache-service-result")
public class CacheServiceResult {
	// All four elements are required by the schema and are written in propOrder order, whatever
	// order they were set in.
	@XmlElement(name = "cache-criterias-any", required = true)
	protected CacheCriteriasAny cacheCriteriasAny;
	
	// ttl is stored as text; nothing here parses it or applies a unit.
	@XmlElement(required = true)
	protected String ttl;
	
	// BigInteger matches xs:integer, which has no bound, so values larger than long can
	// round-trip. longValue() keeps only the low 64 bits, while longValueExact() throws
	// ArithmeticException for such values.
	@XmlElement(name = "max-no-elements", required = true)
	protected BigInteger maxNoElements;
	
	// Same type and range as maxNoElements. Null until set, although the element is required.
	@XmlElement(name = "max-payload-size", required = true)
	protected BigInteger maxPayloadSize;

	/**
	 * Gets the value of the cacheCriteriasAny property.
	 * 
	 * @return possible object is {@link CacheCriteriasAny }
	 * 
	 */
	public CacheCriteriasAny getCacheCriteriasAny() {
		return cacheCriteriasAny;
	}

	/**
	 * Sets the value of the cacheCriteriasAny property.
	 * 
	 * @param value allowed object is {@link CacheCriteriasAny }
	 * 
	 */
	public void setCacheCriteriasAny(CacheCriteriasAny value) {
		this.cacheCriteriasAny = value;
	}

	/**
	 * Gets the value of the ttl property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTtl() {
		return ttl;
	}

	/**
	 * Sets the value of the ttl property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTtl(String value) {
		this.ttl = value;
	}

	/**
	 * Gets the value of the maxNoElements property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMaxNoElements() {
		return maxNoElements;
	}

	/**
	 * Sets the value of the maxNoElements property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setMaxNoElements(BigInteger value) {
		this.maxNoElements = value;
	}

	/**
	 * Gets the value of the maxPayloadSize property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMaxPayloadSize() {
		return maxPayloadSize;
	}

	/**
	 * Sets the value of the maxPayloadSize property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setMaxPayloadSize(BigInteger value) {
		this.maxPayloadSize = value;
	}

}
