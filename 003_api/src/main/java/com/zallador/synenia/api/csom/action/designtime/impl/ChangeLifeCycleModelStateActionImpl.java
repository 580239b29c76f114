/*
 * Moves a single selected life cycle model to the preferred next state allowed from its current
 * state. isAllowed needs exactly one LCM, modify rights for the session owner, and a preferred
 * next state. isApplicable needs exactly one LCM whose state assignment is not pending.
 * executeNextStep performs the transition once from INITIAL and marks the action COMPLETED.
 * finishAllSteps loops over executeNextStep, and cancel marks COMPLETED without touching the
 * model.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

/**
 * Default implementation of 'ChangeState' action for life cycle model.
 * 
 */
public class ChangeLifeCycleModelStateActionImpl extends CSOActionImpl {

	public ChangeLifeCycleModelStateActionImpl(SyneNiaSession session)
			throws CLLException {
		super(session);
	}

	public ChangeLifeCycleModelStateActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		boolean isAllowed = false;
		// An empty selection, or one with more than one object, is never allowed.
		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
			SyneNiaObject object = csObjects.iterator().next();
			if (object instanceof LCM) {
				LCM lcm = (LCM) object;

				boolean canModify = session.getOwner().canModify(lcm);
				LCMStateAssignment lcmAssignment = lcm.getLCMAssignment();
				LCMState lcmState = lcmAssignment.getCurrentState();
				LCMState allowedPreferredNextState = lcmState
						.getAllowedPreferredNextState();
				isAllowed = canModify && allowedPreferredNextState != null;
			}
		}
		return isAllowed;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		boolean isApplicable = false;
		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
			SyneNiaObject object = csObjects.iterator().next();
			if (object instanceof LCM) {
				LCM lcm = (LCM) object;
				LCMStateAssignment lcmAssignment = lcm.getLCMAssignment();
				isApplicable = !lcmAssignment.isPending();
			}
		}
		return isApplicable;
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Both checks run again, and the transition happens only from INITIAL, so a second call
		// returns the state without changing anything.
		if (isAllowed() && isApplicable()
				&& ActionStateEnum.INITIAL.equals(currentState)) {
			LCM lcm = (LCM) csObjects.iterator().next();
			changeState(lcm, lcm.getLCMAssignment().getCurrentState()
					.getAllowedPreferredNextState().getId());
			currentState = ActionStateEnum.COMPLETED;
		}

		return getCurrentState();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		if (isAllowed() && isApplicable()) {
			// Ends once executeNextStep moves the state from INITIAL to COMPLETED.
			while (!ActionStateEnum.COMPLETED.equals(currentState)) {
				executeNextStep();
			}
		}
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		// Makes later executeNextStep calls do nothing, because they require INITIAL.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

}
