package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;
import java.util.Map;

/**
 * Interface for policy permission action. Action to set and get the instance permissions on policy object
 */
public interface PolicyPermissionAction extends CSOAction {
	
	/**
	 * Returns the instance permissions of the users and groups that have permissions
	 * on the policy object.
	 * 
	 * @return instancePermissions The available instance permissions of the policy object. 
	 * 
	 * @throws CLLException if an error occurs.
	 */
	public Map<String, InstanceLevelPermissionModel> getInstancePermissionMap() throws CLLException;
	
	/**
	 * Sets the propagate permission functionality of the policy object
	 * 
	 * @param propagatePermissions Set flag to propagate the permission to the associated object.
	 * @throws CLLException if an error occurs.
	 */
	public void setPropagatePermissions(boolean propagatePermissions) throws CLLException;

	/**
	 * Returns the flag for propagating the permissions of the policy object to its associated objects.
	 * 
	 * @return True if the permissions are propagated to the associated objects, false otherwise.
	 * @throws CLLException if an error occurs.
	 */
	public boolean isPropagatePermissions() throws CLLException;
	
	
	/**
	 * Sets instance permissions on the policy object.
	 * 
	 * @param permissions the instance permissions to set
	 * @throws CLLException if an error occurs.
	 */
	public void setPermissions(Map<String, List<SyneNiaPrivilege>> permissions) throws CLLException;
		
}
