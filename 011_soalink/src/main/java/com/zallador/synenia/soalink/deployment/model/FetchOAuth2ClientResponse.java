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
@XmlType(name = "", propOrder = { "fetchOAuth2ClientResponseInfo" })
@XmlRootElement(name = "fetchOAuth2ClientResponse")
public class FetchOAuth2ClientResponse {

    // Unannotated, so the element name is the field name; it is optional and left out when null.
    protected FetchOAuth2ClientResponseInfoType fetchOAuth2ClientResponseInfo;

    /**
     * Gets the value of the fetchOAuth2ClientResponseInfo property.
     * 
     * @return possible object is {@link FetchOAuth2ClientResponseInfoType }
     * 
     */
    public FetchOAuth2ClientResponseInfoType getFetchOAuth2ClientResponseInfo() {
        return fetchOAuth2ClientResponseInfo;
    }

    /**
     * Sets the value of the fetchOAuth2ClientResponseInfo property.
     * 
     * @param value allowed object is {@link FetchOAuth2ClientResponseInfoType }
     * 
     */
    public void setFetchOAuth2ClientResponseInfo(FetchOAuth2ClientResponseInfoType value) {
        this.fetchOAuth2ClientResponseInfo = value;
    }

}
