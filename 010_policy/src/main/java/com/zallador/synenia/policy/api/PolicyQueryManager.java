package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Provides methods that allow access to Policy asset objects from the registry.
 * Policy objects are created using the <code>PolicyLifeCycleManager</code>.
 * 
 * @see PolicyLifeCycleManager
 */
public interface PolicyQueryManager {

	/**
	 * Get all <code>PolicyActionCategory</code>objects.
	 * 
	 * @return Collection of action category objects.
	 */
	public Collection<PolicyActionCategory> getAllActionCategories() throws JAXRException, PolicyException;

	/**
	 * Get the <code>PolicyActionCategory</code> objects of a policy type.
	 * 
	 * @param policyType
	 *            Policy type to filter for the responding objects.
	 * @return Collection of <code>PolicyActionCategory</code> objects.
	 */
	public Collection<PolicyActionCategory> getActionCategories(PolicyType policyType) throws JAXRException, PolicyException;

	/**
	 * Get a <code>PolicyActionCategory</code> by its name.
	 * 
	 * @param name
	 *            Name of concept.
	 * @return Action category object.
	 */
	public PolicyActionCategory getPolicyActionCategory(String name) throws JAXRException, PolicyException;

	/**
	 * Get a <code>PolicyActionCategory</code> by its underlying
	 * <code>SyneNiaConcept</code>.
	 * 
	 * @param policyActionCategory
	 *            <code>SyneNiaConcept</code> of concept.
	 * @return Action category object.
	 */
	public PolicyActionCategory getPolicyActionCategory(SyneNiaConcept policyActionCategory) throws JAXRException, PolicyException;

	/**
	 * Get an action template by name.
	 * 
	 * @param name
	 *            Action name.
	 * @return Action template object.
	 */
	public PolicyActionTemplate getPolicyAction(String name) throws PolicyException, JAXRException;

