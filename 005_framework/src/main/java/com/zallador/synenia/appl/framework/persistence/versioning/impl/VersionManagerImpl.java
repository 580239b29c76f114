/*
 * Adapts the framework's bean-based versioning interface to a generic registry version manager
 * that works on JAXR registry objects. Most operations take the same path: each incoming bean is
 * turned into a registry object by looking up its key id through a BusinessQueryManager. The
 * generic manager or the version administrator is then called, and each returned registry object
 * is turned back into a bean through the bean pool's object model. Framework copy modes are mapped
 * one-to-one onto the generic enum, and framework listeners are unwrapped to the generic listener
 * they carry. Checked VersionException and JAXRException are rethrown as CSAppFrameworkException,
 * so callers deal with only one exception type.
 */
package com.zallador.synenia.appl.framework.persistence.versioning.impl;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.registry.versionmanagementservices.VersionAdministrator;
import com.synenia.registry.versionmanagementservices.VersionException;
import com.synenia.registry.versionmanagementservices.VersionManagerFactory;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.versioning.CopyRule;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionManager;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionObjectListener;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Version handling methods for the persistence manager.
 *
 */
public class VersionManagerImpl implements VersionManager {

	/**
	 * The instance of the generic version manager implementations 
	 */
	private com.synenia.registry.versionmanagementservices.VersionManager versionManager;
	
	/**
	 * A pool of the beans the persistence manager handles. It is used here to get hand of the right bean class
	 * for registry objects to be created.
	 */
	private ManagedBeanPool beanPool;

	/**
	 * a query manager to get hand of registry objects from keys
	 */
	private BusinessQueryManager queryManager;

	/**
	 * the accessor as it is needed by the version management services for initialization
	 */
	private JAXRAccessor jaxrAccessor;

	/**
	 * direct instance of the version administrator for immediate access to some simple but
	 * popular information
	 */
	private com.synenia.registry.versionmanagementservices.VersionAdministrator versionAdministrator;
	
