/*
 * Selects roles for a user set by id, with a search flag and a string filter; the chosen roles
 * arrive as id strings, not Role objects.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.Role;

import java.util.Collection;

public interface AssignRoleToUserAction extends CSOAction{
	
	public void setSearchFlag(boolean flag);
	
	public Collection<Role> getListOfRoles();
	
	public void setStringFilter(String filter);
	
	public void setListOfSelectedRoles(Collection<String> IdList);
	
	public void setUserId (String id);

}
