package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.Properties;

/**
 * Group interface represents attributes of a SyneNia group object.
 */

public interface Group extends SyneNiaRegistryObject {
		        
    /**
     * Get group id
     * @return Group ID of a group
     * @throws CLLException
     */
    @Override
    public String getId() throws CLLException;
    
    /**
     * This method gives a collection of all the external properties of an
     * object.
     * @return properties of external user.
     * @throws CLLException
     */
    public Properties getExternalProperties() throws CLLException;

    /**
     * Get List of users associated with the group
     * @return List of all the users associated with the group
     * @throws CLLException
     */
    public Collection<User> getUsers() throws CLLException;

    /**
     * adds list of users to group.
     * 
     * @param user
     * @throws CLLException
     */
    public void addUsers(final Collection<User> userList) throws CLLException;

    /**
     * removes list of users from group.
     * 
     * @param user
     * @throws CLLException
     */
    public void removeUsers(final Collection<User> userList) throws CLLException;

    /**
     * Get display name of group.
     * @return Display name of group.
     * @throws CLLException 
     */
    public String getDisplayName() throws CLLException;
 
    /**
     * Get organization name.
     * @return Organization name.
     * @throws CLLException 
     */
    public String getOrgName() throws CLLException;

    /**
     * Get organization description.
     * @return Organization description.
     * @throws CLLException 
     */
    public String getOrgDescription() throws CLLException;
    
    /**
     * adds list of given roles to group.
     * 
     * @param role
     * @throws CLLException
     */
    public void addRoles(final Collection<Role> role) throws CLLException;
    
    /**
     * removes list of roles from group.
     * 
     * @param role
     * @throws CLLException
     */
    public void removeRoles(final Collection<Role> role) throws CLLException;
    
    /**
     * returns list of Roles assigned to a group.
     * 
     * @return roles list of roles assigned to a group
     * @throws CLLException
     */

    public Collection<Role> getRolesOfGroup() throws CLLException;
    
    /**
     * Reports whether the group is user defined; declared beside isRegistered and, like it, may
     * throw CLLException.
     */
    public boolean isUserDefined() throws CLLException;
    /**
     * Registered status is the split used by SyneNiaObjectManager.getRegisteredGroups and
     * getUnRegisteredGroups for an organization's groups.
     */
    public boolean isRegistered() throws CLLException;

}
