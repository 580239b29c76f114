package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stsconfigType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="stsconfigType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;choice&gt;
 *           &lt;element name="sts-issuer-policy" type="stsissuerpolicyType" minOccurs="0"/&gt;
 *           &lt;element name="sts-issuer-request" type="stsissuerrequestType" minOccurs="0"/&gt;
 *         &lt;/choice&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="using" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stsconfigType", propOrder = {
    "stsIssuerPolicy",
    "stsIssuerRequest"
})
public class StsconfigType {

    // The schema allows only one of sts-issuer-policy and sts-issuer-request. This class does not
    // enforce that: if both fields are set, both elements are written, in propOrder. The explicit
    // names are needed because Java identifiers cannot contain hyphens.
    @XmlElement(name = "sts-issuer-policy")
    protected StsissuerpolicyType stsIssuerPolicy;
    @XmlElement(name = "sts-issuer-request")
    protected StsissuerrequestType stsIssuerRequest;
    // A plain string attribute with no adapter, so whitespace is kept exactly as read. It is null
    // when absent.
    @XmlAttribute(name = "using")
    protected String using;

    /**
     * Gets the value of the stsIssuerPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link StsissuerpolicyType }
     *     
     */
    public StsissuerpolicyType getStsIssuerPolicy() {
        return stsIssuerPolicy;
    }

    /**
     * Sets the value of the stsIssuerPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link StsissuerpolicyType }
     *     
     */
    public void setStsIssuerPolicy(StsissuerpolicyType value) {
        this.stsIssuerPolicy = value;
    }

    /**
     * Gets the value of the stsIssuerRequest property.
     * 
     * @return
     *     possible object is
     *     {@link StsissuerrequestType }
     *     
     */
    public StsissuerrequestType getStsIssuerRequest() {
        return stsIssuerRequest;
    }

    /**
     * Sets the value of the stsIssuerRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link StsissuerrequestType }
     *     
     */
    public void setStsIssuerRequest(StsissuerrequestType value) {
        this.stsIssuerRequest = value;
    }

    /**
     * Gets the value of the using property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsing() {
        return using;
    }

    /**
     * Sets the value of the using property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsing(String value) {
        this.using = value;
    }

}
