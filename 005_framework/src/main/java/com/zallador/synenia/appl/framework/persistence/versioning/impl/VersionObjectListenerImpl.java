package com.zallador.synenia.appl.framework.persistence.versioning.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.impl.StandardMappingUtils;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionObjectListener;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Implementation class of CSAF interface for customizing the version process.
 */
public class VersionObjectListenerImpl implements VersionObjectListener {
 
    /** Instance of its Generic JAXR counterpart */
    private com.synenia.registry.versionmanagementservices.VersionObjectListener genericObjectListener;

    /** Instance of the model's query manager. */
    private BusinessQueryManager queryManager;

    /**
     * Creates an instance wrapping a generic
     * {@link com.synenia.registry.versionmanagementservices.VersionObjectListenerImpl}.
     * 
     * @param jaxrAccessor
     *            {@link JAXRAccessor} for generic services
     * @param description
     *            The version's description of the new version
     * @param userVersion
     *            The version number to be assigned to the object.
     * @throws CSAppFrameworkException
     *             Indicates any processing error.
     */
    public VersionObjectListenerImpl(JAXRAccessor jaxrAccessor, InternationalString description, String userVersion)
            throws CSAppFrameworkException {
        try {
            // The query manager is fetched before the generic listener is built, so a
            // JAXRException here aborts construction with no listener created. Every later call
            // looks objects up through this manager.
            queryManager = jaxrAccessor.getRegSrv().getBusinessQueryManager();
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
        // The CSAF description is mapped to its JAXR form before it is handed to the generic
        // listener constructor.
        javax.xml.registry.infomodel.InternationalString genericDescription = StandardMappingUtils.getJAXRInternationalString(description);
        genericObjectListener = new com.synenia.registry.versionmanagementservices.VersionObjectListenerImpl(jaxrAccessor, genericDescription,
                userVersion);
    }

    /**
     * @see VersionObjectListener#grantPurgeObject(RegistryBean)
     */
    @Override
    public boolean grantPurgeObject(RegistryBean registryBean) throws CSAppFrameworkException {
        RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
        return genericObjectListener.grantVersionedObject(registryObject);
    }

    /**
     * @see VersionObjectListener#grantVersionedObject(RegistryBean)
     */
    @Override
    public boolean grantVersionedObject(RegistryBean registryBean) throws CSAppFrameworkException {
        RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
        return genericObjectListener.grantVersionedObject(registryObject);
    }

    /**
     * @see VersionObjectListener#handleExternalLink(RegistryBean, ExternalLink)
     */
    @Override
    public VersionCopyMode handleExternalLink(RegistryBean registryBean, ExternalLink elink) throws CSAppFrameworkException {
        javax.xml.registry.infomodel.ExternalLink externalLink;
        // Catching Exception also wraps the ClassCastException raised when the object stored under
        // the link's id is not a JAXR ExternalLink. A CSAppFrameworkException from the lookup is
        // wrapped a second time.
        try {
            externalLink = (javax.xml.registry.infomodel.ExternalLink) createRegistryObjectFromRegistryBean(elink);
        } catch (Exception e) {
            throw new CSAppFrameworkException(e);
        }
        // The link is resolved before the bean, so a bad link fails before the bean is looked up.
        // Each call costs two registry lookups.
        RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
        com.synenia.registry.versionmanagementservices.VersionCopyMode genericCopyMode = genericObjectListener.handleExternalLink(registryObject,
                externalLink);
        // May return null when the generic listener answers with a mode that getCSAFCopyMode does
        // not map.
        return getCSAFCopyMode(genericCopyMode);
    }

    /**
     * @see VersionObjectListener#objectCopied(RegistryBean)
     */
    @Override
    public void objectCopied(RegistryBean registryBean) throws CSAppFrameworkException {
        // The generic listener receives the object as read from the registry by the bean's id, not
        // the bean instance itself.
        RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
        genericObjectListener.objectCopied(registryObject);
    }

    /**
     * @see VersionObjectListener#objectVersioned(RegistryBean)
     */
    @Override
    public void objectVersioned(RegistryBean registryBean) throws CSAppFrameworkException {
        RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
        genericObjectListener.objectVersioned(registryObject);
    }

    /**
     * Creates an instance of {@link RegistryObject} using {@link Key#getId()}
     * of the given {@link RegistryBean}
     * 
     * @return {@link RegistryObject} for the given {@link RegistryBean}
     */
    private RegistryObject createRegistryObjectFromRegistryBean(RegistryBean registryBean) throws CSAppFrameworkException {
        // A null bean, or a bean whose key is null, throws NullPointerException here, outside the
        // JAXRException wrapping.
        String id = registryBean.getKey().getId();
        try {
            return queryManager.getRegistryObject(id);
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Maps the given generic instance of {@link VersionCopyMode} to a CSAF
     * instance of {@link VersionCopyMode}
     * 
     * @return An instance of CSAF {@link VersionCopyMode}
     */
    private VersionCopyMode getCSAFCopyMode(com.synenia.registry.versionmanagementservices.VersionCopyMode genericCopyMode) {
        // Stays null for any generic mode other than the four mapped ones. A null genericCopyMode
        // throws NullPointerException on equals.
        VersionCopyMode csafCopyMode = null;
        if (genericCopyMode.equals(com.synenia.registry.versionmanagementservices.VersionCopyMode.DEEP)) {
            csafCopyMode = VersionCopyMode.DEEP;
        } else if (genericCopyMode.equals(com.synenia.registry.versionmanagementservices.VersionCopyMode.NONE)) {
            csafCopyMode = VersionCopyMode.NONE;
        } else if (genericCopyMode.equals(com.synenia.registry.versionmanagementservices.VersionCopyMode.REMOVE)) {
            csafCopyMode = VersionCopyMode.REMOVE;
        } else if (genericCopyMode.equals(com.synenia.registry.versionmanagementservices.VersionCopyMode.SHALLOW)) {
            csafCopyMode = VersionCopyMode.SHALLOW;
        }
        return csafCopyMode;
    }

    /**
     * @return The wrapped instance of a VersionObjectListenerImpl from CSJAXR
     */
    public com.synenia.registry.versionmanagementservices.VersionObjectListener getGenericObjectListener() {
        // Returns the held instance itself, not a copy, so callers share it with this wrapper.
        return genericObjectListener;
    }
}
