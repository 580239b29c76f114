package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Organization;

import java.util.Collection;

/**
 * Interface for creating a new version of a SyneNiaObject. Action to create new version of the SyneNiaObject.
 */
public interface NewVersionAction extends CSOAction {

	/**
	 * Method to get the Namespace
	 * 
	 * @return namespace
	 */
	public String getNamespace();

	/**
	 * Method to set the Namespace
	 * 
	 * @param namespace
	 *            - set the namespace
	 * @throws CLLException 
	 */
	public void setNamespace(String namespace) throws CLLException;

	/**
	 * Returns the organizations that are applicable for the new version of SyneNiaObject.
	 * 
	 * @return the applicable organizations
	 * @throws CLLException
	 */
	public Collection<Organization> getApplicableOrganizations() throws CLLException;

	/**
	 * Method to get the selected organization to which the new version should be created
	 * 
	 * @return organization
	 * @throws CLLException
	 */
	public Organization getSelectedOrganization() throws CLLException;

	/**
	 * Method to set the organization to which the new version should be created
	 * 
	 * @param organization
	 *            - set the organization
	 * @throws CLLException
	 */
	public void setSelectedOrganization(Organization organization) throws CLLException;

	/**
	 * Method to get the new version for the SyneNiaObject
	 * 
	 * @return the user version
	 */
	public String getUserVersion();

	/**
	 * Method to set the version for the SyneNiaObject
	 * 
	 * @param userVersion
	 *            - set the user version
	 * @throws CLLException
	 */
	public void setUserVersion(String userVersion) throws CLLException;

	/**
	 * Method to get propagate version
	 * 
	 * @return the propagate version flag
	 */
	public boolean isPropagateVersion();

	/**
	 * Method to set propagate version
	 * 
	 * @param propagateVersion
	 *            - set the propagate version as boolean
	 */
	public void setPropagateVersion(boolean propagateVersion) throws CLLException;

	/**
	 * Method to get change log for the SyneNiaObject
	 * 
	 * @return the change log
	 */
	public String getChangeLog();

	/**
	 * Method to set change log for the new version of the SyneNiaObject
	 * 
	 * @param changeLog
	 *            - set the change log
	 */
	public void setChangeLog(String changeLog) throws CLLException;

	/**
	 * Method to get the new version of the SyneNiaObject
	 * 
	 * @return the new version objects
	 */
	public Collection<SyneNiaObject> getNewVersionObjects();

	/**
	 * Method to determine whether the asset is of composite type or not.
	 * 
	 * @return true if composite type, else false
	 */
	public boolean isCompositeType() throws CLLException;
}
