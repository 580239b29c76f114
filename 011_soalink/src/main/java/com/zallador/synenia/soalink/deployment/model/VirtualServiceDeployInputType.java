/*
 * JAXB binding for one virtual service deploy entry, written as six child elements in the order
 * given by propOrder. Key, name and vsdDoc are marked required; the other three may be absent and
 * then read as null.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A virtual service to deploy: its key and name, when it was last modified, the VSD document with
 * its schema version, and the WSDL jar (base64 in XML).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualServiceDeployInputType", propOrder = {
    "key",
    "name",
    "modifiedDate",
    "vsdSchemaVersion",
    "vsdDoc",
    "wsdlJarBytes"
})
public class VirtualServiceDeployInputType {

    // Required in the schema, like name and vsdDoc.
    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String name;
    // Bound to xs:dateTime, so the calendar is written in its lexical form, such as
    // 2000-01-31T12:00:00Z.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modifiedDate;
    // Optional, and null when the element is missing.
    protected String vsdSchemaVersion;
    @XmlElement(required = true)
    protected String vsdDoc;
    // A byte array maps to xs:base64Binary by default, so the jar is base64-encoded in the XML and
    // decoded on read.
    protected byte[] wsdlJarBytes;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public XMLGregorianCalendar getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(XMLGregorianCalendar value) {
        this.modifiedDate = value;
    }

    public String getVsdSchemaVersion() {
        return vsdSchemaVersion;
    }

    public void setVsdSchemaVersion(String value) {
        this.vsdSchemaVersion = value;
    }

    public String getVsdDoc() {
        return vsdDoc;
    }

    public void setVsdDoc(String value) {
        this.vsdDoc = value;
    }

    // Returns the stored array itself, so changes to it change this object.
    public byte[] getWsdlJarBytes() {
        return wsdlJarBytes;
    }

    public void setWsdlJarBytes(byte[] value) {
        this.wsdlJarBytes = value;
    }

}
