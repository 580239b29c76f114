/*
 * Collects the RegisterConsumersInputType entries that JAXB marshals as repeated
 * registerUpdateInfo elements of the consumersRegisterInputType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for at least one RegisterConsumersInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersRegisterInputType", propOrder = {
    "registerUpdateInfo"
})
public class ConsumersRegisterInputType {

    @XmlElement(required=true)
    protected List<RegisterConsumersInputType> registerUpdateInfo;

    // Creates the list on first access so callers never get null; since there is no setter,
    // entries are added to the returned list, which is the stored one.
    public List<RegisterConsumersInputType> getRegisterUpdateInfo() {
        if (registerUpdateInfo == null) {
            registerUpdateInfo = new ArrayList<RegisterConsumersInputType>();
        }
        return this.registerUpdateInfo;
    }

}
