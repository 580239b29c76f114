package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="paths" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="methods" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "resourceFilter")
public class ResourceFilter {

    /**
     * paths is one plain string with no splitting and no whitespace collapsing here. Any list
     * format inside it is up to the callers that read it.
     */
    @XmlAttribute(name = "paths", required = true)
    protected String paths;
    /**
     * This attribute is optional. The field is null when methods is absent, and no default method
     * set is supplied here.
     */
    @XmlAttribute(name = "methods")
    protected String methods;

    /**
     * Gets the value of the paths property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getPaths() {
        return paths;
    }

    /**
     * Sets the value of the paths property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setPaths(String value) {
        this.paths = value;
    }

    /**
     * Gets the value of the methods property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getMethods() {
        return methods;
    }

    /**
     * Sets the value of the methods property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setMethods(String value) {
        this.methods = value;
    }

}
