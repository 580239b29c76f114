package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AliasDetailsInputType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AliasDetailsInputType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element ref="{http://integration.mediator}alias" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}endpoint-alias" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}secure-alias" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}esb-alias" minOccurs="0"/>
 *         &lt;element ref="{http://integration.mediator}xslt-alias" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AliasDetailsInputType", propOrder = {
    "key",
    "type",
    "description",
    "name",
    "alias",
    "endpointAlias",
    "secureAlias",
    "esbAlias",
    "xsltAlias"
})
public class AliasDetailsInputType {

    // With field access, JAXB reads and writes these fields directly and does not call the
    // setters. Logic added to a setter does not run while unmarshalling. The required flag is
    // schema metadata only: unless a schema is set on the marshaller, a null key is not rejected
    // and its element is simply left out.
    @XmlElement(required = true)
    protected String key;
    // Required and nillable: a null type is written as an empty element marked xsi:nil="true"
    // rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected String type;
    // Without an annotation this maps to an optional element named after the field. Null leaves
    // the element out.
    protected String description;
    // Same rule as type: a null name goes out as xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String name;
    // For an element reference, the element name and namespace come from the JAXBElement itself. A
    // value set here must carry the name alias in the namespace given above. A null field omits
    // the element.
    @XmlElementRef(name = "alias", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<AliasType> alias;
    // The element is endpoint-alias but the field is endpointAlias. propOrder lists field names,
    // so renaming any of these fields means updating propOrder too.
    @XmlElementRef(name = "endpoint-alias", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<EndpointAliasType> endpointAlias;
    // Same rule as alias: the wrapper must carry the name secure-alias in the same namespace.
    @XmlElementRef(name = "secure-alias", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<SecureAliasType> secureAlias;
    // Same rule: the wrapper must carry the name esb-alias.
    @XmlElementRef(name = "esb-alias", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<EsbAliasType> esbAlias;
    // Same rule: the wrapper must carry the name xslt-alias.
    @XmlElementRef(name = "xslt-alias", namespace = "http://integration.mediator", type = JAXBElement.class, required = false)
    protected JAXBElement<XsltAliasType> xsltAlias;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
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
     * Gets the value of the alias property.
     * 
     * @return
     *     possible object is
     *     {@link AliasType }{@code >}
     *     
     */
    public JAXBElement<AliasType> getAlias() {
        return alias;
    }

    /**
     * Sets the value of the alias property.
     * 
     * @param value
     *     allowed object is
     *     {@link AliasType }{@code >}
     *     
     */
    public void setAlias(JAXBElement<AliasType> value) {
        // A JAXBElement whose nil flag is set is still written, as xsi:nil. A null field writes
        // nothing, so the two states stay distinct.
        this.alias = value;
    }

    /**
     * Gets the value of the endpointAlias property.
     * 
     * @return
     *     possible object is
     *     {@link EndpointAliasType }{@code >}
     *     
     */
    public JAXBElement<EndpointAliasType> getEndpointAlias() {
        return endpointAlias;
    }

    /**
     * Sets the value of the endpointAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link EndpointAliasType }{@code >}
     *     
     */
    public void setEndpointAlias(JAXBElement<EndpointAliasType> value) {
        this.endpointAlias = value;
    }

    /**
     * Gets the value of the secureAlias property.
     * 
     * @return
     *     possible object is
     *     {@link SecureAliasType }{@code >}
     *     
     */
    public JAXBElement<SecureAliasType> getSecureAlias() {
        return secureAlias;
    }

    /**
     * Sets the value of the secureAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecureAliasType }{@code >}
     *     
     */
    public void setSecureAlias(JAXBElement<SecureAliasType> value) {
        this.secureAlias = value;
    }

    /**
     * Gets the value of the esbAlias property.
     * 
     * @return
     *     possible object is
     *     {@link EsbAliasType }{@code >}
     *     
     */
    public JAXBElement<EsbAliasType> getEsbAlias() {
        return esbAlias;
    }

    /**
     * Sets the value of the esbAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link EsbAliasType }{@code >}
     *     
     */
    public void setEsbAlias(JAXBElement<EsbAliasType> value) {
        this.esbAlias = value;
    }

    /**
     * Gets the value of the xsltAlias property.
     * 
     * @return
     *     possible object is
     *     {@link XsltAliasType }{@code >}
     *     
     */
    public JAXBElement<XsltAliasType> getXsltAlias() {
        return xsltAlias;
    }

    /**
     * Sets the value of the xsltAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link XsltAliasType }{@code >}
     *     
     */
    public void setXsltAlias(JAXBElement<XsltAliasType> value) {
        this.xsltAlias = value;
    }

}
