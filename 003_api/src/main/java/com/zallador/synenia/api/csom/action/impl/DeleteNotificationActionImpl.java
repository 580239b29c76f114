/*
 * Removes the logged-in user's notification subscriptions for the selected notification objects.
 * executeNextStep works only from INITIAL: it syncs the session and hands off to finishAllSteps.
 * finishAllSteps collects the ids of the selected objects, looks up the user's JAXR User through
 * the business query manager and removes the subscriptions for those ids in one
 * NotificationManager call, then sets COMPLETED. isAllowed and isApplicable always return true, so
 * the state and selection checks are the only guards.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.notification.NotificationManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DeleteNotificationAction;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class DeleteNotificationActionImpl extends CSOActionImpl implements DeleteNotificationAction {

	private static final Logger logger = Logger.getLogger(DeleteNotificationActionImpl.class);

	public DeleteNotificationActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// Action is always allowed for the Notification objects
		return true;
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Any state other than INITIAL, including COMPLETED after a finish or a cancel, is
		// rejected with INMCLE0157.
		if (currentState.equals(ActionStateEnum.INITIAL)) {
			((SyneNiaSessionImpl) session).sync();
			finishAllSteps(); // executeNextStep() implementation is same as to finishAllSteps()
		} else {
			final CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}
		return getCurrentState();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		final SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		// Once the action is COMPLETED, a second call throws instead of running the removal again.
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			if (csObjects != null && !csObjects.isEmpty()) {
				logger.info("Performing the finishAllSteps() in DeleteNotification Action. Current state is " + getCurrentState());
				// Deletes the notification objects from the backend and its related resources.
				try {
					final List<String> registryObjectKeys = new ArrayList<String>();
					final BusinessQueryManager businessQueryManager = sessionImpl
							.getBusinessQueryManager();
					// The backend User is resolved by the logged-in user's registry id, because
					// the notification manager works with JAXR users.
					final User user = (User) businessQueryManager.getRegistryObject(loggedinUser.getId());
					final NotificationManager notificationManager = sessionImpl.getNotificationManager();
					// Keys are gathered in iteration order; for example, two selected
					// notifications give a two-key list, which is sent in the single removal call
					// below.
					for (SyneNiaObject notificationObject : csObjects) {
						registryObjectKeys.add(notificationObject.getId());
					}
					notificationManager.removeAllNotificationSubscription(user, registryObjectKeys);
				} catch (JAXRException jaxrException) {
					// A lookup or removal failure is wrapped as INMCLE0206 before the state
					// changes, so the action is not marked COMPLETED.
					throw CLLException.createCLLException("INMCLE0206", jaxrException, new Object[] { "finishAllSteps", "DeleteNotification" });
				}
				currentState = ActionStateEnum.COMPLETED;
			} else {
				// A null or empty selection throws INMCLE0208 and leaves the state unchanged.
				final Object[] options = { "SyneNiaObject", "finishAllSteps" };
				final CLLMessage msgObject = new CLLMessage("INMCLE0208", session.getOwnerLocale(), options);
				throw new CLLException(msgObject);
			}
		} else {
			final CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		logger.info("Performing the cancel() in DeleteNotification Action. Current state is " + getCurrentState());
		// Marks the action COMPLETED from any state without touching the subscriptions, so later
		// calls to executeNextStep or finishAllSteps throw.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Action is always applicable for the Notification objects
		return true;
	}

}
