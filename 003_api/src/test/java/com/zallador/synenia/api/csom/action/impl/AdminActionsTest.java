/*
 * Drives administration actions, fetched by name from the administrator session's action manager,
 * and checks the registry afterwards through fresh reads or sessions of the users made. Each
 * action is set up with setters and setObjects and run by executeNextStep, which several actions
 * need twice: a first call that prepares, for example the search they offer, and a second that
 * completes and returns the completed state value. Users are made by setting a password in the
 * registry store for a fresh login and adding that login to an organization. Random suffixes keep
 * names apart in the registry the tests share.
 */
package com.zallador.synenia.api.csom.action.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synenia.jaxr.RegistryStore;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Permission;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddGroupAction;
import com.zallador.synenia.api.csom.action.AddOrganizationAction;
import com.zallador.synenia.api.csom.action.AddRoleAction;
import com.zallador.synenia.api.csom.action.AddToGroupAction;
import com.zallador.synenia.api.csom.action.AddUserAction;
import com.zallador.synenia.api.csom.action.AssignPermissionAction;
import com.zallador.synenia.api.csom.action.AssignRoleAction;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.CSOActionManager;
import com.zallador.synenia.api.csom.action.EditConsumingTypeAction;
import com.zallador.synenia.api.csom.action.LCMPermissionAction;
import com.zallador.synenia.api.csom.action.PermissionAction;
import com.zallador.synenia.api.csom.action.SyneNiaPrivilege;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Administration jobs through the session's action manager, as the configuration wires the
 * actions, against the in-process stand-in registry.
 */
public class AdminActionsTest {

	/**
	 * String value that a step returns once its action has completed.
	 */
	private static final String DONE = ActionStateEnum.COMPLETED.getValue();

	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static CSOActionManager actions;

	@BeforeClass
	public static void openSession() throws Exception {
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);
		actions = session.getActionManager();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	private static String unique(String name) {
		// Appends the first eight characters of a random UUID, e.g. "Org 1a2b3c4d".
		return name + " " + UUID.randomUUID().toString().substring(0, 8);
	}

	private static Collection<SyneNiaObject> one(SyneNiaObject object) {
		return Collections.singletonList(object);
	}

	private static boolean canManageOrganizations(String login) throws Exception {
		// Opens a session with the login and the password pw that addUser sets, so rights are
		// judged as that user; the session is closed in finally.
		SyneNiaSession userSession = service.createSession(StandInSessions.credentials(login, "pw"));
		try {
			return userSession.getOwner().canManageOrganizations();
		} finally {
			userSession.close();
		}
	}

	/** An account made in the stand-in's user repository, registered into the organization by AddUserAction. */
	private static User addUser(Organization organization) throws Exception {
		String login = "INTERNAL\\" + unique("user").replace(' ', '_');
		// The account is made in the registry store reached through the query manager URL before
		// AddUserAction looks for it.
		RegistryStore.forUrl(session.getConnection().getQueryManagerURL()).setPassword(login, "pw");
		AddUserAction addUser = (AddUserAction) actions.getAction("AddUserAction");
		addUser.setObjects(one(organization));
		// The filter is the login without its 9-character INTERNAL\ prefix; with the search flag
		// on, the first step searches and must find exactly this user.
		addUser.setStringFilter(login.substring(9));
		addUser.setSearchFlag(true);
		addUser.executeNextStep();
		assertEquals(1, addUser.getListOfUsers().size());
		// With the flag off, the second step adds the selected login to the organization and
		// completes.
		addUser.setSearchFlag(false);
		addUser.setListOfSelectedUsers(Collections.singletonList(login));
		addUser.setOrgId(organization.getId());
		assertEquals(DONE, addUser.executeNextStep());
		// The user object is read by the key the registry store derives from the login.
		return (User) session.getSyneNiaObjectManager().getObject(RegistryStore.userKey(login));
	}

	/** The one object that the keyword search an action offers finds for the keyword. */
	static SyneNiaObject found(CSOSearch search, String keyword) throws Exception {
		// ${keyWord} is the placeholder in the search the action offers; exactly one object must
		// match.
		search.setParameter("${keyWord}", Collections.<Object>singletonList(keyword));
		CSOSearchResult result = search.execute();
		assertEquals(1, result.size());
		return result.iterator().next();
	}

