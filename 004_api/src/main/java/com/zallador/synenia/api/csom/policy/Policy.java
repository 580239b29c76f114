package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;

/**
 * Sub interface of SyneNiaObject, representative of Policy Object visible to
 * the API caller. A Policy CSO is a Policy.
 * 
 * 
 */
public interface Policy extends SyneNiaRegistryObject {
	/**
	 * Checks whether the Policy is global Policy
	 * @return true, if the Policy is global Policy
	 *         else return false
	 */
	public boolean isGlobal() throws CLLException;
	/**
	 * Sets whether the Policy is global Policy
	 * @param global The value to be set
	 */
	public void setGlobal(boolean global) throws CLLException;
	/**
	 * Returns the Collection of asset types to which this Policy applies
	 * @return Collection The collection of asset types to which this Policy applies.
	 */
	public Collection<SyneNiaRegistryObjectType> getApplicableTypes() throws CLLException;
	/**
	 * Sets the Collection of asset types to which this Policy applies
	 * @param applicableTypes The collection of asset types to which this Policy applies.
	 */
	public void setApplicableTypes(Collection<SyneNiaRegistryObjectType> applicableTypes) throws CLLException;
	/**
	 * Returns the Policy Constraints i.e. Search conditions for this Policy
	 * @return Collection search conditions of the Policy.
	 */
	public Collection<CSOSearchCondition> getPolicyConstraints() throws CLLException;
	/**
	 * Set the search conditions of the Policy
	 * @param conditions
	 */
	public void setConditions(Collection<CSOSearchCondition> conditions) throws CLLException;
	/**
	 * Returns the type of this Policy
	 * @return PolicyType of this Policy
	 */
	public PolicyType getPolicyType() throws CLLException;
	/**
	 * Returns the collection of applicable assets by the current Policy. 
	 */
	@SuppressWarnings("rawtypes")
	public Collection<SyneNiaObject> getApplicableAssets();
	/**
	 * Sets the actions for this Policy
	 * @param policyActions The actions attached to this Policy
	 */
	public void setPolicyActions(Collection<SyneNiaPolicyActionInstance> policyActions) throws CLLException;
	/**
	 * Returns the collection of actions attached to this Policy
	 * @return the collection of actions attached to this Policy
	 */
	public Collection<SyneNiaPolicyActionInstance> getPolicyActions() throws CLLException;

	/**
	 * Returns the Collection of CategoryFolder for the Policy
	 * @return Collection The Collection of CategoryFolder  for the Policy
	 */
	public Collection<Category> getEventTypes() throws CLLException;
	/**
	 * Check whether the Policy is active
	 * @return true if the policy is active, else false
	 */
	public boolean isActive() throws CLLException;
	
	/**
	 * set the Policy eventtypes
	 * @param eventTypes The Collection of event type categories for the Policy
	 */
	public void setEventTypes(Collection<Category> eventTypes) throws CLLException;	
	/**
	 * Returns priority of the Policy
	 * @return priority The priority of the Policy
	 */	
	public String getPriority() throws CLLException;
	/**
	 * set the Policy priority
	 * @param priority
	 */	
	public void setPriority(String priority) throws CLLException;
	
	/**
	 * Check whether Policy is system defined 
	 * @return true if the Policy is  system defined , else false
	 */
	public boolean isSystemDefined() throws CLLException;
	
	/**
	 * add the current policy's association for pre state change list from given listof states 
	 * @param lcmStates the new association for pre state change list for current policy
	 */
	public void addAssociationsForPreStateChange(Collection<LCMState> lcmStates) throws CLLException;

	/**
	 * add the current policy's association for post state change list from given listof states 
	 * @param lcmStates the new association for post state change list for current policy
	 */
	public void addAssociationsForPostStateChange(Collection<LCMState> lcmStates) throws CLLException;

	/**
	 * Check whether Policy is retired or not
	 * @return true if the Policy is  retired , else false
	 */
	public boolean isRetired() throws CLLException;
	
	/**
	 * Returns the lcm states for which the current policy checks pre state change
	 * @return  the collection of lcm states for pre state change list for current policy
	 * @return Collection Collection of LCMState items for pre state change for current policy
	 */
	public Collection<LCMState> getAssociationsForPreStateChange() throws CLLException;

	/**
	 * Returns the lcm states for which the current policy checks post state change
	 * @return  the collection of lcm states for post state change list for current policy
	 * @return Collection Collection of LCMState items for post state change for current policy
	 */
	public Collection<LCMState> getAssociationsForPostStateChange() throws CLLException;
	
	/**
	 * Returns the Collection of objectTypeFolder for the Policy
	 * @return Collection The Collection of objectTypeFolder for the Policy
	 */
	public Collection<Category> getObjectTypes() throws CLLException;
	
	/**
	 * Sets the objectType Collection for the Policy
	 * @param objectTypes Collection of Category type objects
	 */
	public void setObjectTypes(Collection<Category> objectTypes) throws CLLException;

	
}
