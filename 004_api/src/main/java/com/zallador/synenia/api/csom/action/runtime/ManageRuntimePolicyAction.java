package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.PolicyActionTree;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This <code>ManageRuntimePolicyAction</code> interface provides methods to create, activate , deactivate and edit a Run
 * time policy on a published API or alias.
 * For every SyneNia object and each <code>SyneNiaObject</code> sub-type, different implementation
 * classes must be provided by the client application. These implementation classes need to implement
 * the concrete tasks that happen when a policy is being created or activated, i.e. the actions that
 * will happen on Gateway.
 *
 */
@SuppressWarnings("unchecked")
public interface ManageRuntimePolicyAction extends CSOAction {
    
    /**
     * Gets the name of the policy that has been created or is being created.
     * 
     * @return the policy name.
     */
    String getPolicyName() throws CLLException;
    
    /**
     * Sets the name of the policy that is being created.
     * 
     * @param policyName the policy name.
     */
    void setPolicyName(String policyName) throws CLLException;
      
    /**
     * Gets the description of the policy that has been created or is being created.
     * 
     * @return the policy description.
     */
    String getDescription() throws CLLException;
   
    /**
     * Sets the description of the policy that is being created.
     * 
     * @param description the policy description.
     */
    void setDescription(String description) throws CLLException;
    
    /**
     * Gets the version of the policy that has been created or is being created.
     * 
     * @return the policy version.
     */
    String getVersion() throws CLLException;
    
    /**
     * Sets the version of the policy that is being created.
     * 
     * @param version the policy version.
     */
    void setVersion(String version) throws CLLException;
    
    /**
     * Sets the selected types of the alias for which the dynamic service selection needs to take place.
     * 
     * @param selectedTypes the types for which the aliases should be applicable.
     * @throws CLLException if an error occurred while setting the types.
     */
    void setSelectedTypes(Collection<SyneNiaRegistryObjectType> selectedTypes) throws CLLException;
    
    /**
     * Sets the selected conditions for the dynamic service selection.
     * 
     * @param conditions the conditions for the dynamic service selection.
     * @throws CLLException if an error occurred while setting the conditions.
     */
    void setConditions(Collection<CSOSearchCondition> conditions) throws CLLException;
    
    /**
     * Sets the owner organization in which the policy is being created.
     * 
     * @param organization owner organization
     */
    void setOrganization(Organization organization) throws CLLException;
    
    /**
     * Gets the owner organization in which the policy is being created.
     * 
     * @return the organization in which the policy is created
     */
    Organization getOrganization() throws CLLException;
    
    /**
     * Sets whether the policy is global or not
     * 
     * @param global true/false based on whether the policy is global or not
     */
    void setGlobal(boolean global) throws CLLException;
    
    /**
     * Gets whether the policy is global or not
     * 
     * @return true/false based on whether the policy is global or not
     */
    boolean isGlobal() throws CLLException;
    
    /**
     * Gets the tree of policy actions as configured by the user.
     * 
     * @return the tree of policy actions.
     * @throws CLLException if an error occurred while configuring the policy actions.
     */
    PolicyActionTree getPolicyActionTree() throws CLLException;
    
    /**
     * Sets the message flow for the policy.
     * 
     * @param messageFlow the message flow for the policy.
     * @throws CLLException if an error occurred while setting the message flow.
     */
    void setMessageFlow(MessageFlow messageFlow) throws CLLException;
    
    /**
     * Gets the message flow for the policy.
     * 
     * @return the message flow for the policy.
     * @throws CLLException if an error occurred while fetching the message flow.
     */
    MessageFlow getMessageFlow() throws CLLException;
    
    /**
     * Sets a flag to indicate if the response should be sent to the caller for successful 
     * creation of a new policy.
     * 
     * @param create true if the response should be sent to the caller when a new policy is 
     * successfully created; false otherwise.
     */
    void setCreate(boolean create);
    
    /**
     * Sets a flag to indicate if the response should be sent to the caller for successful 
     * activation of a new policy.
     * 
     * @param activate true if the response should be sent to the caller when a new policy is 
     * successfully activated; false otherwise.
     */  
    void setActivate(boolean activate);

    /**
     * Gets the types to which the policy is applicable.
     * 
     * @return the applicable types.
     * @throws CLLException if an error occurred while fetching types.
     */
    Collection<SyneNiaRegistryObjectType> getApplicableTypes() throws CLLException;
    
    /**
     * Gets the selected types of the alias for which the dynamic service selection takes place.
     * 
     * @return the collection of the selected types.
     * @throws CLLException if an error occurred while fetching the types.
     */
    Collection<SyneNiaRegistryObjectType> getSelectedTypes() throws CLLException;
    
     /**
     * Gets the selected conditions for the dynamic service selection.
     * 
     * @return the collection of the selected conditions.
     * @throws CLLException if an error occurred while fetching the conditions.
     */
    Collection<CSOSearchCondition> getSelectedConditions() throws CLLException;
    
    /**
     * Gets the attributes which can be used for APIs in creating the conditions 
     * for dynamic service selection.
     * 
     * @return the applicable attributes.
     * @throws CLLException if an error occurred while fetching the attributes.
     */
    Collection<SyneNiaObjectAttribute> getApplicableAttributes() throws CLLException;
    
    /**
     * Gets the organizations of the user.
     * 
     * @return the organizations.
     * @throws CLLException if an error occurred while fetching the organizations.
     */
    List<Organization> getApplicableOrganizations() throws CLLException;
    
    /**
     * Gets the API Gateways on which the policy could be deployed.
     * 
     * @return the collection of API Gateways that represent the aliases.
     * @throws CLLException if an error occurred while fetching the API Gateways.
     */
    List<Gateway> getApplicableGateways() throws CLLException;
    
    /**
     * Sets the API Gateways on which the policy needs to be deployed.
     * 
     * @param gateways the collection of the API Gateways on which the policy needs to be deployed.
     */
    void setGateways(Collection<Gateway> gateways);
    
    /**
     * Gets the error messages for deployment of specified alias to specified API Gateways.
     * 
     * @return the map of API Gateways and its corresponding error messages.
     * @throws CLLException if an error occurred while fetching the error messages.
     */
    Map<Gateway, String> getFailedDeploymentMessages() throws CLLException;
    
    /**
     * Gets the progress information of the publish process.
     * 
     * @return the progress in percentage.
     * @throws CLLException if an error occurred while fetching the progress.
     */
    int getProgress() throws CLLException;
    
    /**
     * Gets the aliases to which this policy needs to be published.
     * 
     * @return the collection of aliases to which this policy needs to be published.
     * @throws CLLException if an error occurred while fetching the aliases.
     */
    public Collection<? extends SyneNiaObject> getAliases() throws CLLException;
    
    /**
     * Gets if the user has permissions to publish the policy
     *
     * @return true/false based on user has permissions to publish the policy
     */    
    boolean isUserCanPublish() throws CLLException;
    
    /**
     * Gets if the user has permissions to create global policy
     *
     * @return true/false based on user has permissions to create global policy
     */    
    boolean canCreateGlobalPolicy() throws CLLException;
    
     /**
     * Gets if the user has permissions to edit the policy
     *
     * @return true/false based on user has permissions to edit the policy
     */    
    boolean isEditEnabled() throws CLLException;
}
