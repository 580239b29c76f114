/*
 * Holds the DeployAPIKeyOutputType results that JAXB marshals as repeated deployAPIKeyOutput
 * elements of the deployAPIKeyResponseType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple DeployAPIKeyOutput types
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployAPIKeyResponseType", propOrder = {
    "deployAPIKeyOutput"
})
public class DeployAPIKeyResponseType {

    @XmlElement(required=true)
    protected List<DeployAPIKeyOutputType> deployAPIKeyOutput;

    // Creates the list lazily and returns the stored instance, so results added to it are the ones
    // written; an empty list produces no elements.
    public List<DeployAPIKeyOutputType> getDeployAPIKeyOutput() {
        if (deployAPIKeyOutput == null) {
            deployAPIKeyOutput = new ArrayList<DeployAPIKeyOutputType>();
        }
        return this.deployAPIKeyOutput;
    }

}
