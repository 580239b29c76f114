/*
 * Carries the list of virtual service deploy inputs that the update root element holds as
 * serviceInfos; JAXB reads and writes each entry as a serviceDeployInfo element.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "servicesDeployInfoType", propOrder = {
    "serviceDeployInfo"
})
public class ServicesDeployInfoType {

    // required = true marks the element as mandatory in a generated schema; an empty list still
    // marshals to no elements.
    @XmlElement(required = true)
    protected List<VirtualServiceDeployInputType> serviceDeployInfo;

    /**
     * Gets the value of the serviceDeployInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<VirtualServiceDeployInputType> }
     *
     */
    public List<VirtualServiceDeployInputType> getServiceDeployInfo() {
        if (serviceDeployInfo == null) {
            serviceDeployInfo = new ArrayList<>();
        }
        return this.serviceDeployInfo;
    }

}