	@Test
	public void addUserGroupRoleOrganizationAndAssignThem() throws Exception {
		AddOrganizationAction addOrganization = (AddOrganizationAction) actions.getAction("AddOrganizationAction");
		String organizationName = unique("Org");
		addOrganization.setName(organizationName);
		addOrganization.setDescription("made by the admin job");
		assertEquals(DONE, addOrganization.executeNextStep());
		// The new organization's id is read from the action after it completes.
		Organization organization = (Organization) session.getSyneNiaObjectManager().getObject(addOrganization.getOrganizationId());
		assertEquals(organizationName, organization.getName());

		User user = addUser(organization);
		String login = user.getName();
		user.setFirstName("Bob");
		user.setLastName("Ray");
		// The names are saved so the display name read later is "Ray, Bob", last name first.
		user.save();
		assertEquals(organizationName, user.getOrganizations().iterator().next().getName());

		// the stand-in's user repository is INTERNAL, not LDAP: its users are not synchronized
		CSOAction syncLdap = actions.getAction("SyncLDAPUserAction");
		syncLdap.setObjects(one(user));
		assertFalse(syncLdap.isAllowed());

		AddGroupAction addGroup = (AddGroupAction) actions.getAction("AddGroupAction");
		addGroup.setObjects(one(organization));
		// Local group creation is switched on; one step completes the action.
		addGroup.setIsLocalGroupCreation(true);
		String groupName = unique("Group");
		addGroup.setGroupName(groupName);
		assertEquals(DONE, addGroup.executeNextStep());

		AddRoleAction addRole = (AddRoleAction) actions.getAction("AddRoleAction");
		addRole.setObjects(one(organization));
		// The first step prepares; the name is set afterwards and the second step completes.
		addRole.executeNextStep();
		String roleName = unique("Role");
		addRole.setRoleName(roleName);
		assertEquals(DONE, addRole.executeNextStep());

		AddToGroupAction addToGroup = (AddToGroupAction) actions.getAction("AddToGroupAction");
		addToGroup.setObjects(one(user));
		// The first step prepares the groups search that found runs; the selected group is added
		// on the second step.
		addToGroup.executeNextStep();
		Group group = (Group) found(addToGroup.getGroupsSearch(), groupName);
		addToGroup.setSelectedGroups(Collections.singletonList(group));
		assertEquals(DONE, addToGroup.executeNextStep());

		AssignRoleAction assignRole = (AssignRoleAction) actions.getAction("AssignRoleAction");
		assignRole.setObjects(one(group));
		// Same two-step pattern: prepare the roles search, select the role, then complete.
		assignRole.executeNextStep();
		Role role = (Role) found(assignRole.getRolesSearch(), roleName);
		assignRole.setSelectedRoles(Collections.singletonList(role));
		assertEquals(DONE, assignRole.executeNextStep());

		User reread = (User) session.getSyneNiaObjectManager().getObject(user.getId());
		assertEquals("Ray, Bob", reread.getDisplayName());
		assertEquals(groupName, reread.getGroupsOfUser().iterator().next().getDisplayName());
		assertEquals(login, reread.getGroupsOfUser().iterator().next().getUsers().iterator().next().getName());
		Group rereadGroup = (Group) session.getSyneNiaObjectManager().getObject(group.getId());
		assertEquals(role.getId(), rereadGroup.getRolesOfGroup().iterator().next().getId());

		// Before the grant the user cannot manage organizations; after Manage Organizations is
		// given to the role held by the user's group, a new session of the user can.
		assertFalse(canManageOrganizations(login));
		AssignPermissionAction assignPermission = (AssignPermissionAction) actions.getAction("AssignPermissionAction");
		assignPermission.setObjects(one(role));
		assignPermission.executeNextStep();
		// If no permission is named Manage Organizations, no ids are set before the final step.
		for (Iterator<SyneNiaObject> it = assignPermission.getPermissionsSearch().execute().iterator(); it.hasNext();) {
			Permission permission = (Permission) it.next();
			if ("Manage Organizations".equals(permission.getName())) {
				assignPermission.setPermissionIds(Collections.singletonList(permission.getId()));
			}
		}
		assertEquals(DONE, assignPermission.executeNextStep());
		assertTrue(canManageOrganizations(login));
	}

	@Test
	public void permissionsOnAnAsset() throws Exception {
		// The user goes into the administrator's first organization.
		User user = addUser((Organization) session.getOwner().getOrganizations().iterator().next());
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager()
				.createObject(session.getSyneNiaObjectTypeManager().getType("Service"));
		asset.setName(unique("Service"));
		asset.save();
		// A fresh asset is not modifiable by the new user until the grant below.
		assertFalse(canModify(user.getName(), asset.getId()));

		PermissionAction permission = (PermissionAction) actions.getAction("Permission");
		permission.setObjects(one(asset));
		assertTrue(permission.isAllowed());
		permission.executeNextStep();
		Map<String, List<SyneNiaPrivilege>> instanceLevel = new HashMap<String, List<SyneNiaPrivilege>>();
		// Instance-level UPDATE privileges keyed by user id; the second map, for the other level,
		// is empty.
		instanceLevel.put(user.getId(), SyneNiaPrivilege.getSyneNiaPrivilege("UPDATE"));
		permission.setPermissions(instanceLevel, new HashMap<String, Map<String, List<SyneNiaPrivilege>>>());
		assertEquals(DONE, permission.executeNextStep());
		assertTrue(canModify(user.getName(), asset.getId()));
	}

