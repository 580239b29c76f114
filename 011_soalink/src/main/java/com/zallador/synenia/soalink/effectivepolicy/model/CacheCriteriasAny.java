package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}cache-criterias-all" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cacheCriteriasAll" })
@XmlRootElement(name = "cache-criterias-any")
public class CacheCriteriasAny {
	@XmlElement(name = "cache-criterias-all", required = true)
	protected List<CacheCriteriasAll> cacheCriteriasAll;

	/**
	 * Gets the value of the cacheCriteriasAll property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the cacheCriteriasAll property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCacheCriteriasAll().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CacheCriteriasAll }
	 * 
	 * 
	 */
	public List<CacheCriteriasAll> getCacheCriteriasAll() {
		// The list is created on first call, so this getter never returns null. Each entry becomes
		// one cache-criterias-all element, in list order.
		if (cacheCriteriasAll == null) {
			cacheCriteriasAll = new ArrayList<CacheCriteriasAll>();
		}
		// The schema asks for at least one entry, but an empty list is allowed here and marshals
		// to no child elements.
		return this.cacheCriteriasAll;
	}

}
