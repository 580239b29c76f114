/*
 * Adds the action's objects to a registry package list, either an existing list of the user's or a
 * new one created under a given name. The INITIAL step of executeNextStep syncs the session and
 * moves to SHOW_AVAILABLE_LISTS. The caller then picks a list with setExistingList or names one
 * with setNewListName, and the next call resolves the list and saves the objects into it, ending
 * in COMPLETED. finishAllSteps runs the remaining steps in one call, and cancel ends the action
 * without saving.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddToListAction;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;

import org.apache.log4j.Logger;

public class AddToListActionImpl extends CSOActionImpl implements
		AddToListAction {

	/**
	 * The target list: set by setExistingList, or by the second step when a new list is created,
	 * and cleared by cancel.
	 */
	private SyneNiaObject list = null;
	private String newListName = null;
	/**
	 * Set only by finishAllSteps; while it is false, a list set before the INITIAL step makes that
	 * step throw.
	 */
	private boolean isFinishAllStep = false;
	
	private static final Logger logger = Logger.getLogger(AddToListActionImpl.class);	
	
	public AddToListActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Runs the stored search for the user's lists and reloads each hit by id through the object
	 * manager, so callers get full objects; each call runs the search again.
	 */
	public Collection<SyneNiaObject> getExistingLists() throws CLLException {
        Collection<SyneNiaObject> listToReturn = new ArrayList<SyneNiaObject>();
    	CSOSearch myListSearch = session.getSyneNiaObjectSearchManager().loadSearch("uddi:207ff1cc-25c5-544c-415c-5d98ea91060c/MyAllList");
        SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
        CSOSearchResult myListResult = myListSearch.execute();
        Iterator<SyneNiaObject> iterator = myListResult.iterator();
		while (iterator.hasNext()) {
			listToReturn.add(objectManager.getObject(iterator.next().getId()));
		}
		return listToReturn;
    }
	
	/**
	 * Accepts only a list that getExistingLists returns, judged by contains and so by the objects'
	 * equals. Any other list throws INMCLE0173 with its id and leaves the current list unchanged.
	 */
	public void setExistingList(SyneNiaObject list) throws CLLException {
		Collection<SyneNiaObject> existingLists = getExistingLists();
		if (! existingLists.contains(list) ) {
			CLLMessage msgObject = new CLLMessage("INMCLE0173", session.getOwnerLocale(), new Object[] { list.getId()});
			throw new ActionException(msgObject);
		}
		this.list = list;		
	}
	
	public void setNewListName(String listName) {
		this.newListName = listName;
	}
	
	@Override
	public boolean isAllowed() throws CLLException {
		if(loggedinUser.isGuest()) {			
			return false;			
		}
		return true;
	}

	@Override
	public String executeNextStep() throws CLLException {		
		if ( isAllowed() && isApplicable() && (!currentState.equals(ActionStateEnum.COMPLETED)) ) {
			switch(currentState) {
			case INITIAL:
				((SyneNiaSessionImpl)session).sync();
				// Unless finishAllSteps is running, a list chosen before this first step is
				// rejected with INMCLE0174.
				if ((list != null) && ! isFinishAllStep) {
					CLLMessage msg = new CLLMessage("INMCLE0174", null, new Object[] { "setExistingList(..) nor setNewListName(..)",
															ActionStateEnum.SHOW_AVAILABLE_LISTS.getValue()});
					throw new ActionException(msg);	
				}
				currentState = ActionStateEnum.SHOW_AVAILABLE_LISTS;
				break;
				
			case SHOW_AVAILABLE_LISTS:
				if (list == null) {
					// With neither a list nor a name there is no target, so INMCLE0175 is thrown
					// and the state stays SHOW_AVAILABLE_LISTS.
					if (newListName == null) {
						CLLMessage msg = new CLLMessage("INMCLE0175", null, new Object[] {this.getId(),
								  "setExistingList(..) or setNewListName(..)"});
					    throw new ActionException(msg);							
					}
					
					// The new package is saved at once and converted to its CSO form, so list has
					// the same kind of value as one given to setExistingList.
					Collection<RegistryObject> packageCollection = RegistryUtil.getAsCollection(createNewRegistryPackage(newListName));
					list = CSOActionUtils.convertToCSOs(session, packageCollection).iterator().next();
				} else if(newListName != null){
					logger.debug("Existing list is already set, so the objects will be added to existing list. And new list will be ignored.");
				}
				
				// The list is turned back into its registry object form because the package
				// methods work on registry objects.
				Collection<SyneNiaObject> csoCollection = RegistryUtil.getAsCollection(list);
				addRegistryObjectsToRegistryPackage(CSOActionUtils.convertToROs(session, csoCollection).iterator().next());
				currentState = ActionStateEnum.COMPLETED;
				break;
			}
			return getCurrentState();
		}
		CLLMessage msgObject = new CLLMessage("INMCLE0176", null, new Object[] {this.getId()});
		throw new ActionException(msgObject);
	}

	@Override
	public String finishAllSteps() throws CLLException {
		this.isFinishAllStep = true; //Lets the INITIAL step pass even when a list is already set
		if (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			finishAllSteps();
		}
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		currentState = ActionStateEnum.COMPLETED;
		list = null;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {		
		if ((csObjects != null) && (!csObjects.isEmpty()) && isEnforceLocked()) {
			return true;
		}
		setNonApplicableReason(NonApplicableReason.LOCKED);
		return false;		
	}

	private RegistryObject createNewRegistryPackage(String name)
			throws CLLException {

		SyneNiaSessionImpl sessionImpl = ((SyneNiaSessionImpl) session);
		BusinessLifeCycleManager lcm = sessionImpl
				.getBusinessLifeCycleManager();

		try {
			RegistryObject registryPackage = (RegistryObject) lcm
					.createObject("SmartList");
			registryPackage.setName(lcm.createInternationalString(name));
			lcm.saveObjects(Collections.singletonList(registryPackage));
			return registryPackage;
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0177", null,
					new Object[] { name });
			throw new ActionException(msgObject, e);
		}
	}

	private boolean addRegistryObjectsToRegistryPackage(RegistryObject list)
			throws CLLException {

		SyneNiaSessionImpl sessionImpl = ((SyneNiaSessionImpl) session);
		BusinessLifeCycleManager lcm = sessionImpl
				.getBusinessLifeCycleManager();

		try {
			RegistryPackage registryPackage = (RegistryPackage) list;

			Collection<SyneNiaRegistryObject> registryObjects = CSOActionUtils
					.convertToROs(session, csObjects);

			// discard null objects
			while (registryObjects.contains(null)) {
				// Collection.remove drops one occurrence per call, so the loop repeats until no
				// null is left.
				registryObjects.remove(null);
			}

			registryPackage.addRegistryObjects(registryObjects);
			// The package holds its members, so it is the package that is saved.
			Collection<?> saveErrors = lcm.saveObjects(Collections.singletonList(registryPackage)).getExceptions();
			// The save can report errors in its response without throwing, so the first one is
			// rethrown to reach the catch below.
			if (saveErrors != null && !saveErrors.isEmpty()) {
				throw new JAXRException((Throwable) saveErrors.iterator().next());
			}
			
			return true;
			
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0178", null,
					new Object[] {});
			throw new ActionException(msgObject, e);
		}
	}
}
