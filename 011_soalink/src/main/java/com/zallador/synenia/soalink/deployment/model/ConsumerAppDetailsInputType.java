package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ConsumerAppDetailsInputType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConsumerAppDetailsInputType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="createdDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="modifiedDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="owner" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}partnerId" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}certName" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}wss-cert" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}iPAddresses" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}identificationTokens" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerAppDetailsInputType", propOrder = {
    "name",
    "key",
    "version",
    "description",
    "createdDate",
    "modifiedDate",
    "owner",
    "partnerId",
    "certName",
    "wssCert",
    "ipAddresses",
    "identificationTokens"
})
public class ConsumerAppDetailsInputType {

    // Field access: JAXB sets these fields directly and bypasses the setters. The first six
    // elements are required and written in propOrder sequence. Without a schema on the marshaller,
    // nulls among them are not rejected.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String version;
    // Required and nillable: a null description goes out as an empty element marked xsi:nil rather
    // than being omitted.
    @XmlElement(required = true, nillable = true)
    protected String description;
    // Written as xs:dateTime with whatever timezone the calendar holds. With none set, no offset
    // is written.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdDate;
    // Same dateTime rule as createdDate.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modifiedDate;
    // No annotation, so this is an optional element named owner. Null leaves it out.
    protected String owner;
    // For element references, the JAXBElement supplies the element name and namespace. A null
    // field omits the element, while a wrapper with its nil flag set writes xsi:nil.
    @XmlElementRef(name = "partnerId", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<String> partnerId;
    // Same rule: the wrapper must carry the name certName.
    @XmlElementRef(name = "certName", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<String> certName;
    // The element is wss-cert but the field is wssCert. propOrder must use the field name.
    @XmlElementRef(name = "wss-cert", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<String> wssCert;
    // The element is iPAddresses, the field ipAddresses, and the accessors getIPAddresses and
    // setIPAddresses. propOrder must list ipAddresses.
    @XmlElementRef(name = "iPAddresses", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<IPAddressType> ipAddresses;
    // Same rule: the wrapper must carry the name identificationTokens.
    @XmlElementRef(name = "identificationTokens", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<IDTokenType> identificationTokens;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the createdDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets the value of the createdDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreatedDate(XMLGregorianCalendar value) {
        this.createdDate = value;
    }

    /**
     * Gets the value of the modifiedDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Sets the value of the modifiedDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setModifiedDate(XMLGregorianCalendar value) {
        this.modifiedDate = value;
    }

    /**
     * Gets the value of the owner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * Gets the value of the partnerId property.
     * 
     * @return
     *     possible object is
     *     {@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPartnerId() {
        return partnerId;
    }

    /**
     * Sets the value of the partnerId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }{@code >}
     *     
     */
    public void setPartnerId(JAXBElement<String> value) {
        this.partnerId = value;
    }

    /**
     * Gets the value of the certName property.
     * 
     * @return
     *     possible object is
     *     {@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCertName() {
        return certName;
    }

    /**
     * Sets the value of the certName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }{@code >}
     *     
     */
    public void setCertName(JAXBElement<String> value) {
        this.certName = value;
    }

    /**
     * Gets the value of the wssCert property.
     * 
     * @return
     *     possible object is
     *     {@link String }{@code >}
     *     
     */
    public JAXBElement<String> getWssCert() {
        return wssCert;
    }

    /**
     * Sets the value of the wssCert property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }{@code >}
     *     
     */
    public void setWssCert(JAXBElement<String> value) {
        this.wssCert = value;
    }

    /**
     * Gets the value of the ipAddresses property.
     * 
     * @return
     *     possible object is
     *     {@link IPAddressType }{@code >}
     *     
     */
    public JAXBElement<IPAddressType> getIPAddresses() {
        // Returns the wrapper. getValue on it may be null when the element was sent as nil.
        return ipAddresses;
    }

    /**
     * Sets the value of the ipAddresses property.
     * 
     * @param value
     *     allowed object is
     *     {@link IPAddressType }{@code >}
     *     
     */
    public void setIPAddresses(JAXBElement<IPAddressType> value) {
        this.ipAddresses = value;
    }

    /**
     * Gets the value of the identificationTokens property.
     * 
     * @return
     *     possible object is
     *     {@link IDTokenType }{@code >}
     *     
     */
    public JAXBElement<IDTokenType> getIdentificationTokens() {
        return identificationTokens;
    }

    /**
     * Sets the value of the identificationTokens property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDTokenType }{@code >}
     *     
     */
    public void setIdentificationTokens(JAXBElement<IDTokenType> value) {
        this.identificationTokens = value;
    }

}
