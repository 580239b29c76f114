package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/*
 * This action is applicable to below CSO objects :
 * <ul>
 * <li>User</li>
 * <li>Asset Type</li>
 * <li>Taxonomy</li>
 * <li>Organization</li>
 * </ul>
 */
public interface AssignPermissionAction extends CSOAction {

	/**
	 * Selected permissions go back to setPermissionIds as id strings, not objects.
	 */
	public CSOSearch getPermissionsSearch() throws CLLException;

	public void setPermissionIds(Collection<String> permissionIds);

}
