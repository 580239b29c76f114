package com.zallador.synenia.policy.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.AssertionResult;
import com.zallador.synenia.policy.model.PolicyContext;

/**
 * An action executor interface, implemented by all code providing handlers 
 * for actions using the policy execution engine 
 * 
 * An action may use its own behaviour or do some processing in the initialisation
 * or finalisation methods, but should execute its action as instructed by calling the 
 * actual execution method
 *
 */
public interface IActionExecutor {

	/** 
	 * initialise this action executor
	 * */
	public void init();
	
	/**
	 * Destroy this action executor
	 */
	public void destroy();
	
	/**
	 * execute the action
	 * @param actionInstance
	 * @param context
	 * @return the {@link AssertionResult}
	 * @throws PolicyException passed back to caller
	 */
	public AssertionResult execute(PolicyActionInstance actionInstance, PolicyContext context) throws PolicyException;
}
