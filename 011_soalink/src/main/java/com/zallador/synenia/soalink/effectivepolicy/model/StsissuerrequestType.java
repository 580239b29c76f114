package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stsissuerrequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="stsissuerrequestType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="saml-version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="url" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="trust-version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="appliesto" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="extended-params" type="extendedparamsType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="action" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stsissuerrequestType", propOrder = {
    "samlVersion",
    "url",
    "trustVersion",
    "appliesto",
    "extendedParams"
})
public class StsissuerrequestType {

    // Every child element is optional, so any field may be null after a read. propOrder fixes the
    // written order: saml-version, url, trust-version, appliesto, extended-params.
    @XmlElement(name = "saml-version")
    protected String samlVersion;
    // There is no @XmlElement here, so the element name is the field name. Renaming url changes
    // the XML element it binds to.
    protected String url;
    @XmlElement(name = "trust-version")
    protected String trustVersion;
    // The same rule as url applies: the field name is the element name.
    protected String appliesto;
    @XmlElement(name = "extended-params")
    protected ExtendedparamsType extendedParams;
    // Unlike the NMTOKEN attributes elsewhere in the package, action has no whitespace adapter, so
    // its value is kept exactly as read.
    @XmlAttribute(name = "action")
    protected String action;

    /**
     * Gets the value of the samlVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSamlVersion() {
        return samlVersion;
    }

    /**
     * Sets the value of the samlVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSamlVersion(String value) {
        this.samlVersion = value;
    }

    /**
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the trustVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrustVersion() {
        return trustVersion;
    }

    /**
     * Sets the value of the trustVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrustVersion(String value) {
        this.trustVersion = value;
    }

    /**
     * Gets the value of the appliesto property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppliesto() {
        return appliesto;
    }

    /**
     * Sets the value of the appliesto property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppliesto(String value) {
        this.appliesto = value;
    }

    /**
     * Gets the value of the extendedParams property.
     * 
     * @return
     *     possible object is
     *     {@link ExtendedparamsType }
     *     
     */
    public ExtendedparamsType getExtendedParams() {
        return extendedParams;
    }

    /**
     * Sets the value of the extendedParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtendedparamsType }
     *     
     */
    public void setExtendedParams(ExtendedparamsType value) {
        this.extendedParams = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
    }

}
