/*
 * Edits the instance-level permissions of one selected Policy object. executeNextStep runs a
 * two-step state machine. From INITIAL it syncs the session, locks the selected object and the
 * object from getCSRO, then calls populatePermissions. That method reads the stored permission set
 * into instancePermissionMap, with the logged-in user first and then each resolvable user or
 * group, and sets role entries aside in filteredRoleInstancePermissionMap. The caller then passes
 * the edited map to setPermissions, and the SHOW_PERMISSIONS step rebuilds the whole permission
 * set from that map plus the set-aside entries and saves the object. setObjects must run before
 * the first step, and setPermissions and the propagate accessors only after it, because asset is
 * assigned there.
 */
package com.zallador.synenia.api.csom.action.designtime.impl;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.assettype.ProfilePermissionManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.security.SyneNiaPrincipal;
import com.synenia.jaxr.security.InstanceLevelPermissionEntry;
import com.synenia.jaxr.security.InstanceLevelPermissionSet;
import com.synenia.jaxr.security.InstanceLevelPrivilege;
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
import com.zallador.synenia.api.csom.action.PolicyPermissionAction;
import com.zallador.synenia.api.csom.action.ProfilePermissionModel;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.policy.Policy;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.designtime.impl.ManageDesignTimeGovernanceHelper;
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
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class DesignTimePolicyPermissionActionImpl extends CSOActionImpl implements
		PolicyPermissionAction {
	private Logger logger = Logger
			.getLogger(DesignTimePolicyPermissionActionImpl.class);

	/**
	 * Marker inside a principal href that identifies a user; createInstanceLevelPermissionEntry
	 * builds user hrefs as "/ino:user/" plus a name, so after splitting on "/" index 1 holds the
	 * marker and index 2 the name.
	 */
	private static final String INO_USER = "ino:user";
	/**
	 * Assigned only by setObjects, and only when the first selected object is a Policy;
	 * populatePermissions copies it into asset.
	 */
	private Policy policy;
	/**
	 * The object whose permissions are read and saved; it stays null until populatePermissions
	 * runs, so setPermissions, performSave and the propagate accessors throw NullPointerException
	 * if called before the first step.
	 */
	SyneNiaRegistryObject asset;
	/**
	 * User or group id to its display model; LinkedHashMap keeps insertion order, so the logged-in
	 * user's entry comes first, and a later put with the same id replaces the earlier model.
	 */
	private Map<String, InstanceLevelPermissionModel> instancePermissionMap = new LinkedHashMap<String, InstanceLevelPermissionModel>();
	private Map<String, Map<String, ProfilePermissionModel>> profilePermissionMap = new LinkedHashMap<String, Map<String, ProfilePermissionModel>>();
	/**
	 * Replaced wholesale by setPermissions; if it is never called, a save writes only the
	 * set-aside role and user entries.
	 */
	private Map<String, List<SyneNiaPrivilege>> updatedInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();
	/**
	 * Profile id to profile sequence number, filled for each nested profile visited by
	 * constructProfilePermissionModel.
	 */
	private Map<String, Integer> profileToSequenceMap = new HashMap<String, Integer>();
	private Map<String,Map<String, List<SyneNiaPrivilege>>> updatedProfilePermissionMap = new LinkedHashMap<String,Map<String, List<SyneNiaPrivilege>>>();
	/**
	 * Keyed by user name rather than id; each entry is written back as a "/ino:user/" principal
	 * during createInstanceLevelPermissionSet.
	 */
	private Map<String, List<SyneNiaPrivilege>> filteredUserInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();
	/**
	 * Role principals keep their decoded id here because they never enter instancePermissionMap
	 * and so are not edited; createInstanceLevelPermissionSet re-adds them so a save does not drop
	 * them.
	 */
	private Map<String, List<SyneNiaPrivilege>> filteredRoleInstancePermissionMap = new LinkedHashMap<String, List<SyneNiaPrivilege>>();
	/**
	 * Ids that were listed before editing but are missing from the map given to setPermissions;
	 * the logged-in user is never added.
	 */
	private Set<String> deleteUsersOrGroups = new HashSet<String>();	
	private static final String STR_PERMISSION_SPLIT = "/";

	/**
	 * Exact name match with no implicit sorting, passed to findObjects so a group name lookup
	 * cannot match similar names.
	 */
	private static final Collection<String> FIND_QUALIFIERS = new ArrayList<String>(3);

	static {
		FIND_QUALIFIERS.add("exactNameMatch");
		FIND_QUALIFIERS.add("noImplicitSortByName");
		FIND_QUALIFIERS.add("noImplicitSortByDate");
	}
	
	protected DesignTimePolicyPermissionActionImpl(SyneNiaSession session)
			throws CLLException {
		super(session);
	}

	public DesignTimePolicyPermissionActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Only the first selected object is inspected; an empty collection makes iterator().next()
	 * throw NoSuchElementException, and a non-Policy first object leaves policy null.
	 */
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		super.setObjects(syneNiaObjects);
		SyneNiaObject object = syneNiaObjects.iterator().next();
		if (object instanceof Policy) {
			this.policy = (Policy) object;
		}
	}

	/**
	 * Checks whether the action is Allowed by the logged in user
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		ManageDesignTimeGovernanceHelper helper = new  ManageDesignTimeGovernanceHelper(
				this.session);
		// The helper's permission check is evaluated first and short-circuits the rest; the
		// selection must then be non-empty with a Policy as its first element.
		return helper.isAllowedForDesignTimePolicy() && RegistryUtil.isNotEmpty(csObjects)
				&& csObjects.iterator().next() instanceof Policy;
	}

	/**
	 * action Execution step i.e. load the permissions,modify the permissions
	 * and persist the permissions on save
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// INITIAL loads the permissions and SHOW_PERMISSIONS saves them; any other state falls
		// through and only the current state is returned.
		switch (currentState) {
		case INITIAL:
			try {
				((SyneNiaSessionImpl) session).sync();
				// Both the selected object and the object from getCSRO are locked on the same
				// connection that cancel later rolls back.
				SyneNiaObject csobject = csObjects.iterator().next();
				((SyneNiaSessionImpl) session).getConnection().lock(
						Arrays.asList(((SyneNiaRegistryObjectImpl) csobject)
								.getRegistryObject()),
						Arrays.asList(new String[] { "n" }));
				((SyneNiaSessionImpl) session).getConnection().lock(
						Arrays.asList(((SyneNiaRegistryObjectImpl) getCSRO())
								.getRegistryObject()), Arrays.asList(
								new String[] { "n" }));
				// The state is advanced before loading, so if populatePermissions throws a
				// CLLException the next call goes straight to the save step.
				currentState = ActionStateEnum.SHOW_PERMISSIONS;
				populatePermissions();
			} catch (JAXRException e) {
				CLLMessage msgObject = new CLLMessage("INMCLE0139",
						loggedinUserLocale, new Object[] { getId() });
				throw new ActionException(msgObject, e);
			}
			break;
		
		case SHOW_PERMISSIONS:
			// Writes whatever setPermissions stored; with no prior call,
			// updatedInstancePermissionMap is still empty.
			performSave();
			currentState = ActionStateEnum.COMPLETED;
			break;
		}
		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Each executeNextStep call advances INITIAL to SHOW_PERMISSIONS and then to COMPLETED, so
		// from INITIAL this recursion loads and saves in one call without any edits from
		// setPermissions.
		if (!(currentState.equals(ActionStateEnum.COMPLETED))) {
			executeNextStep();
			finishAllSteps();
		}
		return getCurrentState();
	}

	@Override
	public String cancel() throws CLLException {
		// Rolling back the connection discards changes made through it; the state becomes
		// COMPLETED only if the rollback succeeds, otherwise an INMCLE0143 ActionException is
		// thrown.
		try {
			((SyneNiaSessionImpl) session).getConnection().rollback();
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0143",
					loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	  /**
	   * Method to check whether the action is applicable for 1 object or more objects
	   * in other words only single object is selection to populate the permssion is allowed
	   * @return the enforce-lock check for a single selected object, otherwise false.
	   */
	    @Override
	    public boolean isApplicable() throws CLLException {
	        // Exactly one selected object is required; with one, the result is the enforce-lock
	        // setting from the base class.
	        if (((this.csObjects != null) && (this.csObjects.size() == 1))) {
	           return this.isEnforceLocked();
	        }
	        return false;
	    }
	

	/**
	 * 
	 * Method for populate the permssion for the object 
	 */
	public void populatePermissions() throws CLLException{
		try {
			this.asset = policy;
			InstanceLevelPermissionSet permissionSet = 
			((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)asset.getRegistryObject()).getInstanceLevelPermissionSet();
			// The owner entry is added before the empty check, so the map holds the logged-in user
			// even when the object has no stored permissions.
			populatingOwnerPermissions(asset);
			User owner = session.getOwner();
			String ownerId = owner.getId();

			if(permissionSet.isEmpty()){
				return;
			}
			
			CSOMResourceAccessManager resourceAccessManager = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager();
			GroupManager groupManager = resourceAccessManager
					.getGroupManager();
			
			
			Iterator<InstanceLevelPermissionEntry> permissionEntrys= permissionSet.iterator();
			while(permissionEntrys.hasNext()){
				String ownerName = null;
				boolean isUser = false;
                String orgName = null;
	            String orgId = null;
				InstanceLevelPermissionEntry permissionEntry =permissionEntrys.next();
				SyneNiaPrincipal principal = permissionEntry.getPrincipal();
			    // For example, "/ino:group/G1" splits into "", "ino:group" and "G1", so href[1]
			    // holds the principal kind and href[2] its name or id.
			    String[] href =   principal.getHref().split(STR_PERMISSION_SPLIT);
			    String userOrGroupId =  href[2];
				
			    if(href[1].contains(INO_USER)){
					// A user principal is resolved by name; the entry is skipped unless exactly
					// one matching user is found.
					SyneNiaRegistryObject user = getUser(href[2]);
					if (user == null)
						continue;
					ownerName = user.getName();
					asset.getType().getId();
					orgId = user.getOrganization().getId();
					// The key is switched from the user name to the registry id, so
					// instancePermissionMap is keyed by id for users and groups alike.
					userOrGroupId = user.getId(); 
					// The logged-in user was already added with isLoggedInOwner true; continuing
					// here keeps that entry from being replaced by one marked false.
					if(ownerId.equals(userOrGroupId)){
						continue;
					}
					orgName = user.getOrganization().getName(session.getOwnerLocale());
					isUser = true;
				} else {
					// An id without "uddi" is treated as a URL-encoded group name: it is decoded
					// as UTF-8 and, if an exact-name Group object exists, replaced by that
					// object's key id.
					if(userOrGroupId.indexOf("uddi") == -1){
						try {
							userOrGroupId = URLDecoder.decode(userOrGroupId, "UTF-8");
						} catch (UnsupportedEncodingException ex) {
						    // Wrapped so the outer catch reports the encoding failure as
						    // INMCLE0253 like other registry errors.
						    throw new JAXRException(ex);
						}
						RegistryObject regObj = findObjectByName(userOrGroupId, "{http://namespaces.SyneNia.com/Schema}Group");
						if(regObj != null){
							userOrGroupId= regObj.getKey().getId();
						}
					}
				    SyneNiaGroup group =groupManager.getGroup(userOrGroupId);
				    if(group !=null){
				    	ownerName = ((SyneNiaInternationalString)group.getDisplayName()).getLocalStringValue(session.getOwnerLocale());
				    	// Only the group's first organization supplies the org id and name shown
				    	// for it.
				    	Organization org = (Organization) group.getOrganizations().iterator().next();
				    	orgId = org.getKey().getId();
				    	orgName = org.getName().getValue(session.getOwnerLocale());
				    }else{
				    	//for the role
				    	InstanceLevelPrivilege previlege = permissionEntry.getPrivilege();
						InstanceLevelPrivilege.PrivilegeValue previlegeValue = previlege.getPrivilege();
						List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege.getSyneNiaPrivilege(previlegeValue.name());
						
						filteredRoleInstancePermissionMap.put(userOrGroupId, syneNiaPrivilege);
				    }
				}
				
				// Only users and groups that resolved to a name get a display model; skipped or
				// role entries do not.
				if(ownerName != null){
					InstanceLevelPrivilege previlege = permissionEntry.getPrivilege();
					InstanceLevelPrivilege.PrivilegeValue previlegeValue = previlege.getPrivilege();
					List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege.getSyneNiaPrivilege(previlegeValue.name());
					constructInstanceLevelPermissions(isUser, ownerName, orgName, syneNiaPrivilege, userOrGroupId,orgId,false);
				}
			}  
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0253", e);
		} catch (SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0253", e);
		}
	}
	
