/*
 * Deletes design-time objects by delegating to one specialized delete action. setObjects builds
 * delete actions for life cycle stage, life cycle model and design-time policy over the same
 * objects, and keeps the first one that reports isAllowed as the proxy. The other action methods
 * forward to that proxy, or fall back to defaults when no proxy is set. The role check is true if
 * the helper grants any of the three kinds.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

public class DeleteDesignTimeObjectActionImpl extends CSOActionImpl {

	/**
	 * Null until setObjects finds an allowed delegate.
	 */
	private CSOAction deleteActionProxy;
	private ManageDesignTimeGovernanceHelper helper;

	public DeleteDesignTimeObjectActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		helper = new ManageDesignTimeGovernanceHelper(session);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// Without a proxy this reports allowed, while executeNextStep, finishAllSteps and cancel
		// then only return the current state.
		return deleteActionProxy != null ? deleteActionProxy.isAllowed() : true;
	}

	@Override
	public String executeNextStep() throws CLLException {
		return deleteActionProxy != null ? deleteActionProxy.executeNextStep()
				: getCurrentState();
	}

	@Override
	public String getCurrentState() throws CLLException {
		return deleteActionProxy != null ? deleteActionProxy.getCurrentState()
				: super.getCurrentState();
	}

	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		super.setObjects(syneNiaObjects);
		DeleteLifeCycleModelAction deleteLCModelAction = new DeleteLifeCycleModelAction(
				session);
		// The delegates receive csObjects as stored by super.setObjects, not the argument itself.
		deleteLCModelAction.setObjects(csObjects);
		DeleteLifeCycleStageAction deleteLCStageAction = new DeleteLifeCycleStageAction(
				session);
		deleteLCStageAction.setObjects(csObjects);
		DeleteDesignTimePolicyAction deleteDesignTimePolicyAction = new DeleteDesignTimePolicyAction(
				session);
		deleteDesignTimePolicyAction.setObjects(csObjects);

		// The order decides precedence: stage first, then model, then policy. If none is allowed,
		// a proxy chosen by an earlier call stays in place.
		if (deleteLCStageAction.isAllowed()) {
			deleteActionProxy = deleteLCStageAction;
		} else if (deleteLCModelAction.isAllowed()) {
			deleteActionProxy = deleteLCModelAction;
		} else if (deleteDesignTimePolicyAction.isAllowed()) {
			deleteActionProxy = deleteDesignTimePolicyAction;
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return deleteActionProxy != null ? deleteActionProxy.finishAllSteps()
				: getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		return deleteActionProxy != null ? deleteActionProxy.cancel()
				: getCurrentState();
	}

	@Override
	public boolean isApplicable() {
		// Applicable for any selection; the delegates' own checks decide what actually happens.
		return true;
	}

	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions()
			throws CLLException {
		// Independent of which proxy was chosen: sufficient rights for any one of the three kinds
		// return true.
		return helper.isAllowedForLifeCycleStage()
				|| helper.isAllowedForLifeCycleModel()
				|| helper.isAllowedForDesignTimePolicy();
	}
}
