package com.zallador.synenia.soalink.effectivepolicy.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="urlResponseRewriter" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="usage" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="validate" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}token" />
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="xslt" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *                 &lt;attribute name="order" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="isAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="invokeESB" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="service" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *                 &lt;attribute name="order" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *                 &lt;attribute name="isAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="response-message-type">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="send" minOccurs="0">
 *         &lt;/element>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutSequenceType", propOrder = {
        "urlResponseRewriter",
        "validate",
        "xslt",
        "invokeESB",
        "responseMessageType",
        "send"
})
public class OutSequenceType {

    // Field access binds this field directly to the element "urlResponseRewriter", named after the
    // field. Null means the element is absent: it is skipped on marshal and left null on
    // unmarshal.
    protected OutSequenceType.UrlResponseRewriter urlResponseRewriter;
    // Maps to the element "validate". It stays null when the input has no such element.
    protected OutSequenceType.Validate validate;
    // Stays null until JAXB fills it while unmarshalling or getXslt() creates it. Each xslt
    // element read is appended in document order.
    @XmlElement(required = true)
    protected List<OutSequenceType.Xslt> xslt;
    // Follows the same lazy-list rule as xslt. It stays null until first access and gets one entry
    // per invokeESB element, in document order.
    @XmlElement(required = true)
    protected List<OutSequenceType.InvokeESB> invokeESB;
    // The XML name contains hyphens, so it is given here. The Java field name alone would not
    // match "response-message-type".
    @XmlElement(name = "response-message-type")
    protected OutSequenceType.ResponseMessageType responseMessageType;
    // The type is the top-level Send class, not a nested one. required = true only shapes a
    // generated schema, so input without a send element still leaves this null.
    @XmlElement(required = true)
    protected Send send;

    /**
     * Gets the value of the urlResponseRewriter property.
     * 
     * @return possible object is
     *         {@link OutSequenceType.UrlResponseRewriter }
     * 
     */
    public OutSequenceType.UrlResponseRewriter getUrlResponseRewriter() {
        return urlResponseRewriter;
    }

    /**
     * Sets the value of the urlResponseRewriter property.
     * 
     * @param value
     *            allowed object is
     *            {@link OutSequenceType.UrlResponseRewriter }
     * 
     */
    public void setUrlResponseRewriter(OutSequenceType.UrlResponseRewriter value) {
        this.urlResponseRewriter = value;
    }

    /**
     * Gets the value of the validate property.
     * 
     * @return possible object is
     *         {@link OutSequenceType.Validate }
     * 
     */
    public OutSequenceType.Validate getValidate() {
        return validate;
    }

