/*
 * Wraps a registry object of one fixed role object type as a Role, pairing it with the SyneNiaRole
 * that the resource access manager's RoleManager returns. Permission lists, the system-level,
 * organization-administrator, system-defined and user-defined flags, the display name and deletion
 * all go through that SyneNiaRole. Users and groups are read from the registry object's
 * associations instead. There are two ways to construct it: check the registry object's type key
 * and look the role up, or start from a SyneNiaRole and fetch its registry object by id. Registry
 * and security exceptions are turned into CLLException under message keys. Identity is the id
 * compared without case.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.resourceaccess.managers.RoleManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Permission;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RoleAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Role view over a registry object; permission and flag queries go to the SyneNiaRole obtained
 * through the resource access manager.
 */
public class RoleImpl 
	extends SyneNiaRegistryObjectImpl
	implements Role
{
	/**
	 * Taken from the resource access manager during construction; delete removes the role through
	 * it.
	 */
	private RoleManager roleManager = null;
	/**
	 * The backing role; the null checks below make permission and flag reads return an empty list
	 * or false when it is absent.
	 */
	private SyneNiaRole roleRef = null;
	
	/**
	 * Handed on to every PermissionImpl, UserImpl and GroupImpl this class creates, so they share
	 * the same resource access.
	 */
	private CSOMResourceAccessManager ram = null;
	
	/**
	 * Message keys for the localized systemLevel attribute text; addAttributeValue picks one by
	 * the result of isSystemLevel.
	 */
	private static final String MSG_KEY_SYSTEM_WIDE = "INMCL_STR_SYSTEM_WIDE";
	private static final String MSG_KEY_ORGANIZATION="INMCL_STR_ORGANIZATION_WIDE";
		
	private static final Logger logger = Logger.getLogger( RoleImpl.class );
	
	public RoleImpl(SyneNiaSession session, CSOMResourceAccessManager ram, RegistryObject registryObject) throws CLLException 
	{
		super(session, registryObject);
		logger.debug("Contructing RoleImpl");
		try {
			// Only registry objects whose object type key equals this fixed id are accepted; any
			// other type raises INMCLE0049 in the owner's locale, before roleRef or ram is set.
			if (this.registryObject.getObjectType().getKey().getId().equals( "uddi:c9a67cbf-dac7-11dc-b730-f5e1ee12bb38" )) { 
				roleManager = ram.getRoleManager();
				roleRef = roleManager.getRole(registryObject);	
				this.ram = ram;
			} else {
				CLLMessage msg = new CLLMessage("INMCLE0049",session.getOwnerLocale(), new Object[]{"RoleImpl"});
				throw new CLLException(msg);
			} 
		} catch(JAXRException e) {
			// Failures in the type check or the role lookup are wrapped under the same key
			// INMCLE0049, so callers cannot tell them apart by key.
			throw CLLException.createCLLException("INMCLE0049",e, new Object[]{"RoleImpl"});
		} catch(SagGeneralSecurityException e) {
			throw CLLException.createCLLException("INMCLE0049",e, new Object[]{"RoleImpl"});
		}
	}

	public RoleImpl(SyneNiaSession session, CSOMResourceAccessManager ram, SyneNiaRole syneNiaRole) throws CLLException 
	{
		// No registry object goes to the superclass; it is filled in just below from the role's
		// id.
		super(session, null);
		try {
			// The session must be a SyneNiaSessionImpl; any other implementation fails here
			// with ClassCastException.
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			// getId, getUsers and getGroups later read this registry object; if the lookup gives
			// null, getId falls back to the role's own id.
			registryObject = businessQueryManager.getRegistryObject(syneNiaRole.getId());
			
			roleManager = ram.getRoleManager();
			// The given role is used as it is, with no object-type check as in the other
			// constructor.
			roleRef = syneNiaRole;
			this.ram = ram;
		} catch (JAXRException jaxre) {
			throw CLLException.createCLLException("INMCLE0049", jaxre, new Object[]{"Role"});
		}
	}
	
	/**
	 * Builds a new list with one PermissionImpl per backing permission; it is empty when roleRef
	 * is null or the role has none. Errors from the role are logged at debug level and rethrown as
	 * INMCLE0304 in the display language, with the exception text or an empty string.
	 */
	public Collection<Permission> getPermissions() throws CLLException 
	{
		Collection<Permission> permissions = new ArrayList<Permission>();
		Collection<SyneNiaPermission> csPermissions = null;

		try {			
			// csPermissions stays null when there is no role, and the emptiness check below then
			// skips the loop.
			if (roleRef != null) {
				csPermissions = roleRef.getPermissions();
			}
		} 
		catch (SagGeneralSecurityException e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304",session.getDisplayLanguage(), new Object[]{"permissions","role", message});
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		} 
		catch (JAXRException e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304",session.getDisplayLanguage(), new Object[]{"permissions","role", message});
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}
		if (RegistryUtil.isNotEmpty(csPermissions)) {
			Iterator<SyneNiaPermission> cspIter = csPermissions.iterator();
			SyneNiaPermission syneNiaPermission = null;
			while (cspIter.hasNext()) {
				syneNiaPermission = cspIter.next();
				permissions.add(new PermissionImpl(session, ram, syneNiaPermission));
			}
		}
		return permissions;
	}
	
	/**
	 * Does nothing when roleRef is null or the input is empty, and calls the role only if at least
	 * one permission had a backing SyneNiaPermission; no save and no permission check happen
	 * here, unlike removePermissions.
	 */
	public void addPermissions(Collection<Permission> permissions) throws CLLException 
	{
		
		if(roleRef != null && RegistryUtil.isNotEmpty(permissions)) {
			try {			
			Collection<SyneNiaPermission> csPermissions = new ArrayList<SyneNiaPermission>();
			Iterator<Permission> permIter = permissions.iterator();
			Permission permission = null;
			SyneNiaPermission syneNiaPermission = null;
			while(permIter.hasNext()) {
				permission = permIter.next();
				// Every element must be a PermissionImpl, or this cast fails; entries without a
				// backing SyneNiaPermission are dropped silently.
				syneNiaPermission = ((PermissionImpl)permission).getSyneNiaPermission();
				if (syneNiaPermission != null) {
					csPermissions.add(syneNiaPermission);
				}
			}
			if (RegistryUtil.isNotEmpty(csPermissions)){
				roleRef.addPermissions(csPermissions);
			}
			} catch(SagGeneralSecurityException e) {
				throw CLLException.createCLLException("INMCLE0051", e, new Object[]{"Permissions"});
			} catch(JAXRException e) {
				throw CLLException.createCLLException("INMCLE0051", e, new Object[]{"Permissions"});
			}
		}
	}

	/**
	 * Checks permission first, then removes only the entries that have a backing
	 * SyneNiaPermission, and saves the role right after the removal. Errors from either step
	 * become INMCLE0051.
	 */
	public void removePermissions(Collection<Permission> permissions) throws CLLException 
	{
		logger.debug("RoleImpl.removePermissions()");
		User owner = session.getOwner();
		logger.debug("Owner User : "+owner.getDisplayName()+" , Id : "+owner.getId());
		//Not allowed for the organization administrator role; the owner user needs FULL Permission level
		if(isOrganizationAdministrator() || !owner.hasFullPermission(this))
		{
			logger.debug("Owner User does not have FULL Permission on user object "+this.getDisplayName()+" , Id "+this.getId());
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session.getOwnerLocale(), new Object[]{ "Permission(s)", "" });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}
		
		// The permission check comes first, so a caller without FULL permission gets INMCLE0279
		// even for an empty or null list.
		if(RegistryUtil.isNotEmpty(permissions)) {
			Collection<SyneNiaPermission> csPermissions = new ArrayList<SyneNiaPermission>();
			Iterator<Permission> permIter = permissions.iterator();
			Permission permission = null;
			SyneNiaPermission syneNiaPermission = null;
			while(permIter.hasNext()) {
				permission = permIter.next();
				// Same PermissionImpl cast and null filtering as in addPermissions.
				syneNiaPermission = ((PermissionImpl)permission).getSyneNiaPermission();
				if (syneNiaPermission != null) {
					csPermissions.add(syneNiaPermission);
				}
			}
			if (RegistryUtil.isNotEmpty(csPermissions)){
				try {
					roleRef.removePermissions(csPermissions);
					// The save follows the removal directly, so the change is persisted in this
					// call; addPermissions has no such step.
					roleRef.save();
				} catch(SagGeneralSecurityException e) {
					throw CLLException.createCLLException("INMCLE0051", e, new Object[]{"Permissions"});
				} catch(JAXRException e) {
					throw CLLException.createCLLException("INMCLE0051", e, new Object[]{"Permissions"});
				}
			}
		}
	}
	
	/**
	 * False when there is no SyneNiaRole; failures become INMCLE0050 naming the flag.
	 */
	public boolean isSystemLevel() throws CLLException {
		if (roleRef != null) {
			try {
				return roleRef.isSystemLevel();
			} catch(SagGeneralSecurityException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"SystemLevel"});
			} catch(JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"SystemLevel"});
			}
		}
		return false;
	}

	/**
	 * Returns false when there is no role. Only JAXRException is caught here, mapped to INMCLE0050
	 * with the flag name.
	 */
	public boolean isOrganizationAdministrator () throws CLLException{
		if( roleRef != null ){
			try{
				return roleRef.isOrganizationAdministrator();
			}catch(JAXRException e){
				throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Organization Administrator"});
			}
		}
		else{
			return false;
		}
	}
	
	public void setOrganizationAdministrator (boolean isOrganizationAdministrator){
	}
	
	/**
	 * Same pattern as isOrganizationAdministrator: false without a role, and a JAXRException
	 * becomes INMCLE0050 naming the flag.
	 */
	public boolean isSystemDefined () throws CLLException{
			if( roleRef != null ){
				try{
					return roleRef.isSystemDefined();
				}catch(JAXRException e){
					throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"System Defined"});
				}
			}
			else{
				return false;
			}
	}
		
	public void setSystemDefined (boolean isSystemDefined){
	}
	
	/**
	 * Same pattern again, for the user-defined flag.
	 */
	public boolean isUserDefined () throws CLLException{
			if( roleRef != null ){
				try{
					return roleRef.isUserDefined();
				}catch(JAXRException e){
					throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"User Defined"});
				}
			}
			else{
				return false;
			}
	}
		
	public void setUserDefined (boolean isUserDefined){
	}
	
	/**
	 * Requires FULL permission for the session owner; without it INMCLE0279 is raised with "Role"
	 * and the role's name. Organization-administrator roles are refused with INMCLE0285. Any other
	 * role is deleted through the role manager, and errors become INMCLE0282 with the name and the
	 * exception text.
	 */
	public void delete() throws CLLException 
	{
		User owner = session.getOwner();		
		if(owner.hasFullPermission(this)) {
			try {
				// The INMCLE0285 exception thrown in this branch is a CLLException, not one of the
				// caught types, so it reaches the caller unchanged.
				if(roleRef.isOrganizationAdministrator()){
					CLLMessage orgAdminDelete = new CLLMessage("INMCLE0285", session.getOwnerLocale(), new Object[]{getName(session.getOwnerLocale()) } );
					logger.debug(orgAdminDelete.getMessage());
					throw new CLLException(orgAdminDelete);					
				}
				else{
					roleManager.deleteRole(roleRef);
				}
			} catch(SagGeneralSecurityException e) {
				String message = "";
				if(RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0282", session.getOwnerLocale(), new Object[]{ getName(session.getOwnerLocale()), message });
				logger.debug(cllMessage.getMessage(), e);
				throw new CLLException(cllMessage, e);
			}catch(JAXRException e) {
				String message = "";
				if(RegistryUtil.isNotEmpty(e.getMessage())) {
					message = e.getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0282", session.getOwnerLocale(), new Object[]{ getName(session.getOwnerLocale()), message });
				logger.debug(cllMessage.getMessage(), e);
				throw new CLLException(cllMessage, e);
			}
		} else {
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session.getOwnerLocale(), new Object[]{ "Role", getName(session.getOwnerLocale()) });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}
	}

	/**
	 * Returns the held role itself, or null when none is held.
	 */
	public SyneNiaRole getSyneNiaRole() throws CLLException {
		return roleRef;
	}
	
	/**
	 * The role's own id is used only when there is no registry object; otherwise the id comes from
	 * the superclass.
	 */
	public String getId() throws CLLException {
		if (registryObject == null && roleRef != null)
			return roleRef.getId();
		
		return super.getId();	
	}


	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null)
    			return false;
		
		// Any Role implementation can match, not only RoleImpl, as long as the ids agree.
		if (!(otherObj instanceof Role))
			return false;
		    			
		if (otherObj == this)
    			return true;		
		
		//check if the Id's of the two objects are equal
		Role roleObj = (Role) otherObj;
		try {
				// Ids are compared ignoring case, so "ABC" equals "abc". If either id cannot be
				// read, the error is logged and the objects count as unequal.
				return (this.getId().equalsIgnoreCase(roleObj.getId()));
		} catch(CLLException ex) {
				logger.error(this.getClass().getName()+" object couldn't get the getId()",ex);
		}		
		return false;
	}
		
		

	/**
	 * 17 plus the lower-cased id's hash; if the id cannot be read the error is logged and the result stays 17.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		//start from a prime number and add the hash of the id
		try {
			// Lower-casing with Locale.ROOT gives "ABC" and "abc" the same hash, in line with the
			// case-insensitive comparison in equals.
			result += (getId().toLowerCase(Locale.ROOT).hashCode());
		} catch(CLLException ex) {
			logger.error(this.getClass().getName()+" class ,hashCode implementattion error",ex);
		}		
	    return result;
	}
	
	/**
	 * Resolves the role's display name for the session owner's locale through getLocalStringValue.
	 * A JAXRException from fetching the name becomes INMCLE0050. One raised inside the lookup
	 * arrives as a RuntimeException, which this catch does not handle.
	 */
	public String getDisplayName () throws CLLException{
		logger.debug("Entering UserImpl.getFirstName()");
		
		try{
			return getLocalStringValue(roleRef.getDisplayName(), session.getOwnerLocale());
			
		}catch(JAXRException e){
			
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"getDisplayName"});
		}
		
		
		
	}
	
	/**
	 * The string must be a SyneNiaInternationalString; JAXRException is wrapped unchecked
	 * because this helper declares no checked exceptions.
	 */
	private static String getLocalStringValue(InternationalString is, Locale lc) {
		  try {
		    return ((SyneNiaInternationalString)is).getLocalStringValue(lc);
		  } catch (JAXRException e) {
		    throw new RuntimeException(e);    
		  }
	}
	
	/**
	 * Returns an empty string when the role has no organization; any exception, runtime ones
	 * included, becomes INMCLE0050.
	 */
	public String getOrgName () throws CLLException{
		
		try{
			Organization org = getOrganization();
			Locale locale = null;

			if (org == null) {
				return "";
			}

			return org.getName(locale);
			
		}catch(Exception e){
			
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"getDisplayName"});
		}
		
		
		
	}
	
	/**
	 * Same as getOrgName, but returns the organization's description.
	 */
	public String getOrgDescription () throws CLLException{
		
		try{
			Organization org = getOrganization();
			Locale locale = null;

			if (org == null) {
				return "";
			}

			return org.getDescription(locale);
			
		}catch(Exception e){
			
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"getDisplayName"});
		}
		
		
		
	}
	
	/**
	 * RoleAttribute values are computed here, and every other attribute goes to the superclass. A
	 * RoleAttribute whose QName is not the systemLevel one gives an empty list.
	 */
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException
	{
		Collection<Object>  attributeValues = new ArrayList<Object>();
		if(attribute instanceof RoleAttribute) {
			addAttributeValue(attribute.getQName().toString(), attributeValues);
		}
		else {
			attributeValues = super.getAttributeValue(attribute);
		}
		return attributeValues;
	}
	
	private void addAttributeValue(String attrQName, Collection<Object> attributeValues) throws CLLException {
		// Only the systemLevel QName adds a value: one localized text for system-wide or
		// organization-wide in the owner's locale, chosen by isSystemLevel.
		if("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel".equals(attrQName)) {
			if(isSystemLevel()){
				I18NString i18NString = new I18NString(MSG_KEY_SYSTEM_WIDE);
				attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));
			}else{
				I18NString i18NString = new I18NString(MSG_KEY_ORGANIZATION);
				attributeValues.add(i18NString.getMessage(session.getOwnerLocale()));
			}
		}
	}
	
	/**
	 * Gathers users linked directly to the role and the users of each group from getGroups, keyed
	 * by id, so a user reached more than once appears once. For example, user u1 linked directly
	 * and also through group g1 gives one entry. The result is empty when none is found.
	 */
	public Collection<User> getUsers() throws CLLException{
		Collection<User> users = new ArrayList<User>();
		Map<String, User> usersMap = new HashMap<String, User>();
		try{
			Collection<Association> roleAssociations = registryObject.getAssociations();
			if(RegistryUtil.isNotEmpty(roleAssociations)){
				Iterator<Association> iter = roleAssociations.iterator();
				while(iter.hasNext()){
					Association association = iter.next();
					RegistryObject targetObject = association.getTargetObject();
					// Only associations of the fixed type whose target is a JAXR User count as
					// direct members.
					if("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8".equals(association.getAssociationType().getKey().getId())
						 && targetObject instanceof javax.xml.registry.infomodel.User){
						User userWithRole = new UserImpl(session,ram,targetObject);
						usersMap.put(userWithRole.getId(), userWithRole);
					}
				}
			}
		}catch(JAXRException e){
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304",session.getDisplayLanguage(), new Object[]{"users","role", message});
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}
		
		// getGroups reads the same associations again; its CLLException propagates as it is.
		Collection<Group> groups = getGroups();
		if(RegistryUtil.isNotEmpty(groups)){
			Iterator<Group> iter = groups.iterator();
			while(iter.hasNext()){
				Group group = iter.next();
				Collection<User> usersOfGroup = group.getUsers();
				if(RegistryUtil.isNotEmpty(usersOfGroup)){
					Iterator<User> userIter = usersOfGroup.iterator();
					while(userIter.hasNext()){
						User user = userIter.next();
						usersMap.put(user.getId(), user);
					}
				}
			}
		}
		if(RegistryUtil.isNotEmpty(usersMap)){
			// When users were found, the result becomes the map's values view rather than the
			// empty list made at the start.
			users = usersMap.values();
		}
		return users;
	}
	
	/**
	 * Collects the targets of the same association type whose object type key equals a fixed group
	 * type id, in association order and with no duplicate removal. A JAXRException becomes
	 * INMCLE0304 naming groups.
	 */
	public Collection<Group> getGroups() throws CLLException{
		Collection<Group> groups = new ArrayList<Group>();
		try{
			Collection<Association> roleAssociations = registryObject.getAssociations();
			if(RegistryUtil.isNotEmpty(roleAssociations)){
				Iterator<Association> iter = roleAssociations.iterator();
				while(iter.hasNext()){
					Association association = iter.next();
					RegistryObject targetObject = association.getTargetObject();
					if("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8".equals(association.getAssociationType().getKey().getId())
						 && "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d".equals(targetObject.getObjectType().getKey().getId())){
						Group groupWithRole = new GroupImpl(session,ram,targetObject);
						groups.add(groupWithRole);
					}
				}
			}
		}catch(JAXRException e){
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())) {
				message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304",session.getDisplayLanguage(), new Object[]{"groups","role", message});
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}
		return groups;
	}

}
