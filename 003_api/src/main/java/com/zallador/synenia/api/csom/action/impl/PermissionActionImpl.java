/*
 * Drives a two-step "set permissions" action on one registry object: the first step syncs the
 * session, locks the object and reads its instance-level and profile-level permissions into
 * display models, and the second step writes the edited permissions back and saves. Reading starts
 * with populatePermissions, which fills instancePermissionMap, profilePermissionMap and
 * profileToSequenceMap and sets aside EventsUser and role entries. Callers read those maps through
 * the getters, then pass edited data to setPermissions. performSave combines the edited maps, the
 * deletion set and the set-aside entries into a new permission set. setPermissions has to run
 * between the two steps.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.assettype.ProfilePermissionManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.security.SyneNiaPrincipal;
import com.synenia.jaxr.security.InstanceLevelPermissionEntry;
import com.synenia.jaxr.security.InstanceLevelPermissionSet;
import com.synenia.jaxr.security.InstanceLevelPrivilege;
import com.synenia.jaxr.security.InstanceLevelPrivilege.PrivilegeValue;
import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.SyneNiaPrivilege;
import com.zallador.synenia.api.csom.action.InstanceLevelPermissionModel;
import com.zallador.synenia.api.csom.action.PermissionAction;
import com.zallador.synenia.api.csom.action.ProfilePermissionModel;
import com.zallador.synenia.api.csom.adapters.ProfilePermissionManagerAdapter;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Implementation class for the one of SyneNia actions: 'set permissions' and
 * 'set profile permissions' . This is the class for getting the object to set
 * permission. This class populate CSRO instance and its profiles permissions and
 * property permission . This class is for setting CSRO instance permission and
 * its profile permission and its propagate property
 *
 */
public class PermissionActionImpl extends CSOActionImpl implements PermissionAction {

        /**
         * Marker looked for in the second segment of a principal href; hrefs built here have the
         * form "/ino:user/<name>", so after splitting on "/" the kind sits at index 1 and the name
         * or id at index 2.
         */
        private static final String INO_USER = "ino:user"; //$NON-NLS-1$

        /**
         * The object whose permissions are edited, taken from csObjects in populatePermissions;
         * every later method dereferences it, so they need the INITIAL step to have run first.
         */
        private SyneNiaRegistryObject asset;

        /**
         * Display model per user or group id. The owner is always put in first, so iteration order
         * shows the owner ahead of the entries read from the permission set.
         */
        private Map<String, InstanceLevelPermissionModel> instancePermissionMap = new LinkedHashMap<String, InstanceLevelPermissionModel>();

        /**
         * Per user or group id, a map from primary profile id to its model; each nested profile
         * model hangs off its primary model rather than being a key here.
         */
        private Map<String, Map<String, ProfilePermissionModel>> profilePermissionMap = new LinkedHashMap<String, Map<String, ProfilePermissionModel>>();

        /**
         * Edited instance privileges keyed by user or group id, replaced by reference in
         * setPermissions and turned into the new permission set by performSave.
         */
        private Map<String, List<SyneNiaPrivilege>> updatedInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();

        /**
         * Maps a profile's id to the number from getProfileId, the same number used as the Integer
         * key when reading profile permissions; it is handed to the adapter at save time.
         */
        private Map<String, Integer> profileToSequenceMap = new HashMap<String, Integer>();
        
        /**
         * Edited profile privileges keyed by user or group id and then by profile id, stored by
         * reference in setPermissions and written by performSave.
         */
        private Map<String, Map<String, List<SyneNiaPrivilege>>> updatedProfilePermissionMap = new LinkedHashMap<String, Map<String, List<SyneNiaPrivilege>>>();
        
        /**
         * EventsUser entries kept out of the editable list, keyed by user name so they can be
         * written back as "/ino:user/<name>" hrefs without a lookup.
         */
        private Map<String, List<SyneNiaPrivilege>> filteredUserInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();

        /**
         * Entries whose principal did not resolve to a group, keyed by the id from the href; at
         * save time only keys that resolve to a Role are written back.
         */
        private Map<String, List<SyneNiaPrivilege>> filteredRoleInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();

        /**
         * Ids that were listed at load time but are missing from the edited map. The set is only
         * ever added to, so repeated setPermissions calls add up.
         */
        private Set<String> deleteUsersOrGroups = new HashSet<String>();

        /**
         * Separator used to split a principal href into its kind and its id or name.
         */
        private final static String STR_PERMISSION_SPLIT = "/";

        /**
         * Query qualifiers for findObjectByName: exact name match with no implicit sorting, so the
         * first hit is simply the first the registry returns.
         */
        private final static Collection<String> FIND_QUALIFIERS = new ArrayList<String>(3);
        static {
                FIND_QUALIFIERS.add("exactNameMatch");
                FIND_QUALIFIERS.add("noImplicitSortByName");
                FIND_QUALIFIERS.add("noImplicitSortByDate");
        }

        protected PermissionActionImpl(SyneNiaSession session) throws CLLException {
                super(session);
        }

