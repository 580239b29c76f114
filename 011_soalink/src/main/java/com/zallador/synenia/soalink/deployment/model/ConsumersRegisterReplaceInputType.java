/*
 * Wraps RegisterConsumersInputType entries that JAXB binds to repeated registerReplaceInfo
 * elements of the consumersRegisterReplaceInputType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple RegisterConsumersInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersRegisterReplaceInputType", propOrder = {
    "registerReplaceInfo"
})
public class ConsumersRegisterReplaceInputType {

    // Uses the same entry type as ConsumersRegisterInputType, so only the element name
    // registerReplaceInfo tells the two wrappers apart in XML.
    @XmlElement(required=true)
    protected List<RegisterConsumersInputType> registerReplaceInfo;

    // Lazily creates the list so it is never null; callers add entries through the returned live
    // list.
    public List<RegisterConsumersInputType> getRegisterReplaceInfo() {
        if (registerReplaceInfo == null) {
            registerReplaceInfo = new ArrayList<RegisterConsumersInputType>();
        }
        return this.registerReplaceInfo;
    }

}
