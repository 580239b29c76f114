package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for aliasesRemoveType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="aliasesRemoveType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="aliasRemove" type="{http://www.zallador.com/synenia/soalink/deployment/types}AliasRemoveInputType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasesRemoveType", propOrder = {
    "aliasRemove"
})
public class AliasesRemoveType {

    // The schema asks for at least one aliasRemove element. An empty list is still marshalled,
    // with no such elements.
    @XmlElement(required = true)
    protected List<AliasRemoveInputType> aliasRemove;

    /**
     * Gets the value of the aliasRemove property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the aliasRemove property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAliasRemove().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AliasRemoveInputType }
     * 
     * 
     */
    public List<AliasRemoveInputType> getAliasRemove() {
        // Lazy creation means this never returns null. With no setter, entries are added only
        // through this reference.
        if (aliasRemove == null) {
            aliasRemove = new ArrayList<AliasRemoveInputType>();
        }
        return this.aliasRemove;
    }

}
