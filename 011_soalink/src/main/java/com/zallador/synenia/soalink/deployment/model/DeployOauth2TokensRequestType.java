/*
 * Collects the DeployOauth2TokenInputType entries that JAXB binds to repeated
 * deployOauth2TokenInput elements of the deployOauth2TokensRequestType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper class for multiple DeployOauth2TokenInputType instances.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployOauth2TokensRequestType", propOrder = {
    "deployOauth2TokenInput"
})
public class DeployOauth2TokensRequestType {

    @XmlElement(required=true)
    protected List<DeployOauth2TokenInputType> deployOauth2TokenInput;

    // Lazily creates and returns the stored list, so callers never get null and fill it directly;
    // an empty list marshals with no entries.
    public List<DeployOauth2TokenInputType> getDeployOauth2TokenInput() {
        if (deployOauth2TokenInput == null) {
            deployOauth2TokenInput = new ArrayList<DeployOauth2TokenInputType>();
        }
        return this.deployOauth2TokenInput;
    }

}
