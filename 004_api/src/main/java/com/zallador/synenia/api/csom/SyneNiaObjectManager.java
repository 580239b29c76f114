package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.policy.PolicyType;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFile;
import com.zallador.synenia.api.csom.repository.SyneNiaRepositoryFolder;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.infomodel.RegistryObject;

/**
 * This Interface is used to Interact with SyneNia. This provides all the APIs which is used to perform CRUD operations
 * on all SyneNia Objects.
 */

public interface SyneNiaObjectManager {
	/**
	 * creates an instance of Taxonomy Object in Collection Model.
	 * 
	 * @param Name of the Taxonomy
	 * @param description of the Taxonomy.
	 * @param isExternal property of a Taxonomy.
	 * @return Taxonomy object created in Collection model.
	 * @throws CLLException
	 */
	public Taxonomy createTaxonomy(String name, String Description, boolean isExternal) throws CLLException;

	/**
	 * creates an instance of Category Object in Collection Model.
	 * 
	 * @param Name of the Category
	 * @param Value of the Category
	 * @param taxonomyID of the Category.
	 * @return Category object created in Collection model.
	 * @throws CLLException
	 */
	public Category createCategory(String name, String value, String taxonomyId) throws CLLException;

	/**
	 * fetches the SyneNiaObject with the given UUID from Local Object Cache
	 * If the Object is not found in Local Object Cache then it queries SyneNia Database and returns the object.
	 * If the Object is not found in Both Local Object Cache and SyneNia Database then returns null
	 * 
	 * @param UUID of an Object which needs to be fetched.
	 * @return corresponding Object matching UUID.
	 *		    null if object is not found.
	 * @throws CLLException 
	 */
	public SyneNiaObject getObject(String objectId) throws CLLException;

	/**
	 * fetches the SyneNiaObject with the given UUID from SyneNia Database else null if object is not present.
	 * 
	 * @param UUID of an Object which needs to be fetched.
	 * @return corresponding Object matching UUID else null if object is not present.
	 * @throws CLLException 
	 */
	public SyneNiaObject fetchObjectFromDb(String objectId) throws CLLException;

	/**
	 * fetches the SyneNiaObjects for the given list of UUID from Local Object Cache/SyneNia Database.
	 * If any of the Object is not found in Local Object Cache or SyneNia Database,then it is not added to the result List
	 * 
	 * @param List of UUID of Objects which needs to be fetched.
	 * @return corresponding List of Objects matching UUID
	 * @throws CLLException 
	 */
	public Collection<SyneNiaObject> getObjects(List<String> objectIds) throws CLLException;

	/**
	 * creates a new entry for additional SyneNia Objects other than RegistryObjects(Service,User,Group,etc.).
	 * 
	 * @param type of Object(Policy,Permission).
	 * @return created Object.
	 * @throws CLLException
	 */
	public SyneNiaObject createObject(SyneNiaObjectType type) throws CLLException;

	/**
	 * creates Objects of type Gateway.
	 * EMPTY_STRING are passed for Extrenal ID and Endpoint and User Credentials are set to null.
	 * 
	 * @param type of Object(Gateway).
	 * @return created Object.
	 * @throws CLLException
	 */
	public Gateway createGateway(SyneNiaObjectType type) throws CLLException;

	/**
	 * return the corresponding Gateway Object for the given gateway External ID from Local Object Cache.
	 * If gateway object is not found in Local Object Cache then it gets from SyneNia DB.
	 * 
	 * @param extId of gateway.
	 * @return Gateway Object.
	 * @throws CLLException
	 */
	public Gateway getGateway(String extId) throws CLLException;

	/**
	 * deletes given list of Objects from SyneNia.
	 * 
	 * @param List of Objects
	 * @throws CLLException
	 */
	public void deleteObjects(Collection<SyneNiaObject> objects) throws CLLException;

	/**
	 * deletes all SyneNiaObjects in Database with UUID in given List.
	 * 
	 * @param List of UUID of SyneNiaObjects
	 * @throws CLLException 
	 */
	public void deleteObjectsById(Collection<String> objectIds) throws CLLException;

	/**
	 * Save the changes done to the List of Objects in the SyneNia Database.
	 * 
	 * @param List of Objects
	 * @throws CLLException 
	 */
	public void saveObjects(Collection<SyneNiaObject> objectsList) throws CLLException;

