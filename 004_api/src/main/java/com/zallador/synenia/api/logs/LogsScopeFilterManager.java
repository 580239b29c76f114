package com.zallador.synenia.api.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.action.ApprovalLogModel;
import com.zallador.synenia.api.csom.action.DeploymentLogModel;
import com.zallador.synenia.api.csom.action.PolicyLog;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Defines the contract for scope filter provider service. 
 */
public interface LogsScopeFilterManager
{
	/**
	 * Returns the logs scope filter search corresponding to the specified type.
	 * @param typeScope Logs scope type 
	 * @return Search for the logs of the specified scope type. 
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public CSOSearch getScopeFilter(final String typeScope) throws CLLException;
	
	/**
	 * Returns a single instance of policy log object corresponding to the specified session id scope. 
	 * @param sessionIdScope An instance of the logs scope type (which represents session id). 
	 * @param policyId represents the logged policy id
	 * @return Policy log object corresponding to the session id scope. 
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public PolicyLog getPolicyLogBySessionId(final String sessionIdScope, final String policyId) throws CLLException;
	
	/**
	 * Returns a collection of all the enforcement statuses.  
	 * @return {@link Collection} of {@link Category} objects outlining status of a run-time policy being enforced.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public Collection<Category> getAllPolicyStatusValues() throws CLLException;
	
	/**
	 * Creates a SyneNia object search condition.
	 * @param scopeId The value of the search condition.
	 * @param value The attribute value used during the search (contains the actual value for the condition).
	 * @return Newly created asset model search condition.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public CSOSearchCondition createLogsSearchCondition(final String scopeId, final String value) throws CLLException;
	
	/**
	 * Creates a SyneNia object attribute.
	 * @param scopeId The object attribute to get type details from.
	 * @param value The value of the object attribute.
	 * @return Newly created SyneNia object attribute.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public SyneNiaObjectAttribute getAsCSOAttribute(final String scopeId, final String value) throws CLLException;
	
	/**
	 * Returns a single instance of deployment log object corresponding to the specified scope. 
	 * @param deploymentScope An instance of the logs scope type (which represents deployer execution id). 
	 * @return Deployment log object corresponding to the deployer execution id scope.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public DeploymentLogModel getDeploymentLogByActivityId(final String deploymentScope) throws CLLException;
	
	/**
	 * Returns the list of all available gateway types.
	 * @return The list of all available gateway types.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public List<SyneNiaRegistryObjectType> getAllAvailableGateways() throws CLLException;
	
	/**
	 * Returns a collection of all the deployment logs applicable types.  
	 * @return {@link Collection} of {@link Category} objects.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public Collection<Category> getDeploymentLogApplicableType() throws CLLException;
	
	 /**
	 * Returns all the gateway values. 
	 * @return {@link Map} of the gateway values.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public Map<String, String> getAllGateways() throws CLLException;;
	
	/**
	 * Returns a single instance of approval log model object corresponding to the specified scope. 
	 * @param approvalScope An instance of the logs scope type (which represents approval id). 
	 * @return Approval log object corresponding to the approval id scope.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public ApprovalLogModel getApprovalLogByActivityId(final String approvalScope) throws CLLException;
	
	/**
	 * Returns a collection of all approval statuses.  
	 * @return {@link Collection} of {@link Category} objects outlining status of an approval process.
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public Collection<Category> getAllApprovalStatusValues() throws CLLException;
	
    }
