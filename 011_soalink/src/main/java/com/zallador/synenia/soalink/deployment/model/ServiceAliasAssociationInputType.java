/*
 * Wraps the list of alias-to-service association entries that the update root element carries in
 * its serviceAliasAssociation field, so JAXB can bind them as repeated associationInfo elements.
 */
package com.zallador.synenia.soalink.deployment.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access lets JAXB fill the list field directly during unmarshalling, which is why no setter
 * exists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceAliasAssociationInputType", propOrder = {
    "associationInfo"
})
public class ServiceAliasAssociationInputType {

    @XmlElement(required = true)
    protected List<AliasServiceAssociationInputType> associationInfo;

    /**
     * Gets the value of the associationInfo property.
     *
     * @return
     *     possible object is
     *     {@link List<AliasServiceAssociationInputType> }
     *
     */
    public List<AliasServiceAssociationInputType> getAssociationInfo() {
        if (associationInfo == null) {
            associationInfo = new ArrayList<>();
        }
        return this.associationInfo;
    }

}
