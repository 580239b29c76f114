package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.session.SyneNiaSession;

/**
 * Action for running a policy against RegistryObjects in SyneNia. The
 * action is currently disabled: it is never allowed or applicable and its
 * steps do not change its state.
 */
public class RunPolicyAction extends CSOActionImpl {

	/**
	 * Instantiates a new run policy action instance.
	 * 
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the configurator item
	 * @throws CLLException
	 */
	public RunPolicyAction(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Determines if this Action can be used by the caller. This method
	 * always returns false.
	 * 
	 * @return false
	 */
	public boolean isAllowed() throws CLLException {
		return false;
	}

	/**
	 * Does nothing and returns the current state.
	 * 
	 * @return the internal state of the Action.
	 */
	public String executeNextStep() throws CLLException {
		return getCurrentState();
	}

	/**
	 * Does nothing and returns the current state.
	 */
	public String finishAllSteps() throws CLLException {
		return getCurrentState();
	}

	/**
	 * Marks the action as completed.
	 */
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	public boolean isApplicable() throws CLLException {
		return false;
	}
}
