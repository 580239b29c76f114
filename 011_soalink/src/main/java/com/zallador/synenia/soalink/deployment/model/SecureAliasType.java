package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Named schema type secureAliasType. propOrder refers to the Java field names, not the hyphenated
 * XML names, so renaming a field means changing propOrder, while the XML name stays in the
 * annotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "secureAliasType", propOrder = {
    "authenticationType",
    "secureString",
    "username",
    "domain",
    "clientPrincipal",
    "servicePrincipal",
    "servicePrincipalNameForm"
})
public class SecureAliasType {

    // required only marks the element as mandatory in the generated schema. Unmarshalling without
    // schema validation still leaves the field null when the element is missing, and a null field
    // is omitted on output.
    @XmlElement(name = "authentication-type", required = true)
    protected String authenticationType;
    // The XML name is secure-string. Changing the name attribute changes the wire format while the
    // Java accessors stay the same.
    @XmlElement(name = "secure-string", required = true)
    protected String secureString;
    // username and domain carry no name attribute, so their element names are taken from the field
    // names.
    @XmlElement(required = true)
    protected String username;
    @XmlElement(required = true)
    protected String domain;
    @XmlElement(name = "client-principal", required = true)
    protected String clientPrincipal;
    @XmlElement(name = "service-principal", required = true)
    protected String servicePrincipal;
    // All seven elements are written in propOrder sequence, and reordering the fields in the class
    // does not change the XML order.
    @XmlElement(name = "service-principal-name-form", required = true)
    protected String servicePrincipalNameForm;

    /**
     * Gets the value of the authenticationType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Sets the value of the authenticationType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAuthenticationType(String value) {
        this.authenticationType = value;
    }

    /**
     * Gets the value of the secureString property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSecureString() {
        return secureString;
    }

    /**
     * Sets the value of the secureString property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSecureString(String value) {
        this.secureString = value;
    }

    /**
     * Gets the value of the username property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the domain property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Gets the value of the clientPrincipal property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClientPrincipal() {
        return clientPrincipal;
    }

    /**
     * Sets the value of the clientPrincipal property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClientPrincipal(String value) {
        this.clientPrincipal = value;
    }

    /**
     * Gets the value of the servicePrincipal property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getServicePrincipal() {
        return servicePrincipal;
    }

    /**
     * Sets the value of the servicePrincipal property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setServicePrincipal(String value) {
        this.servicePrincipal = value;
    }

    /**
     * Gets the value of the servicePrincipalNameForm property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getServicePrincipalNameForm() {
        return servicePrincipalNameForm;
    }

    /**
     * Sets the value of the servicePrincipalNameForm property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setServicePrincipalNameForm(String value) {
        this.servicePrincipalNameForm = value;
    }

}
