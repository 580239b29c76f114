package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;

/**
 * Lifecycle model. It is a registry object holding the asset types it applies to, its states and
 * an initial state, as set through the setters below.
 */
public interface LCM extends SyneNiaRegistryObject {
	
	/**
	 * returns asset types for which LCM is valid
	 * @return Collection of SyneNiaRegistryObjectType Enum.
	 * @throws CLLException 
	 */
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException;

	/**
	 * returns initial state of LCM
	 * @return LCMState.
	 * @throws CLLException 
	 */
	public LCMState getInitialState() throws CLLException;

	/**
	 * returns List of All States of LCM
	 * @return Collection of LCMState.
	 * @throws CLLException 
	 */
	public Collection<LCMState> getAllStates() throws CLLException;

	/**
	 * provides LCM status is active or not
	 * @return boolean
	 * @throws CLLException 
	 */
	public boolean isActive() throws CLLException;
	
	/**
	 * returns Organization in which LCM is defined
	 * @return Organization.
	 * @throws CLLException 
	 */
	@Override
	public Organization getOrganization() throws CLLException;

	/**
	 * provides a flag showing whether the LCM is global or referred around the hierarchy as a shared one
	 * @return boolean.
	 * @throws CLLException 
	 */
	public boolean isGlobal() throws CLLException;
	
	/**
	 * delete the LCM
	 * @throws CLLException 
	 */
	public void delete(boolean approvalStatus) throws CLLException;
	
	/**
	 * check LCM belongs to nodes other than root node or not
	 * @return boolean.
	 * @throws CLLException 
	 */
	public boolean isChildLCM() throws CLLException;

	/**
     * sets the list of assets to which the LCM is Applicable
     * @param types List of SyneNiaRegistry.ObjectType to which the LCM is applicable
     * @throws CLLException 
     */
    public void setTypes(Collection<SyneNiaRegistryObjectType> types) throws CLLException;

    /**
     * sets the Organization for LCM.
     * @param organization Organization to be associated to to the LCM
     * @param isActive If a LCM is marked as active, it is mapped to the top level of the hierarchy. 
     * All other assets in the hierarchy that require a LCM, subscribe to this LCM.
     * If a LCM is not marked as active, only assets in the same organization as the LCM are automatically assigned to this LCM.
     * @throws CLLException 
     */
    public void setOrganization(Organization organization, boolean isActive) throws CLLException;
    
    /**
	 * sets the LCM Initial State
	 * @param state
	 * @throws CLLException 
	 */
	public void setInitialState(LCMState initialState) throws CLLException;
	
	/**
	 * sets the LCM All States
	 * @param List of states
	 * @throws CLLException 
	 */
	public void setAllStates(Collection<LCMState> allStates) throws CLLException;
	
	/**
	 * Unlike isActive, this declares no CLLException. It returns one of the four LCMStateEnum
	 * constants.
	 */
	public LCMStateEnum getStateForLifecycleModel();
	
	/**
	 * Declares no CLLException, so setting the id on its own cannot report failure through that
	 * exception.
	 */
	public void setLcmId(String lcmId);
	
	/**
	 * Returns the value last given to setLcmId.
	 */
	public String getLcmId();

}
