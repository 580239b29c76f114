package com.zallador.synenia.soalink.effectivepolicy.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ServiceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ServiceType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}resources"/&gt;
 *         &lt;element ref="{http://ws.apache.org/ns/synapse}definition"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="cs_service_key" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="vs_key" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="transports" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="clientProduct" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="clientVersion" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="style" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="system_version" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="user_version" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="native_service_url" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="activate_on_publish" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="overwrite_runtime_configuration" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="version_history" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="maturity_state" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="readonly_apidetails" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="api_grouping" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *       &lt;attribute name="api_subscription" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceType", propOrder = {
    "resources",
    "definition"
})
public class ServiceType {

    // With FIELD access JAXB reads and writes these fields directly and never calls the accessors
    // below. Any default a getter supplies therefore never reaches marshalling. The class has no
    // @XmlRootElement, so it can only be written nested in another element or wrapped in a
    // JAXBElement. resources and definition are required by the schema, but the annotation alone
    // does not make a read fail when one is missing; the field simply stays null.
    @XmlElement(required = true)
    protected ResourcesType resources;
    // propOrder puts definition after resources when writing, whatever the order of the fields in
    // the class. Neither element field names its element, so renaming a field changes the XML
    // element it binds to.
    @XmlElement(required = true)
    protected DefinitionsType definition;
    // CollapsedStringAdapter trims and collapses whitespace only on read: an attribute value " ab
    // cd " becomes "ab cd". On write the string passes through unchanged, so a value set with
    // spaces is emitted as is. @XmlSchemaType only shapes a generated schema, and the setter
    // checks nothing.
    @XmlAttribute(name = "cs_service_key", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String csServiceKey;
    // Required, but a missing vs_key leaves the field null rather than failing the read, so
    // callers that depend on it must check.
    @XmlAttribute(name = "vs_key", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String vsKey;
    // Optional: null when the attribute is absent, and a null field is left out when writing.
    @XmlAttribute(name = "url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String url;
    // Required like cs_service_key; the same null-on-missing rule applies.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String name;
    // Required and held as one collapsed string; any structure inside the value is left to
    // callers.
    @XmlAttribute(name = "transports", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String transports;
    // Typed xs:string in the schema rather than NMTOKEN, yet the adapter still collapses
    // whitespace on read, so runs of inner spaces are not preserved.
    @XmlAttribute(name = "clientProduct")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientProduct;
    @XmlAttribute(name = "clientVersion")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String clientVersion;
    // Like clientProduct, an xs:string attribute whose whitespace is still collapsed on read.
    @XmlAttribute(name = "style")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String style;
    @XmlAttribute(name = "type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String type;
    @XmlAttribute(name = "system_version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String systemVersion;
    @XmlAttribute(name = "user_version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String userVersion;
    @XmlAttribute(name = "native_service_url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String nativeServiceUrl;
    // These optional attributes stay raw strings: nothing here parses, restricts or defaults them,
    // and an absent attribute is null.
    @XmlAttribute(name = "activate_on_publish")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String activateOnPublish;
    @XmlAttribute(name = "overwrite_runtime_configuration")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String overwriteRuntimeConfiguration;
    @XmlAttribute(name = "version_history")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String versionHistory;
    @XmlAttribute(name = "maturity_state")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String maturityState;
    @XmlAttribute(name = "readonly_apidetails")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String readonlyApidetails;
    @XmlAttribute(name = "api_grouping")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String apiGrouping;
    @XmlAttribute(name = "api_subscription")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String apiSubscription;

    /**
     * Gets the value of the resources property.
     * 
     * @return
     *     possible object is
     *     {@link ResourcesType }
     *     
     */
    public ResourcesType getResources() {
        return resources;
    }

    /**
     * Sets the value of the resources property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourcesType }
     *     
     */
    public void setResources(ResourcesType value) {
        this.resources = value;
    }

    /**
     * Gets the value of the definition property.
     * 
     * @return
     *     possible object is
     *     {@link DefinitionsType }
     *     
     */
    public DefinitionsType getDefinition() {
        return definition;
    }

    /**
     * Sets the value of the definition property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefinitionsType }
     *     
     */
    public void setDefinition(DefinitionsType value) {
        this.definition = value;
    }

    /**
     * Gets the value of the csServiceKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCsServiceKey() {
        return csServiceKey;
    }

    /**
     * Sets the value of the csServiceKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCsServiceKey(String value) {
        this.csServiceKey = value;
    }

    /**
     * Gets the value of the vsKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVsKey() {
        return vsKey;
    }

    /**
     * Sets the value of the vsKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVsKey(String value) {
        this.vsKey = value;
    }

    /**
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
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
     * Gets the value of the transports property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransports() {
        return transports;
    }

    /**
     * Sets the value of the transports property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransports(String value) {
        this.transports = value;
    }

    /**
     * Gets the value of the clientProduct property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientProduct() {
        // A null field reads as "SMG", so callers cannot tell an absent attribute from one
        // explicitly set to that value. Because marshalling uses the field, an object with no
        // clientProduct is still written without the attribute.
        if (clientProduct == null) {
            return "SMG";
        } else {
            return clientProduct;
        }
    }

    /**
     * Sets the value of the clientProduct property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientProduct(String value) {
        this.clientProduct = value;
    }

    /**
     * Gets the value of the clientVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Sets the value of the clientVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClientVersion(String value) {
        this.clientVersion = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStyle() {
        // The default "SOAP" exists only in this getter; the field stays null and the attribute is
        // omitted when writing.
        if (style == null) {
            return "SOAP";
        } else {
            return style;
        }
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStyle(String value) {
        this.style = value;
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
        // Falls back to "virtual" when unset. As with getClientProduct, this default is not stored
        // and is never written.
        if (type == null) {
            return "virtual";
        } else {
            return type;
        }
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
     * Gets the value of the systemVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Sets the value of the systemVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemVersion(String value) {
        this.systemVersion = value;
    }

    /**
     * Gets the value of the userVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserVersion() {
        return userVersion;
    }

    /**
     * Sets the value of the userVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserVersion(String value) {
        this.userVersion = value;
    }

    /**
     * Gets the value of the nativeServiceUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNativeServiceUrl() {
        return nativeServiceUrl;
    }

    /**
     * Sets the value of the nativeServiceUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNativeServiceUrl(String value) {
        this.nativeServiceUrl = value;
    }

    /**
     * Gets the value of the activateOnPublish property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActivateOnPublish() {
        return activateOnPublish;
    }

    /**
     * Sets the value of the activateOnPublish property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActivateOnPublish(String value) {
        this.activateOnPublish = value;
    }

    /**
     * Gets the value of the overwriteRuntimeConfiguration property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOverwriteRuntimeConfiguration() {
        return overwriteRuntimeConfiguration;
    }

    /**
     * Sets the value of the overwriteRuntimeConfiguration property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOverwriteRuntimeConfiguration(String value) {
        this.overwriteRuntimeConfiguration = value;
    }

    /**
     * Gets the value of the versionHistory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersionHistory() {
        return versionHistory;
    }

    /**
     * Sets the value of the versionHistory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersionHistory(String value) {
        this.versionHistory = value;
    }

    /**
     * Gets the value of the maturityState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaturityState() {
        return maturityState;
    }

    /**
     * Sets the value of the maturityState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaturityState(String value) {
        this.maturityState = value;
    }

    /**
     * Gets the value of the readonlyApidetails property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReadonlyApidetails() {
        return readonlyApidetails;
    }

    /**
     * Sets the value of the readonlyApidetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReadonlyApidetails(String value) {
        this.readonlyApidetails = value;
    }

    /**
     * Gets the value of the apiGrouping property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApiGrouping() {
        return apiGrouping;
    }

    /**
     * Sets the value of the apiGrouping property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApiGrouping(String value) {
        this.apiGrouping = value;
    }

    /**
     * Gets the value of the apiSubscription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApiSubscription() {
        return apiSubscription;
    }

    /**
     * Sets the value of the apiSubscription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApiSubscription(String value) {
        this.apiSubscription = value;
    }

}
