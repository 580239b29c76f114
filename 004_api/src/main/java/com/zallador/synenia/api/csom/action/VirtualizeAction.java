package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.PolicyActionTree;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends PublishAction with the steps to create or update a virtual service alias. The steps are:
 * choose a new alias name, checked with isDuplicateAliasName and isValidNcName, or pick an
 * existing one with setExistingAlias. Then pick endpoints and resources, a message flow and policy
 * options, and finally gateways or API portals. getAliases is redeclared to return the aliases of
 * the selected virtual service for synchronization, and getVirtualizableAliases narrows these to
 * the eligible ones. The plain setters declare no CLLException, while most getters and the
 * resource synchronization setter do.
 */
public interface VirtualizeAction extends PublishAction{

	/**
	 * Synchronization condition of one resource, returned per resource by
	 * getResourcesForAliasSynchronization(alias). From that map a caller picks the resources to
	 * synchronize and passes their ids back through setResourcesForAliasSynchronization, split
	 * into a native id set and a virtual id set. As a member of an interface, this enum is
	 * implicitly public and static and is referred to as VirtualizeAction.ResourceCondition.
	 */
	public enum ResourceCondition {NATIVE_VIRTUAL_SYNCED_RESOURCE, NATIVE_VIRTUAL_RESOURCE_MODIFIED_SINCE_CREATION, 
		NATIVE_ONLY_EXISTING_RESOURCE, NATIVE_ONLY_RESOURCE_CREATED_SINCE_VIRTUAL, VIRTUAL_ONLY_RESOURCE};
		
	/**
	 * Sets the alias name of the operation to be virtualized.
	 * @param desiredAlias the alias name of the operation which is virtualized.
	 */
	public void setAliasName(String desiredAlias);

	/**
	 * Gets the endpoint(s) of the selected resource/path/operation from the virtual service.
	 * @return The candidate endpoints of of the selected resource/path/operation from the virtual service.
	 */
	public Map<String, String> getEndPoints() throws CLLException;

	/**
	 * Sets the endpoint of the selected resource/path/operation in the virtual service.
	 * @param visualServiceEndPointName The endpoint of the current resource/path/operation.
	 */
	public void setEndPointOrResource(String visualServiceEndPointName);

	/**
	 * Gets the virtual services's resources/paths/operations.
	 * @return The virtual services's resources/paths/operations.
	 */
	public List<Resource> getResources() throws CLLException;

	/**
	 * Gets the virtual services's selectable resources.
	 * 
	 * @return The virtual services's selectable resources.
	 */	
	public List<Resource> getSelectableResources() throws CLLException;

	public List<Resource> getSelectableResources(List<Resource> resources) throws CLLException;
	
	/**
	 * Determines whether to ignore the resource path in the endpoint URI.
	 * 
	 * @return true - If the resource path in the endpoint URI is to be ignored.
	 *         false - If the resource path in the endpoint URI is not to be ignored.
	 *        
	 */
	public boolean isToIgnoreResourcePath() throws CLLException;

	/**
	 * Sets the selected resource path(s) of the virtualized service model while creating the virtual service alias.
	 * @param selectedEndPoints The list of the selected resource path(s). 
	 */
	public void setSelectedResources(List<String> selectedEndPoints) throws CLLException;
	
	/**
	 * Sets the existing alias name to be updated.
	 * @param selectedAlias The selected alias name.
	 */
	public void setExistingAlias(String selectedAlias);

	/**
	 * Gets the aliases of the selected virtual service for synchronization.
	 * @return SyneNiaRegistryObject aliases associated with the virtual service
	 */
	@Override
	public List<SyneNiaRegistryObject> getAliases() throws CLLException;
	
	/**
	 * Gets the aliases of the selected virtual service which are eligible for synchronization with the virtual service.
	 * @return The aliases associated with the selected virtual service which are eligible for synchronization.
	 */
	public List<SyneNiaRegistryObject> getVirtualizableAliases() throws CLLException;

