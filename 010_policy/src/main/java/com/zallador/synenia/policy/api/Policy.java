package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.EvaluationMode;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;

/**
 * A policy holds a list of action instances, one applicable condition, and the event and object
 * type concepts it is configured for. Per addActionInstance, an action instance should belong to
 * one policy only. Most mutators can throw PolicyException as well as JAXRException. The setters
 * for the applicable condition, the global flag, the evaluation mode and the user version declare
 * only JAXRException.
 */
public interface Policy extends PolicyRegistryObject {

	/**
	 * Add an {@link PolicyActionInstance} to this <code>Policy</code>. An ActionInstance
	 * should only be added to a single policy
	 * @param actionInstance
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public void addActionInstance(PolicyActionInstance actionInstance) throws JAXRException, PolicyException;
	
	/**
	 * Set list of {@link PolicyActionInstance}s to this <code>Policy</code>. An ActionInstance
	 * should only be added to a single policy
	 * @throws PolicyException 
	 */
	public void setActionInstances(List<PolicyActionInstance> actionInstances) throws JAXRException, PolicyException;

	/**
	 * Get the list of {@link PolicyActionInstance}s added to this <code>Policy</code>
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public List<PolicyActionInstance> getActionInstances() throws JAXRException, PolicyException;

	/**
	 * Get an {@link PolicyActionInstance} by name
	 * @param name
	 * @return the ActionInstance with the given name
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public PolicyActionInstance getActionInstance(String name) throws JAXRException, PolicyException;

	/**
	 * Get the {@link PolicyActionInstance}s by a given logical id
	 * @throws JAXRException 
	 * @throws PolicyException 
	 */
	public List<PolicyActionInstance> getActionInstancesByTemplateId(String templateId) throws JAXRException, PolicyException;
	
	/**
	 * Removes an {@link PolicyActionInstance} from this <code>Policy</code>. 
	 * @param actionInstance
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public void removeActionInstance(PolicyActionInstance actionInstance) throws JAXRException, PolicyException;

	/**
	 * Removes all {@link PolicyActionInstance} from this <code>Policy</code>. 
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public void removeActionInstances(List<PolicyActionInstance> actionInstances) throws JAXRException, PolicyException;
	
	
	/**
	 * Set an {@link PolicyCondition} that this <code>Policy</code> needs to adhere to
	 * @param condition the ApplicableCondition for this policy
	 * @throws JAXRException
	 */
	public void setApplicableCondition(PolicyCondition condition) throws JAXRException;
		
	/**
	 * Get the {@link PolicyCondition} that this <code>Policy</code> needs to adhere to
	 * @return the ApplicableCondition for this policy
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public PolicyCondition getApplicableCondition() throws JAXRException, PolicyException;

	
	/**
	 * Get the priority for this policy
	 * @return the priority, this number prefixes the versioning number for the policy to specify a higher priority for this policy
	 * @throws JAXRException
	 */
	public int getPriority() throws JAXRException;
	
	/**
	 * Set the priority of this policy, a higher priority will execute after policies with a lower priority 
	 * @param priority the new priority
	 * @throws JAXRException
	 */
	public void setPriority(int priority) throws JAXRException, PolicyException;


	/**
	 * Check if this is a Global policy
	 * @return global
	 * @throws JAXRException
	 */
	public boolean isGlobal() throws JAXRException ;
	
	/**
	 * Set this policy as global
	 * @param global true or false
	 * @throws JAXRException
	 */
	public void setGlobal(boolean global) throws JAXRException;
	
	/**
	 * Get the {@link EvaluationMode} for this policy
	 * @return the EvaluationMode
	 * @throws JAXRException
	 */
	public EvaluationMode getEvaluationMode() throws JAXRException;

	/**
	 * Set the internal Pre', Runtime or Post execution mode for this 
	 * policy
	 * @param evaluationMode
	 * @throws JAXRException
	 */
	public void setEvaluationMode(EvaluationMode evaluationMode) throws JAXRException;


	/**
	 * Get the event type concepts that may fire this policy
	 * @return a collection of EventType Concepts
	 * @throws JAXRException
	 */
	public Collection<Concept> getEventTypes() throws JAXRException;
	
