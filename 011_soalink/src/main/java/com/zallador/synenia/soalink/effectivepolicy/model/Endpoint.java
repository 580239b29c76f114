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
 *       &lt;sequence>
 *         &lt;element ref="{}address" minOccurs="0"/>
 *         &lt;element ref="{}cloud" minOccurs="0"/>
 *         &lt;element ref="{}loadbalance" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "address",
    "cloud",
    "loadbalance"
})
@XmlRootElement(name = "endpoint")
public class Endpoint {

    // All three children are optional and written in the order address, cloud, loadbalance. Each
    // is null when absent.
    protected Address address;
    // Typed as Object, so callers must check the runtime type before casting.
    protected Object cloud;
    protected Loadbalance loadbalance;

    /**
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link Address }
     *     
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link Address }
     *     
     */
    public void setAddress(Address value) {
        this.address = value;
    }

    /**
     * Gets the value of the cloud property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getCloud() {
        // The returned object carries no static type. Test it with instanceof before use.
        return cloud;
    }

    /**
     * Sets the value of the cloud property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setCloud(Object value) {
        // Accepts any object, but its class must be one the JAXB context can marshal.
        this.cloud = value;
    }

    /**
     * Gets the value of the loadbalance property.
     * 
     * @return
     *     possible object is
     *     {@link Loadbalance }
     *     
     */
    public Loadbalance getLoadbalance() {
        // Returns null when no loadbalance element was present.
        return loadbalance;
    }

    /**
     * Sets the value of the loadbalance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Loadbalance }
     *     
     */
    public void setLoadbalance(Loadbalance value) {
        this.loadbalance = value;
    }

}
