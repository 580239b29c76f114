package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;
import java.util.List;

/**
 * <p>
 * MessageFlow Object. 
 * MessageFlow Object contains list of MessageFlowSteps.
 * </p>
 * 
 */
public interface MessageFlow extends SyneNiaObject {
	
	List<MessageFlowStep> getMessageFlowSteps() throws CLLException;
	
	/*
	 * Returns the applicable message steps to the added action name, until first non appliable step.
	 */
	List<String> getApplicableMessageFlowSteps(String name) throws CLLException;
	
	void setMessageFlowSteps(List<MessageFlowStep> messageFlowSteps);
	
	void addMessageFlowStep(MessageFlowStep messageFlowStep) throws CLLException;	
	
	MessageFlowStep getMessageFlowStep(String messageFlowName) throws CLLException;
	
	/**
	 * Takes a step name and returns action templates; getApplicableMessageFlowSteps goes the other
	 * way, from an action name to step names.
	 */
	public Collection<SyneNiaPolicyActionTemplate> getApplicableActions(String stepName) throws CLLException;

}
