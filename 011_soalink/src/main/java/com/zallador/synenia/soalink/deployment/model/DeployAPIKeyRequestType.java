/*
 * Wraps the DeployAPIKeyInputType entries that JAXB binds to repeated deployAPIKeyInput elements
 * of the deployAPIKeyRequestType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper class for multiple DeployAPIKeyInputType instances.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployAPIKeyRequestType", propOrder = {
    "deployAPIKeyInput"
})
public class DeployAPIKeyRequestType {

    @XmlElement(required=true)
    protected List<DeployAPIKeyInputType> deployAPIKeyInput;

    // Never returns null because the list is created on first call; callers add entries to the
    // returned live list since there is no setter.
    public List<DeployAPIKeyInputType> getDeployAPIKeyInput() {
        if (deployAPIKeyInput == null) {
            deployAPIKeyInput = new ArrayList<DeployAPIKeyInputType>();
        }
        return this.deployAPIKeyInput;
    }

}
