package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;

/**
 * A single persisted registry object.
 */
public interface RegistryObject extends RegistryBean, ExtensibleObject {
    /**
     * Get all objects associated with this RegistryBean.
     *
     * @throws CSAppFrameworkException
     *             On error.
     */
    @Property(targetType = RegistryBean.class)
    Collection<RegistryBean> getAssociatedObjects();

    /**
     * Get all Association objects from this RegistryBean to all of the RegistryBeans target
     * RegistryBeans.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = Association.class)
    Collection<Association> getAssociations();

    /**
     * Get the AuditableEvent Audit Trail.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = AuditableEvent.class)
    Collection<AuditableEvent> getAuditTrail();

    /**
     * Get the Classification objects. A RegistryBean may contain any number of Classification
     * objects.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = Classification.class)
    Collection<Classification> getClassifications();

    /**
     * Get all ExternalIdentifiers objects for this RegistryBean. A RegistryBean may contain zero
     * or more ExternalIdentifier objects.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = ExternalIdentifier.class)
    Collection<ExternalIdentifier> getExternalIdentifiers();

    /**
     * Get all ExternalLinks objects associated with this RegistryBean. An RegistryBean may contain
     * zero or more ExternalLinks objects.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = ExternalLink.class)
    Collection<ExternalLink> getExternalLinks();

    /**
     * Get the object type of this RegistryObject.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Concept getObjectType();

    /**
     * Get all RegistryPackages objects that this object belongs to. An object may belong to any
     * number of RegistryPackage objects.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = RegistryPackage.class)
    Collection<RegistryPackage> getRegistryPackages();

    /**
     * Get the Organization which submitted this object.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Organization getSubmittingOrganization();

    /**
     * Set all Association objects.
     *
     * @param associations
     *            Associations
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setAssociations(Collection<Association> associations);

    /**
     * Set Classification objects.
     *
     * @param classifications
     *            Classifications.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setClassifications(Collection<Classification> classifications);

    /**
     * Set all ExternalIdentifiers objects for this RegistryBean. A RegistryBean may contain zero or
     * more ExternalIdentifier objects.
     *
     * @param externalIdentifiers
     *            External identifiers.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setExternalIdentifiers(Collection<ExternalIdentifier> externalIdentifiers);

    /**
     * Set all ExternalLinks objects associated with this RegistryBean. An RegistryBean may contain
     * zero or more ExternalLinks objects.
     *
     * @param externalLinks
     *            External links.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setExternalLinks(Collection<ExternalLink> externalLinks);

    /**
     * Set the Organization which submitted this object.
     *
     * @param organization
     *            Organization.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    void setSubmittingOrganization(Organization organization);
}
