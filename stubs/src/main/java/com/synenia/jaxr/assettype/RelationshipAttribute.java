/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): a
 * relationship attribute of an asset type.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class RelationshipAttribute extends SyneNiaAttribute {

    public RelationshipAttribute(SyneNiaRelationShipAttribute attribute) {
        super(attribute);
    }

    private SyneNiaRelationShipAttribute relationship() {
        return (SyneNiaRelationShipAttribute) getSyneNiaAttribute();
    }

    public void setAssociationType(Concept associationType) throws JAXRException {
        relationship().setAssociationType(associationType);
    }

    public Collection<Concept> getTargetTypes() throws JAXRException {
        return relationship().getTargetTypes();
    }

    public void addTargetTypes(Collection<Concept> targetTypes) throws JAXRException {
        relationship().addTargetTypes(targetTypes);
    }

    public void removeTargetType(Concept targetType) throws JAXRException {
        relationship().removeTargetType(targetType);
    }
}
