/*
 * Holds one result entry for an API key deployment: the key, a status code and a status message,
 * all as strings. JAXB maps them by field in the order key, statusCode, statusMessage.
 */
package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the output types from the DeployAPIKey PAPI Operation
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployAPIKeyOutputType", propOrder = {
    "key",
    "statusCode",
    "statusMessage"
})
public class DeployAPIKeyOutputType {

    // All three fields are flagged required; nothing here enforces that, so a field left null when
    // marshalling is simply not written.
    @XmlElement(required=true)
    protected String key;
    @XmlElement(required=true)
    protected String statusCode;
    @XmlElement(required=true)
    protected String statusMessage;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    // The status code is kept as a string, so any numeric meaning is left to callers.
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

}
