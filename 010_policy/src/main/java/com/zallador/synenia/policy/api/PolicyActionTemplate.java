package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.AssertionType;

import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExtrinsicObject;

/**
 * A template is a reusable definition of a policy action: a rule ExtrinsicObject, a list of
 * PolicyActionParameters, and the event and object type concepts it applies to.
 * PolicyActionInstance.getActionTemplate points back to one of these. setRule can throw
 * PolicyException for an unknown rule, whereas the parameter add, set and remove methods that take
 * objects declare only JAXRException.
 */
public interface PolicyActionTemplate extends PolicyRegistryObject {
	/**
	 * Get the rule for this action 
	 * @throws JAXRException
	 */
	public ExtrinsicObject getRule() throws JAXRException;

	/**
	 * Set the rule for this action. Will fail if the rule is unknown
	 * @throws JAXRException , PolicyException
	 */
	public void setRule(ExtrinsicObject rule) throws JAXRException, PolicyException;

	/**
	 * Get the action parameter for this action 
	 * @param String the name of the parameter
	 * @return the parameter
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public PolicyActionParameter getActionParameter(String name) throws JAXRException, PolicyException;

	/**
	 * Get the action parameters for this action 
	 * @return the parameters
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public List<PolicyActionParameter> getActionParameters() throws JAXRException, PolicyException;

	
	
	

	/**
	 * Add a action parameter for this action 
	 * @param PolicyActionParameter the parameter to add
	 * @throws JAXRException
	 */
	public void addActionParameter(PolicyActionParameter parameter) throws JAXRException;

	/**
	 * Add a action parameter for this action 
	 * @param PolicyActionParameter the parameters to add
	 * @throws JAXRException
	 */
	public void addActionParameters(List<PolicyActionParameter> parameters) throws JAXRException;

	/**
	 * Set the action parameters for this action 
	 * @param PolicyActionParameter the parameters to set
	 * @throws JAXRException
	 */
	public void setActionParameters(List<PolicyActionParameter> parameters) throws JAXRException;

	/**
	 * Remove an action parameter from this action 
	 * @param PolicyActionParameter the parameter to remove
	 * @throws JAXRException
	 */
	public void removeActionParameter(PolicyActionParameter parameter) throws JAXRException;

	/**
	 * Remove parameters from this action 
	 * @param PolicyActionParameter the parameters to remove
	 * @throws JAXRException
	 */
	public void removeActionParameters(List<PolicyActionParameter> parameters) throws JAXRException;

	/**
	 * Remove an parameter from this action 
	 * @param the name of the ActionParameter to remove
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public void removeActionParameter(String name) throws JAXRException, PolicyException;



	/**
	 * Get the applicable (trigger) event types for this policy
	 * @return a collection of (Concept) event types
	 * @throws JAXRException
	 */
	public Collection<Concept> getApplicableEventTypes() throws JAXRException;

	/**
	 * Set the applicable (trigger) event types for this policy
	 * @param a collection of (Concept) event types
	 * @throws JAXRException
	 */
	public void setApplicableEventTypes(Collection<Concept> applicableEventTypes) throws JAXRException, PolicyException;

	/**
	 * Add an applicable (trigger) event types for this policy
	 * @param applicableEventType the event type
	 * @throws JAXRException
	 */
	public void addApplicableEventType(Concept applicableEventType) throws JAXRException, PolicyException;
	

	/**
	 * Get the applicable object types for this policy
	 * @return a collection of (Concept) object types
	 * @throws JAXRException
	 */
	public Collection<Concept> getApplicableObjectTypes() throws JAXRException;

	/**
	 * Set the applicable object types for this policy
	 * @param a collection of (Concept) object types
	 * @throws JAXRException
	 */
	public void setApplicableObjectTypes(Collection<Concept> applicableObjectTypes) throws JAXRException, PolicyException;

	/**
	 * Add an applicable object types for this policy
	 * @param applicableObjectType the object type
	 * @throws JAXRException
	 */
	public void addApplicableObjectType(Concept applicableObjectType) throws JAXRException, PolicyException;
	
	
	
	/**
	 * Check if this is a System parameter
	 * @return true is this is a system parameter and may not be changed
	 * @throws JAXRException
	 */
	public boolean isSystem() throws JAXRException;

	/**
	 * The flags are set through no-argument setters, so once set they cannot be cleared through
	 * this interface.
	 */
	public boolean isHidden() throws JAXRException;
	
	public boolean isUserDefined() throws JAXRException;

	/**
	 * Set this parameter as a system parameter and prevent the parameter from changing
	 * @throws JAXRException
	 */
	public void setSystem() throws JAXRException;

	public void setHidden() throws JAXRException;
	
	public void setUserDefined() throws JAXRException;

	/**
	 * The execution type is a Concept, not a string. Setting it can throw PolicyException, while
	 * the getter throws only JAXRException.
	 */
	public void setExecutionType(Concept executionType) throws PolicyException, JAXRException;
		
	public Concept getExecutionType() throws JAXRException;

	
	/**
	 * This is the counterpart of PolicyActionCategory.addActionTemplate. It can also throw
	 * PolicyException.
	 */
	public PolicyActionCategory getActionCategory() throws JAXRException, PolicyException;
	

	/**
	 * This has the same signature as PolicyActionInstance.getActionType, whose javadoc ties
	 * PolicyException to an inconsistent policy.
	 */
	public AssertionType getActionType() throws JAXRException, PolicyException ;
	
	public Collection<SyneNiaRegistryObject> getAllRegistryObjects() throws JAXRException, PolicyException;
	
}
