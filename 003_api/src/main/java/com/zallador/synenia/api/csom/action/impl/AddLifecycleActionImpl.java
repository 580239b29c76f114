/*
 * Drives an "add lifecycle model" action through a one-step state machine. From INITIAL,
 * executeNextStep syncs the session and moves to COMPLETED; later calls at COMPLETED do nothing,
 * and any other state throws. cancel completes the action from INITIAL or PROGRESS. The remaining
 * methods give a caller what it needs to build a model: applicable organizations, asset types and
 * every lifecycle stage, drawn from ActivityService and ManageDesignTimeGovernanceHelper. lcmModel
 * is only stored and returned here, and no step reads it.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddLifecycleAction;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class AddLifecycleActionImpl extends CSOActionImpl implements
		AddLifecycleAction {

	/** The Constant logger. */
	private static final Logger logger = Logger
			.getLogger(AddLifecycleActionImpl.class);

	/** The activity service. */
	private ActivityService activityService;

	/**
	 * Only stored and returned; executeNextStep does not use it.
	 */
	private LCM lcmModel;

	/**
	 * Instantiates a new Add lifecycle model action.
	 * 
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the action item
	 * @throws CLLException
	 *             Thrown when error occurs during lookup.
	 */
	public AddLifecycleActionImpl(SyneNiaSession session,
                                  ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		// One ActivityService is bound to this session for the action's lifetime.
		activityService = new ActivityService(session);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// A new helper is built on every call, so the permission is checked afresh each time.
		ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(
				session);
		return helper.isAllowedForLifeCycleModel();
	}

	/**
	 * Executes the Add Lifecycle Model action.
	 * 
	 * @return the current state
	 * @throws CLLException
	 *             Thrown when the action is in an unexpected state.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		if (logger.isDebugEnabled()) {
			logger.debug("AddLifecycleActionImpl.executeNextStep()");
		}
		switch (currentState) {
		case INITIAL:
			((SyneNiaSessionImpl) session).sync();
			currentState = ActionStateEnum.COMPLETED;
			break;
		case COMPLETED:
			break;
		default:
			// The message carries the current state and the method name. It is logged at debug
			// level when debug is on, otherwise at error level, and then thrown.
			CLLMessage msg = new CLLMessage("INMCLE0157", loggedinUserLocale,
					new Object[] { getCurrentState(), "executeNextStep" });
			CLLException e = new CLLException(msg);
			if (logger.isDebugEnabled()) {
				logger.debug(e.getMessage(), e);
			} else {
				logger.error(e.getMessage(), e);
			}
			throw e;
		}
		return getCurrentState();
	}

	@Override
	public String finishAllSteps() {
		// Always throws, so callers must step with executeNextStep.
		throw new UnsupportedOperationException();
	}

	/**
	 * Cancels the current action. Completes the task.
	 * 
	 * @return the current state.
	 * @throws CLLException
	 *             the cLL exception
	 */
	@Override
	public String cancel() throws CLLException {
		// State which will allow the cancel
		if ((currentState.equals(ActionStateEnum.INITIAL))
				|| (currentState.equals(ActionStateEnum.PROGRESS))) {
			currentState = ActionStateEnum.COMPLETED;
		} else if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			// Any state other than INITIAL, PROGRESS or COMPLETED throws here; at COMPLETED,
			// cancel just returns the state unchanged.
			CLLMessage msg = new CLLMessage("INMCLE0143", loggedinUserLocale,
					new Object[] { "\"Add Lifecycle Model\" Action" });
			CLLException e = new CLLException(msg);
			if (logger.isDebugEnabled()) {
				logger.debug(e.getMessage(), e);
			} else {
				logger.error(e.getMessage(), e);
			}
			throw e;
		}
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	public List<Organization> getApplicableOrganizations() throws CLLException {
		return activityService.getApplicableOrganizationsForCreateLifeCycleModel();
	}

	public Collection<SyneNiaRegistryObjectType> getAllAssetTypes()
			throws CLLException {
		return activityService.getAssetTypes();
	}

	public LCM getLcmModel() {
		return lcmModel;
	}

	public void setLcmModel(LCM lcmModel) {
		this.lcmModel = lcmModel;
	}

	public Collection<LCMStage> getAllLcmStages() throws CLLException {
		ManageDesignTimeGovernanceHelper helper = new ManageDesignTimeGovernanceHelper(
				this.session);
		CSOSearch search = helper.getSearchForLifeCycleStage();
		// Every search result is cast to LCMStage, so a result of any other type would throw
		// ClassCastException.
		CSOSearchResult searchResult = search.execute();
		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		Collection<LCMStage> allStages = new ArrayList<LCMStage>();
		while (iterator.hasNext()) {
			allStages.add((LCMStage) iterator.next());
		}
		return allStages;
	}

}
