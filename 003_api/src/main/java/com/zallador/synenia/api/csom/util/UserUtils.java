package com.zallador.synenia.api.csom.util;

import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.User;

/**
 * This Utility class contains utility methods for users.
 * 
 *
 */
public class UserUtils {
	
	private SyneNiaSession session;
	/**
	 * Filled on the first call to getLoggedInUser and reused for the life of this instance.
	 */
	private SyneNiaUser loggedInUser = null;
	
	/**
	 * The session must be a SyneNiaSessionImpl, because getLoggedInUser casts it.
	 */
	public UserUtils(SyneNiaSession session) {
		this.session = session;
		
	}
	
	/**
	 * This method returs the {@link SyneNiaUser} representing the SyneNia user login into SyneNia through this API.
	 * 
	 * @return the {@link SyneNiaUser} representing the SyneNia user login into SyneNia through this API.
	 * 
	 * @throws CLLException
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public SyneNiaUser getLoggedInUser() throws CLLException, SagGeneralSecurityException, JAXRException {
		// Looked up only once, so later changes to the session owner are not seen by this
		// instance.
		if(loggedInUser == null) {
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session).getResourceAccessManager();
			// The session owner must wrap a JAXR User; the user manager turns it into the
			// SyneNiaUser used for all permission checks here.
			loggedInUser = (SyneNiaUser) ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());
		}
		return loggedInUser;
	}
	
	/**
	 * The method returns true if the user logged in  through this API is a SyneNia administrator.
	 * 
	 * @return true if the user logged in  through this API is a SyneNia administrator. False otherwise. 
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public boolean isSyneNiaAdministrator() throws SagGeneralSecurityException, JAXRException, CLLException {
		// The first call triggers the lookup in getLoggedInUser, so it can throw the same security
		// and registry exceptions.
		return getLoggedInUser().isSyneNiaAdministrator();
	}
	
	/**
	 * This method returns true if the user has been assigned with the the passed role on passed SyneNiaRegistryObject instance.
	 * 
	 * @param roleKey key of the role.
	 * @param regObject SyneNiaRegistryObject instance.
	 * 
	 * @return true if the user has been assigned with the passed role on passed  SyneNiaRegistryObject instance.
	 *  
	 * @throws CLLException
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public boolean hasRole(String roleKey, SyneNiaRegistryObject regObject) throws CLLException, SagGeneralSecurityException, JAXRException {
		// The role is checked against the object's organization, not the object itself; the
		// wrapped object must be an Organization.
		Organization org = (Organization) regObject.getOrganization().getRegistryObject();
		return getLoggedInUser().hasCorrespondingRole(roleKey, org);
	}
	
	/**
	 * This method returns true if the user has modify permission on passed SyneNiaRegistryObject instance.
	 * @param regObject SyneNiaRegistryObject instance for which permission has to be checked for modify permission.
	 * @return true if the user has modify permission on passed SyneNiaRegistryObject instance.
	 * @throws CLLException
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public boolean hasModify(SyneNiaRegistryObject regObject) throws CLLException, SagGeneralSecurityException, JAXRException {
		// The wrapped registry object must be the SyneNia JAXR implementation, as the cast
		// requires.
		return getLoggedInUser().hasModify((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) regObject.getRegistryObject());
	}
	
	/**
	 * This method returns true if the user has full permission on passed SyneNiaRegistryObject instance.
	 * @param regObject SyneNiaRegistryObject instance for which permission has to be checked for full permission.
	 * @return true if the user has full permission on passed SyneNiaRegistryObject instance.
	 * @throws CLLException
	 * @throws SagGeneralSecurityException
	 * @throws JAXRException
	 */
	public boolean hasFull(SyneNiaRegistryObject regObject) throws CLLException, SagGeneralSecurityException, JAXRException {
		// Same cast requirement as hasModify; full permission is checked as a separate right from
		// modify.
		return getLoggedInUser().hasFull((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) regObject.getRegistryObject());
	}
	
	
}
