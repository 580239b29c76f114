/*
 * Reverts a pending lifecycle state change on a registry object, as a one-step action open only to
 * administrators. isAllowed requires a non-empty selection in which every object has a pending LCM
 * assignment and the logged-in user is a SyneNiaAdministrator. executeNextStep performs the revert
 * from INITIAL only and then marks the action COMPLETED; finishAllSteps is that same single step.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.RevertAction;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import org.apache.log4j.Logger;

public class RevertActionImpl extends CSOActionImpl implements RevertAction {

	private static final Logger logger = Logger.getLogger(RevertActionImpl.class);

	public RevertActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		logger.debug("Instantiating RevertActionImpl");
	}

	public boolean isAllowed() throws CLLException {
		boolean isAllowed = false;
		UserImpl userImpl = (UserImpl) loggedinUser;

		// A null or empty selection is an error rather than a false answer and raises INMCLE0136.
		if (csObjects != null && !csObjects.isEmpty()) {
			for (SyneNiaObject cso : csObjects) {
				SyneNiaRegistryObject csomro = (SyneNiaRegistryObject) cso;
				LCMStateAssignment lcmAssignment = csomro.getLCMAssignment();

				try {
					// One object without a pending assignment makes the whole selection
					// disallowed, and the loop stops at that object.
					if ((lcmAssignment != null && lcmAssignment.isPending()) && userImpl.isSyneNiaAdministrator()) {
						isAllowed = true;
					} else {
						isAllowed = false;
						break;
					}
				} catch (Exception e) {
					// Failures from the pending or role check become INMCLE0151, carrying the
					// user's display name.
					logger.debug("Exception while verifying CSA role for logged in user.");
					throw CLLException.createCLLException("INMCLE0151", e, new Object[] { loggedinUser.getDisplayName() });
				}
			}
		} else {
			logger.debug("The SyneNiaObject collection is empty.");
			CLLMessage msgObject = new CLLMessage("INMCLE0136", session.getOwnerLocale(), new Object[0]);
			throw new ActionException(msgObject);
		}

		return isAllowed;
	}

	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable() && currentState.equals(ActionStateEnum.INITIAL)) {
			try {
				((SyneNiaSessionImpl) session).sync();
				// Only the first object of csObjects is passed to the revert, although isAllowed
				// checked every object.
				CSOActionUtils.revert(session, csObjects.iterator().next());
			} catch (Exception e) {
				CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(), new Object[] { this.getId() });
				throw new ActionException(msg, e);
			}

			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		}

		// Also reached on any call after completion, so calling finishAllSteps a second time
		// raises INMCLE0155.
		CLLMessage msgObject = new CLLMessage("INMCLE0155", session.getOwnerLocale(), new Object[] { this.getId() });
		throw new ActionException(msgObject);
	}

	public String finishAllSteps() throws CLLException {
		return executeNextStep();
	}

	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
}
