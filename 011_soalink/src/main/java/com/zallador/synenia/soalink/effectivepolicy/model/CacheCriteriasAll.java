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
 *         &lt;element ref="{}cache-criteria" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cacheCriteria" })
@XmlRootElement(name = "cache-criterias-all")
public class CacheCriteriasAll {
	@XmlElement(name = "cache-criteria", required = true)
	protected List<CacheCriteria> cacheCriteria;

	/**
	 * Gets the value of the cacheCriteria property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the cacheCriteria property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCacheCriteria().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CacheCriteria }
	 * 
	 * 
	 */
	public List<CacheCriteria> getCacheCriteria() {
		// The list is created on first call, so this getter never returns null. Entries are
		// marshalled in list order as repeated cache-criteria elements.
		if (cacheCriteria == null) {
			cacheCriteria = new ArrayList<CacheCriteria>();
		}
		// The schema asks for at least one entry, but an empty list is allowed here and writes no
		// cache-criteria elements.
		return this.cacheCriteria;
	}

}
