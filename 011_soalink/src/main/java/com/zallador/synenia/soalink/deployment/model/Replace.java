package com.zallador.synenia.soalink.deployment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element replace. Both parts are optional and are written in propOrder sequence, registered
 * consumer names before consumer apps. Fields are bound directly, so renaming one renames its
 * element and must be mirrored in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "registeredConsumerNames",
    "consumerApps"
})
@XmlRootElement(name = "replace")
public class Replace {

    protected ConsumersRegisterReplaceInputType registeredConsumerNames;
    protected ConsumersAppReplaceType consumerApps;

    /**
     * Gets the value of the registeredConsumerNames property.
     *
     * @return
     *     possible object is
     *     {@link ConsumersRegisterReplaceInputType }
     *
     */
    public ConsumersRegisterReplaceInputType getRegisteredConsumerNames() {
        // Returns null when the request carried no registeredConsumerNames element.
        return registeredConsumerNames;
    }

    /**
     * Sets the value of the registeredConsumerNames property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumersRegisterReplaceInputType }
     *
     */
    public void setRegisteredConsumerNames(ConsumersRegisterReplaceInputType value) {
        this.registeredConsumerNames = value;
    }

    /**
     * Gets the value of the consumerApps property.
     *
     * @return
     *     possible object is
     *     {@link ConsumersAppReplaceType }
     *
     */
    public ConsumersAppReplaceType getConsumerApps() {
        return consumerApps;
    }

    /**
     * Sets the value of the consumerApps property.
     *
     * @param value
     *     allowed object is
     *     {@link ConsumersAppReplaceType }
     *
     */
    public void setConsumerApps(ConsumersAppReplaceType value) {
        this.consumerApps = value;
    }

}
