package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="localLog" type="{}localLog" minOccurs="0"/>
 *         &lt;element ref="{}smtp" minOccurs="0"/>
 *         &lt;element ref="{}snmp" minOccurs="0"/>
 *         &lt;element ref="{}eda" minOccurs="0"/>
 *         &lt;element ref="{}synenia" minOccurs="0"/>
 *         &lt;element ref="{}elasticsearch" minOccurs="0"/>
 *         &lt;element name="apiPortal" type="{}apiPortal" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "destinations")
public class Destinations {

    // All seven children belong to an xs:all group, which the empty propOrder mirrors. Input may
    // list them in any order, and each field is null when its element is absent.
    protected LocalLog localLog;
    protected Smtp smtp;
    protected Snmp snmp;
    protected Eda eda;
    protected Synenia synenia;
    protected Elasticsearch elasticsearch;
    // Mapped by field name to the apiPortal element, which the schema declares by type rather than
    // by reference.
    protected ApiPortal apiPortal;

    /**
     * Gets the value of the localLog property.
     * 
     * @return
     *     possible object is
     *     {@link LocalLog }
     *     
     */
    public LocalLog getLocalLog() {
        // Returns null when no localLog element was present. The same holds for every getter in
        // this class.
        return localLog;
    }

    /**
     * Sets the value of the localLog property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocalLog }
     *     
     */
    public void setLocalLog(LocalLog value) {
        // Setting null removes the localLog element from marshalled output. The same holds for
        // every setter here.
        this.localLog = value;
    }

    /**
     * Gets the value of the smtp property.
     * 
     * @return
     *     possible object is
     *     {@link Smtp }
     *     
     */
    public Smtp getSmtp() {
        return smtp;
    }

    /**
     * Sets the value of the smtp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Smtp }
     *     
     */
    public void setSmtp(Smtp value) {
        this.smtp = value;
    }

    /**
     * Gets the value of the snmp property.
     * 
     * @return
     *     possible object is
     *     {@link Snmp }
     *     
     */
    public Snmp getSnmp() {
        return snmp;
    }

    /**
     * Sets the value of the snmp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Snmp }
     *     
     */
    public void setSnmp(Snmp value) {
        this.snmp = value;
    }

    /**
     * Gets the value of the eda property.
     * 
     * @return
     *     possible object is
     *     {@link Eda }
     *     
     */
    public Eda getEda() {
        return eda;
    }

    /**
     * Sets the value of the eda property.
     * 
     * @param value
     *     allowed object is
     *     {@link Eda }
     *     
     */
    public void setEda(Eda value) {
        this.eda = value;
    }

    /**
     * Gets the value of the synenia property.
     * 
     * @return
     *     possible object is
     *     {@link Synenia }
     *     
     */
    public Synenia getSynenia() {
        // Returns null when no synenia element was present.
        return synenia;
    }

    /**
     * Sets the value of the synenia property.
     * 
     * @param value
     *     allowed object is
     *     {@link Synenia }
     *     
     */
    public void setSynenia(Synenia value) {
        this.synenia = value;
    }

    /**
     * Gets the value of the elasticsearch property.
     * 
     * @return
     *     possible object is
     *     {@link Elasticsearch }
     *     
     */
    public Elasticsearch getElasticsearch() {
        return elasticsearch;
    }

    /**
     * Sets the value of the elasticsearch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Elasticsearch }
     *     
     */
    public void setElasticsearch(Elasticsearch value) {
        this.elasticsearch = value;
    }

    /**
     * Gets the value of the apiPortal property.
     * 
     * @return
     *     possible object is
     *     {@link ApiPortal }
     *     
     */
    public ApiPortal getApiPortal() {
        // Returns null when no apiPortal element was present.
        return apiPortal;
    }

    /**
     * Sets the value of the apiPortal property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApiPortal }
     *     
     */
    public void setApiPortal(ApiPortal value) {
        this.apiPortal = value;
    }

}
