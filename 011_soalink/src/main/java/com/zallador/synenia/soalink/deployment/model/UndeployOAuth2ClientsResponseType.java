/*
 * Gathers one result per undeployed OAuth2 client, each carrying the key, a status code and a
 * status message, and forms the undeployOAuth2ClientsResponse part of removeResponse.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployOAuth2ClientsResponseType", propOrder = {
    "undeployOAuth2ClientOutput"
})
public class UndeployOAuth2ClientsResponseType {

    @XmlElement(required = true)
    protected List<UndeployOAuth2ClientOutputType> undeployOAuth2ClientOutput;

    /**
     * Gets the value of the undeployOAuth2ClientOutput property.
     *
     * @return
     *     possible object is
     *     {@link List<UndeployOAuth2ClientOutputType> }
     *
     */
    public List<UndeployOAuth2ClientOutputType> getUndeployOAuth2ClientOutput() {
        // Created on first access so callers never see null and can append results straight to the
        // returned list, which is the instance JAXB marshals.
        if (undeployOAuth2ClientOutput == null) {
            undeployOAuth2ClientOutput = new ArrayList<>();
        }
        return this.undeployOAuth2ClientOutput;
    }

}
