/*
 * Holds the fields of a single API key entry that JAXB maps to and from the deployAPIKeyInputType
 * schema type through direct field access, in the order fixed by propOrder. Plain fields hold
 * strings and a dateTime expiry. The last four optional parts are held as JAXBElement references
 * in the integration.mediator namespace. Getters and setters only store and return values, with no
 * checks or defaults.
 */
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
 * To model the input types to the DeployAPIKey PAPI operation
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployAPIKeyInputType", propOrder = {
    "name",
    "key",
    "apikey",
    "version",
    "serviceName",
    "owner",
    "clientName",
    "expirationDate",
    "partnerId",
    "wssCert",
    "ipAddresses",
    "identificationTokens"
})
public class DeployAPIKeyInputType {

    // Required and nillable: in a generated schema the name element must appear but may carry
    // xsi:nil, and that case unmarshals to null here.
    @XmlElement(required=true, nillable=true)
    protected String name;
    @XmlElement(required=true)
    protected String key;
    @XmlElement(required=true)
    protected String apikey;
    // Has no XmlElement annotation, so the element takes its name from the field and uses JAXB's
    // default element settings.
    protected String version;
    @XmlElement(required=true)
    protected String serviceName;
    protected String owner;
    @XmlElement(required=true)
    protected String clientName;
    // Maps to xs:dateTime, so the lexical date and time form is kept in an XMLGregorianCalendar
    // rather than a java.util type.
    @XmlElement(required=true)
    @XmlSchemaType(name="dateTime")
    protected XMLGregorianCalendar expirationDate;
    // Each of these references is wrapped in JAXBElement, which carries its own element name and
    // nil flag, so a missing element (null field) can be told apart from an element that is
    // present but nil; JAXB resolves each reference by name and namespace against the element
    // declarations in its context.
    @XmlElementRef(name="partnerId", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<String> partnerId;
    // The XML element is named wss-cert, which differs from the field name; the reference
    // annotation, not the field name, sets the name used.
    @XmlElementRef(name="wss-cert", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<String> wssCert;
    // The element name iPAddresses comes from the annotation; the field, getter and setter spell
    // it differently, and only the annotation affects the XML.
    @XmlElementRef(name="iPAddresses", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<IPAddressType> ipAddresses;
    @XmlElementRef(name="identificationTokens", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<IDTokenType> identificationTokens;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String value) {
        this.apikey = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String value) {
        this.owner = value;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String value) {
        this.clientName = value;
    }

    public XMLGregorianCalendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(XMLGregorianCalendar value) {
        this.expirationDate = value;
    }

    public JAXBElement<String> getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(JAXBElement<String> value) {
        this.partnerId = value;
    }

    public JAXBElement<String> getWssCert() {
        return wssCert;
    }

    public void setWssCert(JAXBElement<String> value) {
        this.wssCert = value;
    }

    // Returns the JAXBElement wrapper, not the IPAddressType itself; null means the element was
    // absent, so callers must check for null before calling getValue.
    public JAXBElement<IPAddressType> getIPAddresses() {
        return ipAddresses;
    }

    public void setIPAddresses(JAXBElement<IPAddressType> value) {
        this.ipAddresses = value;
    }

    public JAXBElement<IDTokenType> getIdentificationTokens() {
        return identificationTokens;
    }

    public void setIdentificationTokens(JAXBElement<IDTokenType> value) {
        this.identificationTokens = value;
    }

}
