/*
 * Holds the repeated returnInfo elements of an alias-service association reply, one
 * AliasServiceAssociationResponseType per entry, bound by JAXB through the field.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceAliasAssociationResponseType", propOrder = {
    "returnInfo"
})
public class ServiceAliasAssociationResponseType {

    @XmlElement(required = true)
    protected List<AliasServiceAssociationResponseType> returnInfo;

    /**
     * Gets the value of the returnInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<AliasServiceAssociationResponseType> }
     *
     */
    public List<AliasServiceAssociationResponseType> getReturnInfo() {
        // Lazy creation means the getter never returns null; callers add results to the returned
        // live list rather than setting a new one.
        if (returnInfo == null) {
            returnInfo = new ArrayList<>();
        }
        return this.returnInfo;
    }

}
