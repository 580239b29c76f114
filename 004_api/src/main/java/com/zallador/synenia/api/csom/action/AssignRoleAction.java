/*
 * Pairs a role search, which may throw CLLException, with a setter that takes the chosen Role
 * objects rather than their ids.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * This action is applicable to Group CSOs.
 * 
 */
public interface AssignRoleAction extends CSOAction {

	CSOSearch getRolesSearch() throws CLLException;
	
	void setSelectedRoles(Collection<Role> rolesList);
}