    /**
     * Sets the value of the validate property.
     * 
     * @param value
     *            allowed object is
     *            {@link OutSequenceType.Validate }
     * 
     */
    public void setValidate(OutSequenceType.Validate value) {
        this.validate = value;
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
     * {@link OutSequenceType.Xslt }
     * 
     * 
     */
    public List<OutSequenceType.Xslt> getXslt() {
        // The list is created lazily, so this getter never returns null. The list created here is
        // the same one JAXB marshals, so adding to or removing from the returned list changes the
        // output.
        if (xslt == null) {
            xslt = new ArrayList<OutSequenceType.Xslt>();
        }
        return this.xslt;
    }

    /**
     * Gets the value of the invokeESB property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invokeESB property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getInvokeESB().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OutSequenceType.InvokeESB }
     * 
     * 
     */
    public List<OutSequenceType.InvokeESB> getInvokeESB() {
        // Uses the same lazy creation as getXslt(). The returned list is the live field, not a
        // copy.
        if (invokeESB == null) {
            invokeESB = new ArrayList<OutSequenceType.InvokeESB>();
        }
        return this.invokeESB;
    }

    /**
     * Gets the value of the responseMessageType property.
     * 
     * @return possible object is
     *         {@link OutSequenceType.ResponseMessageType }
     * 
     */
    public OutSequenceType.ResponseMessageType getResponseMessageType() {
        return responseMessageType;
    }

    /**
     * Sets the value of the responseMessageType property.
     * 
     * @param value
     *            allowed object is
     *            {@link OutSequenceType.ResponseMessageType }
     * 
     */
    public void setResponseMessageType(OutSequenceType.ResponseMessageType value) {
        this.responseMessageType = value;
    }

    /**
     * Gets the value of the send property.
     * 
     * @return possible object is
     *         {@link Send }
     * 
     */
    public Send getSend() {
        return send;
    }

    /**
     * Sets the value of the send property.
     * 
     * @param value
     *            allowed object is
     *            {@link Send }
     * 
     */
    public void setSend(Send value) {
        this.send = value;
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
     *       &lt;attribute name="service" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
     *       &lt;attribute name="order" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="isAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InvokeESB {

        /**
         * required = true takes effect only when the unmarshaller validates against a schema.
         * Without one, a missing service attribute simply leaves this null. On read, the
         * collapsing adapter trims the ends and folds inner whitespace runs, e.g. "  a   b "
         * becomes "a b".
         */
        @XmlAttribute(name = "service", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String service;
        /**
         * This is a primitive int, so a missing order attribute leaves 0. That cannot be told
         * apart from an explicit order="0".
         */
        @XmlAttribute(name = "order", required = true)
        protected int order;
        /**
         * This is a boxed Boolean, so an absent attribute stays null rather than false.
         */
        @XmlAttribute(name = "isAlias")
        protected Boolean isAlias;

        /**
         * Gets the value of the service property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getService() {
            return service;
        }

        /**
         * Sets the value of the service property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setService(String value) {
            this.service = value;
        }

        /**
         * Gets the value of the order property.
         * 
         */
        public int getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         * 
         */
        public void setOrder(int value) {
            this.order = value;
        }

        /**
         * Gets the value of the isAlias property.
         * 
         * @return possible object is
         *         {@link Boolean }
         * 
         */
        public Boolean isIsAlias() {
            // Returns null when the attribute was absent. Unboxing the result directly, for
            // example in an if, then throws NullPointerException.
            return isAlias;
        }

        /**
         * Sets the value of the isAlias property.
         * 
         * @param value
         *            allowed object is
         *            {@link Boolean }
         * 
         */
        public void setIsAlias(Boolean value) {
            this.isAlias = value;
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
     *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ResponseMessageType {

        /**
         * There is no whitespace adapter here, so the type string keeps any surrounding whitespace
         * exactly as read.
         */
        @XmlAttribute(name = "type", required = true)
        protected String type;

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
     *       &lt;attribute name="usage" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class UrlResponseRewriter {

        /**
         * This is a boxed Boolean. It is null when the usage attribute is absent and false only
         * when written as false.
         */
        @XmlAttribute(name = "usage")
        protected Boolean usage;

        /**
         * Gets the value of the usage property.
         * 
         * @return possible object is
         *         {@link Boolean }
         * 
         */
        public Boolean isUsage() {
            // May return null. Check before unboxing.
            return usage;
        }

        /**
         * Sets the value of the usage property.
         * 
         * @param value
         *            allowed object is
         *            {@link Boolean }
         * 
         */
        public void setUsage(Boolean value) {
            this.usage = value;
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
     *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}token" />
     *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Validate {

        /**
         * The token type is collapsed on read, e.g. " x  y " becomes "x y". It is null when the
         * attribute is absent.
         */
        @XmlAttribute(name = "type")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String type;
        /**
         * Collapsed in the same way as type. It is null when the name attribute is absent.
         */
        @XmlAttribute(name = "name")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "token")
        protected String name;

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
     *       &lt;attribute name="key" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
     *       &lt;attribute name="order" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="isAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Xslt {

        /**
         * key is collapsed like an NMTOKEN on read. As with InvokeESB.service, a missing key only
         * fails when a schema is set on the unmarshaller; otherwise it stays null.
         */
        @XmlAttribute(name = "key", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NMTOKEN")
        protected String key;
        /**
         * This is a primitive int. A missing order reads as 0, the same as order="0".
         */
        @XmlAttribute(name = "order", required = true)
        protected int order;
        /**
         * This is a boxed Boolean. It is null when isAlias is absent, so check before unboxing.
         */
        @XmlAttribute(name = "isAlias")
        protected Boolean isAlias;

        /**
         * Gets the value of the key property.
         * 
         * @return possible object is
         *         {@link String }
         * 
         */
        public String getKey() {
            return key;
        }

        /**
         * Sets the value of the key property.
         * 
         * @param value
         *            allowed object is
         *            {@link String }
         * 
         */
        public void setKey(String value) {
            this.key = value;
        }

        /**
         * Gets the value of the order property.
         * 
         */
        public int getOrder() {
            return order;
        }

        /**
         * Sets the value of the order property.
         * 
         */
        public void setOrder(int value) {
            this.order = value;
        }

        /**
         * Gets the value of the isAlias property.
         * 
         * @return possible object is
         *         {@link Boolean }
         * 
         */
        public Boolean isIsAlias() {
            // May return null. Check before unboxing.
            return isAlias;
        }

        /**
         * Sets the value of the isAlias property.
         * 
         * @param value
         *            allowed object is
         *            {@link Boolean }
         * 
         */
        public void setIsAlias(Boolean value) {
            this.isAlias = value;
        }

    }

}
