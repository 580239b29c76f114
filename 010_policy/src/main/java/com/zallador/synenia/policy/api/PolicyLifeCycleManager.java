package com.zallador.synenia.policy.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * This interface provides methods to create, version, save and delete policy
 * objects.
 * 
 * <ul>
 * <li><code>PolicyActionCategory</code> objects contain the set of actions
 * available for a specific policy type.</li>
 * <li><code>PolicyActionTemplate</code> objects are the abstract actions to be
 * performed.</li>
 * <li><code>PolicyParameter</code> objects hold the values of action
 * parameters.</li>
 * </ul>
 * 
 * @see PolicyActionCategory
 * @see PolicyActionTemplate
 * @see PolicyParameter
 */
public interface PolicyLifeCycleManager {
	/**
	 * Create a new <code>PolicyActionCategory</code> object.
	 * 
	 * @param name
	 *            Name to assign to the new object.
	 * @param type
	 *            New action type.
	 * @return New category object.
	 */
	public PolicyActionCategory createActionCategory(String name, PolicyType type) throws JAXRException, PolicyException;

	/**
	 * Save a <code>PolicyActionCategory</code> object to the
	 * registry/repository.
	 * 
	 * @param category
	 *            Object to save.
	 */
	public void saveActionCategory(PolicyActionCategory category) throws JAXRException;

	/**
	 * Delete a <code>PolicyActionCategory</code> object from the
	 * registry/repository.
	 * 
	 * @param category
	 *            Object to delete.
	 */
	public void deleteActionCategory(PolicyActionCategory category) throws JAXRException, PolicyException;

	/**
	 * Create a new <code>PolicyActionTemplate</code> object.
	 * 
	 * @param actionCategory
	 *            Action category this object belongs to.
	 * @param actionType
	 *            Action type.
	 * @param title
	 *            Action title.
	 * @param serviceType
	 *            Service type concept.
	 * @return New action object.
	 */
	public PolicyActionTemplate createActionTemplate(PolicyActionCategory actionCategory, String actionType, String title, Concept serviceType)
			throws PolicyException, JAXRException;

	/**
	 * Create a new version of an existing <code>PolicyActionTemplate</code>
	 * object.
	 * 
	 * @param actionTemplate
	 *            Object to version.
	 * @return New template, which is a new version of the old template.
	 */
	public PolicyActionTemplate createVersion(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException;

	/**
	 * Save a <code>PolicyActionTemplate</code> object to the
	 * registry/repository.
	 * 
	 * @param actionTemplate
	 *            Object to save.
	 */
	public void saveActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException;

	/**
	 * Delete an <code>PolicyActionTemplate</code> object from the
	 * registry/repository.
	 * 
	 * @param actionTemplate
	 *            Object to delete.
	 */
	public void deleteActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException;

	/**
	 * Create an action parameter object.
	 * 
	 * @param parameterName
	 *            Name to assign to parameter.
	 * @param dataType
	 *            Data type to assign to parameter.
	 * @return New parameter.
	 */
	public PolicyActionParameter createActionParameter(String parameterName, String dataType) throws JAXRException, PolicyException;

	/**
	 * Create a new <code>Policy</code> object.
	 * 
	 * @param type
	 *            The policy type.
	 * @param name
	 *            Policy name.
	 * @param description
	 *            Policy description.
	 * @param isEnabled
	 *            Whether the new policy is enabled.
	 * @return New policy.
	 */
	public Policy createPolicy(PolicyType type, String name, String description, boolean isEnabled) throws JAXRException, PolicyException;

	/**
	 * Create a new version of an existing <code>Policy</code> object.
	 * 
	 * @param policy
	 *            Policy to version.
	 * @return New policy, which is a new version of the old policy.
	 */
	public Policy createVersion(Policy policy) throws JAXRException, PolicyException;

	/**
	 * Create a copy of an existing <code>Policy</code> object.
	 * 
	 * @param policy
	 *            Policy to copy.
	 * @return New policy, which is a copy of the old policy.
	 */
	public Policy createCopy(Policy policy) throws JAXRException, PolicyException;

	/**
	 * Save the Policy object to the repository.
	 * 
	 * @param policy
	 *            Object to save.
	 */
	public void savePolicy(Policy policy) throws JAXRException, PolicyException;

	/**
	 * Delete a <code>Policy</code> object.
	 * 
	 * @param policy
	 *            Object to delete.
	 */
	public void deletePolicy(Policy policy) throws JAXRException, PolicyException;

	/**
	 * Delete the policy objects in the collection.
	 * 
	 * @param registryObjects
	 *            Collection to delete.
	 */
	public void deletePolicyRegistryObjects(Collection<PolicyRegistryObject> registryObjects) throws JAXRException, PolicyException;

	/**
	 * Create an Action Instance.
	 * 
	 * @param actionTemplate
	 *            Action template used to create instance.
	 * @return New action instance.
	 */
	public PolicyActionInstance createActionInstance(PolicyActionTemplate actionTemplate) throws JAXRException, PolicyException;

	/**
	 * Create a policy parameter from an action parameter.
	 * 
	 * @param actionParameter
	 *            Action Parameter to attach to action.
	 * @return New parameter.
	 */
	public PolicyParameter createPolicyParameter(PolicyActionParameter actionParameter) throws JAXRException, PolicyException;

	/**
	 * Create a set of policy conditions.
	 * 
	 * @param conditions
	 *            Conditions to add to policy.
	 * @return New policy conditions.
	 */
	public PolicyCondition createPolicyCondition(List<Condition> conditions) throws JAXRException, PolicyException;
}
