/*
 * Holds the fields of a single OAuth2 token entry, which JAXB binds to the
 * deployOauth2TokenInputType schema type by field access in the seventeen-element order of
 * propOrder. Only uddiKey and serviceName are flagged required. Most other fields are plain
 * optional values, while partnerId, wssCert, ipAddresses and identificationTokens are JAXBElement
 * references in the integration.mediator namespace. The accessors store and return values as they
 * are, with no validation or defaults.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the input to the DeployOauth2Token PAPI Operation
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployOauth2TokenInputType", propOrder = {
    "uddiKey",
    "clientName",
    "tokenRefreshInterval",
    "accessTokenRetryLimit",
    "redirectUriList",
    "clientID",
    "clientSecret",
    "accessToken",
    "version",
    "serviceName",
    "owner",
    "partnerId",
    "wssCert",
    "ipAddresses",
    "identificationTokens",
    "grantType",
    "renewalUri"
})
public class DeployOauth2TokenInputType {

    // uddiKey and serviceName are the only fields flagged required; that flag shapes a generated
    // schema but does not stop this object from holding null.
    @XmlElement(required=true)
    protected String uddiKey;
    // Unannotated fields take their element names from the field names; each stays null when its
    // element is absent on unmarshal.
    protected String clientName;
    // A boxed Long, so an absent element leaves null instead of zero; unboxing the getter's result
    // without a null check throws NullPointerException.
    protected Long tokenRefreshInterval;
    // Kept as text even though the name suggests a count, so no numeric parsing or range check
    // happens on unmarshal.
    protected String accessTokenRetryLimit;
    // A nested RedirectUriType object is bound as a child element, so its own binding sets the
    // element's inner structure.
    protected RedirectUriType redirectUriList;
    protected String clientID;
    protected String clientSecret;
    protected String accessToken;
    protected String version;
    @XmlElement(required=true)
    protected String serviceName;
    protected String owner;
    // Wrapping in JAXBElement separates an absent element (null field) from one that is present
    // but nil; each reference is resolved by name and namespace against element declarations known
    // to the JAXB context.
    @XmlElementRef(name="partnerId", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<String> partnerId;
    // The XML name wss-cert, with a hyphen, comes from the annotation and not from the field name.
    @XmlElementRef(name="wss-cert", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<String> wssCert;
    // The element is named iPAddresses in XML; the field and its accessors use other spellings
    // that do not affect marshalling.
    @XmlElementRef(name="iPAddresses", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<IPAddressType> ipAddresses;
    @XmlElementRef(name="identificationTokens", required=false, namespace="http://integration.mediator", type=JAXBElement.class)
    protected JAXBElement<IDTokenType> identificationTokens;
    // grantType and renewalUri come last in propOrder, so on marshalling they follow
    // identificationTokens.
    protected String grantType;
    protected String renewalUri;

    public String getUddiKey() {
        return uddiKey;
    }

    public void setUddiKey(String value) {
        this.uddiKey = value;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String value) {
        this.clientName = value;
    }

    // May return null when the element was absent, because the boxed field has no default.
    public Long getTokenRefreshInterval() {
        return tokenRefreshInterval;
    }

    public void setTokenRefreshInterval(Long value) {
        this.tokenRefreshInterval = value;
    }

    public String getAccessTokenRetryLimit() {
        return accessTokenRetryLimit;
    }

    public void setAccessTokenRetryLimit(String value) {
        this.accessTokenRetryLimit = value;
    }

    public RedirectUriType getRedirectUriList() {
        return redirectUriList;
    }

    public void setRedirectUriList(RedirectUriType value) {
        this.redirectUriList = value;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String value) {
        this.clientID = value;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String value) {
        this.clientSecret = value;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String value) {
        this.accessToken = value;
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

    // Returns the JAXBElement wrapper, so callers must check for null and then call getValue to
    // reach the IPAddressType.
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

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String value) {
        this.grantType = value;
    }

    public String getRenewalUri() {
        return renewalUri;
    }

    public void setRenewalUri(String value) {
        this.renewalUri = value;
    }

}
