/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): an
 * association of a source object to a target object, of a type named by an association type
 * concept. Source, target and type are held by key and read from the registry when asked.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

public class SyneNiaAssociation extends SyneNiaRegistryObject implements Association {

    private static final long serialVersionUID = 1L;

    private Key sourceKey;
    private Key targetKey;
    private Key typeKey;
    private transient RegistryObject source;
    private transient RegistryObject target;
    private transient Concept type;

    public SyneNiaAssociation(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Association");
    }

    public RegistryObject getSourceObject() throws JAXRException {
        if (source == null && sourceKey != null) {
            source = lookup(sourceKey.getId());
        }
        return source;
    }

    public void setSourceObject(RegistryObject source) throws JAXRException {
        this.source = source;
        this.sourceKey = source == null ? null : source.getKey();
    }

    public Key getSourceObjectKey() {
        return sourceKey;
    }

    public RegistryObject getTargetObject() throws JAXRException {
        if (target == null && targetKey != null) {
            target = lookup(targetKey.getId());
        }
        return target;
    }

    public void setTargetObject(RegistryObject target) throws JAXRException {
        this.target = target;
        this.targetKey = target == null ? null : target.getKey();
    }

    public Key getTargetObjectKey() {
        return targetKey;
    }

    public Concept getAssociationType() throws JAXRException {
        if (type == null && typeKey != null) {
            type = (Concept) lookup(typeKey.getId());
        }
        return type;
    }

    public void setAssociationType(Concept type) throws JAXRException {
        this.type = type;
        this.typeKey = type == null ? null : type.getKey();
    }

    public Key getAssociationTypeKey() {
        return typeKey;
    }

    /** Every association of the stand-in is between objects of one registry. */
    public boolean isExtramural() {
        // Fixed at false whatever the owners of source and target are, whereas JAXR calls an
        // association extramural when its source or target is owned by someone other than its
        // submitter.
        return false;
    }

    /**
     * These three are fixed at true with no owner check, whereas JAXR reports whether each owner
     * has confirmed an extramural association.
     */
    public boolean isConfirmedBySourceOwner() {
        return true;
    }

    public boolean isConfirmedByTargetOwner() {
        return true;
    }

    public boolean isConfirmed() {
        return true;
    }

    @Override
    protected void writeFields(StringBuilder xml) throws JAXRException {
        text(xml, "cs:sourceObject", id(sourceKey));
        text(xml, "cs:targetObject", id(targetKey));
        text(xml, "cs:associationType", id(typeKey));
    }
}
