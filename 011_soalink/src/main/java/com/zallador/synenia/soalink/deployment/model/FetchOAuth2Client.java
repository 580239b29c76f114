package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type, and the root element lets it be marshalled and
 * unmarshalled on its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fetchOAuth2ClientRequestInfo" })
@XmlRootElement(name = "fetchOAuth2Client")
public class FetchOAuth2Client {

    // Unannotated, so the element name is the field name; it is optional and left out when null.
    protected FetchOAuth2ClientRequestInfoType fetchOAuth2ClientRequestInfo;

    /**
     * Gets the value of the fetchOAuth2ClientRequestInfo property.
     * 
     * @return possible object is {@link FetchOAuth2ClientRequestInfoType }
     * 
     */
    public FetchOAuth2ClientRequestInfoType getFetchOAuth2ClientRequestInfo() {
        return fetchOAuth2ClientRequestInfo;
    }

    /**
     * Sets the value of the fetchOAuth2ClientRequestInfo property.
     * 
     * @param value allowed object is {@link FetchOAuth2ClientRequestInfoType }
     * 
     */
    public void setFetchOAuth2ClientRequestInfo(FetchOAuth2ClientRequestInfoType value) {
        this.fetchOAuth2ClientRequestInfo = value;
    }

}