	@Test
	public void permissionsOnAnAssetOutliveADeletedUser() throws Exception {
		Organization organization = (Organization) session.getOwner().getOrganizations().iterator().next();
		User gone = addUser(organization);
		User kept = addUser(organization);
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) session.getSyneNiaObjectManager()
				.createObject(session.getSyneNiaObjectTypeManager().getType("Service"));
		asset.setName(unique("Service"));
		asset.save();
		PermissionAction permission = (PermissionAction) actions.getAction("Permission");
		permission.setObjects(one(asset));
		permission.executeNextStep();
		// LinkedHashMap keeps gone before kept, so the entry of the user deleted below comes
		// first.
		Map<String, List<SyneNiaPrivilege>> instanceLevel = new LinkedHashMap<String, List<SyneNiaPrivilege>>();
		instanceLevel.put(gone.getId(), SyneNiaPrivilege.getSyneNiaPrivilege("UPDATE"));
		instanceLevel.put(kept.getId(), SyneNiaPrivilege.getSyneNiaPrivilege("UPDATE"));
		permission.setPermissions(instanceLevel, new HashMap<String, Map<String, List<SyneNiaPrivilege>>>());
		assertEquals(DONE, permission.executeNextStep());
		session.getSyneNiaObjectManager().deleteObjectsById(Collections.singletonList(gone.getId()));

		// the entry of the deleted user comes first; the one after it is still shown
		permission = (PermissionAction) actions.getAction("Permission");
		permission.setObjects(one(session.getSyneNiaObjectManager().getObject(asset.getId())));
		permission.executeNextStep();
		assertTrue(permission.getInstancePermissionMap().containsKey(kept.getId()));
	}

	private static boolean canModify(String login, String assetId) throws Exception {
		SyneNiaSession userSession = service.createSession(StandInSessions.credentials(login, "pw"));
		try {
			return userSession.getOwner().canModify((SyneNiaRegistryObject) userSession.getSyneNiaObjectManager().getObject(assetId));
		} finally {
			userSession.close();
		}
	}

	/** Finishing the state permission action on a lifecycle model saves the permissions set on it. */
	@Test
	public void finishingStatePermissionsSavesThem() throws Exception {
		AddGroupAction addGroup = (AddGroupAction) actions.getAction("AddGroupAction");
		addGroup.setObjects(one(session.getOwner().getOrganization()));
		addGroup.setIsLocalGroupCreation(true);
		String groupName = unique("Group");
		addGroup.setGroupName(groupName);
		assertEquals(DONE, addGroup.executeNextStep());
		// A lifecycle model with a single state that is also its initial state.
		LCM model = session.getSyneNiaObjectManager().createLifecycleModel();
		model.setName(unique("Lifecycle"));
		LCMState draft = session.getSyneNiaObjectManager().createLifecycleModelState();
		draft.setName("Draft");
		model.setAllStates(Collections.singletonList(draft));
		model.setInitialState(draft);
		// The first of the add-lifecycle actions saves the model.
		CSOAction save = actions.getAddLifecycleActions().get(0);
		save.setObjects(one(model));
		assertEquals(DONE, save.executeNextStep());
		LCM saved = (LCM) session.getSyneNiaObjectManager().getObject(model.getId());

		LCMPermissionAction permission = (LCMPermissionAction) actions.getAction("AssignLcmStatePermissionAction");
		permission.setObjects(one(saved));
		permission.setLCModel(saved);
		SyneNiaRegistryObject group = null;
		// Finds the new group among the offered users and groups by name; group stays null if
		// absent.
		for (Iterator<SyneNiaObject> it = permission.getCsoSearchForUsersAndGroups().execute().iterator(); it.hasNext();) {
			SyneNiaRegistryObject userOrGroup = (SyneNiaRegistryObject) it.next();
			if (groupName.equals(userOrGroup.getName())) {
				group = userOrGroup;
			}
		}
		// The group gets permission on every state of the saved model, and finishAllSteps runs the
		// remaining steps in one call.
		permission.setStatePermissions(Collections.<SyneNiaRegistryObject, Collection<LCMState>>singletonMap(group, saved.getAllStates()));
		assertEquals(DONE, permission.finishAllSteps());
		LCMState reread = ((LCM) session.getSyneNiaObjectManager().getObject(model.getId())).getAllStates().iterator().next();
		// The re-read state's permissions must be a list holding only that group.
		assertEquals(Collections.singletonList(group), reread.getPermissions());
	}

	/** The consuming type edit action gives the id of the type handed to it. */
	@Test
	public void editConsumingTypeGivesTheTypeId() throws Exception {
		SyneNiaObject type = session.getSyneNiaObjectTypeManager().getType("Service");
		EditConsumingTypeAction edit = (EditConsumingTypeAction) actions.getAction("EditConsumingTypeAction");
		edit.setObjects(one(type));
		// The id is read right after setObjects, with no step run.
		assertEquals(type.getId(), edit.getConsumingTypeId());
	}
}
