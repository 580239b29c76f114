/*
 * Registry object interface for a security role: permissions added and removed as collections,
 * flags for system level, organization administrator, system defined and user defined, the linked
 * SyneNiaRole, display and organization names, and the users and groups tied to it.
 */
package com.zallador.synenia.api.csom;

import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

public interface Role extends SyneNiaRegistryObject {

	Collection<Permission> getPermissions() throws CLLException;

	/**
	 * Permissions change through add and remove calls on collections; there is no setter that
	 * replaces them all.
	 */
	void addPermissions(Collection<Permission> permission) throws CLLException;

	void removePermissions(Collection<Permission> permission) throws CLLException;

	/**
	 * isSystemLevel has no setter here, and the setters of the other three flags declare no
	 * CLLException.
	 */
	boolean isSystemLevel() throws CLLException;

	boolean isOrganizationAdministrator() throws CLLException;
	
	void setOrganizationAdministrator( boolean isOrganizationAdministrator );

	boolean isSystemDefined() throws CLLException;

	void setSystemDefined(boolean systemDefined);

	boolean isUserDefined() throws CLLException;

	void setUserDefined( boolean isUserDefined );

	SyneNiaRole getSyneNiaRole() throws CLLException;

	/**
	 * getId is redeclared from SyneNiaRegistryObject with CLLException in its throws clause.
	 */
	@Override
	String getId() throws CLLException;

	String getDisplayName() throws CLLException;

	String getOrgName() throws CLLException;

	String getOrgDescription() throws CLLException;

	Collection<User> getUsers() throws CLLException;

	Collection<Group> getGroups() throws CLLException;
}
