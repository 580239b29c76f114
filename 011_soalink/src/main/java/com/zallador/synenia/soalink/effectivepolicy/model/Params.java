package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *       &lt;sequence>
 *         &lt;element name="content" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="namespace" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;simpleContent>
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>token">
 *                           &lt;attribute name="prefix" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="uri" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/extension>
 *                       &lt;/simpleContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="xpath" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="kerberosConfig" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="principalName">
 *                   &lt;/element>
 *                   &lt;element name="principalPassword">
 *                   &lt;/element>
 *                   &lt;element name="servicePrincipalNameform">
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="mode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="type" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>token">
 *             &lt;enumeration value="xpath"/>
 *             &lt;enumeration value="Kerberos"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="identify" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>token">
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="validate">
 *         &lt;simpleType>
 *           &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>token">
 *             &lt;enumeration value="true"/>
 *             &lt;enumeration value="false"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "content",
        "kerberosConfig"
})
@XmlRootElement(name = "params")
public class Params {

    // This element is optional. The field is null when the input has no content element.
    protected Params.Content content;
    // This element is optional. The field is null when the input has no kerberosConfig element.
    protected Params.KerberosConfig kerberosConfig;
    // The schema lists "xpath" and "Kerberos", but the field is a plain String. Any value is kept
    // after whitespace collapsing, and comparisons against it are case-sensitive.
    @XmlAttribute(name = "type", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;
    // required = true only takes effect under schema validation. The value is collapsed on read
    // and null if the attribute is missing.
    @XmlAttribute(name = "identify", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String identify;
    // This holds the text "true" or "false", not a Boolean. Callers compare strings, and null
    // means the attribute was absent.
    @XmlAttribute(name = "validate")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String validate;

    /**
     * Gets the value of the content property.
     * 
     * @return possible object is
     *         {@link Params.Content }
     * 
     */
    public Params.Content getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *            allowed object is
     *            {@link Params.Content }
     * 
     */
    public void setContent(Params.Content value) {
        this.content = value;
    }

    /**
     * Gets the value of the kerberosConfig property.
     * 
     * @return possible object is
     *         {@link Params.KerberosConfig }
     * 
     */
    public Params.KerberosConfig getKerberosConfig() {
        return kerberosConfig;
    }

    /**
     * Sets the value of the kerberosConfig property.
     * 
     * @param value
     *            allowed object is
     *            {@link Params.KerberosConfig }
     * 
     */
    public void setKerberosConfig(Params.KerberosConfig value) {
        this.kerberosConfig = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the identify property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getIdentify() {
        return identify;
    }

    /**
     * Sets the value of the identify property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setIdentify(String value) {
        this.identify = value;
    }

    /**
     * Gets the value of the validate property.
     * 
     * @return possible object is
     *         {@link String }
     * 
     */
    public String getValidate() {
        return validate;
    }

    /**
     * Sets the value of the validate property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    public void setValidate(String value) {
        this.validate = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="namespace" maxOccurs="unbounded">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>token">
     *                 &lt;attribute name="prefix" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="uri" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/extension>
     *             &lt;/simpleContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *       &lt;attribute name="xpath" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "namespace"
    })
    public static class Content {

        // The schema requires at least one namespace element, but a Content built in code can have
        // an empty list. That list then marshals with no namespace children.
        @XmlElement(required = true)
        protected List<Namespace> namespace;
        // The xpath is collapsed on read, so runs of inner whitespace become single spaces and the
        // ends are trimmed.
        @XmlAttribute(name = "xpath", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String xpath;

        /**
         * Gets the value of the namespace property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the namespace property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getNamespace().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Namespace }
         * 
         * 
         */
        public List<Namespace> getNamespace() {
            // Created lazily, so callers never get null. The returned list is the live field.
            if (namespace == null) {
                namespace = new ArrayList<Namespace>();
            }
            return this.namespace;
        }

        /**
         * Gets the value of the xpath property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getXpath() {
            return xpath;
        }

        /**
         * Sets the value of the xpath property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setXpath(String value) {
            this.xpath = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="principalName">
     *         &lt;/element>
     *         &lt;element name="principalPassword">
     *         &lt;/element>
     *         &lt;element name="servicePrincipalNameform">
     *         &lt;/element>
     *       &lt;/sequence>
     *       &lt;attribute name="mode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "principalName",
            "principalPassword",
            "servicePrincipalNameform"
    })
    public static class KerberosConfig {

        // Declared as Object because the schema gives this element no type. Callers must check the
        // runtime type of whatever JAXB produced before casting.
        @XmlElement(required = true)
        protected Object principalName;
        // Same untyped Object binding as principalName. Check the runtime type before use.
        @XmlElement(required = true)
        protected Object principalPassword;
        // Same untyped Object binding as principalName. Check the runtime type before use.
        @XmlElement(required = true)
        protected Object servicePrincipalNameform;
        // Unlike the other attributes in this file, mode has no whitespace adapter. It is kept
        // exactly as read, and null if missing.
        @XmlAttribute(name = "mode", required = true)
        protected String mode;

        /**
         * Gets the value of the principalName property.
         * 
         * @return possible object is
         *         {@link Object }
         * 
         */
        public Object getPrincipalName() {
            return principalName;
        }

        /**
         * Sets the value of the principalName property.
         * 
         * @param value
         *            allowed object is
         *            {@link Object }
         * 
         */
        public void setPrincipalName(Object value) {
            this.principalName = value;
        }

        /**
         * Gets the value of the principalPassword property.
         * 
         * @return possible object is
         *         {@link Object }
         * 
         */
        public Object getPrincipalPassword() {
            return principalPassword;
        }

        /**
         * Sets the value of the principalPassword property.
         * 
         * @param value
         *            allowed object is
         *            {@link Object }
         * 
         */
        public void setPrincipalPassword(Object value) {
            this.principalPassword = value;
        }

        /**
         * Gets the value of the servicePrincipalNameform property.
         * 
         * @return possible object is
         *         {@link Object }
         * 
         */
        public Object getServicePrincipalNameform() {
            return servicePrincipalNameform;
        }

        /**
         * Sets the value of the servicePrincipalNameform property.
         * 
         * @param value
         *            allowed object is
         *            {@link Object }
         * 
         */
        public void setServicePrincipalNameform(Object value) {
            this.servicePrincipalNameform = value;
        }

        /**
         * Gets the value of the mode property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getMode() {
            return mode;
        }

        /**
         * Sets the value of the mode property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setMode(String value) {
            this.mode = value;
        }

    }

}
