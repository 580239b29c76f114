package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for aliasesResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="aliasesResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnInfo" type="{http://www.zallador.com/synenia/soalink/deployment/types}AliasResponseType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "aliasesResponseType", propOrder = {
    "returnInfo"
})
public class AliasesResponseType {

    // The schema asks for at least one returnInfo element. On unmarshal, entries appear in
    // document order.
    @XmlElement(required = true)
    protected List<AliasResponseType> returnInfo;

    /**
     * Gets the value of the returnInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the returnInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturnInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AliasResponseType }
     * 
     * 
     */
    public List<AliasResponseType> getReturnInfo() {
        // Lazy creation means this never returns null, even when the response held no returnInfo
        // elements.
        if (returnInfo == null) {
            returnInfo = new ArrayList<AliasResponseType>();
        }
        return this.returnInfo;
    }

}
