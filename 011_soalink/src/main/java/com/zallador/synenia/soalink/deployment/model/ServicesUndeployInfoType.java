/*
 * Lists the virtual services to undeploy, each entry written as a serviceUndeployInfo element; the
 * list is the only state and is reached through its getter.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB sets the list field itself on unmarshal, so no setter is needed and
 * callers fill the list in place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servicesUndeployInfoType", propOrder = {
    "serviceUndeployInfo"
})
public class ServicesUndeployInfoType {

    @XmlElement(required = true)
    protected List<VirtualServiceUndeployInputType> serviceUndeployInfo;

    /**
     * Gets the value of the serviceUndeployInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<VirtualServiceUndeployInputType> }
     *
     */
    public List<VirtualServiceUndeployInputType> getServiceUndeployInfo() {
        if (serviceUndeployInfo == null) {
            serviceUndeployInfo = new ArrayList<>();
        }
        return this.serviceUndeployInfo;
    }

}
