/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.common): adds
 * associations to registry objects (saved when the source object is saved).
 */
package com.synenia.jaxr.common;

import com.synenia.jaxr.JAXRAccessor;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class AssociationSetter {

    private final JAXRAccessor jaxr;

    public AssociationSetter(JAXRAccessor jaxr) {
        this.jaxr = jaxr;
    }

    /** Gives the source a "Uses" association to the target, unless it has one already. */
    public Association setUsesAssociation(RegistryObject source, RegistryObject target) throws JAXRException {
        return setAssociation(source, target, "Uses");
    }

    /** Gives the source an association of the named type to the target, unless it has one already. */
    public Association setAssociation(RegistryObject source, RegistryObject target, String typeName) throws JAXRException {
        Concept type = JAXRBasics.getAssociationType(jaxr.getQMgr(), typeName);
        for (Object o : source.getAssociations()) {
            Association held = (Association) o;
            if (type.getKey().equals(held.getAssociationType().getKey()) && target.getKey().equals(held.getTargetObject().getKey())) {
                return held;
            }
        }
        Association association = jaxr.getLCMgr().createAssociation(target, type);
        source.addAssociation(association);
        return association;
    }
}
