/*
 * Holds the ConsumerAppRemoveInputType entries that JAXB reads and writes as repeated
 * consumerAppRemove elements of the consumersAppRemoveType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple ConsumerAppRemoveInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersAppRemoveType", propOrder = {
    "consumerAppRemove"
})
public class ConsumersAppRemoveType {

    @XmlElement(required=true)
    protected List<ConsumerAppRemoveInputType> consumerAppRemove;

    // A missing list is created on first access, so this never returns null; callers fill the
    // returned live list because the class has no setter for it.
    public List<ConsumerAppRemoveInputType> getConsumerAppRemove() {
        if (consumerAppRemove == null) {
            consumerAppRemove = new ArrayList<ConsumerAppRemoveInputType>();
        }
        return this.consumerAppRemove;
    }

}
