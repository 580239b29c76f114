/*
 * Wraps the ConsumerAppResponseType results that JAXB marshals as repeated returnInfo elements of
 * the consumerAppsResponseType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple ConsumerAppResponseType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumerAppsResponseType", propOrder = {
    "returnInfo"
})
public class ConsumerAppsResponseType {

    @XmlElement(required=true)
    protected List<ConsumerAppResponseType> returnInfo;

    // Creates the list on first call and returns the stored list itself, so callers add results to
    // it directly because the class has no setter; an empty list marshals with no returnInfo
    // elements.
    public List<ConsumerAppResponseType> getReturnInfo() {
        if (returnInfo == null) {
            returnInfo = new ArrayList<ConsumerAppResponseType>();
        }
        return this.returnInfo;
    }

}
