/*
 * Holds the related data of a lifecycle-aware registry object: its associations, classifications,
 * external identifiers and links, associated objects, audit trail, registry packages and slots,
 * plus a single object-type concept and submitting organization. Each getter returns the stored
 * reference itself, and each setter stores the reference it is given, so the caller and this bean
 * share one collection instance. No field is set here, so every getter returns null until its
 * setter has run. Equality and hashing are taken unchanged from the superclass.
 */
package com.zallador.synenia.appl.framework.lcm.beans.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Association;
import com.zallador.synenia.appl.framework.beans.standard.AuditableEvent;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.ExternalIdentifier;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.RegistryPackage;
import com.zallador.synenia.appl.framework.beans.standard.Slot;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareDynamicRegistryBean;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareRegistryObject;

import java.util.Collection;

public class LCAwareRegistryObjectImpl extends LCAwareDynamicRegistryBean
        implements LCAwareRegistryObject {

    /**
     * None of these collections is created in this class; a caller that adds to a collection it
     * got from a getter changes the bean's state directly, because no copy is made.
     */
    private Collection<Association> associations;
    private Collection<Classification> classifications;
    private Collection<ExternalIdentifier> externalIdentifiers;
    private Collection<ExternalLink> externalLinks;

    private Collection<RegistryBean> associatedObjects;
    private Collection<AuditableEvent> auditTrail;
    private Collection<RegistryPackage> registryPackages;
    /**
     * Unlike the fields around it, objectType and submittingOrganization hold one reference each
     * rather than a collection; null means the value was never set.
     */
    private Concept objectType;
    private Organization submittingOrganization;

    private Collection<Slot> slots;

    // ----------------- Getters ---------------------

    public Collection<RegistryBean> getAssociatedObjects() {
        return associatedObjects;
    }

    public Collection<Association> getAssociations() {
        return associations;
    }

    public Collection<AuditableEvent> getAuditTrail() {
        return auditTrail;
    }

    public Collection<Classification> getClassifications() {
        return classifications;
    }

    public Collection<ExternalIdentifier> getExternalIdentifiers() {
        return externalIdentifiers;
    }

    public Collection<ExternalLink> getExternalLinks() {
        return externalLinks;
    }

    public Concept getObjectType() {
        return objectType;
    }

    public Collection<RegistryPackage> getRegistryPackages() {
        return registryPackages;
    }

    public Organization getSubmittingOrganization() {
        return submittingOrganization;
    }

    // --------------------- Setters ------------------------

    public void setAssociations(Collection<Association> associations) {
        this.associations = associations;
    }

    public void setClassifications(Collection<Classification> classifications) {
        this.classifications = classifications;
    }

    public void setExternalIdentifiers(
            Collection<ExternalIdentifier> externalIdentifiers) {
        this.externalIdentifiers = externalIdentifiers;
    }

    public void setExternalLinks(Collection<ExternalLink> externalLinks) {
        this.externalLinks = externalLinks;
    }

    /**
     * Delegates straight to the superclass, so nothing in this class adds its own private fields
     * to the comparison.
     */
    public boolean equals(Object other) {
        return super.equals(other);
    }

    /**
     * Delegates as equals does, so objects that the superclass treats as equal also get the same
     * hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public void setAssociatedObjects(Collection<RegistryBean> associatedObjects) {
        this.associatedObjects = associatedObjects;
    }

    public void setAuditTrail(Collection<AuditableEvent> auditTrail) {
        this.auditTrail = auditTrail;
    }

    public void setObjectType(Concept objectType) {
        this.objectType = objectType;

    }

    /**
     * Stores the given reference, which may be null, with no check or copy, like every other
     * setter in this class.
     */
    public void setRegistryPackages(Collection<RegistryPackage> registryPackages) {
        this.registryPackages = registryPackages;

    }

    public void setSubmittingOrganization(Organization submittingOrganization) {
        this.submittingOrganization = submittingOrganization;
    }

    @Override
    public Collection<Slot> getSlots() {
        return this.slots;
    }

    @Override
    public void setSlots(Collection<Slot> slots) {
        this.slots = slots;
    }


}