	/**
	 * Constructor
	 * 
	 * @param jaxrAccessor the accessor is used to initialize the version management services
	 * @param beanPool a pool of all beans implemented
	 * @throws CSAppFrameworkException
	 */
	public VersionManagerImpl(JAXRAccessor jaxrAccessor, ManagedBeanPool beanPool) throws CSAppFrameworkException {
		// The accessor is kept because createVersionObjectListener needs it later to build
		// listeners; the other services are derived from it here.
		this.jaxrAccessor = jaxrAccessor;
		// Every versioning operation except the three version queries goes through this generic
		// manager instance.
		this.versionManager = VersionManagerFactory.getInstance(jaxrAccessor);
		this.beanPool = beanPool;
		// The administrator is built from the same accessor and is used only by getMajorVersion,
		// getMinorVersion and getUserVersion.
		this.versionAdministrator = new com.synenia.registry.versionmanagementservices.VersionAdministrator(jaxrAccessor);
		
		// Obtaining the query manager is the last constructor step; if it throws, no instance is
		// created, so every later bean-to-object lookup can rely on queryManager being set.
		try {
			// createRegistryObjectFromRegistryBean resolves bean key ids with this query manager.
			queryManager = jaxrAccessor.getRegSrv().getBusinessQueryManager();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#addVersionObjectListener(com.zallador.synenia.appl.framework.persistence.versioning.VersionObjectListener)
	 */
	@Override
	public void addVersionObjectListener(VersionObjectListener versionObjectListener) {
		// The cast means only VersionObjectListenerImpl instances, such as those returned by
		// createVersionObjectListener, can be registered; any other implementation causes a
		// ClassCastException here.
		com.synenia.registry.versionmanagementservices.VersionObjectListener genericObjectListener = 
			((VersionObjectListenerImpl) versionObjectListener).getGenericObjectListener();
		// Registration is done on the generic manager, so events reach the caller through the
		// generic listener that the wrapper holds.
		versionManager.addVersionObjectListener(genericObjectListener);
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#copy(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public Collection<RegistryBean> copy(RegistryBean registryBean) throws CSAppFrameworkException{
		// The registry object is fetched by the bean's key id, so the copy starts from what the
		// query manager returns for that id, not from the bean's in-memory fields.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<?> coll;
		List<RegistryBean> beans = new ArrayList<RegistryBean>();
		try {
			// The generic result is an untyped collection; conversion below expects every element
			// to be a RegistryObject.
			coll = versionManager.copy(registryObject);
			// The converted beans are added to a fresh ArrayList, which is what the caller
			// receives.
			beans.addAll(createRegistryBeansFromRegistryObjects(coll));
			return beans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#copy(com.zallador.synenia.appl.framework.beans.RegistryBean, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode)
	 */
	@Override
	public Collection<RegistryBean> copy(RegistryBean registryBean, VersionCopyMode copyMode)
			throws CSAppFrameworkException {
		// Same flow as the single-argument copy, with the framework copy mode translated to the
		// generic one first.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<?> coll;
		List<RegistryBean> beans = new ArrayList<RegistryBean>();
		try {
			// getGenericCopyMode throws NullPointerException for a null copyMode, which happens
			// before the generic manager is called and is not wrapped.
			coll = versionManager.copy(registryObject, getGenericCopyMode(copyMode));
			beans.addAll(createRegistryBeansFromRegistryObjects(coll));
			return beans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#copy(com.zallador.synenia.appl.framework.beans.RegistryBean, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode, java.util.Collection)
	 */
	@Override
	public Collection<RegistryBean> copy(RegistryBean registryBean, VersionCopyMode copyMode,
			Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException {
		// The source bean is resolved before the ignore list, so a failing lookup of the source
		// stops the call before any ignored bean is looked up.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<?> coll;
		List<RegistryBean> beans = new ArrayList<RegistryBean>();
		try {
			// Each ignored bean costs one registry lookup; lookup failures are already wrapped by
			// the helper, so only VersionException from the copy itself is caught below.
			Collection<RegistryObject> ignoreCopyRegistryObjects = createRegistryObjectsFromRegistryBeans(ignoreCopyObjects);
			// The generic manager receives the resolved ignore objects in the same order as the
			// beans given.
			coll = versionManager.copy(registryObject, getGenericCopyMode(copyMode), ignoreCopyRegistryObjects);
			beans.addAll(createRegistryBeansFromRegistryObjects(coll));
			return beans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public Collection<RegistryBean> createVersion(RegistryBean registryBean) throws CSAppFrameworkException {
		// Creating a version follows the copy pattern: resolve by key id, delegate, convert the
		// returned objects back to beans.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			// Whatever registry objects the generic manager returns are converted one by one, and
			// the resulting beans keep that order.
			Collection<?> result = versionManager.createVersion(registryObject);
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.RegistryBean, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode)
	 */
	@Override
	public Collection<RegistryBean> createVersion(RegistryBean registryBean, VersionCopyMode copyMode)
			throws CSAppFrameworkException {
		// The copy mode is mapped the same way as in the copy overloads before it is passed to the
		// generic manager.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			Collection<?> result = versionManager.createVersion(registryObject, getGenericCopyMode(copyMode));
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.RegistryBean, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode, java.util.Collection)
	 */
	@Override
	public Collection<RegistryBean> createVersion(RegistryBean registryBean, VersionCopyMode copyMode,
			Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException {
		// The source object is resolved first, then the ignore list inside the try block.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			// An empty ignore collection yields an empty list of registry objects rather than
			// null.
			Collection<RegistryObject> ignoreCopyRegistryObjects = createRegistryObjectsFromRegistryBeans(ignoreCopyObjects);
			Collection<?> result = 
				versionManager.createVersion(registryObject, getGenericCopyMode(copyMode), ignoreCopyRegistryObjects);
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.standard.Service, java.util.Collection)
	 */
	@Override
	public Collection<RegistryBean> createVersion(Service serviceObject,
			Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException {
		// The service overloads call the generic manager's Service-typed methods, so the looked-up
		// object must be a JAXR Service.
		javax.xml.registry.infomodel.Service service;
		try{
			// If the key id resolves to something that is not a Service, the ClassCastException is
			// caught by the broad handler and rethrown as CSAppFrameworkException; exceptions from
			// the lookup itself are caught and wrapped again in the same way.
			service = (javax.xml.registry.infomodel.Service) createRegistryObjectFromRegistryBean(serviceObject);
		} catch (Exception e) {
			throw new CSAppFrameworkException(e);
		}
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			Collection<RegistryObject> ignoreCopyRegistryObjects = createRegistryObjectsFromRegistryBeans(ignoreCopyObjects);
			// No copy mode is passed here, so the generic manager's Service overload without a
			// mode is used.
			Collection<?> result = versionManager.createVersion(service, ignoreCopyRegistryObjects);
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.standard.Service, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode, java.util.Collection)
	 */
	@Override
	public Collection<RegistryBean> createVersion(Service serviceObject, VersionCopyMode copyMode,
			Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException {
		// Same cast and wrapping as the two-argument service overload, with a copy mode added.
		javax.xml.registry.infomodel.Service service;
		try{
			service = (javax.xml.registry.infomodel.Service) createRegistryObjectFromRegistryBean(serviceObject);
		} catch (Exception e) {
			throw new CSAppFrameworkException(e);
		}
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			Collection<RegistryObject> ignoreCopyRegistryObjects = createRegistryObjectsFromRegistryBeans(ignoreCopyObjects);
			// The mapped copy mode and the resolved ignore objects are passed together to the
			// generic Service overload.
			Collection<?> result = versionManager.createVersion(service, getGenericCopyMode(copyMode), ignoreCopyRegistryObjects);
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.standard.ExternalLink)
	 */
	@Override
	public Collection<RegistryBean> createVersion(ExternalLink externalLinkObject) throws CSAppFrameworkException {
		// External links use the generic manager's ExternalLink-typed overloads, so the looked-up
		// object is cast to the JAXR ExternalLink interface.
		javax.xml.registry.infomodel.ExternalLink externalLink;
		try{
			// A ClassCastException from a key that resolves to a non-link object is wrapped as
			// CSAppFrameworkException by the handler below.
			externalLink = (javax.xml.registry.infomodel.ExternalLink) createRegistryObjectFromRegistryBean(externalLinkObject);
		} catch (Exception e) {
			throw new CSAppFrameworkException(e);
		}
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			// This overload takes neither a copy mode nor an ignore list.
			Collection<?> result = versionManager.createVersion(externalLink);
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersion(com.zallador.synenia.appl.framework.beans.standard.ExternalLink, com.zallador.synenia.appl.framework.persistence.versioning.VersionCopyMode)
	 */
	@Override
	public Collection<RegistryBean> createVersion(ExternalLink externalLinkObject, VersionCopyMode copyMode) throws CSAppFrameworkException {
		// Identical lookup and cast to the single-argument external-link overload.
		javax.xml.registry.infomodel.ExternalLink externalLink;
		try{
			externalLink = (javax.xml.registry.infomodel.ExternalLink) createRegistryObjectFromRegistryBean(externalLinkObject);
		} catch (Exception e) {
			throw new CSAppFrameworkException(e);
		}
		Collection<RegistryBean> registryBeans = new ArrayList<RegistryBean>();
		try {
			// The framework copy mode is mapped before delegation; a null mode fails in
			// getGenericCopyMode.
			Collection<?> result = versionManager.createVersion(externalLink, getGenericCopyMode(copyMode));
			registryBeans.addAll(createRegistryBeansFromRegistryObjects(result));
			return registryBeans;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getAllIgnoredObjects(java.util.Collection)
	 */
	@Override
	public Collection<RegistryBean> getAllIgnoredObjects(Collection<RegistryBean> ignoredObjects)
			throws CSAppFrameworkException {
		// The result collection is created first so the method always returns a new list it owns.
		Collection<RegistryBean> allIgnoredObjects = new ArrayList<RegistryBean>();
		// The conversion is outside the try block because the helper already wraps lookup
		// failures.
		Collection<RegistryObject> registryObjectsTobeIgnored = createRegistryObjectsFromRegistryBeans(ignoredObjects);
		try {
			// The generic manager's answer is converted back to beans in iteration order.
			Collection<?> result = versionManager.getAllIgnoredObjects(registryObjectsTobeIgnored);
			allIgnoredObjects.addAll(createRegistryBeansFromRegistryObjects(result));
			return allIgnoredObjects;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getMajorVersion(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public int getMajorVersion(RegistryBean registryBean) throws CSAppFrameworkException {
		// Version numbers are answered by the version administrator, not the generic manager; the
		// int is passed through unchanged.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			return versionAdministrator.getMajorVersion(registryObject);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getMaxVersionObject(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public RegistryBean getMaxVersionObject(RegistryBean registryBean) throws CSAppFrameworkException {
		// The single returned object is converted with createRegistryBeanFromRegistryObject, which
		// fails with message INMAFE0150 if the object model has no bean type for it.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			// This is the only query here that converts a single result object rather than a
			// collection.
			RegistryObject resultRegistryObject = versionManager.getMaxVersionObject(registryObject);
			return createRegistryBeanFromRegistryObject(resultRegistryObject);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getMinorVersion(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public int getMinorVersion(RegistryBean registryBean) throws CSAppFrameworkException {
		// Same path as getMajorVersion, reading the minor number from the administrator.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			return versionAdministrator.getMinorVersion(registryObject);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getNewerVersionObjects(com.zallador.synenia.appl.framework.beans.RegistryBean, java.util.Collection)
	 */
	@Override
	public List<RegistryBean> getNewerVersionObjects(RegistryBean registryBean,
			Collection<Classification> classifications) throws CSAppFrameworkException {
		// The registry object and the filter classifications are each resolved by key id before
		// the generic query runs.
		RegistryObject  registryObject = createRegistryObjectFromRegistryBean(registryBean);
		// Every classification bean must resolve to a JAXR Classification; otherwise the helper
		// raises message INMAFE0200 naming it.
		Collection<javax.xml.registry.infomodel.Classification> jaxrClassifications = createJAXRClassificationsFromClassifications(classifications);
		List<RegistryBean> resultNewerVersionObjects = new ArrayList<RegistryBean>();
		try {
			// The generic manager returns a List, and the beans are added to a new ArrayList, so
			// the order of the result is kept.
			List<?> resultRegistryObjects = versionManager.getNewerVersionObjects(registryObject, jaxrClassifications);
			resultNewerVersionObjects.addAll(createRegistryBeansFromRegistryObjects(resultRegistryObjects));
			return resultNewerVersionObjects;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getOlderVersionObjects(com.zallador.synenia.appl.framework.beans.RegistryBean, java.util.Collection)
	 */
	@Override
	public List<RegistryBean> getOlderVersionObjects(RegistryBean registryBean,
			Collection<Classification> classifications) throws CSAppFrameworkException {
		// Mirrors getNewerVersionObjects, with the same classification conversion.
		RegistryObject  registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<javax.xml.registry.infomodel.Classification> jaxrClassifications = createJAXRClassificationsFromClassifications(classifications);
		List<RegistryBean> resultOlderVersionObjects = new ArrayList<RegistryBean>();
		try {
			// The list order returned by the generic manager is kept in the bean list.
			List<?> resultRegistryObjects = versionManager.getOlderVersionObjects(registryObject, jaxrClassifications);
			resultOlderVersionObjects.addAll(createRegistryBeansFromRegistryObjects(resultRegistryObjects));
			return resultOlderVersionObjects;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getUserVersion(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public String getUserVersion(RegistryBean registryBean) throws CSAppFrameworkException {
		// The user version string comes from the administrator and is returned as given.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			// Only VersionException is wrapped here; the value itself is not checked.
			return versionAdministrator.getUserVersion(registryObject);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#getVersionObjects(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public Collection<RegistryBean> getVersionObjects(RegistryBean registryBean) throws CSAppFrameworkException {
		// The lookup by key id happens before the try block, since the helper already wraps its
		// own errors.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		Collection<RegistryBean> resultNewerVersionObjects = new ArrayList<RegistryBean>();
		try {
			// Every object the generic manager returns is converted back to a bean.
			Collection<?> resultRegistryObjects = versionManager.getVersionObjects(registryObject);
			resultNewerVersionObjects.addAll(createRegistryBeansFromRegistryObjects(resultRegistryObjects));
			return resultNewerVersionObjects;
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#isMaxVersionObject(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public boolean isMaxVersionObject(RegistryBean registryBean) throws CSAppFrameworkException {
		// The boolean from the generic manager is returned directly, with only VersionException
		// rewrapped.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			return versionManager.isMaxVersionObject(registryObject);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#overwriteCopyRule(com.zallador.synenia.appl.framework.persistence.versioning.CopyRule)
	 */
	@Override
	public void overwriteCopyRule(CopyRule copyRule) {
		// Both modes of the framework rule are translated with getGenericCopyMode; a mode matching
		// none of the four known constants becomes null.
		com.synenia.registry.versionmanagementservices.VersionCopyMode source = getGenericCopyMode(copyRule.getSourceMode());
		com.synenia.registry.versionmanagementservices.VersionCopyMode target = getGenericCopyMode(copyRule.getTargetMode());
		// The association id is taken unchanged from the framework rule.
		com.synenia.registry.versionmanagementservices.CopyRule genericCopyRule = 
			new com.synenia.registry.versionmanagementservices.CopyRule(copyRule.getAssocID(), source, target);
		// The rule is handed to the generic manager; this method declares no checked exception.
		versionManager.overwriteCopyRule(genericCopyRule);
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#purge(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public Collection<RegistryBean> purge(RegistryBean registryBean) throws CSAppFrameworkException {
		// Unlike the copy and createVersion methods, the helper's collection is returned directly
		// rather than added to a further list.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			// The purged objects the generic manager reports are converted back to beans for the
			// caller.
			Collection<?> result = versionManager.purge(registryObject);
			return createRegistryBeansFromRegistryObjects(result);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#purge(com.zallador.synenia.appl.framework.beans.RegistryBean, int)
	 */
	@Override
	public Collection<RegistryBean> purge(RegistryBean registryBean, int keepCount) throws CSAppFrameworkException {
		// keepCount is forwarded unchanged; this method does no range check on it.
		RegistryObject registryObject = createRegistryObjectFromRegistryBean(registryBean);
		try {
			// The result is converted through the same helper as the other purge overloads.
			Collection<?> result = versionManager.purge(registryObject, keepCount);
			return createRegistryBeansFromRegistryObjects(result);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#purge(java.util.Collection, int)
	 */
	@Override
	public Collection<RegistryBean> purge(Collection<RegistryBean> registryBeans, int keepCount)
			throws CSAppFrameworkException {
		// Each bean is resolved before purging starts, so one failing lookup aborts the whole call
		// before anything is purged.
		Collection<RegistryObject> registryObjects = createRegistryObjectsFromRegistryBeans(registryBeans);
		try {
			// The generic manager's collection overload receives all resolved objects and the same
			// keepCount.
			Collection<?> result = versionManager.purge(registryObjects, keepCount);
			return createRegistryBeansFromRegistryObjects(result);
		} catch (VersionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#removeRepositoryResources()
	 */
	@Override
	public void removeRepositoryResources() {
		// The call is delegated without wrapping, since no checked exception is declared.
		versionManager.removeRepositoryResources();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#removeVersionObjectListener(com.zallador.synenia.appl.framework.persistence.versioning.VersionObjectListener)
	 */
	@Override
	public void removeVersionObjectListener(VersionObjectListener versionObjectListener) {
		// The same unwrap as in addVersionObjectListener, so removal targets the generic listener
		// held by the wrapper and non-VersionObjectListenerImpl arguments throw
		// ClassCastException.
		com.synenia.registry.versionmanagementservices.VersionObjectListener genericObjectListener = 
			((VersionObjectListenerImpl) versionObjectListener).getGenericObjectListener();
		// The removal is done on the generic manager that holds the registration.
		versionManager.removeVersionObjectListener(genericObjectListener);
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#setForceTargetPurge(boolean)
	 */
	@Override
	public void setForceTargetPurge(boolean forceTargetPurge) {
		// The flag is forwarded as given to the generic manager.
		versionManager.setForceTargetPurge(forceTargetPurge);
	}

	/**
	 * Creates a registry bean from a registry object
	 * 
	 * @param registryObject A registry object
	 * @return One registry bean
	 * @throws CSAppFrameworkException
	 */
	private RegistryBean createRegistryBeanFromRegistryObject(RegistryObject registryObject) throws CSAppFrameworkException {
		// The bean pool's object model decides which bean type matches the registry object; null
		// means the object has no mapped bean type.
		BeanType beanType = beanPool.getRegistryObjectModel().getBeanType(registryObject);
		// This error message is built with the persistence context's locale, while the collection
		// helpers use LocaleProvider's locale.
		if (beanType == null)
			throw new CSAppFrameworkException(
					new I18NString("INMAFE0150", //$NON-NLS-1$
									new Object[] { registryObject }).getMessage
								(beanPool.getPersistenceContext().getLocale()));
		// The persistent class of the bean type is cast to a RegistryBean class, and the pool
		// reads a bean of that class from the registry object.
		return beanPool.read((Class<? extends RegistryBean>) beanType.getPersistentClass(), registryObject);
	}
	
	/**
	 * Creates a registry object from a registry bean
	 * 
	 * @param registryBean A registry bean
	 * @return One registry object
	 * @throws CSAppFrameworkException
	 */
	private RegistryObject createRegistryObjectFromRegistryBean(RegistryBean registryBean) throws CSAppFrameworkException {
		// Only the key id is used; a null bean or key causes a NullPointerException before any
		// registry access.
		String id = registryBean.getKey().getId();
		RegistryObject registryObject;
		try {
			// Whatever the query manager returns for the id, including for an id it cannot find,
			// is returned unchecked; only JAXRException is wrapped.
			registryObject = queryManager.getRegistryObject(id);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
		return registryObject;
	}

	/**
	 * Gets the version copy mode to be used by the generic version manager
	 * 
	 * @param copyMode A copy mode
	 * @return The generic copy mode corresponding to the given copy mode
	 */
	private com.synenia.registry.versionmanagementservices.VersionCopyMode getGenericCopyMode(VersionCopyMode copyMode) {
		// Starts as null and stays null when copyMode equals none of DEEP, NONE, REMOVE and
		// SHALLOW; for example SHALLOW skips the first three branches and yields the generic
		// SHALLOW.
		com.synenia.registry.versionmanagementservices.VersionCopyMode genericCopyMode = null;
		// equals is called on the argument, so a null copyMode throws NullPointerException here.
		if (copyMode.equals(VersionCopyMode.DEEP)) {
			genericCopyMode = com.synenia.registry.versionmanagementservices.VersionCopyMode.DEEP;
		} else if (copyMode.equals(VersionCopyMode.NONE)) {
			genericCopyMode = com.synenia.registry.versionmanagementservices.VersionCopyMode.NONE;
		} else if (copyMode.equals(VersionCopyMode.REMOVE)) {
			genericCopyMode = com.synenia.registry.versionmanagementservices.VersionCopyMode.REMOVE;
		} else if (copyMode.equals(VersionCopyMode.SHALLOW)) {
			genericCopyMode = com.synenia.registry.versionmanagementservices.VersionCopyMode.SHALLOW;
		}
		return genericCopyMode;
	}

	/**
	 * Creates framework registry beans based on the registry objects returned by the
	 * generic version manager.
	 * 
	 * @param coll The generic version manager`s result
	 * @return The same elements as framework registry beans
	 * @throws CSAppFrameworkException
	 */
	private Collection<RegistryBean> createRegistryBeansFromRegistryObjects(Collection<?> coll) throws CSAppFrameworkException {
		// An ArrayList filled in iteration order, so the beans keep the order of the given
		// collection; an empty input gives an empty list.
		Collection<RegistryBean> beans = new ArrayList<RegistryBean>();
		Iterator<?> it = coll.iterator();
		RegistryObject registryObject;
		while (it.hasNext()) {
			// The try covers both the cast and the bean creation, so a ClassCastException from
			// either is reported with message INMAFE0199; CSAppFrameworkException from the
			// creation passes through unchanged.
			try {
				// Elements of the untyped generic result must be RegistryObject instances.
				registryObject = (RegistryObject) it.next();
				beans.add(createRegistryBeanFromRegistryObject(registryObject));
			} catch (ClassCastException e) {
				throw new CSAppFrameworkException(
						new I18NString("INMAFE0199").getMessage(
								LocaleProvider.getInstance().getLocale()), e); //$NON-NLS-1$
			}
		}
		// The caller receives the new list; the input collection is not modified here.
		return beans;
	}
	
	/**
	 * Creates registry objects based on framework registry beans.
	 * 
	 * @param beans The framework registry beans
	 * @return The same elements as registry objects
	 * @throws CSAppFrameworkException
	 */
	private Collection<RegistryObject> createRegistryObjectsFromRegistryBeans(Collection<RegistryBean> beans) throws CSAppFrameworkException {
		// The objects keep the bean order; an empty collection yields an empty list, and a null
		// collection throws NullPointerException at iterator().
		Collection<RegistryObject> registryObjects = new ArrayList<RegistryObject>();
		Iterator<RegistryBean> it = beans.iterator();
		RegistryBean registryBean;
		while (it.hasNext()) {
			registryBean = it.next();
			// The first lookup that fails stops the loop, and its CSAppFrameworkException is
			// propagated to the caller.
			registryObjects.add(createRegistryObjectFromRegistryBean(registryBean));
		}
		return registryObjects;
	}
	
	/**
	 * Creates JAXR classifications based on framework classification beans.
	 * 
	 * @param classifications The framework classification beans
	 * @return The same elements as JAXR objects
	 * @throws CSAppFrameworkException
	 */
	private Collection<javax.xml.registry.infomodel.Classification> createJAXRClassificationsFromClassifications(Collection<Classification> classifications) throws CSAppFrameworkException {
		// The result holds JAXR Classification objects in the order of the given beans.
		Collection<javax.xml.registry.infomodel.Classification> registryObjects = 
			new ArrayList<javax.xml.registry.infomodel.Classification>();
		Iterator<Classification> it = classifications.iterator();
		Classification classification;
		while (it.hasNext()) {
			classification = it.next();
			// Only the cast can raise ClassCastException here; lookup failures arrive as
			// CSAppFrameworkException and are not caught.
			try {
				// A classification bean whose id resolves to some other registry object type fails
				// the cast.
				registryObjects.add((javax.xml.registry.infomodel.Classification) createRegistryObjectFromRegistryBean(classification));
			} catch (ClassCastException e) {
				// The message INMAFE0200 carries the classification's name and uses
				// LocaleProvider's locale.
				throw new CSAppFrameworkException(
						new I18NString("INMAFE0200",
												new Object[] { classification.getName() }).getMessage(
														LocaleProvider.getInstance().getLocale()), e); //$NON-NLS-1$
			}
		}
		return registryObjects;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.versioning.VersionManager#createVersionObjectListener(com.zallador.synenia.appl.framework.beans.standard.InternationalString, java.lang.String)
	 */
	@Override
	public VersionObjectListener createVersionObjectListener(InternationalString description,
			String userVersion) throws CSAppFrameworkException {
		// The listener is built from the stored accessor, description and userVersion, and is the
		// wrapper type that the add and remove methods unwrap.
		return new VersionObjectListenerImpl(jaxrAccessor, description, userVersion);
	}
}
