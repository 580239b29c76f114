/*
 * Wraps the keys of API keys to undeploy; each UndeployAPIKeysInputType entry carries one key and
 * is bound as an undeployAPIKeyInput element.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployAPIKeyRequestType", propOrder = {
    "undeployAPIKeyInput"
})
public class UndeployAPIKeyRequestType {

    @XmlElement(required = true)
    protected List<UndeployAPIKeysInputType> undeployAPIKeyInput;

    /**
     * Gets the value of the undeployAPIKeyInput property.
     *
     * @return
     *     possible object is
     *     {@link List<UndeployAPIKeysInputType> }
     *
     */
    public List<UndeployAPIKeysInputType> getUndeployAPIKeyInput() {
        // Lazily creating the list keeps the getter from returning null, so a caller can add keys
        // to a fresh request without any setup call.
        if (undeployAPIKeyInput == null) {
            undeployAPIKeyInput = new ArrayList<>();
        }
        return this.undeployAPIKeyInput;
    }

}
