package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;
import java.util.Map;

/**
 * Interface for lifecycle model permission action. Action to set and get the state permissions of a lifecycle model
 */
public interface LCMPermissionAction extends CSOAction {

	/**
	 * Method to get the Lifecycle model
	 * 
	 * @return
	 *     The Lifecycle model object
	 */
	public LCM getLCModel();

	/**
	 * Method to set the Lifecycle model
	 * 
	 * @param lcm
	 *            Set the Lifecycle model
	 */
	public void setLCModel(LCM lcm);

	/**
	 * Returns the available states with permissions of the life cycle model 
     * The return map contains the assignable profiles, organization or roles <br>
     * <ul>
     * <li>Key - SyneNiaRegistryObject. The assignable profile or role or organization for state
     * <li>Value - Collection of SyneNia state of the Life Cycle Model for the assignable profile or organization or roles.
     * </ul>
     * 
     * @return All available states with permissions of the Lifecycle model.
     * @throws CLLException If error occurs during get state permission.
     */
    public Map<SyneNiaRegistryObject, Collection<LCMState>> getStatePermissions() throws CLLException;

    /**
     * Sets the states with permissions of the Lifecycle model of the asset. The map contains the assignable profiles,
     * organization or roles <br>
     * <ul>
     * <li>Key - SyneNiaRegistryObject. The assignable profile or role or organization for state
     * <li>Value - Collection of SyneNia state of the Lifecycle model for the assignable profile or organization or roles.
     * </ul>
     * 
     * @param statePermissions All available states with permissions of the life cycle model.
     * @throws CLLException If error occurs during set state permission.
     */
    public void setStatePermissions(Map<SyneNiaRegistryObject, Collection<LCMState>> statePermissions) throws CLLException;
	
 /**
  * Returns the csoSearch for the users and groups
  * 
  * @return Returns the cso search object for the users and groups
  */
 public CSOSearch getCsoSearchForUsersAndGroups() throws CLLException;
}
