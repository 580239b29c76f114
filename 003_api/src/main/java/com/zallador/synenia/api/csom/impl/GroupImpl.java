/*
 * Wraps a registry group for the client API: each GroupImpl holds the JAXR registry object (kept
 * by the superclass) together with the resource-access group groupRef and the GroupManager taken
 * from the CSOMResourceAccessManager. There are two ways to build one. One checks a JAXR object's
 * type key and looks up its group through the manager. The other takes an existing group and
 * resolves its registry object by key or by exact-name search. Member, role and metadata calls
 * delegate to groupRef and turn JAXRException and SagGeneralSecurityException into CLLException.
 * The removals and delete first require the session owner's full permission, and equals and
 * hashCode use the id, ignoring case.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Implementation of Group interface.
 * 
 * 
 */

public class GroupImpl extends SyneNiaRegistryObjectImpl implements Group {
	/**
	 * Taken from the resource access manager in both constructors; delete uses it to remove the
	 * group, and removeUsers closes it after saving.
	 */
	private GroupManager groupManager = null;

	/**
	 * The resource-access group that most operations delegate to. getId, isUserDefined,
	 * isRegistered and getExternalProperties each have a fallback for when it is null.
	 */
	private SyneNiaGroup groupRef = null;

	/**
	 * Passed on to every UserImpl and RoleImpl built from this group, so they share the same
	 * resource access manager.
	 */
	private CSOMResourceAccessManager ram = null;

	private static final Logger logger=Logger.getLogger(GroupImpl.class);
	
