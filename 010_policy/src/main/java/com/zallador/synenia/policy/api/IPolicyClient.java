package com.zallador.synenia.policy.api;

import com.synenia.jaxr.importexport.IEventCallback;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.ResultStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/** 
 * Interface to policy engine
 * 
 * All new policy methods should return an {@link IPolicyStatus}, API's that still return a {@link com.zallador.synenia.policy.model.ResultStatus} are deprecated.
 */
public interface IPolicyClient {

	/**
	 * Handle pre-insert events
	 * @param jaxrObject the RegistryObject for which a save is performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePreInsert(RegistryObject)}
	 */
	@Deprecated
	public void onPreInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-insert events
	 * @param jaxrObject the RegistryObject for which a save is performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePreInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException;
	
	/**
	 * Handle post-insert events
	 * @param jaxrObject the RegistryObject for which a save was performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePostInsert(RegistryObject)}
	 */
	@Deprecated
	public void onPostInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle post-insert events
	 * @param jaxrObject the RegistryObject for which a save was performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePostInsert(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-update events
	 * @param jaxrObject the RegistryObject for which an update is performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePreUpdate(RegistryObject)}
	 */
	@Deprecated
	public void onPreUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-update events
	 * @param jaxrObject the RegistryObject for which a save is performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePreUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException;
	
