/*
 * Declares a message flow step that holds a list of policy action instances, with calls to read,
 * replace, add and remove them by name. It also reports which action templates apply to the step
 * and whether a given action may be added there.
 */
package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.List;

/**
 * <p>
 * MessageFlowStep Object.  Represents message flow step. 
 * MessageFlowStep Object contains list of actions.
 * </p>
 * 
 */
public interface MessageFlowStep extends SyneNiaObject {
	
	List<SyneNiaPolicyActionInstance> getPolicyActionInstances() throws CLLException;
	
	List<SyneNiaPolicyActionInstance> getAllPolicyActionInstances() throws CLLException;
	
	void setPolicyActionInstances(List<SyneNiaPolicyActionInstance> policyActionInstances) throws CLLException;
	
	void addPolicyActionInstance(SyneNiaPolicyActionInstance policyActionInstance) throws CLLException;	
	
	void removePolicyActionInstnace(String name) throws CLLException;
	
	List<String> getApplicablePolicyActionTemplates() throws CLLException;
	
	String getName() throws CLLException;
	
	boolean isApplicable(String actionTemplateName) throws CLLException;
	
	void setEnforceIsOrOperator(boolean enforceIsOrOperator);
	
	boolean getEnforceIsOrOperator();

	/**
	 * Returns a PolicyActionValidationInfo rather than a boolean, so a caller also gets the
	 * message explaining a refusal and whether the action may be added more than once.
	 */
	public PolicyActionValidationInfo canAdd(String actionName) throws CLLException;
	
	/**
	 * Same validation result, but checked against a step name and the whole ordered list of step
	 * names in the flow.
	 */
	public PolicyActionValidationInfo canAdd(String stepName, List<String>  overallMessageFlowSteps) throws CLLException;
}