	/**
	 * Add an event type concept for which this policy can execute
	 * @param eventType an EventType Concept
	 * @throws JAXRException
	 */
	public void addEventType(Concept eventType) throws JAXRException, PolicyException;

	/**
	 * Set event types for which this policy can execute
	 * @param eventTypes a collection of EventType Concepts
	 * @throws JAXRException
	 */
	public void setEventTypes(Collection<Concept> eventTypes) throws JAXRException,PolicyException;

	/**
	 * Get the object type concepts for which this policy can execute
	 * @return a Collection of ObjectType Concepts
	 * @throws JAXRException
	 */
	public Collection<Concept> getObjectTypes() throws JAXRException;

	/**
	 * Add an object type concept for which this policy can execute
	 * @param objectType an ObjectType Concept
	 * @throws JAXRException
	 */
	public void addObjectType(Concept objectType) throws JAXRException, PolicyException;

	/**
	 * Set the object type concepts for which this policy can execute
	 * @param objectTypes a collection of ObjectType Concepts
	 * @throws JAXRException
	 */
	public void setObjectTypes(Collection<Concept> objectTypes) throws JAXRException, PolicyException;
	
	
	
	/**
	 * Check if this is a System policy
	 * @return system
	 * @throws JAXRException
	 */
	public boolean isSystem() throws JAXRException;
	
	/**
	 * There is no boolean setter for this flag. setHidden takes no argument, so this interface can
	 * set the flag but offers no way to clear it.
	 */
	public boolean isHidden() throws JAXRException;
	
	/**
	 * The same holds as for isHidden: setUserDefined takes no argument, so the flag cannot be
	 * cleared through this interface.
	 */
	public boolean isUserDefined() throws JAXRException;
	
	/**
	 * This interface declares no setter for the active flag.
	 */
	public boolean isActive() throws JAXRException;
	
	/**
	 * This is an int and is distinct from getUserVersion, which returns the free-text String
	 * passed to setUserVersion.
	 */
	public int getVersion() throws JAXRException;

	/**
	 * Set this policy as system policy
	 * @throws JAXRException
	 */
	public void setSystem() throws JAXRException;
	
	/**
	 * Set this policy as hidden
	 * @throws JAXRException
	 */
	public void setHidden() throws JAXRException;
	
	/**
	 * Set this policy as user defined
	 * @throws JAXRException
	 */
	public void setUserDefined() throws JAXRException;

	/**
	 * verify checks the policy to see if it is completely and correctly specified
	 * @throws JAXRException
	 * @throws PolicyException (policy assertions are incorrectly specified)
	 */
	public boolean verify() throws JAXRException, PolicyException;
	
	/**
	 * This is the same PolicyType that PolicyActionCategory.getCategoryType returns.
	 */
	public PolicyType getPolicyType() throws JAXRException;
	
	/**
	 * This declares only JAXRException, unlike setPriority and the event and object type setters,
	 * which can also throw PolicyException.
	 */
	public void setPolicyType(PolicyType type) throws JAXRException;
	
	/**
	 * Get all manually selected objects and includes those objects for which specified temp keys from the action parameters
	 * @return a list of {@link SyneNiaRegistryObject}s 
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public List<SyneNiaRegistryObject> getRegistryObjectsToExport() throws JAXRException, PolicyException;
	
	/**
	 * Set user version for this policy
	 * @param userVersion is the version of policy defined by the user
	 * @throws JAXRException
	 */
	public void setUserVersion(String userVersion) throws JAXRException;
	
	/**
	 * Get the user version of this policy
	 * @return userVersion is the version of policy defined by the user
	 * @throws JAXRException
	 */
	public String getUserVersion()  throws JAXRException;

	/**
	 * This returns JAXR Keys rather than PolicyActionInstance objects. It can throw
	 * PolicyException, as getActionInstances can.
	 */
	public List<Key> getPolicyActionKeys() throws JAXRException, PolicyException;
	
	/**
	 * The result is a Collection, so callers cannot rely on order or position as they can with the
	 * List from getRegistryObjectsToExport.
	 */
	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException;
}