/**
 * Returns the first registry object of the given type whose name exactly matches, or null when the
 * search finds nothing.
 */
private RegistryObject findObjectByName(String objectName, String objectType) throws JAXRException, CLLException {
        
        SyneNiaQueryManager cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl)session).getBusinessQueryManager();
        BulkResponse bs = cqm.findObjects(FIND_QUALIFIERS, objectType, Collections.singletonList(objectName), null, null, null, null);
        Collection objects = bs.getCollection();
        if(RegistryUtil.isNotEmpty(objects)) {
            return (RegistryObject)objects.iterator().next();
        }
        return null;
    }
/**
 * 
 * populate the permission for owner 
 * @param policy
 * @throws CLLException
 * @throws JAXRException
 */
	private void populatingOwnerPermissions(SyneNiaRegistryObject policy) throws CLLException,JAXRException {
		User owner = this.session.getOwner();
		String ownerId = owner.getId();
		String orgId = owner.getOrganization().getId();
		ProfilePermissionManager profilePermissionManager = ((SyneNiaSessionImpl)this.session).getProfilePermissionManager();
			//current user's profile permissions; the result is not used
		profilePermissionManager.getCurrentUserProfilePermissions(
				(RegistryEntry)policy.getRegistryObject(), ownerId);
		List<SyneNiaPrivilege> syneNiaPrivileges = new ArrayList<SyneNiaPrivilege>();
		
		// getPrivilegeValue turns any list that contains FULL into the FULL privilege, so this
		// list saves as full access.
		syneNiaPrivileges.add(SyneNiaPrivilege.FULL);
		syneNiaPrivileges.add(SyneNiaPrivilege.WRITE);
		syneNiaPrivileges.add(SyneNiaPrivilege.READ);
		constructInstanceLevelPermissions(true, owner.getDisplayName(),
				owner.getOrganization().getName(session.getOwnerLocale()),
				syneNiaPrivileges, ownerId,orgId,true);
		
	}
	

	/**
	 * Builds one display model and stores it under userOrGroupId; a second call with the same id
	 * replaces the first model.
	 */
	private void constructInstanceLevelPermissions(boolean isUser,
			String ownerName, String orgName,
			List<SyneNiaPrivilege> syneNiaPrivilege, String userOrGroupId,String orgId,boolean isLoggedInUser) {
		
		InstanceLevelPermissionModel instanceLevelPermissionModel = new InstanceLevelPermissionModel();
		
		instanceLevelPermissionModel.setInstancePrivilege(syneNiaPrivilege);
		instanceLevelPermissionModel.setUser(isUser);
		instanceLevelPermissionModel.setOwnerName(ownerName);
		instanceLevelPermissionModel.setOwnerOrgName(orgName);
		instanceLevelPermissionModel.setOwnerId(userOrGroupId);
		instanceLevelPermissionModel.setIsLoggedInOwner(isLoggedInUser);
		instancePermissionMap.put(userOrGroupId, instanceLevelPermissionModel);
		
	}

	
	/**
	 * This method constructs the profile level Permission
	 * of an object, including its nested profiles.
	 * @param profile
	 * @param currentProfilePermissions
	 * @param profileLevelPermissions
	 * @param isNested
	 * @param primaryProfilePermissionModel
	 * @throws CLLException 
	 */
	private void constructProfilePermissionModel(Profile profile,
			Map currentProfilePermissions, Map <String,ProfilePermissionModel> profileLevelPermissions,
			boolean isNested, ProfilePermissionModel primaryProfilePermissionModel) throws CLLException { 
		ProfilePermissionModel profilePermissionModel = primaryProfilePermissionModel;
		if(isNested){
			 profilePermissionModel = new ProfilePermissionModel();
		}
		profilePermissionModel.setProfileName(profile.getName());
		profilePermissionModel.setProfileId(profile.getId());
		Character perm =   (Character) currentProfilePermissions.get(Integer.valueOf(profile.getProfileId()));
		List<SyneNiaPrivilege> syneNiaPrivilege = SyneNiaPrivilege.getSyneNiaPrivilege(perm);
		profilePermissionModel.setProfilePrivilege(syneNiaPrivilege);
		if(!isNested){
			profileLevelPermissions.put(profile.getId(),primaryProfilePermissionModel);	
		} else{	
			primaryProfilePermissionModel.getNestedProfilePermissionModels().add(profilePermissionModel);
		}
		List<Profile> nestedProfiles = profile.getNestedProfiles();
		if(RegistryUtil.isNotEmpty(nestedProfiles)){
			for(Profile nestedProfile : nestedProfiles){
				// The current model is passed as the parent, so a profile nested two levels deep
				// attaches to its own parent rather than to the primary model.
				constructProfilePermissionModel(nestedProfile, currentProfilePermissions,profileLevelPermissions,true,profilePermissionModel);
				// The sequence number is recorded after the nested subtree has been built.
				profileToSequenceMap.put(nestedProfile.getId(), nestedProfile.getProfileId());
			}
		}
	}

	
	/**
	 * 
	 * get the User for the given user id
	 * @param userId
	 * @return the user, or null unless exactly one user is found
	 * @throws CLLException
	 */
	private SyneNiaRegistryObject getUser(String userId)
			throws CLLException {
		SyneNiaRegistryObject user = null;
		CSOSearchManager searchManager = this.session.getSyneNiaObjectSearchManager();
		CSOSearchConditionManager conditionManager = this.session
				.getSyneNiaObjectConditionManager();
		SyneNiaObjectManager objectManager = this.session.getSyneNiaObjectManager();
		CSOSearch search = searchManager.createSearch();
		SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType) objectManager.getObject("uddi:6758ba09-aa38-f064-86bf-aa78e040f316");
		CSOSearchScope scope = searchManager.createSearchScope(Arrays
				.asList(new SyneNiaRegistryObjectType[] { userType }));
		CSOSearchCondition cond = conditionManager
				.createCondition("ComparisonCondition");
		cond.setAttribute(userType
				.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"));
		cond.setOperator(Operator.Equals);
		cond.setValues(Collections.singletonList(userId));
		List<CSOSearchScope> scopes = new ArrayList<CSOSearchScope>();
		scopes.add(scope);
		search.setSearchScopes(scopes);
		search.setConditions(Collections.singleton(cond));

		CSOSearchResult searchResult = search.execute();
		if (searchResult != null && searchResult.size() == 1) {
			user = (SyneNiaRegistryObject) searchResult.iterator().next();
		}

		return user;
	}


	/**
	 * 
	 * @param instanceLevelPermissions map of user or group id to the privileges
	 * Sets the instance Level permssion given by the user on the UI for the current action.
	 */

	public void setPermissions(
			Map<String, List<SyneNiaPrivilege>> instanceLevelPermissions)throws CLLException {
		String loggedinUserId = session.getOwner().getId();
		// ignoreEntryForLoginUser returns true at once when the logged-in user owns the asset, so
		// this condition holds exactly when the logged-in user is the owner; the owner's entry is
		// then removed from the caller's map.
		if(ignoreEntryForLoginUser()&&loggedinUserId.equals(asset.getOwner().getId())){
			if(instanceLevelPermissions.containsKey(loggedinUserId)){
					instanceLevelPermissions.remove(loggedinUserId);
				}
		}
	
	Set<String> existingUserOrGroups = instancePermissionMap.keySet();
	Set<String> userOrGroups =	instanceLevelPermissions.keySet();
		// Every previously loaded id missing from the new map, other than the logged-in user, is
		// recorded as removed.
		for(String userOrGroup: existingUserOrGroups){
			if(!userOrGroups.contains(userOrGroup)){
			if(!userOrGroup.equals(loggedinUserId)){
					deleteUsersOrGroups.add(userOrGroup);
			}
			}
		}		
			// The caller's map is kept by reference, not copied, so changes the caller makes to it
			// afterwards reach the save.
			updatedInstancePermissionMap = instanceLevelPermissions;
	}


	/**
	 * 
	 * check whether the entry of the logged in user can be ignored, i.e. the user
	 * owns the object or has no user entry in the instance level permissions
	 * @return
	 * @throws CLLException
	 */
	
	private boolean ignoreEntryForLoginUser() throws CLLException {
		try {
		String loginUserId = session.getOwner().getId();
		if(loginUserId.equals(asset.getOwner().getId())){
			return true;
		}
		InstanceLevelPermissionSet permissionSet = 
		((com.synenia.jaxr.infomodel.SyneNiaRegistryObject)asset.getRegistryObject()).getInstanceLevelPermissionSet();
		
		if(permissionSet.isEmpty()){
			return true;
		}
		
		Iterator<InstanceLevelPermissionEntry> permissionEntrys= permissionSet.iterator();
		while(permissionEntrys.hasNext()){
			InstanceLevelPermissionEntry permissionEntry =permissionEntrys.next();
			SyneNiaPrincipal principal = permissionEntry.getPrincipal();
		    String[] href =   principal.getHref().split(STR_PERMISSION_SPLIT);
		    if(href[1].contains(INO_USER)){
					SyneNiaRegistryObject user = getUser(href[2]);
					if(user != null && loginUserId.equals(user.getId())){
						return false;
					}
		    }
		}
		return true;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0253", e);
	    
	} 
	}
	

	/**
	 * Method for save the Permission
	 */
	private void performSave() throws CLLException {
		try {
			((SyneNiaRegistryEntry) asset.getRegistryObject())
			.setInstanceLevelPermissionSet(createInstanceLevelPermissionSet(updatedInstancePermissionMap));
			this.asset.save();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0253", e);
		}
	}
