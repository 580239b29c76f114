package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  An alias holding XSLT content and its file name.
 * 
 * <p>Java class for xsltAliasType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="xsltAliasType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="xslt-content" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="xslt-filename" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xsltAliasType", propOrder = {
    "xsltContent",
    "xsltFilename"
})
public class XsltAliasType {

    // The XML names are hyphenated while the fields are camel case. propOrder lists the field
    // names, not the element names, and must change with any field rename.
    @XmlElement(name = "xslt-content", required = true)
    protected String xsltContent;
    // Required only in the generated schema. Input without xslt-filename still unmarshals and
    // leaves this null.
    @XmlElement(name = "xslt-filename", required = true)
    protected String xsltFilename;

    /**
     * Gets the value of the xsltContent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getXsltContent() {
        return xsltContent;
    }

    /**
     * Sets the value of the xsltContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setXsltContent(String value) {
        // The XSLT is held as a plain string, so it is written as escaped text inside the element,
        // not as nested XML.
        this.xsltContent = value;
    }

    /**
     * Gets the value of the xsltFilename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXsltFilename() {
        return xsltFilename;
    }

    /**
     * Sets the value of the xsltFilename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXsltFilename(String value) {
        this.xsltFilename = value;
    }

}
