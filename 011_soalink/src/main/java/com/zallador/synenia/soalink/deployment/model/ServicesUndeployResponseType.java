/*
 * Holds the per-service undeploy results returned in the serviceResponses part of removeResponse,
 * one returnInfo element per entry.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servicesUndeployResponseType", propOrder = {
    "returnInfo"
})
public class ServicesUndeployResponseType {

    @XmlElement(required = true)
    protected List<VirtualServiceUndeployResponseType> returnInfo;

    /**
     * Gets the value of the returnInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<VirtualServiceUndeployResponseType> }
     *
     */
    public List<VirtualServiceUndeployResponseType> getReturnInfo() {
        // The null check keeps the getter from returning null, even when an unmarshalled document
        // had no returnInfo elements.
        if (returnInfo == null) {
            returnInfo = new ArrayList<>();
        }
        // Returns the live list, not a copy.
        return this.returnInfo;
    }

}
