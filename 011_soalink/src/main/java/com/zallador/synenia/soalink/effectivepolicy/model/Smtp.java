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
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}emailAddresses"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="includeRequest" type="{http://ws.apache.org/ns/synapse}WhenType" /&gt;
 *       &lt;attribute name="includeResponse" type="{http://ws.apache.org/ns/synapse}WhenType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "emailAddresses"
})
@XmlRootElement(name = "smtp")
public class Smtp {

    // @XmlRootElement lets smtp be marshalled alone. emailAddresses is required by the schema, but
    // a missing element only leaves it null on read.
    @XmlElement(required = true)
    protected EmailAddresses emailAddresses;
    // Both attributes are optional and their getters add no default: null means the attribute is
    // absent and it is omitted when writing. A value must match a WhenType XML spelling exactly.
    @XmlAttribute(name = "includeRequest")
    protected WhenType includeRequest;
    @XmlAttribute(name = "includeResponse")
    protected WhenType includeResponse;

    /**
     * Gets the value of the emailAddresses property.
     * 
     * @return
     *     possible object is
     *     {@link EmailAddresses }
     *     
     */
    public EmailAddresses getEmailAddresses() {
        return emailAddresses;
    }

    /**
     * Sets the value of the emailAddresses property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmailAddresses }
     *     
     */
    public void setEmailAddresses(EmailAddresses value) {
        this.emailAddresses = value;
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
     * <p>Java class anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{http://ws.apache.org/ns/synapse}emailAddress" maxOccurs="unbounded"/&gt;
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
        "emailAddress"
    })
    public static class EmailAddresses {

        // Items are typed Object, not String, so callers must check the runtime type of what
        // unmarshalling produced before using an item.
        @XmlElement(required = true)
        protected List<Object> emailAddress;

        /**
         * Gets the value of the emailAddress property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the emailAddress property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getEmailAddress().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Object }
         * 
         * 
         */
        public List<Object> getEmailAddress() {
            // Created lazily so the getter never returns null. Additions go straight into this
            // object and are written on the next marshal.
            if (emailAddress == null) {
                emailAddress = new ArrayList<Object>();
            }
            return this.emailAddress;
        }

    }

}
