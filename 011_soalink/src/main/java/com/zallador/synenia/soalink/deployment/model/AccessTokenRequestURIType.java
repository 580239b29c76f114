package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for accessTokenRequestURIType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="accessTokenRequestURIType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tokenRequestURI" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accessTokenRequestURIType", propOrder = {
    "tokenRequestURI"
})
public class AccessTokenRequestURIType {

    // Because of nillable, a null entry in the list is written as an element marked xsi:nil="true"
    // instead of being dropped. Positions of the other entries are kept.
    @XmlElement(nillable = true)
    protected List<String> tokenRequestURI;

    /**
     * Gets the value of the tokenRequestURI property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tokenRequestURI property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTokenRequestURI().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTokenRequestURI() {
        // Created on first access, so the getter never returns null. With no setter, entries can
        // only be added through this reference. A list that is never touched marshals as no
        // tokenRequestURI elements.
        if (tokenRequestURI == null) {
            tokenRequestURI = new ArrayList<String>();
        }
        return this.tokenRequestURI;
    }

}