/**
 * 
 *  create the Instance Level Permission set for the given permssion
 * @param instanceLevelPermissions
 * @return
 * @throws CLLException
 */
	private InstanceLevelPermissionSet createInstanceLevelPermissionSet(
			Map<String, List<SyneNiaPrivilege>> instanceLevelPermissions)
			throws CLLException {
		InstanceLevelPermissionSet permissionSet = null;
		SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
		try {
			permissionSet = (InstanceLevelPermissionSet) lcm.createObject("InstanceLevelPermissioSet");
			
			for (Iterator iterator = instanceLevelPermissions.entrySet()
					.iterator(); iterator.hasNext();) {
				InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
				@SuppressWarnings("rawtypes")
				Map.Entry userOrGroupEntry = (Map.Entry) iterator.next();
				@SuppressWarnings("unchecked")
				SyneNiaRegistryObject userOrGroup = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(userOrGroupEntry.getKey().toString());
				// Users are written by name, matching how populatePermissions reads href[2] as a
				// user name; every other type is written by its id as a group principal.
				if(userOrGroup.getType().getQName().getLocalPart().equals("User")){
					instanceLevelPermissionEntry = createInstanceLevelPermissionEntry(
							userOrGroup.getName(), true,
							(List<SyneNiaPrivilege>) userOrGroupEntry
									.getValue());
				}else{
					instanceLevelPermissionEntry = createInstanceLevelPermissionEntry(
							userOrGroup.getId(), false,
							(List<SyneNiaPrivilege>) userOrGroupEntry
									.getValue());
				}
				
				permissionSet.add(instanceLevelPermissionEntry);
			}
			for (Map.Entry<String, List<SyneNiaPrivilege>> filteredInstancePermission : filteredUserInstancePermissionMap
					.entrySet()) {
				InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
				String userName = filteredInstancePermission.getKey();
				List<SyneNiaPrivilege> privileges = filteredInstancePermission.getValue();
				instanceLevelPermissionEntry = createInstanceLevelPermissionEntry(userName,true,privileges);
				permissionSet.add(instanceLevelPermissionEntry);
			  }	
			
			//for role
			Set<Map.Entry<String, List<SyneNiaPrivilege>>> rolePermissionSet = filteredRoleInstancePermissionMap.entrySet();
			if(RegistryUtil.isNotEmpty(rolePermissionSet)){
				for (Map.Entry<String, List<SyneNiaPrivilege>> rolePermissionEntry : rolePermissionSet) {
					String roleId = rolePermissionEntry.getKey();
					List<SyneNiaPrivilege> rolePrivileges = rolePermissionEntry.getValue();
					InstanceLevelPermissionEntry permissionEntryForRole = createInstanceLevelPermissionEntryForRole(roleId,rolePrivileges); 
					// Ids that no longer resolve to a Role yield null and are left out of the set.
					if(permissionEntryForRole != null){
						permissionSet.add(permissionEntryForRole);
					}
				}
			}
		} catch (JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0252", e, new Object[] { "InstanceLevelPermissioSet" }); 
		}

		return permissionSet;
	}
	
    /**
     * Creates an InstanceLevelPermissionEntry instance for the given id with the given privileges. If the boolean value
     * being passed is true then it is a user else it is a group due to the different href string.
     *
     * @param userOrGroupId The id for which the InstanceLevelPermissionEntry instance has to be created.
     * @param isUser The boolean value that states whether it is a user or a group.
     * @param priviligies The privileges assigned to the user.
     * @return The InstanceLevelPermissionEntry instance created.
     * @throws CLLException
     */
	private InstanceLevelPermissionEntry createInstanceLevelPermissionEntry(
			String userOrGroupId, boolean isUser,
			List<SyneNiaPrivilege> priviligies) throws CLLException {
		
		InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
		SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)((SyneNiaSessionImpl)this.session).getBusinessLifeCycleManager();
		try {
			InstanceLevelPrivilege priv = (InstanceLevelPrivilege)lcm.createObject("Privilege");
			// A privilege list with none of FULL, WRITE or READ yields null from
			// getPrivilegeValue, which is passed on as is.
			priv.setPrivilege(getPrivilegeValue(priviligies));
				
			SyneNiaPrincipal principal = (SyneNiaPrincipal) lcm.createObject("SyneNiaPrincipal");
			if (isUser) {
				principal.setHref("/ino:user/" + userOrGroupId);
			} else {
				CSOMResourceAccessManager resourceAccessManager = ((SyneNiaSessionImpl) session)
						.getResourceAccessManager();
				GroupManager groupManager = resourceAccessManager
						.getGroupManager();
				if (userOrGroupId.indexOf("uddi") != -1) {
					SyneNiaGroup group = groupManager.getGroup(userOrGroupId);
					userOrGroupId = group.getId();
				}
				principal.setHref("/ino:group/" + userOrGroupId);
			}

			instanceLevelPermissionEntry = (InstanceLevelPermissionEntry) lcm
					.createObject("InstanceLevelPermissionEntry");
			instanceLevelPermissionEntry.setPrincipal(principal);
			instanceLevelPermissionEntry.setPrivilege(priv);

			return instanceLevelPermissionEntry;
		} catch (JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0252", e, new Object[] { "InstanceLevelPermissionEntry" }); 
		} catch (SagGeneralSecurityException sgse) {
            throw CLLException.createCLLException("INMCLE0252", sgse, new Object[] { "InstanceLevelPermissionEntry" }); 
        }
	}


	/** 
	 * creates a InstanceLevelPermissionEntry instance 
	 * @param roleId The ID of the Role
	 * @param priviligies The privileges selected
	 * @return InstanceLevelPermissionEntry, or null if the id is not a role
	 * @throws CLLException
	 */
	private InstanceLevelPermissionEntry createInstanceLevelPermissionEntryForRole(
			String roleId, List<SyneNiaPrivilege> priviligies) throws CLLException {
		InstanceLevelPermissionEntry instanceLevelPermissionEntry = null;
		SyneNiaLifeCycleManager lcm = (SyneNiaLifeCycleManager)((SyneNiaSessionImpl)this.session).getBusinessLifeCycleManager();
		try {
			SyneNiaObject syneNiaObject = this.session.getSyneNiaObjectManager().getObject(roleId);
			if(syneNiaObject instanceof Role){
				InstanceLevelPrivilege priv = (InstanceLevelPrivilege) lcm.createObject("Privilege");
				priv.setPrivilege(getPrivilegeValue(priviligies));
				
				SyneNiaPrincipal principal = (SyneNiaPrincipal) lcm.createObject("SyneNiaPrincipal");
				// Roles use the group href form with the role id unchanged.
				principal.setHref("/ino:group/" + roleId);
				
				instanceLevelPermissionEntry = (InstanceLevelPermissionEntry) lcm.createObject("InstanceLevelPermissionEntry");
				instanceLevelPermissionEntry.setPrincipal(principal);
				instanceLevelPermissionEntry.setPrivilege(priv);
			}
			return instanceLevelPermissionEntry; 
		} catch (JAXRException e) {
		    throw CLLException.createCLLException("INMCLE0252", e, new Object[] { "InstanceLevelPermissionEntry" }); 
		}
	}

	/**
	 * The strongest privilege in the list wins. For example, READ and WRITE give UPDATE, READ
	 * alone gives VIEW, and an empty list gives null.
	 */
	private InstanceLevelPrivilege.PrivilegeValue getPrivilegeValue(
			List<SyneNiaPrivilege> privileges) {
		InstanceLevelPrivilege.PrivilegeValue privilegeValue = null;
		if (privileges.contains(SyneNiaPrivilege.FULL)) {
			privilegeValue = InstanceLevelPrivilege.PrivilegeValue.FULL;
		} else if (privileges.contains(SyneNiaPrivilege.WRITE)
				&& !privileges.contains(SyneNiaPrivilege.FULL)) {
			privilegeValue = InstanceLevelPrivilege.PrivilegeValue.UPDATE;
		} else if (privileges.contains(SyneNiaPrivilege.READ)
				&& !privileges.contains(SyneNiaPrivilege.FULL)
				&& !privileges.contains(SyneNiaPrivilege.WRITE)) {
			privilegeValue = InstanceLevelPrivilege.PrivilegeValue.VIEW;
		}
		return privilegeValue;
	}

	/**
	 * Returns the live map, so callers see and affect the action's own state.
	 */
	public Map<String, InstanceLevelPermissionModel> getInstancePermissionMap() {
		return instancePermissionMap;
	}

	/**
     * Method to set the 'Propagate Profile Permissions' property for the assets
     * @param propagatePermissions
     * @throws CLLException
     */
	public void setPropagatePermissions(boolean propagatePermissions) throws CLLException {
		// Only changes the asset in memory; the value is persisted when performSave saves the
		// asset.
		this.asset.setPropagatePermissions(propagatePermissions);
	}
	
	  /**
     * 
     * Method to check, whether to propagate the 'Profile Permissions' to the dependent assets.
     * 
     * @return
     * @throws CLLException
     */
	public boolean isPropagatePermissions() throws CLLException {
		return this.asset.isPropagatePermissions();
	}

}
