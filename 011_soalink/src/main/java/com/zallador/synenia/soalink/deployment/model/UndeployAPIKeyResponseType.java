/*
 * Holds one status entry per undeployed API key, each with the key, a status code and a status
 * message, and is the undeployAPIKeyResponse part of removeResponse.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeployAPIKeyResponseType", propOrder = {
    "undeployAPIKeyOutput"
})
public class UndeployAPIKeyResponseType {

    @XmlElement(required = true)
    protected List<UndeployAPIKeyOutputType> undeployAPIKeyOutput;

    /**
     * Gets the value of the undeployAPIKeyOutput property.
     *
     * @return
     *     possible object is
     *     {@link List<UndeployAPIKeyOutputType> }
     *
     */
    public List<UndeployAPIKeyOutputType> getUndeployAPIKeyOutput() {
        // The getter never returns null; it yields the same list on each call, so added entries
        // are kept.
        if (undeployAPIKeyOutput == null) {
            undeployAPIKeyOutput = new ArrayList<>();
        }
        return this.undeployAPIKeyOutput;
    }

}
