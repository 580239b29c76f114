/*
 * Implements a watch action that subscribes the logged-in user to notifications for the selected
 * objects and also adds them to that user's favourites. isApplicable and isAllowed both narrow the
 * shared csObjects collection by moving excluded objects into skippedObjects, so calling them
 * changes what a later execute acts on. executeNextStep reruns both checks, requires the INITIAL
 * state, syncs the session, loads the user's registry record and hands the converted objects to
 * the notification and favourite managers before moving to COMPLETED. finishAllSteps runs that
 * single step, and cancel only marks the action completed.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.favorites.FavoriteManager;
import com.synenia.notification.NotificationManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.NotificationOption;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.WatchAction;
import com.zallador.synenia.api.csom.impl.UserPreferencesImpl;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExtensibleObject;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class WatchActionImpl extends CSOActionImpl implements WatchAction {
	
	private static final Logger logger = Logger.getLogger(WatchActionImpl.class);

	public WatchActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		
		logger.debug("WatchActionImpl - Initialized");
	}

	/**
	 * Expects at least one selected object, since it reads the first one without a check; guests
	 * are refused before anything else is read.
	 */
	public boolean isAllowed() throws CLLException {		
		if (loggedinUser.isGuest()){
			return false;
		}
		// Only the first object's type is tested, so with several selected objects the type rule
		// is decided by that one alone.
		SyneNiaObject csObj = csObjects.iterator().next();
		String typeId = csObj.getType().getId();
		//for now for the following types return as not allowed
		if (typeId.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f") || typeId.equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293")) {
			return false;
		}
		
		UserPreferencesImpl userPreferencesImpl = new UserPreferencesImpl(session);
		Collection<NotificationOption> notificationSettings = userPreferencesImpl.getNotificationSettings();

		//if no notification settings in user's profile, return not allowed as you must fill
		// non null value in at least one notification setting
		if (notificationSettings == null || notificationSettings.isEmpty()){
			// Without notification settings every selected object is recorded as skipped, not just
			// the first.
			skippedObjects.addAll(csObjects);
			return false;
		} 

		//for single objects
		if (csObjects.size() ==1 ){
			 // With one object, an already-watched object makes the action not allowed but is not
			 // added to skippedObjects.
			 if (CSOActionUtils.isAlreadyWatched(csObjects.iterator().next(),session)){
				return false;	
			 }
		}
		
		//for multiple objects
		if (csObjects.size() > 1){ 
			// Unavailable objects are pruned first, then watched ones are moved to skippedObjects;
			// e.g. three selected with one already watched leaves two in csObjects and the method
			// returns true.
			CSOActionUtils.pruneUnavailableCSO(session,csObjects);
			for (SyneNiaObject csObject : csObjects){
				if(CSOActionUtils.isAlreadyWatched(csObject,session)){
					skippedObjects.add(csObject);
				}
			}
			csObjects.removeAll(skippedObjects);
		}
		 
		if (csObjects.isEmpty()){
			return false;
		} 
		return true;
	}
	
	public String executeNextStep() throws CLLException {		
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		NotificationManager notificationManager = sessionImpl.getNotificationManager();
		FavoriteManager favoriteManager = sessionImpl.getFavoriteManager();
		
		UserPreferencesImpl userPreferencesImpl = new UserPreferencesImpl(session);
		// Settings are read before the checks so that a failed check can pick its message by
		// whether the user has any settings.
		Collection<NotificationOption> notificationSettings = userPreferencesImpl.getNotificationSettings();
				
		try	{
			
			if ((!isApplicable()) || ( !isAllowed()) || !(currentState.equals(ActionStateEnum.INITIAL))) {
				
				// With settings present the failure came from applicability, permission or state,
				// so INMCLE0139 is raised; otherwise INMCLW0238 is used.
				if (notificationSettings != null && !notificationSettings.isEmpty()){
					CLLMessage msgObject = new CLLMessage("INMCLE0139", session.getOwnerLocale(),
							new Object[] { getId() });
					throw new ActionException(msgObject);
				}
				 
				CLLMessage msgObject = new CLLMessage("INMCLW0238", session.getOwnerLocale(),
						new Object[] { getId() });
				throw new ActionException(msgObject);
			}
			((SyneNiaSessionImpl) session).sync();
			User user = (User)sessionImpl.getBusinessQueryManager().getRegistryObject(loggedinUser.getId());					
			
			// Both managers receive the same converted collection, so subscriptions and favourites
			// cover exactly the objects left after the checks.
			Collection<? extends ExtensibleObject> roCollection = CSOActionUtils.convertToROs(session, csObjects);
			notificationManager.addNotificationSubscriptions(user, roCollection);
			favoriteManager.addFavourites(user, roCollection);
			
			currentState = ActionStateEnum.COMPLETED;
		
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0139", session.getOwnerLocale(),
					new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
		
		return getCurrentState();
	}

	public String finishAllSteps() throws CLLException {
		return executeNextStep();
	}

	/**
	 * Works from any state and undoes nothing already subscribed.
	 */
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}
	
	/**
	 * Returns false when nothing is selected or isEnforceLocked fails; users and organizations are
	 * moved to skippedObjects, e.g. selecting one user and one service leaves only the service and
	 * returns true.
	 */
	public boolean isApplicable() throws CLLException{
		if (csObjects == null || csObjects.isEmpty() || !isEnforceLocked()){
			return false;
		}

		for (SyneNiaObject csObject : csObjects){
			if (csObject instanceof com.zallador.synenia.api.csom.User || csObject instanceof Organization){
				skippedObjects.add(csObject);
			}
		}
		csObjects.removeAll(skippedObjects);
		if (csObjects.isEmpty()){
			return false;
		} 
		if (!csObjects.isEmpty()){
			return true;
		} 
		return false;
		
	}

}
