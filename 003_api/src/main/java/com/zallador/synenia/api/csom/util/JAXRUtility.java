package com.zallador.synenia.api.csom.util;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.api.common.exception.CLLException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

/**
 * This class provides wrapper methods around some JAXR API that our Java API needs to work with.
 * 
 *
 */
public final class JAXRUtility 
{

	/**
	 * Holds only static helpers, so instances are never created.
	 */
	private JAXRUtility() {};


	/**
	 * This method returns MetaData User object by executing a find on the base of 
	 * passed User object name.
	 * 
	 * @param loggedInUser loggedInUser represents the MetaData lifecyclemanager.
	 * @param user User whose MetaData object has to be retrieved.
	 * 
	 * @return User object by executing a find on the base of passed User object name.
	 * 
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public static User getJAXRUser(SyneNiaLifeCycleManager loggedInUser,
			com.zallador.synenia.api.csom.User user) 
	throws JAXRException, CLLException {
		// Stays null when the search gives no response or an empty collection, so callers must
		// handle a null result.
		User jaxrUser = null;
		SyneNiaQueryManager queryManager = getBusinessQueryManager(loggedInUser);

		//Exact match find
		Collection<String> objectTypes = new ArrayList<String>();
		// Results are cast to User below, so this type key must select only objects of that
		// interface.
		objectTypes.add("uddi:6758ba09-aa38-f064-86bf-aa78e040f316");
		String name = user.getName();
		Collection<String> patterns = new ArrayList<String>();
		patterns.add(name);

		// The single pattern is the user's name, matched with the exact-name qualifier; the
		// trailing nulls leave the other search criteria unset.
		BulkResponse bulkResponse = queryManager.findObjects(
				SyneNiaQueryManager.EXACT_NAME_QUALIFIER,
				objectTypes, patterns, null, null, null, null);

		if (bulkResponse != null) {
			Collection bulkResponseCollection = bulkResponse.getCollection();
			boolean isBRValued =  (bulkResponseCollection != null && !bulkResponseCollection.isEmpty());

			if (isBRValued) {
				// Only the first match is returned; if several objects share the name, the others
				// are ignored.
				jaxrUser = (User) bulkResponseCollection.iterator().next();
			}
		}
		return jaxrUser;
	}

	/**
	 * This method returns MetaData Organization object by executing a find on the base of 
	 * passed Organization object name.
	 * 
	 * @param loggedInUser loggedInUser represents the MetaData lifecyclemanager.
	 * @param organization Organization whose MetaData object has to be retrieved.
	 * 
	 * @return Organization object by executing a find on the base of passed Organization object name.
	 * 
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public static Organization getJAXROrganization( SyneNiaLifeCycleManager loggedInUser,
			com.zallador.synenia.api.csom.Organization organization) 
	throws CLLException, JAXRException {
		Organization jaxROrganization = null;
		String organizationName = organization.getName();
		SyneNiaQueryManager queryManager = getBusinessQueryManager(loggedInUser);

		//Exact match find
		Collection<String> objectTypes = new ArrayList<String>();
		// Results are cast to Organization below, so this type key must select only objects of
		// that interface.
		objectTypes.add("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03");
		Collection<String> patterns = new ArrayList<String>();
		patterns.add(organizationName);

		BulkResponse bulkResponse = queryManager.findObjects(
				SyneNiaQueryManager.EXACT_NAME_QUALIFIER,
				objectTypes, patterns, null, null, null, null);

		if (bulkResponse != null) {
			Collection bulkResponseCollection = bulkResponse.getCollection();

			boolean isBRValued =  (bulkResponseCollection != null && !bulkResponseCollection.isEmpty());

			if (isBRValued) {
				// As for users, only the first exact-name match is kept and any further ones are
				// dropped.
				jaxROrganization = (Organization) bulkResponseCollection.iterator().next();
			}
		}
		return jaxROrganization;
	}

	/**
	 * Given a RegistryObject instance. it returns a LifeCycleManager instance associated with it.
	 * 
	 * @param ROWrapper the RegistryObject instance for which a LifeCycleManager represents the input.
	 * @return SyneNiaLifeCycleManager LifeCycleManager instance associated with the RegistryObject instance.
	 * @throws JAXRException
	 */
	public static SyneNiaLifeCycleManager getLifeCycleManager(RegistryObject ROWrapper) 
	throws JAXRException
	{
		SyneNiaLifeCycleManager regAccess = null;

		// A null object yields a null manager instead of an exception.
		if(ROWrapper != null) {
			regAccess = (SyneNiaLifeCycleManager)ROWrapper.getLifeCycleManager();
		}
		return regAccess;
	}

	/**
	 * Given a RegistryObject instance. it returns the BusinessQueryManager instance associated with it.
	 * 
	 * @param ROWrapper the RegistryObject instance for which the BusinessQueryManager represents the input.
	 * @return SyneNiaQueryManager BusinessQueryManager associated with the RegistryObject instance.
	 * @throws JAXRException
	 */
	public static SyneNiaQueryManager  getBusinessQueryManager(RegistryObject ROWrapper) 
	throws JAXRException {

		SyneNiaQueryManager queryManager= null;
		SyneNiaLifeCycleManager regAccess = getLifeCycleManager(ROWrapper);

		// Null carries through: no registry object means no life cycle manager and so no query
		// manager.
		if(regAccess != null){

			RegistryService registryService = (RegistryService)regAccess.getRegistryService();
			// The cast requires the registry service to return the SyneNia query manager
			// implementation.
			queryManager = (SyneNiaQueryManager)registryService.getBusinessQueryManager();				
		}
		return queryManager;
	}

	/**
	 * Given a LifeCycleManager instance. it returns the BusinessQueryManager instance associated with it.
	 * 
	 * @param loggedInUser the LifeCycleManager instance for which the BusinessQueryManager represents the input.
	 * @return SyneNiaQueryManager BusinessQueryManager associated with the LifeCycleManager instance.
	 * @throws JAXRException
	 */
	public static SyneNiaQueryManager getBusinessQueryManager(SyneNiaLifeCycleManager loggedInUser) 
	throws JAXRException {
		SyneNiaQueryManager queryManager = null;
		// A null life cycle manager gives a null query manager instead of an exception.
		if(loggedInUser != null){
			RegistryService registryService = loggedInUser.getRegistryService();
			queryManager = (SyneNiaQueryManager)registryService.getBusinessQueryManager();	
		}
		return queryManager;
	}
}
