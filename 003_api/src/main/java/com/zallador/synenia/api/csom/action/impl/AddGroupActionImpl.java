/*
 * Runs an "add group" action against exactly one organization as a step-by-step state machine: the
 * caller fills the fields through the setters, then calls executeNextStep repeatedly and reads
 * back the state value. From INITIAL, a search for unregistered groups fills searchResultGroups
 * and groupsMap and moves to SHOW_SEARCH_RESULT_GROUPS, while local creation instead builds one
 * group from groupName and groupDesc and completes at once. From the result state, the next call
 * either creates a local group or, for each selected id, creates a new group linked to the found
 * one, optionally registering its members. External import looks the selected ids up in groupsMap,
 * so a search has to come first.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddGroupAction;
import com.zallador.synenia.api.csom.impl.GroupImpl;
import com.zallador.synenia.api.csom.impl.OrganizationImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.BusinessLifeCycleManager;

import org.apache.log4j.Logger;

public class AddGroupActionImpl extends CSOActionImpl implements
		AddGroupAction {

	/**
	 * Replaced by every search; it stays null when the manager returned null, and the getter then
	 * hands back null.
	 */
	Collection<Group> searchResultGroups = new ArrayList<Group>();
	private static final Logger logger = Logger
			.getLogger(AddGroupActionImpl.class);
	String searchFilter = null;
	String groupName = null;
	String groupDesc = null;
	boolean isSearchAgain = false;
	boolean isImportGroupMembers = false;
	/**
	 * Chooses local creation over importing search results; both handleInitialState and
	 * handleShowSearchResultGroupsState read it.
	 */
	boolean isLopcalGroupCration = false;
	/**
	 * Maps group id to search result for the last search; it is cleared and refilled only when
	 * that search returned a non-null collection.
	 */
	Map<String, Group> groupsMap = new HashMap<String, Group>();
	/**
	 * Each id here is expected to be a key of groupsMap from the last search.
	 */
	Collection<String> selectedGroupIds = new ArrayList<String>();

	public AddGroupActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public Collection<Group> getSearchResultGroups() {
		return searchResultGroups;
	}

	/**
	 * Keeps the caller's collection itself, so later changes by the caller show up here.
	 */
	public void setGroupIdsForImport(Collection<String> groupIds) {
		this.selectedGroupIds = groupIds;
	}

	public void setSearchAgain(boolean isSearchAgain) {
		this.isSearchAgain = isSearchAgain;
	}

	public void setImportGroupMembers(boolean isImportGroupMembers) {
		this.isImportGroupMembers = isImportGroupMembers;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setIsLocalGroupCreation(boolean isLocalGroupCreation) {
		isLopcalGroupCration = isLocalGroupCreation;
	}

	/**
	 * Guests are refused before the organization-management permission is even asked.
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageOrganizations();
	}

	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		// A null or empty selection and a selection of two or more objects are both rejected, so
		// csObjects always holds one organization after this returns.
		if ((syneNiaObjects == null) || (syneNiaObjects.isEmpty())) {
			throw new ActionException(new CLLMessage("INMCLE0103",
					session.getOwnerLocale(), new Object[0]));
		}
		// ADD GROUP should be performed on a single Organization only
		if (syneNiaObjects.size() > 1) {
			throw new ActionException(new CLLMessage("INMCLE0137",
					session.getOwnerLocale(), new Object[] { this.getId() }));
		}

		// Copies into a new list so later changes to the caller's collection don't alter the
		// target.
		this.csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
	}

	@Override
	public String executeNextStep() throws CLLException {
		// The permission and applicability checks gate only the initial branch; with isSearchAgain
		// true, the search is re-run even from SHOW_SEARCH_RESULT_GROUPS. In any other case, such
		// as COMPLETED, the state is returned unchanged.
		if (isAllowed() && isApplicable()
				&& (currentState == ActionStateEnum.INITIAL || isSearchAgain)) {
			handleInitialState();
		} else if (currentState == ActionStateEnum.SHOW_SEARCH_RESULT_GROUPS) {
			handleShowSearchResultGroupsState();
		}
		return currentState.getValue();
	}

	private void handleInitialState() throws ActionException, CLLException {
		// A repeat search wins over local creation when both flags are set.
		if (isSearchAgain) {
			searchResultGroups = session.getSyneNiaObjectManager()
					.getUnRegisteredGroups(searchFilter);
			if (searchResultGroups != null) {
				groupsMap.clear();
				for (Group group : searchResultGroups) {
					groupsMap.put(group.getId(), group);
				}
			}
			// The state moves on even when the search returned null, leaving the previous
			// groupsMap in place.
			currentState = ActionStateEnum.SHOW_SEARCH_RESULT_GROUPS;
		} else if (currentState == ActionStateEnum.INITIAL
				&& isLopcalGroupCration) {
			// csObjects is empty only if setObjects was never called successfully.
			if (RegistryUtil.isEmpty(csObjects)) {
				throw new ActionException(new CLLMessage("INMCLE0103",
						session.getOwnerLocale(), new Object[0]));
			}
			createAndSaveLocalGroup();
			currentState = ActionStateEnum.COMPLETED;
		}
	}

	private void handleShowSearchResultGroupsState() throws ActionException,
			CLLException {
		if (RegistryUtil.isEmpty(csObjects)) {
			throw new ActionException(new CLLMessage("INMCLE0103",
					session.getOwnerLocale(), new Object[0]));
		}
		if (isLopcalGroupCration) {
			createAndSaveLocalGroup();
		} else {
			createAndSaveExternalGroup();
		}
		currentState = ActionStateEnum.COMPLETED;
	}

	/**
	 * For each selected id, a new user-defined group is made, associated with the found group,
	 * named by the id and given the found group's description. It is then tied to the single
	 * organization and saved, followed by any imported members.
	 */
	private void createAndSaveExternalGroup() throws CLLException {
		try {
			BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session)
					.getBusinessLifeCycleManager();
			GroupManager groupManager = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager().getGroupManager();
			UserManager userManager = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager().getUserManager();

			if (RegistryUtil.isNotEmpty(selectedGroupIds)) {
				// Adding group to selected organization
				Organization org = (Organization) (csObjects.iterator().next());

				for (String groupId : selectedGroupIds) {
					SyneNiaGroup csGroupToBeSaved = null;
					Collection<SyneNiaGroup> groupsToBeSaved = new ArrayList<SyneNiaGroup>();
					Collection<SyneNiaUser> groupMembersToBeSaved = new ArrayList<SyneNiaUser>();

					// An id missing from groupsMap yields null here, so the next call throws; the
					// catch below wraps that exception as a CLLException.
					GroupImpl cllGroup = (GroupImpl) groupsMap.get(groupId);
					SyneNiaGroup selectedCSGroup = cllGroup
							.getSyneNiaGroup();
					csGroupToBeSaved = groupManager
							.createGroup();
					groupManager.addAssociation(csGroupToBeSaved,
							selectedCSGroup);

					// The display name is the group id itself, in the logged-in user's locale.
					csGroupToBeSaved.setDisplayName(lcm.createInternationalString(
							loggedinUserLocale, groupId));
					csGroupToBeSaved.setDescription(selectedCSGroup.getDescription());
					csGroupToBeSaved
							.addOrganization((javax.xml.registry.infomodel.Organization) ((OrganizationImpl) org)
									.getRegistryObject());
					csGroupToBeSaved.setUserDefined(true);

					// Each external member gets the organization both as working organization and
					// as membership, and is registered and synchronized before being queued for
					// saving.
					if (isImportGroupMembers) {
						Collection<SyneNiaUser> externalGroupMembers = selectedCSGroup
								.getExternalGroupMembers();
						for (SyneNiaUser syneNiaUser : externalGroupMembers) {
							syneNiaUser
									.setWorkingOrganization((javax.xml.registry.infomodel.Organization) ((OrganizationImpl) org)
											.getRegistryObject());
							syneNiaUser
									.addOrganization((javax.xml.registry.infomodel.Organization) ((OrganizationImpl) org)
											.getRegistryObject());
							syneNiaUser.register();
							syneNiaUser.synchronizeProperties();

							groupMembersToBeSaved.add(syneNiaUser);
						}
					}
					// Saves are issued per selected id, group before members, so a failure on a
					// later id comes after earlier ids were already saved.
					groupsToBeSaved.add(csGroupToBeSaved);

					if (RegistryUtil.isNotEmpty(groupsToBeSaved)) {
						groupManager.save(groupsToBeSaved);
					}
					if (RegistryUtil.isNotEmpty(groupMembersToBeSaved)) {
						userManager.save(groupMembersToBeSaved);
					}
				}
			}
		} catch (Exception exp) {
			// Any exception becomes message INMCLE0314 with "Group" and the original text, or an
			// empty string when there is none. It is logged only at debug level.
			String message = "";
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314",
					session.getOwnerLocale(), new Object[] { "Group", message });
			logger.debug(cllMessage.getMessage(), exp);
			throw new CLLException(cllMessage, exp);
		}
	}

	/**
	 * Name and description are set only when non-empty; unlike the external path, the group saves
	 * itself rather than going through GroupManager.save.
	 */
	private void createAndSaveLocalGroup() throws CLLException {
		try {
			BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl) session)
					.getBusinessLifeCycleManager();
			GroupManager groupManager = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager().getGroupManager();
			SyneNiaGroup csGroupToBeSaved = groupManager
					.createGroup();

			if (RegistryUtil.isNotEmpty(groupName)) {
				csGroupToBeSaved.setDisplayName(lcm.createInternationalString(
						loggedinUserLocale, groupName));
			}
			if (RegistryUtil.isNotEmpty(groupDesc)) {
				csGroupToBeSaved.setDescription(lcm.createInternationalString(
						loggedinUserLocale, groupDesc));
			}
			Organization org = (Organization) (csObjects.iterator().next());
			csGroupToBeSaved.addOrganization((javax.xml.registry.infomodel.Organization) ((OrganizationImpl) org)
					.getRegistryObject());
			csGroupToBeSaved.save();
		} catch (Exception exp) {
			String message = "";
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314",
					session.getOwnerLocale(), new Object[] { "Group", message });
			logger.debug(cllMessage.getMessage(), exp);
			throw new CLLException(cllMessage, exp);
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Neither finishing nor cancelling changes the state; both return null.
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability depends only on isEnforceLocked.
		return this.isEnforceLocked();
	}

}