	/**
	 * The superclass stores the JAXR object as registryObject. Its object type key must equal the
	 * fixed group type id, or construction fails before any lookup. The matching group is then
	 * fetched through the manager. A JAXRException while reading the key or fetching the group
	 * becomes a CLLException with the same message code as a type mismatch.
	 */
	public GroupImpl(SyneNiaSession session, CSOMResourceAccessManager ram,
			RegistryObject jaxrGroup) throws CLLException {
		super(session, jaxrGroup);
		logger.debug("Contructing GroupImpl");
		
		try {
			if (!this.registryObject.getObjectType().getKey().getId().equals(
					"uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d")) {
				CLLMessage msg = new CLLMessage("INMCLE0049", session
						.getOwnerLocale(), new Object[] { "GroupImpl" });
				throw new CLLException(msg);
			}
			groupManager = ram.getGroupManager();
			this.groupRef = groupManager.getGroup(jaxrGroup);
			this.ram = ram;

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "GroupImpl" });
		}

	}

	/**
	 * The superclass gets no registry object, so registryObject is resolved here from the group's
	 * id. An id starting with "uddi:" is fetched directly as a registry key. Any other id is used
	 * as a name in an exact-name search for Group objects, and the first hit is taken.
	 */
	public GroupImpl(SyneNiaSession session, CSOMResourceAccessManager ram,
			SyneNiaGroup syneNiaGroup) throws CLLException {
		super(session, null);
		try {
			// The cast means this constructor needs a SyneNiaSessionImpl; any other session type
			// raises ClassCastException.
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) session)
					.getBusinessQueryManager();
			if (syneNiaGroup.getId().startsWith("uddi:")) {
				this.registryObject = businessQueryManager
						.getRegistryObject(syneNiaGroup.getId());
			} else {
				Collection<String> findQualifiers = new ArrayList<String>();
				findQualifiers.add("exactNameMatch");
				SyneNiaQueryManager cqm = (SyneNiaQueryManager) businessQueryManager;
				BulkResponse findGroup = cqm
						.findObjects(
								findQualifiers,
								"{http://namespaces.SyneNia.com/Schema}Group",
								RegistryUtil.getAsCollection(syneNiaGroup
										.getId()), null, null, null, null);
				// A null response, a null collection or no hits leave registryObject null instead
				// of failing, and getId then falls back to groupRef.
				if (findGroup != null && findGroup.getCollection() != null
						&& findGroup.getCollection().size() > 0) {
					this.registryObject = (RegistryObject) findGroup
							.getCollection().iterator().next();
				}

			}

			this.groupManager = ram.getGroupManager();
			// groupRef is stored as given, even when no registry object was found for it.
			this.groupRef = syneNiaGroup;
			this.ram = ram;
		} catch (JAXRException jaxre) {
			throw CLLException.createCLLException("INMCLE0049", jaxre,
					new Object[] { "Group" });
		}
	}

	/**
	 * Prefers the registry object's id. When none was resolved, for example a name-based id with
	 * no registry match, the wrapped group's own id is returned.
	 */
	public String getId() throws CLLException {
		if (registryObject == null && groupRef != null) {
			return groupRef.getId();
		}
		return super.getId();
	}

	/**
	 * Returns null when there is no wrapped group; security errors from the group become
	 * CLLException.
	 */
	public Properties getExternalProperties() throws CLLException {
		try {

			if (groupRef == null)
				return null;
			return groupRef.getExternalProperties();
		} catch (SagGeneralSecurityException secExp) {
			throw CLLException.createCLLException("INMCLE0050", secExp,
					new Object[] { "ExternalProperties" });
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.Group#equals(java.lang.Object)
	 */
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof Group)) {
			return false;
		}

		// Identical objects
		if (otherObj == this) {
			return true;
		}
		
		// Any Group implementation is equal when the ids match ignoring case, so "ABC" and "abc"
		// are the same group. If reading either id throws, the error is logged and the objects
		// count as unequal.
		Group userObj = (Group) otherObj;
		try {
			return (getId().equalsIgnoreCase(userObj.getId()));
		} catch (CLLException ex) {
			logger.error(this.getClass().getName()
					+ " object couldn't get the getId()", ex);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.Group#hashCode()
	 */
	public int hashCode() {
        // Lowercases with a fixed English locale so ids that differ only in case hash alike, in
        // line with equals. If the id cannot be read, the hash stays 17.
        int result = 17;
        try {        
       		result += getId().toLowerCase(Locale.ENGLISH).hashCode();
       		
       	} catch (CLLException ex) {
        	logger.error(this.getClass().getName() + " class ,hashCode implementattion error",ex);
        }
        return result;
    }

	/**
	 * Wraps each of the group's users in a new UserImpl that shares this session and manager. A
	 * fresh list is built on every call, so adding to or removing from it does not touch the
	 * group.
	 */
	public Collection<User> getUsers() throws CLLException {
		Collection<User> users = new ArrayList<User>();		
		try{
			Collection<SyneNiaUser> csUsers = groupRef.getUsers();
			for (SyneNiaUser syneNiaUser : csUsers) {
				users.add(new UserImpl(session, ram, syneNiaUser));
			}
			return users;
		}catch(SagGeneralSecurityException secExp){
		 throw CLLException.createCLLException("INMCLE0050", secExp,new Object[] { "Users" });
		}catch(JAXRException jaxrExp){
			throw CLLException.createCLLException("INMCLE0050", jaxrExp,new Object[] { "Users" });
		}		
	}

	/**
	 * Unwraps each User to its underlying user and passes them all to groupRef.addUsers. Every
	 * element must be a UserImpl, or the cast throws ClassCastException. Null or empty input does
	 * nothing, and no permission check is made here.
	 */
	public void addUsers(Collection<User> users) throws CLLException {

        try{
		if(RegistryUtil.isNotEmpty(users)){
			Collection<SyneNiaUser> csUsers = new ArrayList<SyneNiaUser>();
			for(User user : users){
				csUsers.add(((UserImpl)user).getSyneNiaUser());
			}
			if(RegistryUtil.isNotEmpty(csUsers)) {
			  groupRef.addUsers(csUsers);
			}
		}
	}catch(SagGeneralSecurityException secEx){
		  throw CLLException.createCLLException("INMCLE0051", secEx,new Object[] {"Users"});

	  }catch(JAXRException jaxrEx){
		 throw CLLException.createCLLException("INMCLE0051", jaxrEx,new Object[] {"Users"});

	  }
	}

	/**
	 * Runs in a fixed order. First the owner's full permission on this group is checked. Then the
	 * users are unwrapped, and registered groups and predefined groups are refused. Only then are
	 * the users removed, the group saved and the group manager closed.
	 */
	public void removeUsers(Collection<User> users) throws CLLException  {
		logger.debug("GroupImpl.removeUsers()");

		User owner = session.getOwner();
		logger.debug("Owner User : " + owner.getDisplayName() + " , Id : "
				+ owner.getId());
		// The permission check comes before the input is examined, so even an empty collection
		// throws for an owner without full permission.
		if (!owner.hasFullPermission(this)) {
			logger
					.debug("Owner User does not have FULL Permission on user object "
							+ getName() + " , Id " + getId());
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session
					.getDisplayLanguage(), new Object[] { "user(s)", "" });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}
		if (RegistryUtil.isNotEmpty(users)) {
			Collection<SyneNiaUser> csUsers = new ArrayList<SyneNiaUser>();
			for (User user : users) {
				csUsers.add(((UserImpl) user).getSyneNiaUser());
			}
			// The registered and predefined checks sit inside the non-empty branch, so an empty
			// user list on such a group returns without error.
			try {
				if (RegistryUtil.isNotEmpty(csUsers)) {
					
					  //EXTERNAL?
					  if(groupRef.isRegistered()){
					   CLLMessage externalGroupError = new CLLMessage("INMCLE0315",
							   session.getDisplayLanguage(), new Object[]{getName(session.getOwnerLocale())});
					   logger.debug(externalGroupError.getMessage());
					   throw new CLLException(externalGroupError);
					    }
					    
					  //PREDEFINED GROUP?
					if(!groupRef.isUserDefined()){
						CLLMessage preDefinedErr = new CLLMessage("INMCLE0284", 
								session.getOwnerLocale(),new Object[]{getName(session.getOwnerLocale())});
						logger.debug(preDefinedErr.getMessage());
						throw new CLLException(preDefinedErr);
					}
					
					// Saving after removal persists the change before the group manager is closed.
					groupRef.removeUsers(csUsers);
					groupRef.save();
					groupManager.close();
				}
			} catch ( SagGeneralSecurityException e) {
				String message = "";
				if (RegistryUtil.isNotEmpty(((Exception) e).getMessage())) {
					message = ((Exception) e).getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0303", session
						.getOwnerLocale(), new Object[] {
						getName(session.getOwnerLocale()), message });
				logger.debug(cllMessage.getMessage(),e);
				throw new CLLException(cllMessage, e);
			}catch (JAXRException e){
				String message = "";
				if (RegistryUtil.isNotEmpty(((Exception) e).getMessage())) {
					message = ((Exception) e).getMessage();
				}
				CLLMessage cllMessage = new CLLMessage("INMCLE0303", session
						.getOwnerLocale(), new Object[] {
						getName(session.getOwnerLocale()), message });
				logger.debug(cllMessage.getMessage(),e);
				throw new CLLException(cllMessage, e);
			}
		}
	}

	/**
	 * Returns the wrapped group reference itself, not a copy.
	 */
	public SyneNiaGroup getSyneNiaGroup() {
		return groupRef;
	}

	/**
	 * Requires the owner's full permission on this group and refuses predefined groups before
	 * asking the group manager to delete. Registered groups are not checked here, and errors are
	 * reported in the session's display language.
	 */
	public void delete() throws CLLException  {
		User owner = session.getOwner();
		if (!owner.hasFullPermission(this)) {
			CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session
					.getOwnerLocale(), new Object[] { "Group",
					getName(session.getOwnerLocale()) });
			logger.debug(noPermissionMsg.getMessage());
			throw new CLLException(noPermissionMsg);
		}

		try {
			if(!groupRef.isUserDefined()){
				CLLMessage preDefinedErr = new CLLMessage("INMCLE0284", 
						session.getOwnerLocale(),new Object[]{getName(session.getOwnerLocale())});
				logger.debug(preDefinedErr.getMessage());
				throw new CLLException(preDefinedErr);
			}
			groupManager.deleteGroup(groupRef);
		} catch (SagGeneralSecurityException e) {
			String message = "";
			if (RegistryUtil.isNotEmpty(((Exception) e).getMessage())) {
				message = ((Exception) e).getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0281", session
					.getDisplayLanguage(), new Object[] {
					getName(session.getDisplayLanguage()), message });
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		} catch (JAXRException e) {
			String message = "";
			if (RegistryUtil.isNotEmpty(((Exception) e).getMessage())) {
				message = ((Exception) e).getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0281", session
					.getDisplayLanguage(), new Object[] {
					getName(session.getDisplayLanguage()), message });
			logger.debug(cllMessage.getMessage(), e);
			throw new CLLException(cllMessage, e);
		}
	}

	/**
	 * Reads the group's international display name and resolves it for the owner's locale through
	 * getLocalStringValue.
	 */
	public String getDisplayName() throws CLLException {
		logger.debug("Entering UserImpl.getFirstName()");
		try {
			return getLocalStringValue((groupRef.getDisplayName()),session.getOwnerLocale());
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getDisplayName" });
		}
	}
	
	/**
	 * The string must be a SyneNiaInternationalString. A JAXRException is rethrown unchecked,
	 * so callers see a RuntimeException rather than a CLLException.
	 */
	private static String getLocalStringValue(InternationalString is,Locale lc)
	{
		try {
			return ((SyneNiaInternationalString)is).getLocalStringValue(lc);
		}
		catch (JAXRException e) {
			//unlikly
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns an empty string when the group has no organization; otherwise the name is read with
	 * a null locale. Any exception, including a runtime one, is wrapped as CLLException.
	 */
	public String getOrgName() throws CLLException {
		try {
			Organization org = getOrganization();
			Locale locale = null;
			if(org==null)
			{
				return "";
			}
			return org.getName(locale);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getDisplayName" });
		}
	}
	/**
	 * Follows the same steps as getOrgName, for the organization's description.
	 */
	public String getOrgDescription() throws CLLException {
		try {
			Organization org = getOrganization();
			Locale locale = null;
			
			if(org==null)
			{
				return "";
			}
			return org.getDescription(locale);
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "getDisplayName" });
		}
	}
	

	/**
     * The roles instances must have been associated to the group by calling
     * group.addRoles(Collection roles)
     */
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zallador.synenia.api.csom.Group#removeRoles(java.util.Collection)
	 */
    public void removeRoles(Collection<Role> roles) throws CLLException {
        // Requires full permission both on this group and on every role being removed, and raises
        // the same no-permission error if either check fails. Each role must be a RoleImpl. The
        // roles are removed from groupRef, and the group is then saved.
        logger.debug("GroupImpl.removeRoles()");

        User owner = session.getOwner();
        logger.debug("Owner User : " + owner.getDisplayName() + " , Id : "
                     + owner.getId());
        if (!owner.hasFullPermission(this) ||
                !checkRoleModifyPermission(owner, roles)) {
            logger.debug("Owner User does not have FULL Permission on user object "
                         + this.getName() + " , Id " + getId());
            CLLMessage noPermissionMsg = new CLLMessage("INMCLE0279", session
                            .getDisplayLanguage(), new Object[] { "role(s)", "" });
            logger.debug(noPermissionMsg.getMessage());
            throw new CLLException(noPermissionMsg);
        }
     
    	if (RegistryUtil.isNotEmpty(roles)) { 
    		Collection<SyneNiaRole> syneNiaRoles = new ArrayList<SyneNiaRole>();
    		for(Role role : roles){
    			syneNiaRoles.add( ((RoleImpl)role).getSyneNiaRole());
    		}
    		if(RegistryUtil.isNotEmpty(syneNiaRoles)){
	    		try{
	    			groupRef.removeRoles(syneNiaRoles);
	    			groupRef.save();
	    		 } catch (SagGeneralSecurityException | JAXRException e) {
	    		  String message = "";
	    		  if(RegistryUtil.isNotEmpty(e.getMessage())){
	    		       message = e.getMessage();
	    		  }
	    		  CLLMessage cllMessage = new CLLMessage("INMCLE0302", session.getOwnerLocale(),
	    				  new Object[]{getName(session.getOwnerLocale()), message});
	    		  logger.debug(cllMessage.getMessage() ,e);
	    		  throw new CLLException(cllMessage, e);
	    		 }
        	}
    	}
		
    }

    /**
     * Return true if the current user has modify permission on the RoleOfUsers
     * objects
     * 
     * @param currentUser
     *            - Current User
     * @param roles -
     *            Collection of Role objects
     * @return true if the current user has modify permission on the
     *         RoleOfUsers objects, else false
     * @throws CLLException
     */
    private boolean checkRoleModifyPermission(User currentUser,
                                              Collection<Role> roles) throws CLLException {
        // Starting from true lets a null or empty collection pass. The loop stops at the first
        // role without full permission: for roles [r1, r2] where only r2 lacks it, the result is
        // false after r2 is checked.
        boolean hasPermission = true;
        if (RegistryUtil.isNotEmpty(roles)) {
            for (Role role : roles) {
                if (!currentUser.hasFullPermission(role)) {
                    hasPermission = false;
                    break;
                }
            }
        }
        return hasPermission;
    }

	
	
	
	/**
	 * Roles are fetched first and wrapped afterwards, so only lookup errors get the roles-of-group
	 * message, while anything thrown by RoleImpl construction is not translated here. A null or
	 * empty result gives an empty list.
	 */
	public Collection<Role> getRolesOfGroup() throws CLLException{
		Collection<Role> roles = new ArrayList<Role>();
		Collection<SyneNiaRole> syneNiaRoles;
		try {
			
			syneNiaRoles = groupRef.getRoles();
			
		} catch (SagGeneralSecurityException e) {
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
			     message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304", session.getOwnerLocale(),
					  new Object[]{"roles", "group",message});
			logger.debug(cllMessage.getMessage() ,e);
			throw new CLLException(cllMessage , e);
		}catch (JAXRException e){
			String message = "";
			if(RegistryUtil.isNotEmpty(e.getMessage())){
			     message = e.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0304", session.getOwnerLocale(),
					  new Object[]{"roles", "group",message});
			logger.debug(cllMessage.getMessage() ,e);
			throw new CLLException(cllMessage , e);
		}
		if(RegistryUtil.isNotEmpty(syneNiaRoles)){
			for(SyneNiaRole syneNiaRole : syneNiaRoles){
				Role role = new RoleImpl(session, ram, syneNiaRole);
			    roles.add(role);
			}
		}
		return roles;
	}

	/**
	 * Works like addUsers for roles: each Role must be a RoleImpl, empty input does nothing, and
	 * there is no permission check or save.
	 */
	public void addRoles(Collection<Role> roles) throws CLLException  {
		try {
			if (RegistryUtil.isNotEmpty(roles)) {
				Collection<SyneNiaRole> csRoles = new ArrayList<SyneNiaRole>();
				for (Role role : roles) {
					csRoles.add(((RoleImpl) role).getSyneNiaRole());
				}
				if (RegistryUtil.isNotEmpty(csRoles)) {
					groupRef.addRoles(csRoles);
				}
			}
		} catch (SagGeneralSecurityException secEx) {
			throw CLLException.createCLLException("INMCLE0051", secEx, new Object[] { "Roles" });
		} catch (JAXRException jaxrEx) {
			throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[] { "Roles" });
		}
	}
	/**
	 * Returns false when there is no wrapped group instead of failing.
	 */
	public boolean isUserDefined() throws CLLException {
		if (groupRef != null) {
		try {
			return groupRef.isUserDefined();
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e,new Object[] { "UserDefined" });
		}
		}
		return false;
	}

	/**
	 * Returns false without a wrapped group, like isUserDefined; both exception kinds map to the
	 * same message code.
	 */
	public boolean isRegistered() throws CLLException {
		if (groupRef != null) {
			try {
				return groupRef.isRegistered();
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e,new Object[] { "IsRegistered" });
			} catch (SagGeneralSecurityException secEx) {
				throw CLLException.createCLLException("INMCLE0050", secEx,new Object[] { "IsRegistered" });
			}
		}
		return false;
	}
	
}
