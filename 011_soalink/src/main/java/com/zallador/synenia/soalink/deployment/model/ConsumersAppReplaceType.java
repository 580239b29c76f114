/*
 * Wraps ConsumerAppDetailsInputType entries that JAXB binds to repeated consumerAppReplace
 * elements of the consumersAppReplaceType schema type.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * To model the wrapper element for multiple ConsumerAppDetailsInputType instances
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumersAppReplaceType", propOrder = {
    "consumerAppReplace"
})
public class ConsumersAppReplaceType {

    // This field has no XmlElement required flag, unlike the other list fields shown here, so it
    // takes JAXB's default element settings.
    protected List<ConsumerAppDetailsInputType> consumerAppReplace;

    // Lazily creates the list and returns the stored instance, so entries added to the result are
    // the ones marshalled.
    public List<ConsumerAppDetailsInputType> getConsumerAppReplace() {
        if (consumerAppReplace == null) {
            consumerAppReplace = new ArrayList<ConsumerAppDetailsInputType>();
        }
        return this.consumerAppReplace;
    }

}
