package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for ResourcesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ResourcesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="wsdl">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;any processContents='lax' namespace='##other'/>
 *                   &lt;any processContents='lax' maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="policy" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="xslt" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="parameter" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;simpleContent>
 *                   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                     &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                     &lt;attribute name="locked" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                   &lt;/extension>
 *                 &lt;/simpleContent>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="state" type="{}stateType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourcesType", propOrder = {
        "wsdl",
        "policy",
        "xslt",
        "parameter"
})
public class ResourcesType {

    // wsdl is the only required child. Without schema validation, a missing wsdl element still
    // just leaves this null.
    @XmlElement(required = true)
    protected Wsdl wsdl;
    // Holds a single policy child. It is null when the element is absent.
    protected Policy policy;
    // Each xslt element read is appended in document order. The list is null until read or until
    // getXslt() is called.
    protected List<Xslt> xslt;
    // Each parameter element read is appended in document order. The list is null until first
    // access.
    protected List<Parameter> parameter;

    /**
     * Gets the value of the wsdl property.
     * 
     * @return possible object is
     *         {@link Wsdl }
     * 
     */
    public Wsdl getWsdl() {
        return wsdl;
    }

    /**
     * Sets the value of the wsdl property.
     * 
     * @param value
     *            allowed object is
     *            {@link Wsdl }
     * 
     */
    public void setWsdl(Wsdl value) {
        this.wsdl = value;
    }

    /**
     * Gets the value of the policy property.
     * 
     * @return possible object is
     *         {@link Policy }
     * 
     */
    public Policy getPolicy() {
        return policy;
    }

    /**
     * Sets the value of the policy property.
     * 
     * @param value
     *            allowed object is
     *            {@link Policy }
     * 
     */
    public void setPolicy(Policy value) {
        this.policy = value;
    }

    /**
     * Gets the value of the xslt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the xslt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getXslt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Xslt }
     * 
     * 
     */
    public List<Xslt> getXslt() {
        // Created lazily, so this getter never returns null. The returned list is the live field.
        if (xslt == null) {
            xslt = new ArrayList<Xslt>();
        }
        return this.xslt;
    }

    /**
     * Gets the value of the parameter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Parameter }
     * 
     * 
     */
    public List<Parameter> getParameter() {
        // Created lazily, so this getter never returns null. The returned list is the live field.
        if (parameter == null) {
            parameter = new ArrayList<Parameter>();
        }
        return this.parameter;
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
     *       &lt;simpleContent>
     *         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *           &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
     *           &lt;attribute name="locked" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *         &lt;/extension>
     *       &lt;/simpleContent>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "value"
    })
    public static class Parameter {

        // @XmlValue maps the element's text to this field, while name and locked come from
        // attributes. The text is kept as read, with no whitespace collapsing.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "name")
        protected String name;
        // This is a boxed Boolean. It is null when locked is absent, which is distinct from false.
        @XmlAttribute(name = "locked")
        protected Boolean locked;

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the locked property.
         * 
         * @return possible object is
         *         {@link Boolean }
         * 
         */
        public Boolean isLocked() {
            // May return null. Check before unboxing.
            return locked;
        }

        /**
         * Sets the value of the locked property.
         * 
         * @param value
         *            allowed object is
         *            {@link Boolean }
         * 
         */
        public void setLocked(Boolean value) {
            this.locked = value;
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
     *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "any"
    })
    public static class Policy {

        // Lax wildcard. A child whose element name maps to a class known to the JAXBContext
        // becomes an instance of that class; any other child stays a DOM Element. The list holds
        // every child.
        @XmlAnyElement(lax = true)
        protected List<Object> any;
        // The NMTOKEN id is collapsed on read. It is null when the attribute is absent.
        @XmlAttribute(name = "id")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String id;

        /**
         * Gets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @return possible object is
         *         {@link Element } {@link Element }
         *         {@link Object } {@link Object }
         * 
         */
        public List<Object> getAny() {
            // Callers must check each item with instanceof, because it may be a DOM Element or a
            // bound object; the list is null when there is no child.
            return any;
        }

        /**
         * Sets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @param value
         *            allowed object is
         *            {@link Element } {@link Element }
         *            {@link Object } {@link Object }
         * 
         */
        public void setAny(List<Object> value) {
            this.any = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setId(String value) {
            this.id = value;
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
     *         &lt;any processContents='lax' namespace='##other'/>
     *         &lt;any processContents='lax' maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "any"
    })
    public static class Wsdl {

        // Not bound: a class may have only one wildcard property, so the leading ##other child is
        // the first item of any.
        @XmlTransient
        protected Object anyOther;
        // Holds every lax wildcard child. Each may be a DOM Element or a bound object, depending
        // on the JAXBContext.
        @XmlAnyElement(lax = true)
        protected List<Object> any;
        // The NMTOKEN id is collapsed on read. It is null when absent.
        @XmlAttribute(name = "id")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String id;

        /**
         * Gets the value of the anyOther property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @return possible object is
         *         {@link Element } {@link Element }
         *         {@link Object } {@link Object }
         * 
         */
        public Object getAnyOther() {
            return anyOther;
        }

        /**
         * Sets the value of the anyOther property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @param value
         *            allowed object is
         *            {@link Element } {@link Element }
         *            {@link Object } {@link Object }
         * 
         */
        public void setAnyOther(Object value) {
            this.anyOther = value;
        }

        /**
         * Gets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @return possible object is
         *         {@link Element } {@link Element }
         *         {@link Object } {@link Object }
         * 
         */
        public List<Object> getAny() {
            return any;
        }

        /**
         * Sets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @param value
         *            allowed object is
         *            {@link Element } {@link Element }
         *            {@link Object } {@link Object }
         * 
         */
        public void setAny(List<Object> value) {
            this.any = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setId(String value) {
            this.id = value;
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
     *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "any"
    })
    public static class Xslt {

        // Lax wildcard. A known element becomes its bound class and an unknown one stays a DOM
        // Element. The list holds every child.
        @XmlAnyElement(lax = true)
        protected List<Object> any;
        // The NMTOKEN id is collapsed on read. It is null when absent.
        @XmlAttribute(name = "id")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String id;

        /**
         * Gets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @return possible object is
         *         {@link Element } {@link Element }
         *         {@link Object } {@link Object }
         * 
         */
        public List<Object> getAny() {
            // Each item may be a DOM Element or a bound object; the list is null when there is no
            // child. Check the type before casting.
            return any;
        }

        /**
         * Sets the value of the any property.
         * <table>
         * <tr>
         * <th align="left">Allowed object<th align="left">Java object
         * <tr>
         * <td>
         * <td valign="top">{@link Element }
         * <td valign="top">{@link Element }
         * <tr>
         * <td>
         * <td valign="top">{@link Object }
         * <td valign="top">{@link Object }
         * </table>
         * 
         * @param value
         *            allowed object is
         *            {@link Element } {@link Element }
         *            {@link Object } {@link Object }
         * 
         */
        public void setAny(List<Object> value) {
            this.any = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setId(String value) {
            this.id = value;
        }

    }

}
