package com.zallador.synenia.appl.framework.lcm.beans;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Association;
import com.zallador.synenia.appl.framework.beans.standard.AuditableEvent;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.beans.standard.ExtensibleObject;
import com.zallador.synenia.appl.framework.beans.standard.ExternalIdentifier;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.RegistryPackage;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

public interface LCAwareRegistryObject
    extends LifeCycleAware, ExtensibleObject {

    /**
     * Returns the Association Collection associated with this RegistryObject.
     * 
     * @return the Association Collection associated with this RegistryObject.
     */
    @Property(targetType = Association.class)
    public Collection<Association> getAssociations();

    /**
     * Returns the RegistryObjects associated with this RegistryObject.
     * 
     * @return the RegistryObjects associated with this RegistryObject.
     */
    @Property(targetType = RegistryBean.class)
    public Collection<RegistryBean> getAssociatedObjects();

    /**
     * Returns the AuditableEvents for this RegistryObject.
     * 
     * @return the AuditableEvents for this RegistryObject.
     */
    @Property(targetType = AuditableEvent.class)
    public Collection<AuditableEvent> getAuditTrail();

    /**
     * Returns the Classifications for this RegistryObject.
     * 
     * @return the Classifications for this RegistryObject.
     */
    @Property(targetType = Classification.class)
    public Collection<Classification> getClassifications();

    /**
     * Returns the ExternalLinks assigned to this RegistryObject.
     * 
     * @return the ExternalLinks assigned to this RegistryObject.
     */
    @Property(targetType = ExternalLink.class)
    public Collection<ExternalLink> getExternalLinks();

    /**
     * Returns the ExternalIdentifiers assigned to this RegistryObject.
     * 
     * @return the ExternalIdentifiers assigned to this RegistryObject.
     */
    @Property(targetType = ExternalIdentifier.class)
    public Collection<ExternalIdentifier> getExternalIdentifiers();

    /**
     * Returns the Object type of this object.
     * 
     * @return the Object type of this object.
     */
    @Property
    public Concept getObjectType();

    /**
     * Returns the the RegistryPackages assigned to this RegistryObject.
     * 
     * @return the the RegistryPackages assigned to this RegistryObject.
     */
    @Property(targetType = RegistryPackage.class)
    public Collection<RegistryPackage> getRegistryPackages();

    /**
     * Returns the Organization that submitted this object.
     * 
     * @return the Organization that submitted this object.
     */
    @Property
    public Organization getSubmittingOrganization();

    /**
     * Sets the Association Collection associated with this RegistryObject.
     * 
     * @param associations the Association Collection.
     */
    public void setAssociations(Collection<Association> associations);

    /**
     * Sets the Classifications for this RegistryObject.
     * 
     * @param classifications the Classifications.
     */
    public void setClassifications(Collection<Classification> classifications);

    /**
     * Sets the ExternalIdentifiers associated with this RegistryObject.
     * 
     * @param externalIdentifiers External Identifiers collection .
     */
    public void setExternalIdentifiers(Collection<ExternalIdentifier> externalIdentifiers);

    /**
     * Sets the ExternalLinks associated with this RegistryObject.
     * 
     * @param externalLinks external links collection.
     */
    public void setExternalLinks(Collection<ExternalLink> externalLinks);

}
