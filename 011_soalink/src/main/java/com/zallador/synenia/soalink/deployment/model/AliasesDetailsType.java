package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for aliasesDetailsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="aliasesDetailsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="aliasDetails" type="{http://www.zallador.com/synenia/soalink/deployment/types}AliasDetailsInputType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasesDetailsType", propOrder = {
    "aliasDetails"
})
public class AliasesDetailsType {

    // The schema asks for at least one aliasDetails element. JAXB does not enforce that on
    // marshal, so an empty list yields a message with none.
    @XmlElement(required = true)
    protected List<AliasDetailsInputType> aliasDetails;

    /**
     * Gets the value of the aliasDetails property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the aliasDetails property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAliasDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AliasDetailsInputType }
     * 
     * 
     */
    public List<AliasDetailsInputType> getAliasDetails() {
        // Lazy creation means this never returns null. With no setter, the list is filled only
        // through this reference.
        if (aliasDetails == null) {
            aliasDetails = new ArrayList<AliasDetailsInputType>();
        }
        return this.aliasDetails;
    }

}
