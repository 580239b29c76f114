/*
 * Declares setters for a new role's name, description and permission ids. getPermissionsSearch
 * returns a CSOSearch for finding permissions and is declared to throw CLLException.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * State of the AddRole wizard.
 */
public interface AddRoleAction extends CSOAction {

    void setRoleName(String roleName);

    void setRoleDesc(String roleDesc);

    void setPermissionIds(Collection<String> permissionsIds);

    CSOSearch getPermissionsSearch() throws CLLException;
}
