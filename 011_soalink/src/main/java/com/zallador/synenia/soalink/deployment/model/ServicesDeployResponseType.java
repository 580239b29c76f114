/*
 * Collects the per-service results of a deploy call as repeated returnInfo elements, each a
 * VirtualServiceDeployResponseType.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servicesDeployResponseType", propOrder = {
    "returnInfo"
})
public class ServicesDeployResponseType {

    @XmlElement(required = true)
    protected List<VirtualServiceDeployResponseType> returnInfo;

    /**
     * Gets the value of the returnInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<VirtualServiceDeployResponseType> }
     *
     */
    public List<VirtualServiceDeployResponseType> getReturnInfo() {
        // Created on first access so the getter never returns null; the same list instance is
        // returned each time, so entries a caller adds are what gets marshalled.
        if (returnInfo == null) {
            returnInfo = new ArrayList<>();
        }
        return this.returnInfo;
    }

}
