/*
 * Action that moves each selected object into one fixed lifecycle state in a single step.
 * isApplicable requires exactly one selected object of one fixed type that is held by the enforce
 * lock and is not in that target state or in one other state. isAllowed requires the session owner
 * to be able to modify every selected object.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.session.SyneNiaSession;

public class ActivatePolicyActionImpl extends CSOActionImpl {

	public ActivatePolicyActionImpl(SyneNiaSession session) throws CLLException {
		super(session);
	}

	public ActivatePolicyActionImpl(SyneNiaSession session, ConfiguratorItem activatePolicy) throws CLLException {
		super(session, activatePolicy);
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Only INITIAL does any work; once COMPLETED, further calls return the state without
		// changing anything.
		if (ActionStateEnum.INITIAL.equals(currentState)) {

			// Move each selected policy to the activated lifecycle state
			for (SyneNiaObject policy : csObjects)
				changeState(policy, "uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007");

			currentState = ActionStateEnum.COMPLETED;
		}

		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// There is only one step, so finishing is the same as taking it.
		return executeNextStep();
	}

	@Override
	public String cancel() throws CLLException {
		// Stops without changing any lifecycle state.
		currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	@Override
	public boolean isAllowed() throws CLLException {

		// A null selection counts as allowed; otherwise the loop stops at the first object the
		// owner cannot modify.
		boolean isAllowed = true;

		// Permission is checked for every selected object
		if (csObjects != null) {

			for (SyneNiaObject selected : csObjects) {

				SyneNiaRegistryObject policy = (SyneNiaRegistryObject) selected;

				if (!session.getOwner().canModify(policy)) {
					isAllowed = false;
					break;
				}
			}
		}

		return isAllowed;
	}

	@Override
	public boolean isApplicable() throws CLLException {

		boolean isApplicable = false;

		// No selection or more than one selected object makes the action not applicable.
		if ((csObjects != null) && (csObjects.size() == 1)) {

			SyneNiaRegistryObject policy = (SyneNiaRegistryObject) csObjects.iterator().next();

			// Must be a governance rule
			isApplicable = policy.getType().getId().equals("uddi:50573c17-6f6f-11dd-9440-82f677867411");

			// Check for Lifecycle state
			String policyState = policy.getLCMAssignment().getCurrentState().getId();

			// Short-circuit skips the enforce-lock check when the type id did not match.
			isApplicable = isApplicable && isEnforceLocked();

			// Governance Rule is not in active or production state
			isApplicable = isApplicable && !policyState.equals("uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007")
					&& !policyState.equals("uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a");
		}

		return isApplicable;
	}

}