	/**
	 * Creates an empty InternationalString Obect
	 * 
	 * @return InternationalString Object with empty value
	 */
	public SyneNiaInternationalString createInternationalString() throws CLLException;

	/**
	 * Creates an InternationalString Obect for the given value
	 * 
	 * @param Value of InternationalString
	 * @return InternationalString Object
	 */
	public SyneNiaInternationalString createInternationalString(String value) throws CLLException;

	/**
	 * Creates an InternationalString Obect for the given value encoded with the given Locale
	 * 
	 * @param Locale used for encoding the value
	 * @param Value for the InternationalString
	 * @return InternationalString Object
	 */
	public SyneNiaInternationalString createInternationalString(Locale locale, String value) throws CLLException;

	/**
	 * Creates an LocalizedString Obect for the given value encoded with the given Locale
	 * 
	 * @param Locale used for encoding the value
	 * @param Value for the LocalizedString
	 * @return LocalizedString Object
	 */
	public SyneNiaLocalizedString createLocalizedString(Locale locale, String value) throws CLLException;

	/**
	 * Creates an LocalizedString Obect for the given value encoded with the given Locale and description
	 * 
	 * @param Locale used for encoding the value
	 * @param Value for the LocalizedString
	 * @param description for the LocalizedString
	 * @return LocalizedString Object
	 */
	public SyneNiaLocalizedString createLocalizedString(Locale locale, String value, String description) throws CLLException;

	/**
	 * Creates a new version for the Registry Object with various attributes specified.
	 * @param Registry Object for which the version needs to be created
	 * @param version ID of the new version of the Registry Object
	 * @param Organization to which the new version needs to be associated
	 * @param Flag indicating whether the properties of the current version need to be propagated to new version or not 
	 * @param Description for the new version
	 * @param Display Version for the new version
	 * @return A hash map containing the next major version of the object as key and its associated version as value
	 * @throws CLLException 
	 */
	public HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> createNewVersion(
			SyneNiaRegistryObject version, String versionId, Organization organization,
			boolean persistPermissions, String description, String displayVersion) throws CLLException;

	/**
	 * Creates a new version for the Registry Object.
	 * @param Registry Object for which the version needs to be created
	 * @return A hash map containing the next major version of the object as key and its associated version as value
	 * @throws CLLException 
	 */
	public HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> createNewVersion(
			SyneNiaRegistryObject version) throws CLLException;

	/**
	 * Purges all the versions of the Registry Object 
	 * @param Purges all the versions of the Registry Object including the Registry Object itself
	 * @throws CLLException 
	 */
	public void purgeVersions(SyneNiaRegistryObject version) throws CLLException;

	/**
	 * return the Files from SyneNia Repository folder matching the given parameters 
	 * @param Parent folder name from which the files needs to be fetched
	 * @param Pattern of file names to be filtered out
	 * @return List of SyneNiaRepositoryFile
	 * @throws CLLException 
	 */
	public Collection<SyneNiaRepositoryFile> getFiles(String fileName, String fileType) throws CLLException;

	/**
	 * return all the sub folders in SyneNia Repository of a given folder matching the given parameters 
	 * @param Parent folder name from which the folders needs to be fetched
	 * @param Pattern of folder names to be filtered out
	 * @return List of SyneNiaRepositoryFolder
	 * @throws CLLException 
	 */
	public Collection<SyneNiaRepositoryFolder> getFolders(String folderName, String pattern) throws CLLException;

	/**
	 * return the default repository folder for SyneNia Object which is being created 
	 * @param SyneNia Object for which the default repository folder needs to be fetched
	 * @return Default SyneNia repository folder of the SyneNia Object
	 * @throws CLLException 
	 */
	public SyneNiaRepositoryFolder getDefaultRepositoryFolder(SyneNiaObject object) throws CLLException;
	
	/**
	 * return the gateways which the given gateway external Id has been deployed previously
	 * @param Gateway external Id
	 * @throws CLLException 
	 */
	List<Gateway> getDeployedGateways(String gatewayExtId) throws CLLException;
	
	/**
	 * Returns list of event types classified as runtime event taxonomy in SyneNia
	 * 
	 * @return List of RunTime Event Type objects.
	 * @throws CLLException
	 */
	public Collection<SyneNiaRegistryObject> getRuntimeEventTypes() throws CLLException;

