/*
 * Wraps the DeployOauth2TokenOutputType results that JAXB marshals as repeated
 * deployOauth2TokenOutput elements of the deployOauth2TokenResponseType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple DeployOauth2TokenOutputType types
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployOauth2TokenResponseType", propOrder = {
    "deployOauth2TokenOutput"
})
public class DeployOauth2TokenResponseType {

    @XmlElement(required=true)
    protected List<DeployOauth2TokenOutputType> deployOauth2TokenOutput;

    // The list is created on first call so it is never null; results added to the returned live
    // list are what gets marshalled, since there is no setter.
    public List<DeployOauth2TokenOutputType> getDeployOauth2TokenOutput() {
        if (deployOauth2TokenOutput == null) {
            deployOauth2TokenOutput = new ArrayList<DeployOauth2TokenOutputType>();
        }
        return this.deployOauth2TokenOutput;
    }

}
