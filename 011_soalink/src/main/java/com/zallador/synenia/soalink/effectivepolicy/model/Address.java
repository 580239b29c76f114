package com.zallador.synenia.soalink.effectivepolicy.model;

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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="timeout" type="{}timeout" minOccurs="0"/&gt;
 *         &lt;element name="connect-timeout" type="{}duration" minOccurs="0"/&gt;
 *         &lt;element name="ssl-config" type="{}ssl-config"/&gt;
 *         &lt;element name="suspendDurationOnFailure" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *       &lt;attribute name="uri" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" /&gt;
 *       &lt;attribute name="format" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       &lt;attribute name="optimize" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       &lt;attribute name="passSecurityHeaders" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="isAlias" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "address")
public class Address {
    
    /** The timeout. */
    protected Address.Timeout timeout;
    
    /** The connect timeout. */
    @XmlElement(name = "connect-timeout")
    protected Address.ConnectTimeout connectTimeout;
    
    /** The ssl config. */
    @XmlElement(name = "ssl-config", required = true)
    protected Address.SslConfig sslConfig;
    
    /** The suspend duration on failure. */
    @XmlSchemaType(name = "unsignedInt")
    protected Long suspendDurationOnFailure;
    
    /** The uri. */
    @XmlAttribute(name = "uri", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    
    /** The format. */
    @XmlAttribute(name = "format")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String format;
    
    /** The optimize. */
    @XmlAttribute(name = "optimize")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String optimize;
    
    /** The pass security headers. */
    @XmlAttribute(name = "passSecurityHeaders")
    protected Boolean passSecurityHeaders;
    
    /** The is alias. */
    @XmlAttribute(name = "isAlias")
    protected Boolean isAlias;
    
    /** The method. */
    @XmlAttribute(name = "method")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String method;

    /**
     * Gets the value of the timeout property.
     * 
     * @return
     *     possible object is
     *     {@link Address.Timeout }
     *     
     */
    public Address.Timeout getTimeout() {
        // Null when the optional timeout element was absent. The class uses field access, so JAXB
        // reads and writes this field directly. Logic added to this getter or its setter is
        // therefore bypassed during marshalling and unmarshalling.
        return timeout;
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link Address.Timeout }
     *     
     */
    public void setTimeout(Address.Timeout value) {
        // The Timeout is stored by reference, so later changes to that object show up in this
        // address. Setting null drops the timeout element from marshalled output.
        this.timeout = value;
    }

    /**
     * Gets the value of the connectTimeout property.
     * 
     * @return
     *     possible object is
     *     {@link Address.ConnectTimeout }
     *     
     */
    public Address.ConnectTimeout getConnectTimeout() {
        // Null when connect-timeout was absent. Unlike Timeout, this wrapper carries only a
        // duration and has no action.
        return connectTimeout;
    }

    /**
     * Sets the value of the connectTimeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link Address.ConnectTimeout }
     *     
     */
    public void setConnectTimeout(Address.ConnectTimeout value) {
        // The field annotation maps this to the element named connect-timeout, not connectTimeout.
        // Renaming the field does not change the XML name.
        this.connectTimeout = value;
    }

    /**
     * Gets the value of the sslConfig property.
     * 
     * @return
     *     possible object is
     *     {@link Address.SslConfig }
     *     
     */
    public Address.SslConfig getSslConfig() {
        // The schema marks ssl-config as required, but nothing in this class enforces it, so an
        // address built in code can still return null here. An SslConfig whose three aliases are
        // all null is a different state from a missing one.
        return sslConfig;
    }

    /**
     * Sets the value of the sslConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link Address.SslConfig }
     *     
     */
    public void setSslConfig(Address.SslConfig value) {
        // Null is accepted. The ssl-config element is then left out on marshalling, even though
        // the schema requires it.
        this.sslConfig = value;
    }

    /**
     * Gets the value of the suspendDurationOnFailure property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSuspendDurationOnFailure() {
        // Held as Long because xs:unsignedInt runs from 0 to 4294967295, which exceeds
        // Integer.MAX_VALUE (2147483647). Null means the element was absent, and unboxing it to
        // long without a check throws NullPointerException.
        return suspendDurationOnFailure;
    }

    /**
     * Sets the value of the suspendDurationOnFailure property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSuspendDurationOnFailure(Long value) {
        // Any Long is stored, including negatives and values above 4294967295. Only the schema
        // type describes that range, and this setter does not check it.
        this.suspendDurationOnFailure = value;
    }

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        // Required by the schema, but still null until set. The value is kept as plain text and is
        // never parsed or checked as a URI.
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormat() {
        // The collapsed-string adapter trims the value on read and folds runs of inner whitespace
        // into one space. For example, "  a   b " comes back as "a b". Null when the attribute is
        // absent.
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormat(String value) {
        // On marshalling, the adapter writes the string unchanged, so whitespace set here is
        // emitted as given.
        this.format = value;
    }

    /**
     * Gets the value of the optimize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOptimize() {
        // Whitespace is collapsed on read, the same as for format. Null when the attribute is
        // absent.
        return optimize;
    }

    /**
     * Sets the value of the optimize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOptimize(String value) {
        this.optimize = value;
    }

    /**
     * Gets the value of the passSecurityHeaders property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPassSecurityHeaders() {
        // Returns the Boolean wrapper, and null means the attribute was absent. Using the result
        // directly in a condition throws NullPointerException in that case. java.beans
        // introspection accepts the is prefix only for primitive boolean, so bean tools may not
        // see this as a property.
        return passSecurityHeaders;
    }

    /**
     * Sets the value of the passSecurityHeaders property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPassSecurityHeaders(Boolean value) {
        this.passSecurityHeaders = value;
    }

    /**
     * Gets the value of the isAlias property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsAlias() {
        // The doubled Is comes from the attribute name isAlias. As with passSecurityHeaders, null
        // means absent and must be checked before unboxing.
        return isAlias;
    }

    /**
     * Sets the value of the isAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsAlias(Boolean value) {
        this.isAlias = value;
    }

    /**
     * Gets the value of the method property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMethod() {
        // Optional attribute with whitespace collapsed on read, like format and optimize. Null
        // when absent.
        return method;
    }

    /**
     * Sets the value of the method property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMethod(String value) {
        this.method = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}duration"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "duration"
    })
    public static class ConnectTimeout {

        /** The duration. */
        @XmlElement(required = true)
        protected String duration;

        /**
         * Gets the value of the duration property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDuration() {
            // Kept as raw text; nothing here parses or validates it as a duration. Required by the
            // schema, yet null until set.
            return duration;
        }

        /**
         * Sets the value of the duration property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDuration(String value) {
            this.duration = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="keyStoreAlias" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *         &lt;element name="keyAlias" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *         &lt;element name="trustStoreAlias" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "keyStoreAlias",
        "keyAlias",
        "trustStoreAlias"
    })
    public static class SslConfig {

        /** The key store alias. */
        protected String keyStoreAlias;
        
        /** The key alias. */
        protected String keyAlias;
        
        /** The trust store alias. */
        protected String trustStoreAlias;

        /**
         * Gets the value of the keyStoreAlias property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKeyStoreAlias() {
            // Each alias is optional and independent, and null means that element was absent. They
            // are always marshalled in the propOrder sequence keyStoreAlias, keyAlias,
            // trustStoreAlias, whatever order they were set in.
            return keyStoreAlias;
        }

        /**
         * Sets the value of the keyStoreAlias property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKeyStoreAlias(String value) {
            this.keyStoreAlias = value;
        }

        /**
         * Gets the value of the keyAlias property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getKeyAlias() {
            return keyAlias;
        }

        /**
         * Sets the value of the keyAlias property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setKeyAlias(String value) {
            this.keyAlias = value;
        }

        /**
         * Gets the value of the trustStoreAlias property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTrustStoreAlias() {
            // Plain string with no whitespace adapter, so surrounding spaces read from the XML are
            // kept.
            return trustStoreAlias;
        }

        /**
         * Sets the value of the trustStoreAlias property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTrustStoreAlias(String value) {
            this.trustStoreAlias = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}duration"/&gt;
     *         &lt;element name="action" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "duration",
        "action"
    })
    public static class Timeout {

        /** The duration. */
        @XmlElement(required = true)
        protected String duration;
        
        /** The action. */
        @XmlElement(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String action;

        /**
         * Gets the value of the duration property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDuration() {
            // Unlike Address, this type is a sequence, so duration is always written before
            // action. Stored as raw text with no duration parsing.
            return duration;
        }

        /**
         * Sets the value of the duration property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDuration(String value) {
            this.duration = value;
        }

        /**
         * Gets the value of the action property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAction() {
            // Whitespace is collapsed on read. Both duration and action are required by the
            // schema, but each is null until set.
            return action;
        }

        /**
         * Sets the value of the action property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAction(String value) {
            this.action = value;
        }

    }

}
