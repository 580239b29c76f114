package com.zallador.synenia.api.csom.action.impl;

import com.synenia.favorites.FavoriteManager;
import com.synenia.notification.NotificationManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.UnwatchAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * The Class UnwatchActionImpl.
 */
public class UnwatchActionImpl extends CSOActionImpl implements UnwatchAction {

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(UnwatchActionImpl.class);

	/**
	 * Instantiates a new unwatch action impl.
	 *
	 * @param session
	 *            the session
	 * @param actionItem
	 *            the action item
	 * @throws CLLException
	 *             the CLL exception
	 */
	public UnwatchActionImpl(final SyneNiaSession session, final ConfiguratorItem actionItem) throws CLLException {
		// Both constructor arguments go straight to the superclass; this class keeps no state of
		// its own.
		super(session, actionItem);
		logger.debug("UnwatchActionImpl - Initialized");
	}

	/**
	 * Checks if is allowed.
	 *
	 * @return true if the action is allowed on the object(s), else false
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		/*
		 * If the single requested CSO is not watched then do not continue further
		 */
		if ((csObjects.size() == 1 && !CSOActionUtils.isAlreadyWatched(csObjects.iterator().next(), session))) {
			// A single object that is not watched fails at once, without being added to
			// skippedObjects.
			return false;
		} else if (csObjects.size() > 1) {
			/*
			 * If one or more objects are not watched then filter out those
			 * CSO's
			 */
			CSOActionUtils.pruneUnavailableCSO(session, csObjects);
			// Runs on the list left after pruning. Unwatched objects are collected first and
			// removed afterwards, so the list is not changed while it is being iterated.
			for (SyneNiaObject csObject : csObjects) {
				if (!CSOActionUtils.isAlreadyWatched(csObject, session))
					skippedObjects.add(csObject);
			}
			// isAllowed shrinks csObjects, so later calls see only the objects that are still
			// watched.
			csObjects.removeAll(skippedObjects);
		}
		/*
		 * If objects list is empty at this stage, then none of the objects are
		 * applicable for unwatch.
		 */
		if (!csObjects.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * Execute next step.
	 *
	 * @return string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String executeNextStep() throws CLLException {
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		NotificationManager notificationManager = sessionImpl.getNotificationManager();
		FavoriteManager favoriteManager = sessionImpl.getFavoriteManager();
		RegistryObject ro = null;
		try {
			if (isApplicable()) {
				// isApplicable and isAllowed both filter csObjects before the loop. Only INITIAL
				// or NO_WATCH_OBJECTS may proceed; any other state falls through to
				// NO_WATCH_OBJECTS.
				if (isAllowed() && (currentState.equals(ActionStateEnum.INITIAL)
						|| currentState.equals(ActionStateEnum.NO_WATCH_OBJECTS))) {
					((SyneNiaSessionImpl) session).sync();
					User user = (User) sessionImpl.getBusinessQueryManager().getRegistryObject(loggedinUser.getId());
					for (SyneNiaObject cso : csObjects) {
						ro = sessionImpl.getBusinessQueryManager().getRegistryObject(cso.getId());
						// Each object loses both its notification subscription and its favourite
						// entry. If a JAXRException is thrown midway, the objects already handled
						// stay unwatched.
						notificationManager.removeNotificationSubscription(user, ro);
						favoriteManager.removeFavourite(user, ro);
					}
					currentState = ActionStateEnum.COMPLETED;
				} else {
					/* If this state then there is no objects available to unwatch */
					currentState = ActionStateEnum.NO_WATCH_OBJECTS;
				}
			} else
				currentState = ActionStateEnum.NO_WATCH_OBJECTS;
		} catch (JAXRException e) {
			// Registry failures are rethrown as an ActionException carrying this action's id.
			CLLMessage msgObject = new CLLMessage("INMCLE0139", session.getOwnerLocale(), new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
		return getCurrentState();
	}

	/**
	 * Finish all steps.
	 *
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Unwatch has a single step, so finishing runs that step once.
		return executeNextStep();
	}

	/**
	 * Cancel.
	 *
	 * @return the string
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public String cancel() throws CLLException {
		// Cancel only marks the action COMPLETED; it changes nothing in the registry.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * Checks if is applicable.
	 *
	 * @return true if the action is applicable on the object(s), else false
	 * @throws CLLException
	 *             the CLL exception
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// Users and organizations are moved to skippedObjects. The result is false for a null or
		// empty list, when isEnforceLocked is false, or when nothing is left after filtering.
		if (csObjects != null && !csObjects.isEmpty() && isEnforceLocked()) {
			for (SyneNiaObject csObject : csObjects) {
				if ((csObject instanceof com.zallador.synenia.api.csom.User) || (csObject instanceof Organization)) {
					skippedObjects.add(csObject);
				}
			}
			csObjects.removeAll(skippedObjects);
			if (!csObjects.isEmpty())
				return true;
		}
		return false;
	}

}
