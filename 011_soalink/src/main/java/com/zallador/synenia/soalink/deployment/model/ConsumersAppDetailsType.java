/*
 * Carries the ConsumerAppDetailsInputType entries that JAXB binds to repeated consumerAppDetails
 * elements of the consumersAppDetailsType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the wrapper element of the ConsumerAppDetailsInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersAppDetailsType", propOrder = {
    "consumerAppDetails"
})
public class ConsumersAppDetailsType {

    @XmlElement(required=true)
    protected List<ConsumerAppDetailsInputType> consumerAppDetails;

    // Never returns null, because a missing list is created on first access; the returned list is
    // the stored one, so adding to it is how entries get in before marshalling.
    public List<ConsumerAppDetailsInputType> getConsumerAppDetails() {
        if (consumerAppDetails == null) {
            consumerAppDetails = new ArrayList<ConsumerAppDetailsInputType>();
        }
        return this.consumerAppDetails;
    }

}
