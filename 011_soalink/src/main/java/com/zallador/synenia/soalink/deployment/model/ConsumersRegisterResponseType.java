/*
 * Holds the RegisterConsumersResponseType results that JAXB marshals as repeated returnInfo
 * elements of the consumersRegisterResponseType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple RegisterConsumersResponseType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersRegisterResponseType", propOrder = {
    "returnInfo"
})
public class ConsumersRegisterResponseType {

    @XmlElement(required=true)
    protected List<RegisterConsumersResponseType> returnInfo;

    // Creates the list on first call and returns the stored instance, so results added here are
    // the ones written out; an empty list produces no returnInfo elements.
    public List<RegisterConsumersResponseType> getReturnInfo() {
        if (returnInfo == null) {
            returnInfo = new ArrayList<RegisterConsumersResponseType>();
        }
        return this.returnInfo;
    }

}
