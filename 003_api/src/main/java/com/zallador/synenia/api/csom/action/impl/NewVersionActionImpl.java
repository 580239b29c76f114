package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.NewVersionAction;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link NewVersionAction}.
 */
public class NewVersionActionImpl extends CSOActionImpl implements
		NewVersionAction {

	private String nameSpace;

	private String userVersion;

	private String changeLog;

	/**
	 * Defaults to true and is passed to createNewVersion only when versions are created from
	 * SHOW_PARAMS.
	 */
	private boolean propagateVersion = true;
	private boolean compositeType = false;

	private Organization selectedOrg;
	
	/**
	 * Stays null until finishAllSteps has versioned at least one root object, so
	 * getNewVersionObjects returns null before that or when nothing was versioned.
	 */
	private Collection<SyneNiaObject> newlyVersionedObjects = null; 

	private static final Logger logger = Logger.getLogger(NewVersionActionImpl.class);

	public NewVersionActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public String cancel() throws CLLException {
		if (!currentState.equals(ActionStateEnum.SHOW_PARAMS)
				&& !currentState.equals(ActionStateEnum.INITIAL)) {
			// From a state different than INITIAL or SHOW_PARAMS, new version
			// action cannot be cancelled
			CLLMessage msg = new CLLMessage("INMCLE0157",
					session.getOwnerLocale(),
					new Object[] { getCurrentState(), "cancel" });
			throw new CLLException(msg);
		}
		// Once the action has been cancelled, current state of new version
		// action should be COMPLETED.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * INITIAL moves to SHOW_PARAMS, and SHOW_PARAMS runs finishAllSteps, which ends in COMPLETED.
	 * Any other state throws. The setters accept input only in SHOW_PARAMS, so parameters go in
	 * between the two calls.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		if (currentState.equals(ActionStateEnum.INITIAL)) {
			((SyneNiaSessionImpl)session).sync();
			currentState = ActionStateEnum.SHOW_PARAMS;
		} else if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			// Create new version of all the objects to be versioned.
			finishAllSteps();
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0157",
					session.getOwnerLocale(), new Object[] {getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}
		return getCurrentState();
	}
	
	/**
	 * Finish all the steps in NewVersion action, including state transition.
	 * User inputs for state SHOW_PARAMS should have been set before calling
	 * this method.
	 *
	 * @exception CLLException
	 *                If there was an error while completing all the steps of New
	 *                Version action.
	 */
	@Override
	public String finishAllSteps() throws CLLException {

		SyneNiaObjectManager objectManager = session
				.getSyneNiaObjectManager();
		// Order matters. isAllowed removes skipped objects from csObjects in place, so the later
		// checks see only the survivors. checkIfLatestVersion never returns false; it throws.
		boolean isLatestVersion = isAllowed() && isApplicable() && checkIfLatestVersion();
		if (isLatestVersion) {
			// This local map shadows the field of the same name; the field is set only from
			// rootObjects below.
			HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> newlyVersionedObjects = createVersions(objectManager);
			if (newlyVersionedObjects != null) {
				// parent and child objects may overlap, so every object
				// is collected only once before saving.
				Set<Map.Entry<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>>> entrySet = newlyVersionedObjects
						.entrySet();
				// Objects are de-duplicated by id. For example, if roots A and B both list child
				// C, C is saved once. Objects with a null id are never saved.
				ArrayList<String> keyIds = new ArrayList<String>();
				ArrayList<SyneNiaObject> objectsToBeSaved = new ArrayList<SyneNiaObject>();
				ArrayList<SyneNiaObject> rootObjects = new ArrayList<SyneNiaObject>();
				for (Map.Entry<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> entry : entrySet) {

					Collection<SyneNiaRegistryObject> value = entry
							.getValue();
					SyneNiaRegistryObject object = entry.getKey();
					if ((object.getId() != null)
							&& !keyIds.contains(object.getId())) {
						keyIds.add(object.getId());
						objectsToBeSaved.add(object);
					}
					// Every key is reported as a new version, including keys with a null id that
					// are not saved.
					rootObjects.add(object);
					// value may have null/repeated object
					for (SyneNiaRegistryObject SyneNiaObject : value) {
						if ((SyneNiaObject != null)
								&& (SyneNiaObject.getId() != null)
								&& !keyIds.contains(SyneNiaObject.getId())) {
							keyIds.add(SyneNiaObject.getId());
							objectsToBeSaved.add(SyneNiaObject);
						}
					}
				}
				if (!objectsToBeSaved.isEmpty()) {
					objectManager.saveObjects(objectsToBeSaved);
				}
				if (!rootObjects.isEmpty()) {
					this.newlyVersionedObjects = rootObjects;
				}
			}
		}
		// The state becomes COMPLETED even when nothing was allowed, applicable or versioned.
		// Callers read getNewVersionObjects and getSkippedObjectsWithReason to see what happened.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}
		

	/**
	 * Determine if the user has sufficient permission to execute this action.
	 *
	 * @return true if user is authorized to execute this action
	 * @throws CLLException
	 *             If there was an error while determining the permission.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		// Each object is checked in this order: versionable type, create permission on the target
		// organization, latest version, right to create a version. It is skipped with the reason
		// of the first failing check. Returns false for a null or empty collection, or when every
		// object was skipped.
		User currentUser = session.getOwner();
		if ((csObjects != null) && !csObjects.isEmpty()) {
			// Pruning runs only for two or more objects; a single object is kept as given.
			if (csObjects.size() > 1) {
				CSOActionUtils.pruneUnavailableCSO(session, csObjects);
			}
			SyneNiaRegistryObject csomRegistryObject;
			SyneNiaRegistryObjectType type;
			boolean isVersionableType;
			boolean currentUserCanCreateAsset;
			boolean isIntermediateVersion;
            boolean isEditableForCurrentUser;

			for (SyneNiaObject objectToBeVersioned : csObjects) {
				csomRegistryObject = (SyneNiaRegistryObject) objectToBeVersioned;
				type = csomRegistryObject.getType();
				isVersionableType = type.isVersionable();
				currentUserCanCreateAsset = currentUser.canCreateAsset(this
						.getSelectedOrganization(csomRegistryObject));
				isIntermediateVersion = ( !csomRegistryObject
						.isLatestVersionObject());
                // This check goes through loggedinUser cast to UserImpl, not through currentUser.
                isEditableForCurrentUser = ((UserImpl)loggedinUser).canCreateVersion(csomRegistryObject);

                logger.debug(type.getName() + " isVersionable? "
                        + isVersionableType);
                logger.debug(currentUser
                        + " has createAsset on "
                        + this.getSelectedOrganization(csomRegistryObject)
                        + " ? " + currentUserCanCreateAsset);
                logger.debug(csomRegistryObject.getId()
                        + " is intermeidate version  ? " + isIntermediateVersion);
                logger.debug(csomRegistryObject.getId()
                        + " is editable for current user  ? " + isEditableForCurrentUser);

				if ( !isVersionableType) {
					skippedObjectsWithReason.put(objectToBeVersioned,
							"Versioning is not supported for type, "
									+ objectToBeVersioned.getType().getSchemaName());
					skippedObjects.add(objectToBeVersioned);
				} else if ( !currentUserCanCreateAsset) {// check 'create'
															// permission on
															// selected
															// organization
					skippedObjectsWithReason.put(objectToBeVersioned,
							currentUser.getFirstName()
									+ " doesn't have permission to version this asset.");
					skippedObjects.add(objectToBeVersioned);
				} else if (isIntermediateVersion) {
					skippedObjectsWithReason
							.put(objectToBeVersioned,
									"It's a intermediate version which can not be versioned.");
					skippedObjects.add(objectToBeVersioned);
				} else if ( !isEditableForCurrentUser) {// check wether the user can
													// create version for the
													// given particular service
					skippedObjectsWithReason.put(objectToBeVersioned,
							currentUser.getFirstName()
									+ " doesn't have edit permission on this asset.");
					skippedObjects.add(objectToBeVersioned);
				}
			}

			// Removes skipped objects from csObjects in place, so later steps and calls see the
			// reduced collection.
			csObjects.removeAll(skippedObjects);
			if ( !csObjects.isEmpty()) {
				return true;
			}
		}
		logger.debug("Given collection of objects is empty/null!");
		return false;
	}

	/**
	 * Determine if the action is applicable for the given objects.
	 *
	 * @return true if the action can be done, false if it's not applicable.
	 * @throws CLLException
	 *             If there was an error while determining if this action is
	 *             applicable.
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability depends only on isEnforceLocked.
		return isEnforceLocked();
	}

	/**
	 * Get list of organizations on which the current user can create assets.
	 *
	 * @return List of organizations, or an empty list if there is no
	 *         organization available.
	 * @throws CLLException
	 *             If there was an error while getting qualified organizations
	 *             list.
	 */
	public Collection<Organization> getApplicableOrganizations()
			throws CLLException {
		// The user's own organization comes first if the user may create assets there. All other
		// organizations follow, sorted by name and filtered by the same permission.
		List<Organization> applicableOrg = new ArrayList<Organization>();
		String All = "*";

		User currentUser = session.getOwner();
		Organization currentUserOrg = currentUser.getOrganization();
		if (currentUser.canCreateAsset(currentUserOrg)) {
			applicableOrg.add(currentUserOrg);
		}

		CSOSearchManager searchManager = session
				.getSyneNiaObjectSearchManager();
		CSOSearchConditionManager conditionManager = searchManager
				.getSearchConditionManager();

		CSOSearch search = searchManager.createSearch();

		// Searching in SyneNia Organizations
		Collection<SyneNiaRegistryObjectType> typeCollection = new ArrayList<SyneNiaRegistryObjectType>(
				1);
		SyneNiaRegistryObjectType orgType = (SyneNiaRegistryObjectType) session
				.getSyneNiaObjectTypeManager().getType("Organization");
		typeCollection.add(orgType);
		CSOSearchScope scope = searchManager.createSearchScope(typeCollection);
		search.setSearchScope(scope);

		// Searching all organizations
		CSOSearchCondition keywordCondn = conditionManager
				.createCondition("KeywordConditon");
		keywordCondn.setValues(Collections.singletonList(All));
		search.setConditions(Collections.singleton(keywordCondn));

		// search all the organizations except logged in user's organization
		CSOSearchCondition uddiKeyCondn = conditionManager
				.createCondition("ComparisonCondition");
		uddiKeyCondn.setAttribute(scope.getAttribute(
				"{http://namespaces.SyneNia.com/Schema/jaxr}key")
				.iterator().next());
		uddiKeyCondn.setOperator(Operator.NotEquals);
		uddiKeyCondn.setValues(Collections.singletonList(currentUserOrg.getId()));
		// Both conditions are set together here. The user's own organization is excluded because
		// it was already checked above, so it appears at most once.
		search.setConditions(Arrays.asList(keywordCondn, uddiKeyCondn));

		// Sorting by organization's name in ascending order
		CSOSortSpecifier sortByName = searchManager.createSortSpecifier(scope
				.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name")
				.iterator().next(), CSOSortSpecifier.Direction.SORT_ASCENDING);
		search.setSortSpecifier(Collections.singletonList(sortByName));

		CSOSearchResult searchResult = search.execute();
		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		while (iterator.hasNext()) {
			// The cast relies on the scope being limited to the Organization type.
			Organization csomOrganization = (Organization) iterator.next();
			if (currentUser.canCreateAsset(csomOrganization)) {
				applicableOrg.add(csomOrganization);
			}
		}
		return applicableOrg;
	}

	/**
	 * Gets the change log of the object.
	 *
	 * @return changeLog.
	 */
	public String getChangeLog() {
		return changeLog;
	}

	/**
	 * Gets namespace of the object.
	 *
	 * @return namespace.
	 */
	public String getNamespace() {
		return nameSpace;
	}

	/**
	 * Gets selected organization of the object.
	 *
	 * @return selectedOrganization.
	 * @throws CLLException
	 */
	public Organization getSelectedOrganization() throws CLLException {
		return selectedOrg;
	}

	/**
	 * An explicit selection wins, then the object's own organization. Returns null if there is
	 * neither.
	 */
	public Organization getSelectedOrganization(SyneNiaObject objectToBeVersioned)
			throws CLLException {
		if ((selectedOrg == null) && (objectToBeVersioned != null)) {
			return ((SyneNiaRegistryObject) objectToBeVersioned)
					.getOrganization();
		}
		return selectedOrg;
	}

	/**
	 * Gets version of the object.
	 *
	 * @return version.
	 */
	public String getUserVersion() {
		return userVersion;
	}

	/**
	 * Get the status of propagate version
	 *
	 * @return true if propagate version status is enable.
	 */
	public boolean isPropagateVersion() {
		return propagateVersion;
	}

	/**
	 * Sets the change log of objects (may be other than SyneNiaRegistryObject) to be
	 * versioned.
	 *
	 * @param changeLog
	 *            Value of changeLog to be set.
	 */
	public void setChangeLog(String changeLog) throws CLLException {
		// Like the other setters, this is accepted only in SHOW_PARAMS; otherwise it throws
		// INMCLI0156 with the current state.
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			this.changeLog = changeLog;
		} else {
			CLLMessage msg = new CLLMessage("INMCLI0156",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/**
	 * Sets the status of propagating version
	 *
	 * @param propagateVersion
	 *            Value of propagateVersion to be set.
	 */
	public void setPropagateVersion(boolean propagateVersion)
			throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			this.propagateVersion = propagateVersion;
		} else {
			CLLMessage msg = new CLLMessage("INMCLI0156",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/**
	 * Sets namespace of the objects.
	 *
	 * @param nameSpace
	 *            Value of namespace to be set.
	 */
	public void setNamespace(String nameSpace) throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			this.nameSpace = nameSpace;
		} else {
			CLLMessage msg = new CLLMessage("INMCLI0156",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/**
	 * Sets the organization for the new versions.
	 *
	 * @param organization
	 *            Organization to be set.
	 */
	public void setSelectedOrganization(Organization organization)
			throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			this.selectedOrg = organization;
		} else {
			CLLMessage msg = new CLLMessage("INMCLI0156",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

	/**
	 * Sets version of the objects.
	 *
	 * @param userVersion
	 *            Value of userVersion to be set.
	 */
	public void setUserVersion(String userVersion) throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			this.userVersion = userVersion;
		} else {
			CLLMessage msg = new CLLMessage("INMCLI0156",
					session.getOwnerLocale(), new Object[] { getCurrentState() });
			throw new CLLException(msg);
		}
	}

    public Collection<SyneNiaObject> getNewVersionObjects(){
         return newlyVersionedObjects;
    }
    
    /**
     * Throws INMCLE0158 on the first object that is not the latest version. Returns true for an
     * empty collection.
     */
    private boolean checkIfLatestVersion() throws CLLException{
    	  SyneNiaRegistryObject csomRegistryObject;
    	  for (SyneNiaObject objectToBeVersioned : csObjects) {
				csomRegistryObject = (SyneNiaRegistryObject) objectToBeVersioned;
				if(!csomRegistryObject.isLatestVersionObject()){
					logger.debug(csomRegistryObject.getName() + " is a old version object");
					CLLMessage msg = new CLLMessage("INMCLE0158",session.getOwnerLocale(), new Object[0]);
				    throw new CLLException(msg);
				}
    	  }
    	return true;
    }
    
    /**
     * From INITIAL, versions are created with the manager's defaults. From SHOW_PARAMS, the user
     * inputs are passed. In any other state nothing is created and the map is empty. An entry with
     * an equal key from a later object replaces the earlier one.
     */
    private HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> createVersions(
			SyneNiaObjectManager objectManager) throws CLLException {
		HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> newlyVersionedObjects = new HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>>();
		for (SyneNiaObject objectToBeVersioned : csObjects) {

			HashMap<SyneNiaRegistryObject, Collection<SyneNiaRegistryObject>> newVersionedObjects = null;
			if (currentState.equals(ActionStateEnum.INITIAL)) {
				newVersionedObjects = objectManager
						.createNewVersion((SyneNiaRegistryObject) objectToBeVersioned);
			} else if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
				newVersionedObjects = objectManager.createNewVersion(
						(SyneNiaRegistryObject) objectToBeVersioned,
						userVersion,
						getSelectedOrganization(objectToBeVersioned),
						propagateVersion, changeLog, nameSpace);
			}
			if(newVersionedObjects != null){
				newlyVersionedObjects.putAll(newVersionedObjects);
			}
		}
		return newlyVersionedObjects;
	}
	    
    /**
   	 * Get list of skipped objects and the reason for it
   	 *
   	 * @return Map of objects and the reason for it
   	 * @throws CLLException
   	 *             If there was an error while getting skipped objects list.
   	 */
    @Override
    public Map<SyneNiaObject, String> getSkippedObjectsWithReason()
    		throws CLLException {
    	return skippedObjectsWithReason;
    }
    
     /**
      * The result reflects only the last object iterated: false for the two listed type ids, true
      * otherwise. With no objects, the previous value is returned, initially false.
      */
     public boolean isCompositeType() throws CLLException {

		Iterator iterator = csObjects.iterator();
		while (iterator.hasNext()) {
			SyneNiaRegistryObject objectType = (SyneNiaRegistryObject) iterator
					.next();
			String typeId = objectType.getType().getId();
			if ((typeId.equals("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c"))
					|| (typeId.equals("uddi:1e494340-e8fd-11dc-9738-fd9882af14c3"))) {
				compositeType = false;
			} else {
				compositeType = true;
			}
		}
		return compositeType;

	}
    
}