	/**
	 * Gets the resources for synchronizing the given alias, each with its condition.
	 * @param alias An instance of the alias for which the resource mapping is to be obtained.
	 * @return Mapping between the resources and their synchronization condition. 
	 */
	public Map<Resource, ResourceCondition> getResourcesForAliasSynchronization(SyneNiaRegistryObject alias) throws CLLException;

	/**
	 * Sets the resources of the virtual service to be synchronized with the alias.
	 * @param nativeResourceIds
	 * @param virtualResourceIds
	 */
	public void setResourcesForAliasSynchronization (Set<String>  nativeResourceIds , Set<String>  virtualResourceIds) throws CLLException;

	/**
	 * Sets the status of the virtual service. 
	 */
	public void setVirtualize(boolean virtualize);
	
	/**
	 * Returns the policy's tree model, which describes the whole tree structure according to the policy's action.
	 * 
	 * @return The policy action with the selected child items 
	 */
	public PolicyActionTree getPolicyActionsTree() throws CLLException;

	/**
	 * Gets the endpont's HTTP message flow
	 * 
	 * @return The selected message flow
	 */
	public MessageFlow getMessageFlow() throws CLLException;

	/**
	 * Sets the MessageFlow for the virtual service alias.
	 * 
	 * @param selectedMessageFlow The selected message flow
	 */
	public void setMessageFlow(MessageFlow selectedMessageFlow);
	
	/**
	 * Enforces the actioncondition associated with the runtime action
	 */
	public void setEnforceActionCondition(boolean enforceActionCondition);
	
	/**
	 * Gets the enforcement value associated with the actioncondition
	 */
	public boolean getEnforceActionCondition() throws CLLException;
	
	/**
	 * Gets the steps of the given message flow
	 * @param msgFlows The message flow
	 */
	public List<String> getMessageFlowSteps(String msgFlows) throws CLLException;
	
	/**
	 * Returns the selected endpoint for the given endpoint name
	 * @param endPointName The endpoint name of the resource, path and operations that are being virtualized
	 */
	public String getSelectedEndPoint(String endPointName) throws CLLException;
	/**
	 * Returns the end point name for a given url.
	 * @param url 
	 */
	public String getEndpointName(String url) throws CLLException;
	
	/**
	 * Determines whether the user can publish the assets of virtual service to gateway
	 * @return True if the user can publish virtual service to gateway
	 * @throws CLLException
	 */
	public boolean isUserCanPublish() throws CLLException;
	
	/**
	 * Gets the list of gateways to that deploy the asset.
	 * @return List of Gateways
	 */
	public List<Gateway> getDeployedGateways() throws CLLException;

	/**
	 * Determines whether the alias name is a duplicate. 
	 * @param desiredAlias Desired alias name of the virtual service.
	 */
	
	public boolean isDuplicateAliasName(String desiredAlias) throws CLLException;
	
	/**
	 * Gets the SyneNia ID of the current virtual service.
	 */
	public String getVirtualServiceId() ;
	
	/**
	 * Get the runtime aliases for the given gateways.
	 */
	 public List<String> getAllRuntimeAliases(List<String> selectedGW) throws CLLException;
	
	 /**
	  * Validates the alias name as per NC naming. 
	  * If the alias name does not confirm to NC naming then accordingly return false.
	  */
	 public boolean isValidNcName(String desiredAlias);

	/**
	 * @return the registered api portals
	 */
	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException;
	
	/**
	 * Returns true when the policy actions are to be suppressed.
	 */
	public boolean isToSuppressPolicyActions();
	
	/**
	 * Sets the invokeURL value.
	 */
	public void setInvokeURL(String virtualServiceEndPointName);
	
	/**
	   * Gets the invoke URL mapping of the virtual API
	   * 
	   */
	public Map<String, String> getInvokeURLMap() throws CLLException;
	
	
}
