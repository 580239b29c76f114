/*
 * Holds the RegisterConsumersRemoveInputType entries that JAXB reads and writes as repeated
 * registerRemoveInfo elements of the consumersRegisterRemoveInputType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple RegisterConsumersRemoveInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersRegisterRemoveInputType", propOrder = {
    "registerRemoveInfo"
})
public class ConsumersRegisterRemoveInputType {

    @XmlElement(required=true)
    protected List<RegisterConsumersRemoveInputType> registerRemoveInfo;

    // A null list is replaced by a new empty one on first call, and the returned list is the
    // stored one, so callers add entries to it directly instead of through a setter.
    public List<RegisterConsumersRemoveInputType> getRegisterRemoveInfo() {
        if (registerRemoveInfo == null) {
            registerRemoveInfo = new ArrayList<RegisterConsumersRemoveInputType>();
        }
        return this.registerRemoveInfo;
    }

}
