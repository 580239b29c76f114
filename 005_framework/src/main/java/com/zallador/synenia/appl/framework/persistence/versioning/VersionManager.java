package com.zallador.synenia.appl.framework.persistence.versioning;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Classification;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.Service;

import java.util.Collection;
import java.util.List;

/**
 * Creates new versions or copies of registry beans, purges versions and answers version-chain
 * queries. The single-bean createVersion documents its result as the beans created, either as
 * copies or as new version objects.
 */
public interface VersionManager {
	
	/**
	 * 
	 * @param registryBean The bean you want to become versioned
	 * @return a Collection of RegistryBeans that were created either as a copy or as a new version object
	 * @throws CSAppFrameworkException
	 */
	public Collection<RegistryBean> createVersion(RegistryBean registryBean) throws CSAppFrameworkException;

	/**
	 * Service overloads: the first leaves the copy mode to the implementation, and the second
	 * passes it explicitly.
	 */
	public Collection<RegistryBean> createVersion(Service service, Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException;
	public Collection<RegistryBean> createVersion(Service service, VersionCopyMode mode, Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException;

	public Collection<RegistryBean> createVersion(ExternalLink externalLink) throws CSAppFrameworkException;

	/**
	 * Same as createVersion(RegistryBean), but with an explicit copy mode instead of a default
	 * one.
	 */
	public Collection<RegistryBean> createVersion(RegistryBean createdObject, VersionCopyMode mode) throws CSAppFrameworkException;

	/**
	 * The extra collection holds RegistryBean elements, the same element type as the result.
	 */
	public Collection<RegistryBean> createVersion(RegistryBean createdObject, VersionCopyMode mode, Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException;

	public Collection<RegistryBean> createVersion(ExternalLink createdObject, VersionCopyMode mode) throws CSAppFrameworkException;

	/**
	 * The copy overloads take the same arguments as the matching createVersion overloads.
	 */
	public Collection<RegistryBean> copy(RegistryBean createdObject) throws CSAppFrameworkException;

	public Collection<RegistryBean> copy(RegistryBean createdObject, VersionCopyMode mode) throws CSAppFrameworkException;

	public Collection<RegistryBean> copy(RegistryBean createdObject, VersionCopyMode mode, Collection<RegistryBean> ignoreCopyObjects) throws CSAppFrameworkException;

	/**
	 * Change or set a default copy rule for a specific association type (like generalizationOf or implementsConcept) - 
	 * so all the versions will behave in the same way in all places - make sure if you are calling this method 
	 * the classification is not part of a copy rule that is known to the versionManager
	 * @param copyRule
	 */
	public void overwriteCopyRule(CopyRule copyRule);
	
	/**
	 * Listeners are used to affect the version process, for example:
	 * if you want to stop a specific object from being versioned - use a listener.
	 * read the VersionObjectListener interface for documentation.
	 * @param listener
	 */
	public void addVersionObjectListener(VersionObjectListener listener);
	
	/**
	 * remove a specific listener
	 * @param listener
	 */
	public void removeVersionObjectListener(VersionObjectListener listener);
	
	/**
	 * Registered listeners can keep individual objects from being purged by returning false from
	 * grantPurgeObject.
	 */
	public Collection<RegistryBean> purge(RegistryBean target) throws CSAppFrameworkException;
	
	public Collection<RegistryBean> purge(RegistryBean target, int purgeTo) throws CSAppFrameworkException;

	/**
	 * Purges over a whole collection of beans rather than a single target, using the same int
	 * purgeTo as the single-bean form.
	 */
	public Collection<RegistryBean> purge(Collection<RegistryBean> result, int purgeTo) throws CSAppFrameworkException;
	
	/**
	 * Use this method to remove all copied associations that were stored locally 
	 */
	public void removeRepositoryResources();

	/**
	 * get all versions of a RegistryBean including itself in the returned Collection
	 */
	public Collection<RegistryBean> getVersionObjects(RegistryBean target) throws CSAppFrameworkException;

	/**
	 * get all older versions of the Registry Bean that are known to the versionManager
	 * @param target
	 * @return List of the older versions of target
	 * @throws CSAppFrameworkException
	 */
    public List<RegistryBean> getOlderVersionObjects(RegistryBean target, Collection<Classification> ignoreList) throws CSAppFrameworkException;

    /**
     * get all newer versions of the given object
     * @param target
     * @param ignoreList
     */
    public List<RegistryBean> getNewerVersionObjects(RegistryBean target, Collection<Classification> ignoreList) throws CSAppFrameworkException;
    	
	/**
	 * get the newest version object of the version chain
	 * @param target
	 */
	public RegistryBean getMaxVersionObject(RegistryBean target) throws CSAppFrameworkException;
	
	/**
	 * Returns true if the object is its largest version object
	 * @param object
	 * @throws CSAppFrameworkException
	 */
	public boolean isMaxVersionObject(RegistryBean object) throws CSAppFrameworkException;

	public Collection<RegistryBean> getAllIgnoredObjects(Collection<RegistryBean> result) throws CSAppFrameworkException;

	public void setForceTargetPurge(boolean force);

	/**
	 * Builds a listener from a description and a version ID. Nothing here registers it, so it is
	 * still passed to addVersionObjectListener separately.
	 */
	public VersionObjectListener createVersionObjectListener(InternationalString desc,
			String versionId) throws CSAppFrameworkException ;

	/**
	 * Major and minor parts are returned as ints, and the user version as a String.
	 */
	public int getMajorVersion(RegistryBean versionBean) throws CSAppFrameworkException;
	
		
	public int getMinorVersion(RegistryBean versionBean) throws CSAppFrameworkException;
	
	public String getUserVersion(RegistryBean versionBean) throws CSAppFrameworkException;
	
}