	/**
	 * Handle post-update events
	 * @param jaxrObject the RegistryObject for which an update was performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePostUpdate(RegistryObject)}
	 */
	@Deprecated
	public void onPostUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle post-update events
	 * @param jaxrObject the RegistryObject for which an update was performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePostUpdate(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-delete events
	 * @param jaxrObject the RegistryObject for which a delete is performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePreDelete(RegistryObject)}
	 */
	@Deprecated
	public void onPreDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-delete events
	 * @param jaxrObject the RegistryObject for which a delete is performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePreDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle post-delete events
	 * @param jaxrObject the RegistryObject for which a delete was performed
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePostDelete(RegistryObject)}
	 */
	@Deprecated
	public void onPostDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle post-delete events
	 * @param jaxrObject the RegistryObject for which a delete was performed
 	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePostDelete(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Handle pre-state change events
	 * @param jaxrObject the RegistryObject for which the state is performed
	 * @param initialState the initial state of the object
	 * @param targetState the target state of the object
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePreStateChange(RegistryObject, Concept, Concept)}
	 */
	@Deprecated
	public ResultStatus preStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState) throws JAXRException, PolicyException;

	/**
	 * Handle pre-state change events
	 * @param jaxrObject the RegistryObject for which a save is performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePreStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState) throws JAXRException, PolicyException;
	
	/**
	 * Handle post-state change events
	 * @param jaxrObject the RegistryObject for which the state is performed
	 * @param initialState the initial state of the object
	 * @param targetState the target state of the object
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executePostStateChange(RegistryObject, Concept, Concept)}
	 */
	@Deprecated
	public ResultStatus postStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState) throws JAXRException, PolicyException;

	/**
	 * Handle post-state change events
	 * @param jaxrObject the RegistryObject for which a save is performed
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executePostStateChange(RegistryObject jaxrObject, Concept initialState, Concept targetState) throws JAXRException, PolicyException;

	
	/**
	 * Handle consumer registration events
	 * @param jaxrObject virtual service for which the API Key is generated
	 * @param consumerName name of the consuming asset
	 * @param clientIP fully qualified name of the consuming asset and its corresponding version of the consuming asset
	 * @param apikey the generated API Key for authenticating the application
	 * @return the result, ResultStatus.SUCCESS or .FAILED if processing is permitted or not
	 * @throws JAXRException or PolicyException
	 * @deprecated use {@link #executeConsumerRegistration(RegistryObject, String, String, String)} 
	 */
	@Deprecated
	public ResultStatus onConsumerRegistration(RegistryObject jaxrObject, String consumerName, String clientIP, String apikey) throws JAXRException, PolicyException;

	/**
	 * Handle consumer registration events
	 * @param jaxrObject virtual service for which the API Key is generated
	 * @param consumerName name of the consuming asset
	 * @param clientIP fully qualified name of the consuming asset and its corresponding version of the consuming asset
	 * @param apikey the generated API Key for authenticating the application
	 * @throws PolicyException  (PolicyResultException when policy finished with an error)
	 * @throws JAXRException
	 */
	public IPolicyStatus executeConsumerRegistration(RegistryObject jaxrObject, String consumerName, String clientIP, String apikey) throws JAXRException, PolicyException;

	/**
	 * Trigger a support policy to run on objects
	 * @param policy the policy to run
	 * @param jaxrObjects the RegistryObjects to pass to the policy
	 * @return a list of params with the result of the same policy for each of the objects in jaxrObjects
	 * @throws JAXRException or PolicyException
	 */
	public List<String> onTrigger(Policy policy, List<RegistryObject> jaxrObjects) throws JAXRException, PolicyException;

	/**
	 * Trigger a support policy to run once
	 * @param policy the policy to run
	 * @param jaxrObject the RegistryObject to pass to the policy
	 * @param paramMap parameters to pass to the policy, a %COUNTER% parameter will be set to 1!
	 * @return the String result from the policy 
	 * @throws JAXRException or PolicyException
	 */
	public String onTrigger(Policy policy, RegistryObject jaxrObject, Map paramMap) throws JAXRException, PolicyException;

	/**
	 * Log a SyneNia.Identities message into SyneNia DB
	 * @param instance the policy instance
	 * @param status the Result of the policy 
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
	 * @throws JAXRException or PolicyException
	 **/
	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details) throws JAXRException, PolicyException;
	
	/**
	 * Log a SyneNia.Identities message into SyneNia DB
	 * @param instance the policy instance
	 * @param status the Result of the policy 
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
	 * @param removePreviousErrors remove previous errors from the log
	 * @throws JAXRException or PolicyException
	 **/
	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors) throws JAXRException, PolicyException;
	
	/**
	 * Log a SyneNia.Identities message into SyneNia DB
	 * @param instance the policy instance
	 * @param status the Result of the policy 
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
	 * @param removePreviousErrors remove previous errors from the log
	 * @param level the log level (depreciated parameter!)
	 * @param userName depreciated parameter!
	 * @param active depreciated parameter!
	 * @throws JAXRException or PolicyException
	 * Use of this method is deprecated, you should use:
	 * log(PolicyActionInstance instance, ResultStatus status, String message, String details) or 
	 * log(PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors)
	 */
	public void log(PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors, String level, String userName, String active) throws JAXRException, PolicyException;
	
	/**
	 * Continue a policy after a step in the policy was waiting
	 * @param instance the policy step waiting
	 * @param status the Result of the step (for logging)
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
	 * @throws JAXRException or PolicyException
	 */
	public void continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status, String message, String details) throws JAXRException, PolicyException;
	
	/**
	 * Continue a policy after a step in the policy was waiting
	 * @param instance the policy step waiting
	 * @param status the Result of the step (for logging)
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
     * @param removePreviousErrors remove previous errors from the log
     * @param level the log level (depreciated parameter!)
     * @param userName depreciated parameter!
	 * @param active depreciated parameter!
	 * @throws JAXRException or PolicyException
	 * Use of this method is deprecated, you should use:
	 * continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status, String message, String details) or 
	 * continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors)
	 */
	public void continuePolicyAction(String uniqueId, String actionToContinue, PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors, String level, String userName, String active)throws JAXRException, PolicyException;
	
	/**
	 * Continue a policy after a step in the policy was waiting
	 * @param instance the policy step waiting
	 * @param status the Result of the step (for logging)
	 * @param message the name of the parameter for the log message
	 * @param details the details of the parameter for the log message
     * @param removePreviousErrors remove previous errors from the log
	 * @throws JAXRException or PolicyException
	 */
	public void continuePolicyAction(String userName, String actionName, PolicyActionInstance instance, ResultStatus status, String message, String details, boolean removePreviousErrors) throws JAXRException, PolicyException;
	
	/**
	 * Clear the policy cache (which is used during policy execution)
	 */
	public void clearPolicyCache();
	
	/**
	 * Called when an object is moved to a different organization
	 * @param jaxrObject the object and its new organization
	 * @throws JAXRException or PolicyException
	 */
	public void onMove(RegistryObject jaxrObject) throws JAXRException, PolicyException;
	
	/**
	 * Called when an object is collected from a different server 
	 * @param jaxrObject the object and its originating organization
	 * @throws JAXRException or PolicyException
	 */
	public void onCollect(RegistryObject jaxrObject) throws JAXRException, PolicyException;

	/**
	 * Trigger a support policy to run once
	 * @param policy the policy to run
	 * @param jaxrObject the RegistryObject to pass to the policy
	 * @param callbackList event callback list
	 * @param attributeData attributes data map
	 * @return the String result from the policy 
	 * @throws JAXRException or PolicyException
	 */
	public String onTrigger(Policy policy, List<RegistryObject> jaxrObject, List<IEventCallback> callbackList, HashMap<String, Object> attributeData) throws JAXRException, PolicyException;

	/**
	 * Called when an object is exported
	 * @param obj The RegistryObject to be exported
	 * @param datamap Context Data
	 * @throws JAXRException or PolicyException
	 */
	public void onExport(RegistryObject obj, Map<String, Object> datamap)  throws JAXRException, PolicyException;
	/**
	 * set a context parameter.
	 * @param key parameter name
	 * @param value new parameter value
	 */
	public void setParameterContext(String key, Object value);
	/**
	 * Reset the value of a context parameter.
	 * @param key parameter name
	 */
	public void resetParameterContext(String key);
	/**
	 * Get a collection of object specified by name.
	 * @param key parameter name
	 * @return parameter collection
	 */
	public Collection getContextObjects(String key)	throws Exception;
}