	/**
	 * Get an action template.
	 * 
	 * @param entry
	 *            Registry object to convert to action type.
	 * @return Action template object.
	 */
	public PolicyActionTemplate getPolicyAction(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException;

	/**
	 * Get a parameter by name.
	 * 
	 * @param name
	 *            Name of parameter.
	 * @return Action parameter object.
	 */
	public PolicyActionParameter getPolicyActionParameter(String name) throws PolicyException, JAXRException;

	/**
	 * Get an action parameter.
	 * 
	 * @param entry
	 *            Registry object to convert.
	 * @return Action parameter object.
	 */
	public PolicyActionParameter getPolicyActionParameter(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException;

	/**
	 * Get a collection of policies.
	 * 
	 * @param policyType
	 *            Policy type to retrieve.
	 * @return Policies of type.
	 */
	public Collection<Policy> getPolicies(PolicyType policyType) throws JAXRException, PolicyException;

	/**
	 * Get a collection of policies using name pattern.
	 * 
	 * @param policyType
	 *            Policy type to retrieve.
	 * @param namePattern
	 *            Name pattern.
	 * @return Policies that match pattern.
	 */
	public Collection<Policy> getPolicies(PolicyType policyType, String namePattern) throws JAXRException, PolicyException;

	/**
	 * Find the policies that apply to an asset.
	 * 
	 * @param assetObject
	 *            Asset to use for policy search.
	 * @param policyType
	 *            Type of policy to find.
	 * @return List of policies for the asset.
	 */
	public List<Policy> findPolicies(RegistryObject assetObject, Concept policyType) throws PolicyException, JAXRException;

	/**
	 * Find the policies that apply to an asset.
	 * 
	 * @param registryObject
	 *            Asset to use for policy search.
	 * @param objectStatus
	 *            The status of the asset.
	 * @param policyType
	 *            Type of policy to find.
	 * @return List of policies for the asset.
	 */
	public List<Policy> findPolicies(RegistryObject registryObject, Concept objectStatus, Concept policyType) throws JAXRException, PolicyException;

	/**
	 * Find a policy by name.
	 * 
	 * @param name
	 *            Policy name.
	 * @return Policy object.
	 */
	public Policy getPolicy(String name) throws PolicyException, JAXRException;

	/**
	 * Convert a registry object into a <code>Policy</code> object.
	 * 
	 * @param entry
	 *            Registry object to be converted.
	 * @return Policy retrieved from registry.
	 */
	public Policy getPolicy(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException;

	/**
	 * Get a policy action by name.
	 * 
	 * @param name
	 *            Action name.
	 * @return Policy action instance.
	 */
	public PolicyActionInstance getPolicyActionInstance(String name) throws JAXRException, PolicyException;

	/**
	 * Get a policy action from an association.
	 * 
	 * @param association
	 *            Association object used to identify policy action.
	 * @return Policy action instance.
	 */
	public PolicyActionInstance getPolicyActionInstance(SyneNiaAssociation association) throws JAXRException, PolicyException;

	/**
	 * Get a parameter by name.
	 * 
	 * @param name
	 *            Parameter name to find.
	 * @return Policy parameter object.
	 */
	public PolicyParameter getPolicyParameter(String name) throws PolicyException, JAXRException;

	/**
	 * Get a policy parameter.
	 * 
	 * @param entry
	 *            Policy parameter object to convert.
	 * @return Policy parameter object.
	 */
	public PolicyParameter getPolicyParameter(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException;

	/**
	 * Get policy condition by name.
	 * 
	 * @param name
	 *            Policy condition name.
	 * @return Policy condition object.
	 */
	public PolicyCondition getPolicyCondition(String name) throws PolicyException, JAXRException;

	/**
	 * Get a policy condition.
	 * 
	 * @param entry
	 *            Policy condition to convert.
	 * @return Policy condition object.
	 */
	public PolicyCondition getPolicyCondition(SyneNiaRegistryEntry entry) throws PolicyException, JAXRException;

	/**
	 * Clear the policy object cache.
	 */
	public void clearPolicyCache();

	/**
	 * Get the policies specific to an organization.
	 * 
	 * @param policyType
	 *            Policy type to retrieve.
	 * @param organization
	 *            Organization object.
	 * @return Collection of Policy objects.
	 */
	public Collection<Policy> getOrganizationSpecificPolicies(PolicyType policyType, Organization organization) throws JAXRException, PolicyException;

	/**
	 * Determine if a policy is defined for the specified asset type.
	 * 
	 * @param assetType
	 *            Asset type to investigate.
	 * @return True if there is at least one policy.
	 */
	public boolean isPolicyDefinedForType(Concept assetType) throws JAXRException;

	/**
	 * Find the active policies for a collection of assets.
	 * 
	 * @param assets
	 *            RegistryObjects to be analyzed.
	 * @param policyType
	 *            Policy type to find.
	 * @return List of policies that are active for the assets.
	 */
	public List<Policy> findActivePoliciesForAssets(Collection<RegistryObject> assets, Concept policyType) throws PolicyException, JAXRException;

	/**
	 * Get the associated status for the specified value.
	 * 
	 * @param value
	 *            Status value.
	 * @return Appropriate status object (in-progress, success, failure ...).
	 */
	public IPolicyStatus getASPolicyStatus(String value);

	/**
	 * Is the new policy client in use?
	 * 
	 * @return True if the new policy client is in use.
	 */
	public boolean isNewPolicyClient();

	/**
	 * Get the <code>PolicyStatus</code> object associated with the in-progress
	 * value.
	 * 
	 * @return Policy status object for the in-progress status.
	 */
	public IPolicyStatus getInProgressStatus();

	/**
	 * Get the <code>PolicyStatus</code> object associated with the success
	 * value.
	 * 
	 * @return Policy status object for the success status.
	 */
	public IPolicyStatus getSuccessStatus();

	/**
	 * Get the <code>PolicyStatus</code> object associated with the information
	 * value.
	 * 
	 * @return Policy status object for the information status.
	 */
	public IPolicyStatus getInfoStatus();

	/**
	 * Get the <code>PolicyStatus</code> object associated with a warning value.
	 * 
	 * @return Policy status object for a warning status.
	 */
	public IPolicyStatus getWarningStatus();

	/**
	 * Get the <code>PolicyStatus</code> object associated with a failure value.
	 * 
	 * @return Policy status object for a failure status.
	 */
	public IPolicyStatus getFailureStatus();

	/**
	 * Reload a collection of policy objects.
	 * 
	 * @param policies
	 *            Policy objects to refresh.
	 */
	public void refreshPolicyObjects(List<Policy> policies) throws JAXRException, PolicyException;
}
