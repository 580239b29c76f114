package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.query.predicates.NamePredicate;
import com.synenia.jaxr.query.predicates.OwnerPredicate;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.RemoveFromListAction;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class RemoveFromListActionImpl extends CSOActionImpl implements RemoveFromListAction {
	/**
	 * Custom selection criteria for finding the list associated with the CSO.
	 */
	private static final String CS_REGISTRY_OBJECT = " $ro/cs:registryObjects/cs:registryObject = (";

	/**
	 * The lists and packages from which the R.O. is to be removed. Filled by the caller of the action.
	 */
	private Collection<SyneNiaObject> removeLists = new ArrayList<SyneNiaObject>();

	/**
	 * This action's log4j logger.
	 */
	private static final Logger logger = Logger.getLogger(RemoveFromListActionImpl.class);

	/**
	 * Instantiates a new RemoveFromListActionImpl action instance.
	 * 
	 * @param session
	 * @throws CLLException
	 */
	public RemoveFromListActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Removes the registry obj ect from list.
	 * 
	 * @throws CLLException
	 */
	private void removeROsFromList() throws CLLException {
		logger.debug("Remove list count: " + removeLists.size());
		if (removeLists.isEmpty()) {
			CLLMessage msg = new CLLMessage("INMCLE0175", session.getOwnerLocale(), new Object[] { this.getId(), "setRemoveLists(...)" });
			logger.debug("Removable list is empty.");
			throw new ActionException(msg);
		}

		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		BusinessLifeCycleManager lcm = sessionImpl.getBusinessLifeCycleManager();

		try {
			Collection<SyneNiaRegistryObject> removeListsROs = CSOActionUtils.convertToROs(session, removeLists);
			Collection<SyneNiaRegistryObject> removeROs = CSOActionUtils.convertToROs(session, csObjects);
			while (removeROs.contains(null)) {
				removeROs.remove(null);
			}

			Collection listsToSave = new ArrayList();
			Collection<SyneNiaObject> removedObjects = new ArrayList<SyneNiaObject>();
			for (RegistryObject removeListRO : removeListsROs) {
				RegistryPackage list = (RegistryPackage) removeListRO;
				logger.debug(removeROs.size() + " objects to be deleted " + "from the list " + removeListRO.getName().getValue());
				Set<RegistryObject> listContents = list.getRegistryObjects();

				for (RegistryObject removeRO : removeROs) {
					SyneNiaObject removeCSO = session.getSyneNiaObjectManager().getObject(removeRO.getKey().getId());
					if (!listContents.contains(removeRO)) {
						if (!removedObjects.contains(removeCSO) && !skippedObjects.contains(removeCSO)) {
							skippedObjects.add(removeCSO);
						}
					} else {
						removedObjects.add(removeCSO);
						if (skippedObjects.contains(removeCSO)) {
							skippedObjects.remove(removeCSO);
						}
					}
				}

				list.removeRegistryObjects(removeROs);
				listsToSave.add(list);
			}

			lcm.saveObjects(listsToSave);
		} catch (JAXRException jaxrEx) {
			CLLMessage msgObject = new CLLMessage("INMCLE0176", session.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, jaxrEx);
		}
	}

	/**
	 * Get all the list (ro) based on the logged in user.
	 * 
	 * @return an Collection of SyneNiaObject objects
	 */
	public Collection<SyneNiaObject> getApplicableLists() throws CLLException {
		if (csObjects == null || csObjects.isEmpty()) {
			CLLMessage msg = new CLLMessage("INMCLE0175", session.getOwnerLocale(), new Object[] { this.getId(), "setObjects(..)" });
			throw new ActionException(msg);
		}

		Collection<RegistryObject> applicableLists = findUserApplicableLists(null);
		logger.debug("Number of applicable list: " + applicableLists.size());

		return CSOActionUtils.convertToCSOs(session, applicableLists);
	}

	/**
	 * Sets the list to remove the registry object.
	 * 
	 * @param lists
	 */
	public void setRemoveLists(Collection<SyneNiaObject> lists) throws CLLException {
		removeLists = lists;
		logger.debug("Number of removable list(s): " + removeLists.size());
	}

	/**
	 * Determines if this Action can be used by the caller. Returns true if there is at least one "applicable" list the caller can remove.
	 * 
	 * @return true if the Action is available for the caller's use, else false for the RegistryObject
	 */
	public boolean isAllowed() throws CLLException {
		Collection<SyneNiaObject> listCSObjects = getApplicableLists();
		boolean isAllow = false;

		isAllow = !listCSObjects.isEmpty();

		logger.debug("is Allowed? " + isAllow);
		return isAllow;
	}

	/**
	 * Advance the action's state one iteration forward, taking actions based upon the current internal state and the arguments the Caller has
	 * provided.
	 * 
	 * @return the internal state of the Action.
	 */
	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable() && !currentState.equals(ActionStateEnum.COMPLETED)) {
			CSOActionUtils.pruneUnavailableCSO(session, csObjects);

			switch (currentState) {

			case INITIAL:
				((SyneNiaSessionImpl) session).sync();
				currentState = ActionStateEnum.SHOW_AVAILABLE_LISTS;
				break;

			case SHOW_AVAILABLE_LISTS:
				if (removeLists != null && isAllowed()) {
					removeROsFromList();
					currentState = ActionStateEnum.COMPLETED;
				}
				break;
			}
			return getCurrentState();
		}

		CLLMessage msgObject = new CLLMessage("INMCLI0239", session.getOwnerLocale(), new Object[] { this.getId() });
		throw new ActionException(msgObject);
	}

	/**
	 * Complete the action by executing the remaining steps until the action is completed.
	 * 
	 * @return the state of the action.
	 */
	public String finishAllSteps() throws CLLException {
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			finishAllSteps(); // Recursive until the action is completed.
		}

		return getCurrentState();
	}

	/**
	 * Cancels the action as specified by the interface contract.
	 * 
	 * @return the current state of the action.
	 */
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		removeLists = null;

		return getCurrentState();
	}

	/**
	 * Is applicable boolean.
	 * 
	 * @return true if the objects satisfy the enforced lock check.
	 */
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	/**
	 * Used to find all lists owned by the session owner that contain the action's objects.
	 * 
	 * @param packageName optional name the lists must match
	 * @return a collection of List R.O.s containing the objects
	 */
	private Collection<RegistryObject> findUserApplicableLists(String packageName) throws CLLException {
		Collection<RegistryObject> allLists = new ArrayList<RegistryObject>();
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		SyneNiaBusinessQuery csbq = null;

		try {
			Collection<String> findQualifiers = new ArrayList<String>(2);
			findQualifiers.add("noImplicitSortByDate");
			findQualifiers.add("noImplicitSortByName");

			SyneNiaQueryManager csqm = (SyneNiaQueryManager) sessionImpl.getBusinessQueryManager();
			csbq = csqm.createSyneNiaBusinessQuery(Collections.singletonList("RegistryPackage"), findQualifiers);

			/* define owner predicate */
			User user = (User) sessionImpl.getBusinessQueryManager().getRegistryObject(session.getOwner().getId());
			OwnerPredicate op = new OwnerPredicate();
			op.setOwner(user);
			op.addTo(csbq);

			if (RegistryUtil.isNotEmpty(packageName)) {
				/* define name predicate */
				NamePredicate namePredicate = new NamePredicate();
				namePredicate.setName(packageName);
				namePredicate.setOperator("equals");
				namePredicate.addTo(csbq);
			}

			/* Create a classification predicate. */
			csbq.includeClassifiedObjects(Collections.singleton("uddi:af48a217-7023-11e2-949f-ee4101654d73"));

			/* Add CSO as a predicate */
			StringBuffer customPredicate = new StringBuffer(CS_REGISTRY_OBJECT);
			for (Iterator<SyneNiaObject> keyIterator = csObjects.iterator(); keyIterator.hasNext();) {
				customPredicate.append('\'').append(keyIterator.next().getId()).append('\'');
				if (keyIterator.hasNext()) {
					customPredicate.append(',');
				}
			}
			customPredicate.append(')');
			csbq.addPredicate(customPredicate.toString());

			// Execute the statement-based query.
			allLists = csbq.execute().getCollection();
		} catch (JAXRException jaxrEx) {
			logger.debug(jaxrEx.getMessage(), jaxrEx);
			CLLMessage msgObject = new CLLMessage("INMCLE0176", session.getOwnerLocale(), new Object[] { this.getId() });
			throw new ActionException(msgObject, jaxrEx);
		}

		return allLists;
	}
}
