package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddLCStageAction;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import org.apache.log4j.Logger;

/**
 * Two-step action. INITIAL syncs and moves to SHOW_LCSTAGE. The next call creates or updates the
 * stage from the setter values, then completes.
 */
public class AddLifecyclestageActionImpl extends CSOActionImpl implements
		AddLCStageAction {

	/** The Constant logger. */
	private static final Logger logger = Logger
			.getLogger(AddLifecyclestageActionImpl.class);

	/**
	 * Read once when the class loads, so later changes to the logger level are not seen here.
	 */
	private static final boolean IS_DEBUG = logger.isDebugEnabled();

	/** The LC Stage Name */
	private String lcstageName;

	/** The LC Stage Description */
	private String lcstageDescription;

	/** The LC Stage configuration URL */
	private String lcstaegURL;

	/** The LC Stage Id (on Edit) */
	private String lcstageId;

	/** Editing = true | Adding = False */
	private boolean isEditMode;

	private ManageDesignTimeGovernanceHelper helper;

	/**
	 * Instantiates a new Add lifecycle stage action.
	 *
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the action item
	 * @throws CLLException
	 *             Thrown when error occurs during lookup.
	 */
	public AddLifecyclestageActionImpl(SyneNiaSession session,
                                       ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		helper = new ManageDesignTimeGovernanceHelper(session);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		return helper.isAllowedForLifeCycleStage();
	}

	/**
	 * Executes the Add Lifecycle Stage action.
	 *
	 * @return the current state
	 * @throws CLLException
	 *             Thrown when the action is in an unexpected state or saving fails.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		if (IS_DEBUG) {
			logger.debug("AddLifecyclestageActionImpl.executeNextStep()");
		}

		switch (currentState) {
			case INITIAL:
				((SyneNiaSessionImpl) session).sync();
				currentState = ActionStateEnum.SHOW_LCSTAGE;
				break;
			case SHOW_LCSTAGE:
				// Update needs both an id and edit mode; otherwise a new stage is created even if
				// an id was set.
				if (lcstageId != null && isEditMode) {
					updateLCStage();
				} else {
					saveLCStage();
				}
				// Reached only after a successful save; an exception leaves the state at
				// SHOW_LCSTAGE so the step can be called again.
				currentState = ActionStateEnum.COMPLETED;
				break;
			case COMPLETED:
				break;
			default:
				CLLMessage msg = new CLLMessage("INMCLE0157", loggedinUserLocale,
						new Object[]{getCurrentState(), "executeNextStep"});
				CLLException e = new CLLException(msg);
				if (IS_DEBUG) {
					logger.debug(e.getMessage(), e);
				} else {
					logger.error(e.getMessage(), e);
				}
				throw e;
		}
		return getCurrentState();
	}

	private void saveLCStage() throws CLLException {
		SyneNiaObjectType lcmStageType = session
				.getSyneNiaObjectTypeManager().getType(
						"{http://namespaces.SyneNia.com/Schema}"
								+ "SyneNiaRegistry");
		LCMStage stageObj = (LCMStage) session.getSyneNiaObjectManager()
				.createObject(lcmStageType);

		stageObj.setName(lcstageName);
		stageObj.setDescription(lcstageDescription);
		stageObj.setConfigurationURL(lcstaegURL);
		stageObj.save();
	}

	private void updateLCStage() throws CLLException {
		// The id must name an existing object of LCMStage type, since the result is cast directly.
		LCMStage stageObj = (LCMStage) session.getSyneNiaObjectManager()
				.getObject(lcstageId);

		// All three fields are written from the setters, so any not set on this action are passed
		// as null.
		stageObj.setName(lcstageName);
		stageObj.setDescription(lcstageDescription);
		stageObj.setConfigurationURL(lcstaegURL);
		stageObj.save();
	}

	@Override
	public String finishAllSteps() {
		return null;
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
				|| (currentState.equals(ActionStateEnum.SHOW_LCSTAGE))) {
			// Cancelling before the save completes without writing anything. Other states are
			// returned unchanged, with no exception.
			currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() {
		// Always applicable; no lock check, unlike the other add actions.
		return true;
	}

	/**
	 * Set LC Stage Description
	 */
	public void setLCStageDesc(String lcstageDescription) {
		this.lcstageDescription = lcstageDescription;
	}

	/**
	 * Set LC Stage Name
	 */
	public void setLCStageName(String lcstageName) {
		this.lcstageName = lcstageName;
	}

	/**
	 * Set LC Stage configuration URL
	 */
	public void setLCStageURL(String lcstaegURL) {
		this.lcstaegURL = lcstaegURL;

	}

	/**
	 * Set LC Stage Id
	 */
	public void setLCStageId(String lcstageId) {
		this.lcstageId = lcstageId;
	}

	/**
	 * Set Edit mode flag
	 */
	public void setLCStageEdit(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions()
			throws CLLException {
		// Same check as isAllowed.
		return helper.isAllowedForLifeCycleStage();
	}

}