	/**
	 * Returns list of users who has consumed given service
	 * @param Service UUID
	 * @return consumers
	 * @throws CLLException
	 */
	public Collection<SyneNiaRegistryObject> getConsumers(String serviceUuid) throws CLLException;
		/**
	 * get unRegistered users List for a given organisation.
	 * 
	 * @param organizationUUID
	 *            String
	 * @return list of unregistered users for the given organisation.
	 * @throws CLLException
	 */
	public Collection<User> getUnRegisteredUsers(String organizationUUID) throws CLLException;
	
	/**
	 * creates a Policy Action Instance Object for the given action template id
	 * 
	 * @param actionTemplateId String
	 * @return PolicyActionInstance
	 * @throws CLLException
	 */
	public SyneNiaPolicyActionInstance createPolicyActionInstance(String actionTemplateId) throws CLLException;
	
	/**
	 * Returns an instance of policy action template for the given name
	 * @param actionName String
	 * @return SyneNiaPolicyActionTemplate
	 * @throws CLLException
	 */
	public SyneNiaPolicyActionTemplate getPolicyActionTemplate(String actionName) throws CLLException;
	
	/**
	 * Returns an instance of policy action instance for the given id
	 * @param actionId String
	 * @return SyneNiaPolicyActionInstance
	 * @throws CLLException
	 */
	public SyneNiaPolicyActionInstance getPolicyActionInstance(String actionId) throws CLLException;
	
	/**
	 * get unRegistered groups List for a given organisation.
	 * 
	 * @param organizationUUID
	 *            String
	 * @return list of unregistered groups for the given organisation.
	 * @throws CLLException
	 */
	public Collection<Group> getUnRegisteredGroups(String organizationUUID) throws CLLException;

	/**
	 * get registered groups List for a given organisation.
	 * 
	 * @param organizationUUID
	 *            String
	 * @return list of registered groups for the given organisation.
	 * @throws CLLException
	 */
	public Collection<Group> getRegisteredGroups(String organizationUUID) throws CLLException;
	
	/**
	 * get registered groups for a given user.
	 * 
	 * @param username
	 *            String
	 * @return list of groups for which the user is a member
	 * @throws CLLException
	 */
	public Collection<Group> getRegisteredGroups(String organizationUUID, String username) throws CLLException;

	/**
	 * get registered roles for a given user.
	 * 
	 * @param username
	 *            String
	 * @return list of roles for the user
	 * @throws CLLException
	 */
	public Collection<Role> getRegisteredRoles(String organizationUUID, String username) throws CLLException;

	/**
	 * get registered roles for the organisation
	 * 
	 * @param organizationUUID
	 *            String
	 * @return list of roles
	 * @throws CLLException
	 */
	public Collection<Role> getRegisteredRoles(String organizationUUID)	throws CLLException;

	/**
	 * creates a Policy Object with given policy type
	 * 
	 * @param policyType PolicyType
	 * @return Policy Object
	 * @throws CLLException
	 */
	public Policy createPolicy(PolicyType policyType) throws CLLException;

	/**
	 * returns the Policy Object with specified primary key from SyneNia from cache/DB
	 * 
	 * @param primaryKey String
	 * @return Policy Object
	 * @throws CLLException
	 */
	public Policy getPolicy(String primaryKey) throws CLLException;

	/**
	 * returns the list of Policies with specified type from SyneNia from cache
	 * 
	 * @param policyType PolicyType
	 * @return Policy Object list
	 * @throws CLLException
	 */
	public Collection<Policy> getPolicies(PolicyType policyType) throws CLLException;

	
	/**
	 * returns the CSOM representation for a given native RegistryObject
	 * @param SyneNiaObjectType enum value.
	 * @param native RegistryObject.
	 * @return SyneNiaObject
	 * @throws CLLException
	 */
	public SyneNiaObject getNativeRegObject(SyneNiaObjectType objectType, final RegistryObject registryObject) throws CLLException;

	 /**
	 * returns a new instance of LCM, LCMState object
	 * @throws CLLException
	 */
	public LCM createLifecycleModel() throws CLLException;
	/**
	 * Creates a single lifecycle state; the comment above createLifecycleModel covers both
	 * methods. A new state can be linked to a model through LCM.setInitialState and
	 * LCM.setAllStates. It can be chained to other states through LCMState.setNextStates and
	 * LCMState.setPreferredNextState. Like every other factory method in this interface, it
	 * reports failure through CLLException.
	 */
	public LCMState createLifecycleModelState() throws CLLException;

}
