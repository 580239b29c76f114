package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

/**
 * Sub interface of SyneNiaObject, representing policy action instance object visible to the API caller. A synenia policy action instance CSO
 * represents an optional instance of a policy action.
 * 
 */
public interface SyneNiaPolicyActionInstance extends SyneNiaRegistryObject {
	/**
	 * Returns the template associated with the 
	 * current instance of the policy action.
	 * 
	 */
	SyneNiaPolicyActionTemplate getSyneNiaPolicyActionTemplate()
			throws CLLException;

	/**
	 * Sets the dependent action instances
	 * for the current instance of the policy action.
	 * 
	 */
	void setDependentPolicyActionInstances(
			Collection<SyneNiaPolicyActionInstance> actions)
			throws CLLException;

	/**
	 * Returns the collection of dependent action
	 * instances for the current instance of the policy action. 
	 * 
	 */
	public Collection<SyneNiaPolicyActionInstance> getDependentPolicyActionInstances()
			throws CLLException;

	/**
	 * Checks whether the policy action is invoked by global policy
	 * 
	 * @return true, if the policy action is invoked by global policy
	 *         else return false
	 */
	public boolean isFromGlobalPolicy() throws CLLException;

	/**
	 * Sets whether the policy action is invoked by global policy
	 * 
	 * @param isFromGlobalPolicy
	 *            The value to be set
	 */
	public void setFromGlobalPolicy(boolean isFromGlobalPolicy)
			throws CLLException;

	/**
	 * Returns the global policy name which invoked this action instance when
	 * the action instance is created by global policy.
	 * 
	 * @return global policy name return the global policy name if action
	 *         instance is from global policy Return null, if action instance is
	 *         not from global policy
	 * @throws CLLException
	 */
	public String getGlobalPolicyName() throws CLLException;

	/**
	 * Sets the global policy name which invoked this action instance
	 * 
	 * @param name
	 *            The global policy name
	 * @throws CLLException
	 */
	public void setGlobalPolicyName(String name) throws CLLException;

	/**
	 * Unlike setAssetType on SyneNiaPolicyActionTemplate, this declares no CLLException, so an
	 * implementation cannot report a failure here through a checked exception.
	 */
	public void setAssetType(SyneNiaObjectType assetType);

	/**
	 * Returns a SyneNiaPolicyActionInstance for the given parameter name rather than a plain
	 * value, so the result offers the same operations as this interface, including its template
	 * and dependent instances. Failures surface as CLLException.
	 */
	public SyneNiaPolicyActionInstance getPolicyParameterInstance(String name) throws CLLException;

	/**
	 * Removes all the value assiocated with the property.
	 * @param propertyId
	 * @throws CLLException
	 */
	public void removeAttributeValue(String propertyId) throws CLLException;
}