        public PermissionActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
                super(session, actionItem);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.zallador.synenia.api.csom.action.SyneNiaAction#isAllowed
         * ()
         */
        @Override
        public boolean isAllowed() throws CLLException {
                // The first selected object decides the check; the emptiness test further down
                // comes after this call.
                SyneNiaRegistryObject cso = (SyneNiaRegistryObject) csObjects.iterator().next();
                String typeId = cso.getType().getId();
                try {
                        // Administrators are allowed on any type; a security or registry failure
                        // while checking this is reported as an action error rather than as "not
                        // allowed".
                        if (loggedinUser.isSyneNiaAdministrator()) {
                                return true;
                        }
                } catch (SagGeneralSecurityException | JAXRException e) {
                    final CLLMessage msgObject =
                               new CLLMessage("INMCLE0139",loggedinUserLocale, new Object[0]);
                   throw new ActionException(msgObject,e);
                }

                // The second excluded type key is the same key getUser loads as the user type, so
                // user objects never pass this branch. Other types need full permission on the
                // object.
                if (!csObjects.isEmpty()
                                && !typeId.equals("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03")
                                && !typeId.equals("uddi:6758ba09-aa38-f064-86bf-aa78e040f316") ) {

                        return loggedinUser.hasFullPermission(cso);
                }

                return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.zallador.synenia.api.csom.action.SyneNiaAction#executeNextStep
         * ()
         */
        @Override
        public String executeNextStep() throws CLLException {
                // Moves INITIAL to SHOW_PERMISSIONS to COMPLETED, one step per call; COMPLETED
                // falls to default and only reports its state again.
                switch (currentState) {
                        case INITIAL:
                                // The session is synced and the object is locked before it is
                                // read, so the permissions shown are current and held until save
                                // or cancel.
                                try {
                                        ((SyneNiaSessionImpl) session).sync();
                                        ((SyneNiaSessionImpl)session)
                                        .getConnection()
                                        .lock(Arrays.asList(((SyneNiaRegistryObjectImpl) getCSRO()).getRegistryObject()),
                                                        Arrays.asList("n"));
                                        // The state is set after populatePermissions runs. If
                                        // populating throws, the action stays in INITIAL, and
                                        // the next call loads the permissions again.
                                        populatePermissions();
                                        this.currentState = ActionStateEnum.SHOW_PERMISSIONS;

                                } catch (JAXRException e) {
                                    final CLLMessage msgObject =
                                               new CLLMessage("INMCLE0139", loggedinUserLocale,new Object[]{getId()});
                                    throw new ActionException(msgObject, e);
                                }

                                break;
                        // By now the caller is expected to have read the maps and called
                        // setPermissions; if not, the updated maps are still the empty maps from
                        // construction.
                        case SHOW_PERMISSIONS:
                                // If saving throws, the state stays SHOW_PERMISSIONS and the save
                                // can be retried.
                                performSave();
                                this.currentState = ActionStateEnum.COMPLETED;
                                break;
                        // COMPLETED and any other state change nothing.
                        default:
                                break;
                }
                return this.currentState.getValue();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.zallador.synenia.api.csom.action.SyneNiaAction#finishAllSteps
         * ()
         */
        @Override
        public String finishAllSteps() throws CLLException {
                // runs the remaining steps until the action is completed
                if (!this.currentState.equals(ActionStateEnum.COMPLETED)) {
                        // Recursion ends once a step reaches COMPLETED; a step that throws ends
                        // the run without changing state.
                        executeNextStep();
                        finishAllSteps();
                }
                return getCurrentState();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.zallador.synenia.api.csom.action.SyneNiaAction#cancel()
         */
        @Override
        public String cancel() throws CLLException {
                // Rolls back the connection used for the lock in the INITIAL step, dropping any
                // unsaved change on it.
                try {
                        ((SyneNiaSessionImpl) session)
                        .getConnection()
                        .rollback();
                } catch (JAXRException e) {
                    final CLLMessage msgObject =
                               new CLLMessage("INMCLE0143",loggedinUserLocale,new Object[]{getId()});
                   throw new ActionException(msgObject,e);
                }

                // The action counts as completed after a cancel, so a later executeNextStep does
                // nothing.
                this.currentState = ActionStateEnum.COMPLETED;
                return getCurrentState();
        }

        /*
         * (non-Javadoc)
         *
         * @see com.zallador.synenia.api.csom.action.SyneNiaAction#isApplicable
         * ()
         */
        @Override
        public boolean isApplicable() throws CLLException {
            // Needs at least one selected object, and isEnforceLocked must also return true.
            if ((this.csObjects == null) || this.csObjects.isEmpty()
                || !isEnforceLocked())
            {
                        return false;
                }
                return true;
        }

    /**
     * Constructs structure of permissions for an asset instance. This method
     * sets instance level and profile level permissions data for owner of the
     * asset, users or groups present in instance.
     *
     * @throws CLLException
     */
    public void populatePermissions()
            throws CLLException {
        try {
            // Only the first selected object is handled; the other methods read it through this
            // field.
            asset = (SyneNiaRegistryObject) csObjects.iterator().next();

            // The cast to the registry-specific type is needed because the instance-level
            // permission set is only reachable there.
            InstanceLevelPermissionSet permissionSet = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset
                    .getRegistryObject()).getInstanceLevelPermissionSet();
            //populating permission data for owner of asset
            populatingOwnerPermissions();
            // Owner permissions are filled before the empty check, so the owner tab is shown even
            // when the object has no permission entries.
            User owner = session.getOwner();
            String ownerId = owner.getId();
            
            // With no entries there is nothing else to list and no profile data to read for
            // others.
            if (permissionSet.isEmpty()) {
                return;
            }

            ProfilePermissionManager profilePermissionManager = ((SyneNiaSessionImpl) session)
                    .getProfilePermissionManager();
            CSOMResourceAccessManager resourceAccessManager = ((SyneNiaSessionImpl) session)
                    .getResourceAccessManager();
            GroupManager groupManager = resourceAccessManager.getGroupManager();
            // For each entry, resolve the principal to a user, a group or a role. Users and groups
            // get both instance and profile models; roles and EventsUser go into the side maps.
            Iterator<InstanceLevelPermissionEntry> permissionEntrys = permissionSet
                    .iterator();
            while (permissionEntrys.hasNext()) {

                boolean isUser = false;
                InstanceLevelPermissionEntry permissionEntry = permissionEntrys
                        .next();

                SyneNiaPrincipal principal = permissionEntry.getPrincipal();
                // For example "/ino:user/jdoe" splits into "", "ino:user" and "jdoe".
                String href[] = principal.getHref().split(STR_PERMISSION_SPLIT);


                // user or group id
                String userOrGroupId = href[2]; // gives either id or name of the group
                String ownerName = null;
                String orgName = null;
                String orgId = null;


                // Entries whose kind is not a user are handled as groups, or as roles when no
                // group is found.
                if (href[1].contains(INO_USER)) {

                    // The user href carries the user name, which getUser matches against the name
                    // attribute.
                    SyneNiaRegistryObject user = getUser(href[2]);

                    // A name that matches no user, or more than one, is skipped, so entries of
                    // deleted users drop out of the list.
                    if (user == null) {
                        continue;
                    }

                    ownerName = user.getName();
                    String typeId = asset.getType().getId();
                    orgId  = user.getOrganization().getId();
                    // From here on the id replaces the name, so maps and owner comparisons use
                    // object ids.
                    userOrGroupId = user.getId();
                    
                    /**
                     * We need to show owner permissions with tabbed view.
                     * So avoiding populating owner permissions along with
                     * set permissions list.
                     */
                    if (ownerId.equals(userOrGroupId)) {
                        continue;
                    }

                    /**
                     * The EventsUser permission on objects of this type is not
                     * displayed in Set Permissions; it is kept aside and written
                     * back unchanged on save.
                     */
                    if (typeId.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f") && ownerName.equals("EventsUser")) {
                        // EventsUser keeps its privilege as read, under its name, and gets no
                        // model or profile data.
                        InstanceLevelPrivilege previlege = permissionEntry
                                .getPrivilege();
                        PrivilegeValue previlegeValue = previlege
                                .getPrivilege();
                        List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege
                                .getSyneNiaPrivilege(previlegeValue.name());
                        filteredUserInstancePermissionMap.put(ownerName, syneNiaPrivilege);
                        continue;
                    }

                    // Organization name in the session owner's locale, shown next to the user.
                    orgName = user.getOrganization()
                            .getName(session.getOwnerLocale());

                    isUser = true;

                } else {
                    // A value without "uddi" is a group name, not a key: it is URL-decoded, for
                    // example "Sales%20Team" becomes "Sales Team", then resolved by exact name to
                    // the group's key.
                    if (userOrGroupId.indexOf("uddi") == -1) {
                        try {
                            // UTF-8 is always supported by the JVM, so the catch below only wraps
                            // the checked exception.
                            userOrGroupId = URLDecoder.decode(userOrGroupId,
                                    "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            throw new JAXRException(ex);
                        }
                        // If no group has that name, the decoded name is kept and passed to
                        // getGroup as it is.
                        RegistryObject regObj = findObjectByName(userOrGroupId, "{http://namespaces.SyneNia.com/Schema}Group");
                        if(regObj != null) {
                            userOrGroupId = regObj.getKey()
                                .getId();
                        }
                    }
                    // A null group means the principal is treated as a role below, and ownerName
                    // stays null so no model is built for it.
                    SyneNiaGroup group = groupManager
                            .getGroup(userOrGroupId);
                    // Verify whether permission belongs to group or role
                    if (group != null) {

                        // The display name is read in the session owner's locale.
                        ownerName = ((SyneNiaInternationalString) group.getDisplayName())
                                .getLocalStringValue(
                                session.getOwnerLocale());
                        // Only the group's first organization is shown.
                        Organization org = (Organization) group.getOrganizations()
                                .iterator().next();
                        orgId = org.getKey().getId();
                        orgName = org.getName().getValue(
                                session.getOwnerLocale());
                    } else {
                        // permissions set on Role (Role)
                        InstanceLevelPrivilege previlege = permissionEntry
                                .getPrivilege();
                        // Role privileges are kept as read so createInstanceLevelPermissionSet can
                        // write them back; roles are not shown for editing.
                        PrivilegeValue previlegeValue = previlege
                                .getPrivilege();
                        List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege
                                .getSyneNiaPrivilege(previlegeValue.name());
                        // Keyed by the href value, or by the decoded name when no group key was
                        // found.
                        filteredRoleInstancePermissionMap.put(userOrGroupId,
                                syneNiaPrivilege);
                    }
                }

                // avoid users or groups which may be deleted

                if (ownerName != null) {

                    // Only users and groups that resolved to a name reach this point; the entry's
                    // privilege value is turned into the list form the models use.
                    InstanceLevelPrivilege previlege = permissionEntry
                            .getPrivilege();
                    PrivilegeValue previlegeValue = previlege.getPrivilege();
                    List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege
                            .getSyneNiaPrivilege(previlegeValue.name());

                    // Instance models for users and groups read from the set are never marked as
                    // the logged-in owner.
                    constructInstanceLevelPermissions(isUser, ownerName,
                            orgName, syneNiaPrivilege, userOrGroupId, orgId, false);

                    // populate profile level permissions for user or groups
                    Map profilePermissions = profilePermissionManager
                            .getProfilePermissions((RegistryEntry) asset
                            .getRegistryObject(), userOrGroupId);

                    // Profile permissions are read per user or group id, after it was resolved
                    // above.
                    populateProfileInfo(profilePermissions, userOrGroupId);
                }
            }
        } catch (JAXRException e) {
            // Registry and security failures are both reported with the same message key.
            throw CLLException.createCLLException("INMCLE0253", e, new Object[0]);
        } catch (SagGeneralSecurityException e) {
            throw CLLException.createCLLException("INMCLE0253", e, new Object[0]);
        }
    }

    /**
     * Finds the registry object for specified type and name.
     *
     * @param objectName
     * @param objectType
     * @return
     * @throws JAXRException
     * @throws CLLException
     */
    private RegistryObject findObjectByName(String objectName, String objectType) throws JAXRException, CLLException {

        // Searches the business query manager by type name and exact object name.
        SyneNiaQueryManager cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl) session).getBusinessQueryManager();
        BulkResponse bs = cqm.findObjects(FIND_QUALIFIERS, objectType, Collections.singletonList(objectName),
                null, null, null, null);
        Collection objects = bs.getCollection();

        // Returns the first hit, or null when nothing matches.
        if (RegistryUtil.isNotEmpty(objects)) {
            return (RegistryObject) objects.iterator().next();
        }

        return null;
    }

    /**
     * Populates instance level and profile level permissions for owner of the
     * asset
     *
     * @throws CLLException
     * @throws JAXRException
     */
    private void populatingOwnerPermissions()
            throws CLLException, JAXRException {
        // The session owner is treated as the asset owner here and gets a fixed full privilege
        // row.
        User owner = session.getOwner(); // setting asset owner profile
        // permissions
        String ownerId = owner.getId();
        String orgId = owner.getOrganization().getId();
        ProfilePermissionManager profilePermissionManager = ((SyneNiaSessionImpl) session)
                .getProfilePermissionManager();
        // The owner's profile permissions come from the current-user call, while other principals
        // use getProfilePermissions.
        Map profilePermissions = profilePermissionManager
                .getCurrentUserProfilePermissions((RegistryEntry) asset
                .getRegistryObject(), ownerId);
        // Owner profile data goes in before its instance model, under the same owner id.
        populateProfileInfo(profilePermissions, ownerId);
        // Full, write and read together, which getPrivilegeValue would turn into FULL.
        List<SyneNiaPrivilege> syneNiaPrivileges = new ArrayList<SyneNiaPrivilege>();
        syneNiaPrivileges.add(SyneNiaPrivilege.FULL);
        syneNiaPrivileges.add(SyneNiaPrivilege.WRITE);
        syneNiaPrivileges.add(SyneNiaPrivilege.READ);
        // Passing true marks this row as the logged-in owner's tab.
        constructInstanceLevelPermissions(true, owner.getDisplayName(), owner
                .getOrganization().getName(session.getOwnerLocale()),
                syneNiaPrivileges, ownerId, orgId, true);
    }

    /**
     * Populates instance level permissions for users, groups or profile (owner)
     * in custom structure. This structure will be used in set permissions
     * actions.
     *
     * @param isUser
     * @param ownerName
     * @param orgName
     * @param syneNiaPrivilege
     * @param userOrGroupId
     * @param isLoggedInUser
     */
    private void constructInstanceLevelPermissions(boolean isUser,
            String ownerName, String orgName,
            List<SyneNiaPrivilege> syneNiaPrivilege, String userOrGroupId,
            String orgId, boolean isLoggedInUser) {
        // Any earlier model for the same id is replaced, since the map is keyed by userOrGroupId.
        InstanceLevelPermissionModel instanceLevelPermissionModel = new InstanceLevelPermissionModel();
        instanceLevelPermissionModel.setInstancePrivilege(syneNiaPrivilege);
        instanceLevelPermissionModel.setUser(isUser);
        instanceLevelPermissionModel.setOwnerName(ownerName);
        instanceLevelPermissionModel.setOwnerOrgName(orgName);
        instanceLevelPermissionModel.setOwnerId(userOrGroupId);
        instanceLevelPermissionModel.setIsLoggedInOwner(isLoggedInUser);
        // Keyed by the resolved id, the same key setPermissions compares against when working out
        // deletions.
        this.instancePermissionMap.put(userOrGroupId,
                instanceLevelPermissionModel);
    }

    /**
     * Populates the profile level permission data for specified user or group.
     * This creates profile level permission structure for specified user or
     * group. The structure will inflate the primary profiles and its further
     * nested profiles
     *
     * @param currentProfilePermissions
     * @param userOrGroupId
     * @throws CLLException
     */
    private void populateProfileInfo(Map currentProfilePermissions, String userOrGroupId) throws CLLException {

        // retrieving primary profiles
        SyneNiaRegistryObjectType type = asset.getType();
        // Profiles come from the asset's type, so every principal gets the same profile tree.
        List<Profile> primaryProfiles = type.getPrimaryProfiles();
        // Types without primary profiles leave profilePermissionMap without an entry for this
        // principal.
        if (RegistryUtil.isEmpty(primaryProfiles)) {
            return;
        }

        // mapping profiles to user or group id

        Map<String, ProfilePermissionModel> profileLevelPermissionsMap = new LinkedHashMap<String, ProfilePermissionModel>();
        // Primary profiles are walked in list order, and each is recorded in the sequence map
        // before its subtree.
        for (Profile primaryProfile : primaryProfiles) {
            // inner method call, populates nested profiles for each primary profile
            profileToSequenceMap.put(primaryProfile.getId(), primaryProfile.getProfileId());
            // A fresh model per primary profile; constructProfilePermissionModel fills it and puts
            // it into the map.
            ProfilePermissionModel primaryProfilePermissionModel = new ProfilePermissionModel();
            // Passing false makes the call fill this model instead of creating a nested one.
            constructProfilePermissionModel(primaryProfile,
                    currentProfilePermissions, profileLevelPermissionsMap,
                    false, primaryProfilePermissionModel);
        }
        // Replaces any earlier tree for the same principal.
        this.profilePermissionMap.put(userOrGroupId, profileLevelPermissionsMap);
    }

    /**
     * Creates structure of profile level permissions. This creates profile
     * level structure with nested profiles
     *
     * @param profile
     * @param currentProfilePermissions
     * @param profileLevelPermissions
     * @param isNested
     * @param primaryProfilePermissionModel
     * @throws CLLException
     */
    private void constructProfilePermissionModel(Profile profile,
            Map currentProfilePermissions,
            Map<String, ProfilePermissionModel> profileLevelPermissions,
            boolean isNested,
            ProfilePermissionModel primaryProfilePermissionModel)
            throws CLLException {

        // For a primary profile the given model is filled directly; a nested call makes its own
        // model and attaches it to the parent passed in.
        ProfilePermissionModel profilePermissionModel = primaryProfilePermissionModel;

        // Nested calls get a new model so each level has its own privilege list.
        if (isNested) {
            profilePermissionModel = new ProfilePermissionModel();
        }

        profilePermissionModel.setProfileName(profile.getName());
        profilePermissionModel.setProfileId(profile.getId());
        
        // Stored permissions are keyed by the numeric profile id as an Integer with a Character
        // value, so the number from getProfileId is boxed for the lookup.
        List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege.getSyneNiaPrivilege((Character) currentProfilePermissions.get(Integer.valueOf(profile.getProfileId())));
        profilePermissionModel.setProfilePrivilege(syneNiaPrivilege);
        // Only primary models go into the map; nested ones are reachable through their parent.
        if (!isNested) {
            profileLevelPermissions.put(profile.getId(),
                    primaryProfilePermissionModel);
        } else {
            // Attaches the nested model to the model one level up, not to the top-level primary.
            primaryProfilePermissionModel.getNestedProfilePermissionModels()
                    .add(profilePermissionModel);
        }

        // populating nested profiles for each primary profile, if exists
        List<Profile> nestedProfiles = profile.getNestedProfiles();
        // Goes down depth-first; each nested profile becomes the parent for its own children.
        if (RegistryUtil.isNotEmpty(nestedProfiles)) {
            for (Profile nestedProfile : nestedProfiles) {
                // The current model is passed as parent, so grandchildren hang off the nested
                // model.
                constructProfilePermissionModel(nestedProfile,
                        currentProfilePermissions, profileLevelPermissions,
                        true, profilePermissionModel);
                // Nested profiles are recorded after their subtree is built, so deeper profiles go
                // into the sequence map first.
                profileToSequenceMap.put(nestedProfile.getId(), nestedProfile.getProfileId());
            }
        }
    }

    /**
     * Retrieves user from SyneNia for specified user id.
     *
     * @param userId
     * @return
     * @throws CLLException
     */
    private SyneNiaRegistryObject getUser(String userId)
            throws CLLException {

        // Stays null unless the search returns exactly one match.
        SyneNiaRegistryObject user = null;
        CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
        CSOSearchConditionManager conditionManager = session.getSyneNiaObjectConditionManager();
        SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();

        CSOSearch search = searchManager.createSearch();
        // Loads the user type so the search can be limited to user objects and their name
        // attribute.
        SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType)
                objectManager.getObject("uddi:6758ba09-aa38-f064-86bf-aa78e040f316");

        CSOSearchScope scope = searchManager.createSearchScope(Arrays.asList(userType));

        // A single equals condition on the name attribute, within a single user-type scope.
        CSOSearchCondition cond = conditionManager.createCondition("ComparisonCondition");
        cond.setAttribute(userType.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"));
        cond.setOperator(Operator.Equals);
        cond.setValues(Collections.singletonList(userId));

        List<CSOSearchScope> scopes = new ArrayList<CSOSearchScope>();
        scopes.add(scope);

        search.setSearchScopes(scopes);
        search.setConditions(Collections.singleton(cond));

        CSOSearchResult searchResult = search.execute();
        // No result, or more than one, yields null so callers skip the entry.
        if (searchResult != null && searchResult.size() == 1) {
            user = (SyneNiaRegistryObject) searchResult.iterator().next();
        }
        return user;
    }

    /**
     * Prepares the data structures with provided instance and profile level permissions.
     * @param instanceLevelPermissions - Instance permission data to be set for users or groups
     * @param profilePermissionMap - Profile permission data to be set for users or groups
     * @throws CLLException
     */
    public void setPermissions(Map<String, List<SyneNiaPrivilege>> instanceLevelPermissions, Map<String, Map<String, List<SyneNiaPrivilege>>> profilePermissionMap) throws CLLException {
        
        // Let's filter out the logged in permission as synenia doesn't allow to change its own permissions - only when it is owner of the asset
        String loggedinUserId = session.getOwner().getId();
        
        // Since ignoreEntryForLoginUser returns true as soon as the logged-in user is the asset
        // owner, this condition holds exactly when the logged-in user owns the asset.
        if ( 

        /*
         * Instance level permission logic to handle case: while listing all existing instance level permissions,
         * make sure if user who has full permission on the CSRO and asset indeed an asset owner. If it is owner
         * it set the instance level permission to disabled (we won't populate the data to permission data
         * collections.
         */

            ignoreEntryForLoginUser() &&
                loggedinUserId.equals( asset.getOwner().getId() ) )
        {
                // The caller's maps are edited in place, so the caller loses these entries too.
                if (instanceLevelPermissions.containsKey(loggedinUserId)) {
                        instanceLevelPermissions.remove(loggedinUserId);
                }
                if (profilePermissionMap.containsKey(loggedinUserId))  {
                        profilePermissionMap.remove(loggedinUserId);
                }
        }
        
        // Every id listed at load time but missing from the edited map is scheduled for profile
        // removal. For example, loaded {owner, A, B} and edited {A} add B.
        Set<String> existingUserOrGroups = this.instancePermissionMap.keySet();
        Set<String> userOrGroups = instanceLevelPermissions.keySet();
        for (String userOrGroup : existingUserOrGroups) {
            // The logged-in user's own id is never scheduled for removal.
            if (!userOrGroups.contains(userOrGroup) && !userOrGroup.equals(loggedinUserId) ) {
                deleteUsersOrGroups.add(userOrGroup);
            }
        }
        // The maps are stored by reference, so later changes by the caller show up in performSave.
        this.updatedInstancePermissionMap = instanceLevelPermissions;
        this.updatedProfilePermissionMap = profilePermissionMap;
    }

    /**
     * Checks if instance-level permission assigned to logged-in user ( which is more than full permission ) can be skipped
     * @return
     * @throws CLLException
     */
    private boolean ignoreEntryForLoginUser() throws CLLException {

        try {
            // True when the logged-in user owns the asset or has no user entry in the permission
            // set; false only when such a user entry resolves to the logged-in user.
            String loginUserId = session.getOwner().getId();
            if (loginUserId.equals(asset.getOwner().getId())) {
                return true;
            }
            InstanceLevelPermissionSet permissionSet = ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)this.asset.getRegistryObject()).
                        getInstanceLevelPermissionSet();

                // With no entries there is no row for the logged-in user to protect.
                if (permissionSet.isEmpty()) {
                    return true;
                }

                // Only user entries are looked at; group and role entries never match the
                // logged-in user.
                Iterator<InstanceLevelPermissionEntry> permissionEntrys = permissionSet.iterator();
                while ( permissionEntrys.hasNext() )
                {
                    InstanceLevelPermissionEntry permissionEntry = permissionEntrys.next();
                    SyneNiaPrincipal principal = permissionEntry.getPrincipal();
                    String href[] = principal.getHref().split(STR_PERMISSION_SPLIT);
                    if (!href[1].contains(INO_USER)) {
                        continue;
                    }
                    // User hrefs carry the name, so the user is looked up the same way as in
                    // populatePermissions.
                    SyneNiaRegistryObject user = getUser(href[2]);
                    if (user == null) {
                        continue;
                    }
                    String userOrGroupId = user.getId();

                    // A user entry for the logged-in user means it must not be filtered out.
                    if ( loginUserId.equals(userOrGroupId) ) {
                        return false;
                    }
                }
        }  catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0253", e, new Object[0]);
        }
        // Reached when no user entry resolved to the logged-in user.
        return true;
      }

    /**
     * Perform actual save operation.
     * @throws CLLException 
     */
    private void performSave() throws CLLException {

        // Writes profile permissions through the adapter, then replaces the instance set and saves
        // the asset.
        ProfilePermissionManagerAdapter ppma = new ProfilePermissionManagerAdapter(session);

        try {
            // Adds the edited profile permissions, using profileToSequenceMap to go from profile
            // id to sequence number.
            ppma.addProfilePermissions(this.asset, this.updatedProfilePermissionMap, profileToSequenceMap);
            // Removes profile permissions for the principals gathered in setPermissions.
            ppma.removeProfilePermissions(this.asset, this.deleteUsersOrGroups);

            ((SyneNiaRegistryEntry)this.asset.getRegistryObject()).setInstanceLevelPermissionSet
                (createInstanceLevelPermissionSet(this.updatedInstancePermissionMap));
            // Only this save persists the new instance-level set.
            this.asset.save();

        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0253", e, new Object[0]);
        }

    }

    /**
     * Creates instance level permission data which comply with RegistryEntry requirements to add or modify the static permission
     * for the asset.
     * @param instanceLevelPermissions
     * @return
     * @throws CLLException
     */
    private InstanceLevelPermissionSet createInstanceLevelPermissionSet(Map<String, List<SyneNiaPrivilege>> instanceLevelPermissions) throws CLLException {

        // Filled from three sources in turn: the edited map, the EventsUser entries and the role
        // entries.
        InstanceLevelPermissionSet permissionSet = null;

        SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)
            ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();

        try {
            // Created empty through the life cycle manager so it can be attached to the registry
            // entry.
            permissionSet = (InstanceLevelPermissionSet) lcm.createObject("InstanceLevelPermissioSet");

            // This builds a fresh set from scratch, so any principal not in the map, the
            // EventsUser entry or the role map loses its instance-level permission on save. Each
            // key must resolve to an object through SyneNiaObjectManager.
            for (Entry<String, List<SyneNiaPrivilege>> userOrGroupEntry : instanceLevelPermissions.entrySet()) {

                InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
                // The key is resolved to find out whether it names a user or a group.
                SyneNiaRegistryObject userOrGroup = (SyneNiaRegistryObject)
                session.getSyneNiaObjectManager().getObject(userOrGroupEntry.getKey());

                // Users are written by name, to match the user hrefs read back in
                // populatePermissions; anything else is written by id as a group.
                if (userOrGroup.getType().getQName().getLocalPart().equals("User")) {
                    instanceLevelPermissionEntry =
                         createInstanceLevelPermissionEntry(userOrGroup.getName(), true, userOrGroupEntry.getValue());
                } else {
                    instanceLevelPermissionEntry =
                            createInstanceLevelPermissionEntry(userOrGroup.getId(), false, userOrGroupEntry.getValue());
                }
                permissionSet.add(instanceLevelPermissionEntry);
            }

            // EventsUser entries go back by name with their original privilege.
            for (Entry<String,List<SyneNiaPrivilege>> filteredInstancePermission: filteredUserInstancePermissionMap.entrySet()) {
                InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
                String userName = filteredInstancePermission.getKey();
                List<SyneNiaPrivilege> privileges = filteredInstancePermission.getValue();
                instanceLevelPermissionEntry =
                        createInstanceLevelPermissionEntry(userName, true, privileges);
                permissionSet.add(instanceLevelPermissionEntry);
            }

            /** Find Permissions added on Roles **/

            // filterRolePermission
            Set<Entry<String, List<SyneNiaPrivilege>>> rolePermissionSet = filteredRoleInstancePermissionMap.entrySet();
            // Role entries are only added when there are any.
            if (RegistryUtil.isNotEmpty(rolePermissionSet)) {
                for (Entry<String, List<SyneNiaPrivilege>> rolePermissionEntry : rolePermissionSet) {
                    String roleId = rolePermissionEntry.getKey();
                    List<SyneNiaPrivilege> rolePrivileges = rolePermissionEntry.getValue();
                    // Keys that do not resolve to a Role give null and are left out.
                    InstanceLevelPermissionEntry permissionEntryForRole = createInstanceLevelPermissionEntryForRole(roleId, rolePrivileges);
                    if (permissionEntryForRole != null) {
                        permissionSet.add(permissionEntryForRole);
                    }
                }
            }

        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0252", e, new Object[]{"InstanceLevelPermissioSet"});
        }
        return permissionSet;
    }

    /**
     * Create InstanceLevelPermissionEntry Object for the  user/group.
     * @param userOrGroupId
     * @param isUser
     * @param priviligies
     * @return
     * @throws CLLException
     */
    private InstanceLevelPermissionEntry createInstanceLevelPermissionEntry (String userOrGroupId, boolean isUser, List<SyneNiaPrivilege> priviligies)
            throws CLLException {

        // Builds a privilege, a principal with an href and the entry that joins them, all through
        // the life cycle manager.
        InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
        SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)
        ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();

        try {
            InstanceLevelPrivilege priv = (InstanceLevelPrivilege) lcm.createObject("Privilege");
            // If the list has none of full, write or read, getPrivilegeValue gives null.
            priv.setPrivilege(getPrivilegeValue(priviligies));

            SyneNiaPrincipal principal = (SyneNiaPrincipal) lcm.createObject("SyneNiaPrincipal");
            // User hrefs carry the value as given, which callers pass as the user name.
            if (isUser) {
                principal.setHref("/ino:user/" + userOrGroupId);
            } else {
                CSOMResourceAccessManager resourceAccessManager =
                    ((SyneNiaSessionImpl)session).getResourceAccessManager();
                GroupManager groupManager = resourceAccessManager.getGroupManager();
                    // A value containing "uddi" is looked up as a group, and that group's id is
                    // used in the href.
                    if (userOrGroupId.indexOf("uddi")!= -1) {
                        SyneNiaGroup group = groupManager
                        .getGroup(userOrGroupId);
                        userOrGroupId = (String) group.getId();
                    }
                // Group hrefs use "/ino:group/", the kind populatePermissions treats as a group or
                // role.
                principal.setHref("/ino:group/" + userOrGroupId);
            }

            // The entry joins the principal and privilege built above.
            instanceLevelPermissionEntry = (InstanceLevelPermissionEntry)
                   lcm.createObject("InstanceLevelPermissionEntry");

            instanceLevelPermissionEntry.setPrincipal(principal);
            instanceLevelPermissionEntry.setPrivilege(priv);
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0252", e, new Object[]{"InstanceLevelPermissionEntry"});
        } catch (SagGeneralSecurityException sgse) {
            throw CLLException.createCLLException("INMCLE0252", sgse, new Object[]{"InstanceLevelPermissionEntry"});
        }
        return instanceLevelPermissionEntry;
    }

    /**
     * Creates the InstanceLevelPermissionEntry Object for the Role
     * @param roleId
     * @param priviligies
     * @return
     * @throws CLLException
     */
    private InstanceLevelPermissionEntry createInstanceLevelPermissionEntryForRole (String roleId, List<SyneNiaPrivilege> priviligies)
       throws CLLException {
        InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
        SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)
        ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
        try {
            // Only objects that are a Role get an entry; anything else gives null.
            SyneNiaObject syneNiaObject =
                    session.getSyneNiaObjectManager().getObject(roleId);
            if (syneNiaObject instanceof Role) {
                InstanceLevelPrivilege priv = (InstanceLevelPrivilege) lcm.createObject("Privilege");
                priv.setPrivilege(getPrivilegeValue(priviligies));
                SyneNiaPrincipal principal = (SyneNiaPrincipal) lcm.createObject("SyneNiaPrincipal");
                // Role principals use the group href form with the role id.
                principal.setHref("/ino:group/" + roleId);
                instanceLevelPermissionEntry = (InstanceLevelPermissionEntry)
                lcm.createObject("InstanceLevelPermissionEntry");
                instanceLevelPermissionEntry.setPrincipal(principal);
                instanceLevelPermissionEntry.setPrivilege(priv);
            }
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0252", e, new Object[]{"InstanceLevelPermissionEntry"});
        }
        // Null when the id is not a Role.
        return instanceLevelPermissionEntry;
    }
    /**
     * Get PrivilegeValue (Full, Update or View) from input list
     * @param privileges
     * @return
     */
    private PrivilegeValue getPrivilegeValue(List<SyneNiaPrivilege> privileges) {

        PrivilegeValue privilegeValue = null;
        // The strongest privilege wins: a list with FULL gives FULL no matter what else it holds.
        if (privileges.contains(SyneNiaPrivilege.FULL)) {
            privilegeValue = PrivilegeValue.FULL;
        } else if (privileges.contains(SyneNiaPrivilege.WRITE)
                && !privileges.contains(SyneNiaPrivilege.FULL)) {
            // WRITE without FULL gives UPDATE, for example [WRITE, READ].
            privilegeValue = PrivilegeValue.UPDATE;
        } else if (privileges.contains(SyneNiaPrivilege.READ)
                && !privileges.contains(SyneNiaPrivilege.FULL)
                && !privileges.contains(SyneNiaPrivilege.WRITE)){
            // READ alone gives VIEW.
            privilegeValue = PrivilegeValue.VIEW;
        }

        // Null when the list holds none of the three, including an empty list.
        return privilegeValue;
    }

    /**
     * Gets the list of instance level permissions set for users, groups and profiles for current object
     * @return
     */
    public Map<String, InstanceLevelPermissionModel> getInstancePermissionMap() {
        // The live map, filled by populatePermissions; empty before the INITIAL step.
        return instancePermissionMap;
    }

    /**
     * Gets the list of profile level permissions set for users, groups and profiles for current object
     * @return
     */
    public Map<String, Map<String, ProfilePermissionModel>> getProfilePermissionMap() {
        // The live map; a principal whose type has no primary profiles has no entry.
        return profilePermissionMap;
    }

    /**
     * Set Propagate Permission for registry object
     * @param propagatePermissions
     * @throws CLLException
     */
        public void setPropagatePermissions(boolean propagatePermissions) throws CLLException {
                // Acts on the asset loaded in the INITIAL step; the flag is persisted with
                // asset.save in performSave.
                asset.setPropagatePermissions(propagatePermissions);
        }

        /**
         * Check Propagate Permission flag for registry object
         * @return
         * @throws CLLException
         */
        public boolean isPropagatePermissions() throws CLLException {
                // Reads the flag from the loaded asset, so it needs the INITIAL step first.
                return asset.isPropagatePermissions();
        }

        /**
         * Sets the profile-permission propagation flag on the loaded asset; it is persisted by the
         * save in performSave.
         */
        public void setPropagateProfilePermissions(boolean propagateProfilePermissions) throws CLLException {
                asset.setPropagateProfilePermissions(propagateProfilePermissions);

        }

        /**
         * Reads the flag from the loaded asset, so it needs the INITIAL step first.
         */
        public boolean isPropagateProfilePermissions() throws CLLException {
                return asset.isPropagateProfilePermissions();
        }
}
