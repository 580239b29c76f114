/*
 * Gives the CSOM layer the resource access manager of one registry connection, and through it the
 * user, group, role, permission and external repository managers. The constructor fetches that
 * manager once from the connection's registry service and stores it. Each getter then delegates to
 * it. Checked security and JAXR failures from the getters are rethrown as a CLLException with code
 * INMCLE0049 and the name of the item asked for. close uses code INMCLE0204 instead.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.resourceaccess.managers.ExternalRepositoryManager;
import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.managers.ResourceAccessManager;
import com.synenia.resourceaccess.managers.RoleManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import javax.security.auth.login.LoginException;
import javax.xml.registry.JAXRException;

public class CSOMResourceAccessManager {

	/**
	 * Set only in the constructor; every other method delegates to it.
	 */
	private ResourceAccessManager ram = null;


	/**
	 * Any failure, including a registry service that is not a SyneNiaRegistryService, becomes a
	 * CLLException, so ram is set once the constructor returns.
	 */
	public CSOMResourceAccessManager(SyneNiaConnection connection)
			throws CLLException {
		try {
			SyneNiaRegistryService rs = (SyneNiaRegistryService) connection
					.getRegistryService();
			ram = (ResourceAccessManager) rs.getResourceAccessManager();
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "SyneNiaResourceAccessManager" });
		}

	}

	public UserManager getUserManager() throws CLLException {
		try {
			// SagGeneralSecurityException and JAXRException map to the same code and argument, so
			// callers can tell them apart only through the wrapped cause.
			return ram.getUserManager();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "UserManager" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "UserManager" });
		}

	}
	public SyneNiaConnection getConnection() {
		// The only accessor that neither catches nor declares an exception.
		return ram.getConnection();
	}

	public PermissionManager getPermissionManager() throws CLLException {
		try {
			return ram.getPermissionManager();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "PermissionManager" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "PermissionManager" });
		}

	}

	public GroupManager getGroupManager() throws CLLException {
		try {
			return ram.getGroupManager();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "GroupManager" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "GroupManager" });
		}
	}

	public RoleManager getRoleManager() throws CLLException {
		try {
			return ram.getRoleManager();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "RoleManager" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "RoleManager" });
		}
	}

	public String getRepositoryType() throws CLLException {
		try {
			// Only SagGeneralSecurityException is caught here; no JAXRException is handled for
			// this call.
			return ram.getRepositoryType();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "RepositoryType" });
		}
	
	}
	
	public ExternalRepositoryManager getExternalRepositoryManager() throws CLLException {
		try {
			return ram.getExternalRepositoryManager();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "ExternalRepositoryManager" });
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "ExternalRepositoryManager" });
		}
	}
	
	/**
	 * Three checked exception types share code INMCLE0204. Unlike the getters, the argument array
	 * is empty, so the message names no item.
	 */
	public void close() throws CLLException {
		try {
			ram.close();
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0204", e,
					new Object[] {});
		} catch (LoginException e) {
			throw CLLException.createCLLException("INMCLE0204", e,
					new Object[] {});
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0204", e,
					new Object[] {});
		}
	}
}
