/*
 * A policy action that moves one policy into a fixed lifecycle state in a single step.
 * isApplicable accepts only a selection of exactly one object whose type id matches a set
 * constant, when isEnforceLocked holds and the policy is in none of three listed states. From
 * INITIAL, executeNextStep calls changeState on every selected object and then marks the action
 * COMPLETED. Later calls only return the state. cancel ends the action without changing anything.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.session.SyneNiaSession;

public class DeactivatePolicyActionImpl extends CSOActionImpl {
	public DeactivatePolicyActionImpl(SyneNiaSession session)
			throws CLLException {
		super(session);
	}

	public DeactivatePolicyActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public String executeNextStep() throws CLLException {

		if (ActionStateEnum.INITIAL.equals(currentState)) {

			// changeState comes from CSOActionImpl and receives the target state id as its second
			// argument.
			for (SyneNiaObject policy : csObjects) {
				changeState(policy, "uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371");
			}

			// Once COMPLETED, repeat calls skip the loop, so the state change runs at most once
			// per instance.
			currentState = ActionStateEnum.COMPLETED;
		}

		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return executeNextStep();
	}

	@Override
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	@Override
	public boolean isAllowed() throws CLLException {
		return true;
	}

	@Override
	public boolean isApplicable() throws CLLException {

		boolean isApplicable = false;

		if (csObjects != null && csObjects.size() == 1) {

			// The cast throws ClassCastException if the single selected object is not a
			// SyneNiaRegistryObject.
			SyneNiaRegistryObject policy = (SyneNiaRegistryObject) csObjects
					.iterator().next();

			isApplicable = policy.getType().getId()
					.equals("uddi:50573c17-6f6f-11dd-9440-82f677867411");
			String policyState = policy.getLCMAssignment().getCurrentState()
					.getId();

			// The target state used in executeNextStep is one of the excluded states, so a policy
			// that is already in it is not applicable.
			isApplicable = isApplicable
					&& isEnforceLocked()
					&& !policyState.equals("uddi:d1659719-14f2-11dd-860f-fcdce996062d")
					&& !policyState.equals("uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a")
					&& !policyState.equals("uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371");
		}

		return isApplicable;
	}
}
