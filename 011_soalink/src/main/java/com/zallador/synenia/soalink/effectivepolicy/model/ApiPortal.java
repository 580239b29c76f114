package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}portals"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="includeRequest" type="{}when" /&gt;
 *       &lt;attribute name="includeResponse" type="{}when" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "portals"
})
@XmlRootElement(name = "apiPortal")
public class ApiPortal {

    /** The portals. */
    @XmlElement(required = true)
    protected ApiPortal.Portals portals;
    
    /** The include request. */
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
    
    /** The include response. */
    @XmlAttribute(name = "includeResponse")
    protected WhenType includeResponse;

    /**
     * Gets the value of the portals property.
     * 
     * @return
     *     possible object is
     *     {@link ApiPortal.Portals }
     *     
     */
    public ApiPortal.Portals getPortals() {
        // Required element, but null until set. The portal IDs live in the nested Portals list,
        // not on this object.
        return portals;
    }

    /**
     * Sets the value of the portals property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApiPortal.Portals }
     *     
     */
    public void setPortals(ApiPortal.Portals value) {
        this.portals = value;
    }

    /**
     * Gets the value of the includeRequest property.
     * 
     * @return
     *     possible object is
     *     {@link WhenType }
     *     
     */
    public WhenType getIncludeRequest() {
        // Null when includeRequest is absent. No default is applied here, so callers must handle
        // null.
        return includeRequest;
    }

    /**
     * Sets the value of the includeRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link WhenType }
     *     
     */
    public void setIncludeRequest(WhenType value) {
        this.includeRequest = value;
    }

    /**
     * Gets the value of the includeResponse property.
     * 
     * @return
     *     possible object is
     *     {@link WhenType }
     *     
     */
    public WhenType getIncludeResponse() {
        // Null when includeResponse is absent, and independent of includeRequest.
        return includeResponse;
    }

    /**
     * Sets the value of the includeResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link WhenType }
     *     
     */
    public void setIncludeResponse(WhenType value) {
        this.includeResponse = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="portalID" maxOccurs="unbounded" minOccurs="0"&gt;
     *           &lt;simpleType&gt;
     *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
     *               &lt;maxLength value="1024"/&gt;
     *             &lt;/restriction&gt;
     *           &lt;/simpleType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "portalID"
    })
    public static class Portals {

        /** The portal id. */
        @XmlElement(required = true, type = String.class)
        protected List<Object> portalID;

        /**
         * Gets the value of the portalID property.
         * 
         * &lt;p&gt;
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the portalID property.
         * 
         * &lt;p&gt;
         * For example, to add a new item, do as follows:
         * &lt;pre&gt;
         *    getPortalID().add(newItem);
         * &lt;/pre&gt;
         * 
         * 
         * &lt;p&gt;
         * Objects of the following type(s) are allowed in the list
         * {@link Object }
         * 
         * 
         */
        public List<Object> getPortalID() {
            // The list is created on first call, so this getter never returns null. After
            // unmarshalling, the list holds whatever JAXB put in the field.
            if (portalID == null) {
                portalID = new ArrayList<Object>();
            }
            // Entries are typed as Object, although the schema describes strings of at most 1024
            // characters. Neither the type nor the length is checked when adding. An empty list
            // marshals to no portalID elements.
            return this.portalID;
        }

    }

}
