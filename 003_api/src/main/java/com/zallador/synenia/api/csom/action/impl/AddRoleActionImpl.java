package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.managers.RoleManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Permission;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddRoleAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessLifeCycleManager;

import org.apache.log4j.Logger;

/**
 * This is the implementation class for the action Add Role
 * 
 *
 */
public class AddRoleActionImpl extends CSOActionImpl implements AddRoleAction {

	private String roleName;
	
	private String roleDescription;
	
	private static final Logger logger = Logger.getLogger(AddRoleActionImpl.class);
	
	/**
	 * Stays null until the first step of executeNextStep builds the search.
	 */
	CSOSearch allPermissionsSearch = null;
	
	/**
	 * Starts as an empty list, so a role is saved without permissions when setPermissionIds is
	 * never called.
	 */
	Collection<String> selectedPermissionIds = new ArrayList<String>();
	
	
	/**
	 * Sets the role name
	 * @param roleName : The name of the Role
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Sets the role description
	 * @param roleDescription : The description of the Role
	 */
	public void setRoleDesc(String roleDescription) {
		this.roleDescription = roleDescription;
	}

	
	/**
	 * Two-step action. The first call builds the permission search and moves to SHOW_PERMISSIONS.
	 * The caller then reads getPermissionsSearch and sets the chosen ids, and the second call
	 * creates the role.
	 */
	public AddRoleActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
			super(session, actionItem);
	}
	/**
	 * Checks whether the logged in user is not a guest and can manage organizations.
	 * 
	 * @throws CLLException
	 */
	public boolean isAllowed() throws CLLException {
		
		User owner = session.getOwner();
		if(owner.isGuest()) {
			return false;
		} 
		return owner.canManageOrganizations();
	}

	/**
	 * Sets the (organization) object on which this action is to be performed.
	 * This action creates a role only for the Organization (Single Node 
	 * in the action panel)
	 * 
	 * @throws CLLException : If the collection is empty or has more than one objects in it.
	 */
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
			// Exactly one object is required. A null or empty collection raises INMCLE0103, and
			// more than one object raises INMCLE0137 with this action's id.
			if(syneNiaObjects == null || syneNiaObjects.isEmpty())
				throw new ActionException(new CLLMessage("INMCLE0103", 
						session.getOwnerLocale(), 
						new Object[] { }));	
			if (syneNiaObjects.size() > 1) {
				throw new ActionException(new CLLMessage("INMCLE0137", session.getOwnerLocale(),
			             new Object[] {getId()}));
			}
			// The objects are copied into a new list, so later changes to the caller's collection
			// do not reach this action.
			this.csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
	}

	public String executeNextStep() throws CLLException {
		// check is allowed
		if (isApplicable() && isAllowed() && currentState.equals(ActionStateEnum.INITIAL)) {
			addCSOPermissionsSearch();
			currentState = ActionStateEnum.SHOW_PERMISSIONS;
		} else if(currentState == ActionStateEnum.SHOW_PERMISSIONS) {
			// If the save throws, the state stays SHOW_PERMISSIONS because the assignment below is
			// skipped, so the step can be called again.
			createAndSaveRole();
			currentState = ActionStateEnum.COMPLETED;
		}
		return currentState.getValue();
	}	

	/**
	 * Creates a CSOSearch object over all permissions and stores it in allPermissionsSearch
	 * 
	 * @throws CLLException
	 */
	private void addCSOPermissionsSearch() throws CLLException {
		CSOSearchManager searchManager = this.session
		.getSyneNiaObjectSearchManager();
		// The sort specifiers and the result attributes are both taken from the search manager's
		// common attribute list.
		List<CSOSearchScope> searchScopes = this.addPermissionsSearchScopes(searchManager);
		List<CSOSortSpecifier> sortSpecifiers = this.createSortSpecifiers(searchManager);
		List<SyneNiaObjectAttribute> resultAttributes = this.createResultAttributes(searchManager);

		// create Search
		allPermissionsSearch = searchManager.createSearch();
		allPermissionsSearch.setSearchScopes(searchScopes);
		allPermissionsSearch.setSortSpecifier(sortSpecifiers);
		allPermissionsSearch.setResultAttributes(resultAttributes);		
	}

	/**
	 * Creates a CSOSearchScope and adds the Permission Type to the Scope list
	 * 
	 * @param searchManager : CSSearchManager Instance
	 * 
	 * @return List<CSOSearchScope> The Search Scope List to be added in the Search object
	 * 
	 * @throws CLLException
	 */
	private List<CSOSearchScope> addPermissionsSearchScopes(
			CSOSearchManager searchManager) throws CLLException {
		SyneNiaRegistryObjectType permissionType = (SyneNiaRegistryObjectType) this.session.
		getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}Permission");
		List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
		searchScopeTypes.add(permissionType);
		// The search scope holds only the Permission type, looked up by its qualified name.
		CSOSearchScope permissionTypeScope = searchManager.createSearchScope(searchScopeTypes);
		List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(permissionTypeScope);

		return searchScopes;
	}

	/**
	 * Creates resultAttributes from the attributes of Permission Type
	 *  
	 * @param searchManager : CSSearchManager Instance
	 * 
	 * @return resultAttributes
	 * 
	 * @throws CLLException
	 */
	private List<SyneNiaObjectAttribute> createResultAttributes(CSOSearchManager searchManager) throws CLLException {
        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        List<SyneNiaObjectAttribute> permissionAttributes = searchManager.getPermissionAttributes();
        
        SyneNiaObjectAttribute nameAttribute = null;
        SyneNiaObjectAttribute descAttribute = null;
        SyneNiaObjectAttribute submittingOrganizationAttribute = null;
        
        SyneNiaObjectAttribute isSystemLevelPermissionAttribute = null;
        
        //Fetch the common attributes from the commonAttributes list
        for (SyneNiaObjectAttribute commonAttribute : commonAttributes) {
			if("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(commonAttribute.getQName().toString()))
			{
				nameAttribute = commonAttribute;
			} 
			else if("{http://namespaces.SyneNia.com/Schema/jaxr}description".equals(commonAttribute.getQName().toString()))
			{
				descAttribute = commonAttribute;
			} 
			else if("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization".equals(commonAttribute.getQName().toString()))
			{
				submittingOrganizationAttribute = commonAttribute;
			}
		}	
        
        //Fetch the permission attributes from the permission attributes list
        for (SyneNiaObjectAttribute permissionAttribute : permissionAttributes) {
			if("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel".equals(permissionAttribute.getQName().toString()))
			{
				isSystemLevelPermissionAttribute = permissionAttribute;
			}
		}	
        
        //Preparing the result attributes
        List<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
        
        if(nameAttribute != null) 
		{
			resultAttributes.add(nameAttribute);
		}
		
		if(descAttribute != null) 
		{
			resultAttributes.add(descAttribute);
		}
		
		if(submittingOrganizationAttribute != null) 
		{
			resultAttributes.add(submittingOrganizationAttribute);
		}
		
		if(isSystemLevelPermissionAttribute != null) 
		{
			resultAttributes.add(isSystemLevelPermissionAttribute);
		}
		
		return resultAttributes;
    }
	
	
	/**
	 * Creates sort specifiers
	 * 
	 * @param searchManager : CSSearchManager Instance
	 * 
	 * @return sortSpecifiers a list of Sort specifier
	 * 
	 * @throws CLLException
	 */
	private List<CSOSortSpecifier> createSortSpecifiers(CSOSearchManager searchManager) throws CLLException {
		
			CSOSortSpecifier nameSortSpecifier = null;
	        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
			  
			/* Creates a CSOSortSpecifier for sorting */
			
			for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
				// Results sort ascending by name. If no name attribute exists, the sort list is
				// returned empty.
				if("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(syneNiaObjectAttribute.getQName().toString()))
				{
					nameSortSpecifier = searchManager.createSortSpecifier(
							syneNiaObjectAttribute, CSOSortSpecifier.Direction.SORT_ASCENDING);
				}
			}	
			List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
			if(nameSortSpecifier != null)
			{
				sortSpecifiers.add(nameSortSpecifier);
			}
			
			return sortSpecifiers;
    }
	
	/**
	 * Creates and saves a SyneNiaRole
	 *
	 * @throws CLLException
	 */
	private void createAndSaveRole() throws CLLException {
		
		try {
			// The session must be a SyneNiaSessionImpl. A cast failure here, like any failure
			// below, is wrapped as INMCLE0314.
			BusinessLifeCycleManager lcm = ((SyneNiaSessionImpl)this.session).getBusinessLifeCycleManager();
			
			CSOMResourceAccessManager resourceAccessManager = ((SyneNiaSessionImpl)this.session).getResourceAccessManager();
			
			RoleManager roleManager = resourceAccessManager.getRoleManager();
			
			SyneNiaRole csRoleToBeSaved =  roleManager.createRole();
			
			
			// The name and description are set only when non-empty, in the logged-in user's
			// locale.
			if(RegistryUtil.isNotEmpty(roleName)) {
				csRoleToBeSaved.setDisplayName(lcm.createInternationalString(this.loggedinUserLocale, roleName));
			}
			
			if(RegistryUtil.isNotEmpty(roleDescription)) {
				csRoleToBeSaved.setDescription(lcm.createInternationalString(this.loggedinUserLocale, roleDescription));
			}
			
			// Relies on setObjects having stored exactly one object. If that object is not an
			// Organization, the cast fails and no role is saved.
			Organization org = (Organization)(this.csObjects.iterator().next());
			csRoleToBeSaved.setOrganization((javax.xml.registry.infomodel.Organization)(org.getRegistryObject()));
			
			if(RegistryUtil.isNotEmpty(selectedPermissionIds)) {
				Collection<SyneNiaPermission> permissions = new ArrayList<SyneNiaPermission>();
				for (String permissionId : selectedPermissionIds) {
					// Each id is fetched one at a time. An object that is not a Permission makes
					// the cast fail, so the role is not saved.
					Permission csoPermission = (Permission) this.session.getSyneNiaObjectManager().getObject(permissionId);
					permissions.add(csoPermission.getSyneNiaPermission());
				}
				
				csRoleToBeSaved.addPermissions(permissions);
			}
			
			csRoleToBeSaved.save();
		} catch (Exception exp) {
			// Falls back to an empty string so the message argument is never null when the
			// exception has no message.
			String message = "";
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314", session.getOwnerLocale(), new Object[]{"Role", message});
			// The failure is logged at debug level and rethrown with the original exception as its
			// cause.
			logger.debug(cllMessage.getMessage(), exp);
			throw new CLLException(cllMessage, exp);
		}
	}
	
	public String finishAllSteps() throws CLLException {
		return null;
	}

	public String cancel() throws CLLException {
		return null;
	}
	/**
	 * Checking if the Enforce lock is applicable.
	 */
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
	
	public CSOSearch getPermissionsSearch() throws CLLException {
		return this.allPermissionsSearch;
	}
	/**
	 * Updates the List of PermissionIds selected by the User in UI to the selectedPermissionIds.
	 * 
	 * @param permissionIds : List of Permission Ids of the selected permissions.
	 */
	public void setPermissionIds(Collection<String> permissionIds) {
		// Replaces the default empty list with the caller's collection as given.
		this.selectedPermissionIds = permissionIds;
	}
}
