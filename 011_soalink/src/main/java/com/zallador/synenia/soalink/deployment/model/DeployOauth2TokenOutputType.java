/*
 * Holds one result entry for an OAuth2 token deployment: the UDDI key it refers to, a status code
 * and message, and an optional access token request URI. JAXB maps the fields directly in the
 * order uddiKey, statusCode, statusMessage, accessTokenRequestURI.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the output returned from the DeployOauth2Token PAPI operation
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployOauth2TokenOutputType", propOrder = {
    "uddiKey",
    "statusCode",
    "statusMessage",
    "accessTokenRequestURI"
})
public class DeployOauth2TokenOutputType {

    // These three are flagged required, but only a generated schema enforces that; a null value
    // here is simply not marshalled.
    @XmlElement(required=true)
    protected String uddiKey;
    @XmlElement(required=true)
    protected String statusCode;
    @XmlElement(required=true)
    protected String statusMessage;
    // Not annotated and so optional; it stays null when the element is absent, which callers must
    // allow for before reading the nested AccessTokenRequestURIType.
    protected AccessTokenRequestURIType accessTokenRequestURI;

    public String getUddiKey() {
        return uddiKey;
    }

    public void setUddiKey(String value) {
        this.uddiKey = value;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String value) {
        this.statusMessage = value;
    }

    public AccessTokenRequestURIType getAccessTokenRequestURI() {
        return accessTokenRequestURI;
    }

    public void setAccessTokenRequestURI(AccessTokenRequestURIType value) {
        this.accessTokenRequestURI = value;
    }

}
