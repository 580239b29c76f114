/*
 * Exposes the organizations and asset types that apply to design-time policy editing, while its
 * state machine only records completion. isAllowed asks ManageDesignTimeGovernanceHelper whether
 * the session may modify design-time policies. A single ActivityService, built in the constructor,
 * supplies both lookup lists. executeNextStep syncs the session and moves the action from INITIAL
 * to COMPLETED, and finishAllSteps is not supported.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DesignTimePolicyModifierAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <code>DesignTimePolicyModifierActionImpl</code>- Action for modifying design time policies; provides the
 * applicable organizations and asset types
 */
public class DesignTimePolicyModifierActionImpl extends CSOActionImpl implements DesignTimePolicyModifierAction
{
	private static final Logger logger = Logger.getLogger(DesignTimePolicyModifierActionImpl.class);
	
	private ActivityService activityService;
	
	public DesignTimePolicyModifierActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		super(session, actionItem);
		// The service is built once with the action's session and reused by both getters below.
		activityService = new ActivityService(session);
	}

	@Override
	public boolean isAllowed() throws CLLException
	{
		// A new helper is built on each call, so the answer reflects the session at the time of
		// the call.
		ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(session);
		return helper.isAllowedForDesignTimePolicy();
	}

	@Override
	public String executeNextStep() throws CLLException {
		if (logger.isDebugEnabled())
			logger.debug("AddLifecycleActionImpl.executeNextStep()");

		// Only INITIAL does work, and it syncs the session once. A repeat call in COMPLETED
		// returns without syncing again, and any other state, such as PROGRESS, throws INMCLE0157.
		switch (currentState) {
		case INITIAL:
			((SyneNiaSessionImpl) session).sync();
			currentState = ActionStateEnum.COMPLETED;
			break;
		case COMPLETED:
			break;
		default:
			final CLLMessage msg = new CLLMessage("INMCLE0157", loggedinUserLocale,
					new Object[] { getCurrentState(), "executeNextStep" });
			final CLLException e = new CLLException(msg);
			// The exception is logged before it is thrown: at debug level when debug is enabled,
			// otherwise at error level.
			if (logger.isDebugEnabled())
				logger.debug(e.getMessage(), e);
			else
				logger.error(e.getMessage(), e);
			throw e;
		}
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	public List<Organization> getApplicableOrganizations() throws CLLException {
		return activityService.getApplicableOrgForDesignTimePolicyModifier();
	}
	
	public Collection<SyneNiaRegistryObjectType> getAllAssetTypes() throws CLLException {
		return activityService.getAssetTypes();
	}
	
	/**
	 * Callers must step through executeNextStep, because this method always throws
	 * UnsupportedOperationException.
	 */
	@Override
	public String finishAllSteps() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String cancel() throws CLLException {
		// cancel can be repeated: INITIAL or PROGRESS become COMPLETED, COMPLETED is returned
		// unchanged, and any other state throws INMCLE0143, which is logged the same way as in
		// executeNextStep.
		if (currentState.equals(ActionStateEnum.INITIAL) || currentState.equals(ActionStateEnum.PROGRESS)) {
			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		} else if (currentState.equals(ActionStateEnum.COMPLETED)) {
			return getCurrentState();
		} else {
			final CLLMessage msg = new CLLMessage("INMCLE0143", loggedinUserLocale, new Object[] { "\"Design Time Policy Modifier\" Action" });
			final CLLException e = new CLLException(msg);
			if (logger.isDebugEnabled())
				logger.debug(e.getMessage(), e);
			else
				logger.error(e.getMessage(), e);
			throw e;
		}
	}

}
