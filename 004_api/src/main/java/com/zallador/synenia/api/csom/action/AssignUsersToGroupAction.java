/*
 * Pairs a user search, which may throw CLLException, with setSelectedUsers, which takes the chosen
 * User objects; it follows the same shape as AssignRoleAction.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * This action is applicable to Group CSOs.
 * 
 */
public interface AssignUsersToGroupAction extends CSOAction {

	public CSOSearch getUsersSearch() throws CLLException;
	
	public void setSelectedUsers(Collection<User> usersList);
}
