/*
 * Holds the common registry-object data as plain fields on top of DynamicRegistryBean, with no
 * JAXR object behind it. This covers associations, classifications, external identifiers and
 * links, audit trail, packages, object type, submitting organization and slots. Every getter
 * returns the exact instance last passed to the matching setter, and no setter copies or
 * validates, so a caller that changes a returned collection changes this bean. Fields start as
 * null and stay null until set, so readers must expect null rather than an empty collection.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.DynamicRegistryBean;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Association;
import com.zallador.synenia.appl.framework.beans.standard.AuditableEvent;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.ExternalIdentifier;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.RegistryObject;
import com.zallador.synenia.appl.framework.beans.standard.RegistryPackage;
import com.zallador.synenia.appl.framework.beans.standard.Slot;

import java.util.Collection;

public class RegistryObjectImpl extends DynamicRegistryBean implements RegistryObject {

    /**
     * None of these collections is kept in step with any other. For example, associations and
     * associatedObjects are set separately, and nothing here derives one from the other.
     */
    private Collection<RegistryBean> associatedObjects;
    private Collection<Association> associations;
    private Collection<AuditableEvent> auditTrail;
    private Collection<Classification> classifications;
    private Collection<ExternalIdentifier> externalIdentifiers;
    private Collection<ExternalLink> externalLinks;
    /**
     * objectType is a Concept reference held directly; nothing here checks that it matches the
     * concrete subclass.
     */
    private Concept objectType;
    private Collection<RegistryPackage> registryPackages;
    private Organization submittingOrganization;
    private Collection<Slot> slots;
        
    @Override
    public Collection<RegistryBean> getAssociatedObjects() {
        return associatedObjects;
    }

    @Override
    public Collection<Association> getAssociations() {
        return associations;
    }

    @Override
    public Collection<AuditableEvent> getAuditTrail() {
        return auditTrail;
    }

    @Override
    public Collection<Classification> getClassifications() {
        return classifications;
    }

    @Override
    public Collection<ExternalIdentifier> getExternalIdentifiers() {
        return externalIdentifiers;
    }

    @Override
    public Collection<ExternalLink> getExternalLinks() {
        return externalLinks;
    }

    @Override
    public Concept getObjectType() {
        return objectType;
    }

    @Override
    public Collection<RegistryPackage> getRegistryPackages() {
        return registryPackages;
    }

    @Override
    public Organization getSubmittingOrganization() {
        return submittingOrganization;
    }
    
    @Override
    public void setAssociations (Collection<Association> associations) {
        this.associations = associations;
    }

    @Override
    public void setClassifications (Collection<Classification> classifications) {
        this.classifications = classifications;
    }

    @Override
    public void setExternalIdentifiers (Collection<ExternalIdentifier> externalIdentifiers) {
        this.externalIdentifiers = externalIdentifiers;
    }

    @Override
    public void setExternalLinks (Collection<ExternalLink> externalLinks) {
        this.externalLinks = externalLinks;
    }
    
    /**
     * Equality and hash code are left entirely to DynamicRegistryBean, and this class adds no
     * comparison of its own fields. ServiceBindingImpl and SpecificationLinkImpl override both
     * again only to delegate here.
     */
    @Override
    public boolean equals(final Object other) {
        return super.equals(other);
    }
    
    /**
     * Kept paired with equals so the two follow the same superclass rule.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    public void setAssociatedObjects(final Collection<RegistryBean> associatedObjects) {
        this.associatedObjects = associatedObjects;
    }
    
    public void setAuditTrail(final Collection<AuditableEvent> auditTrail) {
        this.auditTrail = auditTrail;
    }
    
    public void setObjectType(final Concept objectType) {
        this.objectType = objectType;
    }
    
    public void setRegistryPackages(final Collection<RegistryPackage> registryPackages) {
        this.registryPackages = registryPackages;
    }

    @Override
    public void setSubmittingOrganization(final Organization submittingOrganization) {
        this.submittingOrganization = submittingOrganization;
    }
    
    @Override
    public Collection<Slot> getSlots() {
        return slots;
    }
    
    /**
     * Unlike PostalAddressImpl.setSlots, this only stores the reference: no slots are removed,
     * converted or checked to be SlotImpl instances, and null is accepted.
     */
    @Override
    public void setSlots(final Collection<Slot> slots) {
        this.slots = slots;
    }
}
