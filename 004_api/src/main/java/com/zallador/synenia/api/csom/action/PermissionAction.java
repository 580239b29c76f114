package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;
import java.util.Map;

/**
 * Action to read and write an asset's permissions at two levels: instance privileges per user or
 * group, and privileges per profile, each with its own propagation flag. The setter arguments
 * mirror the getter maps with privilege lists in place of model objects: one map level for
 * instance permissions, two for profile permissions. getProfilePermissionMap is the only method
 * here that declares no CLLException.
 */
public interface PermissionAction extends CSOAction {
	
	/**
	 * Returns the instance permissions of the users and groups that have permissions
	 * on the asset.
	 * 
	 * @return instancePermissions The available instance permissions of the asset.
	 * 
	 * @throws CLLException if an error occurs.
	 */
	public Map<String, InstanceLevelPermissionModel> getInstancePermissionMap() throws CLLException;

	/**
	 * @return the profile permissions of the asset.
	 */
	
	public Map<String, Map<String, ProfilePermissionModel>> getProfilePermissionMap();
	
	/**
	 * Sets instance and profile permissions on the asset.
	 * 
	 * @param current the instance permissions to set
	 * @param profilePermissions the profile permissions to set
	 * @throws CLLException if an error occurs.
	 */
	public void setPermissions(Map<String, List<SyneNiaPrivilege>> current, Map<String, Map<String, List<SyneNiaPrivilege>>> profilePermissions) throws CLLException;

	/**
	 * Sets the propagate permission functionality of the asset
	 * 
	 * @param propagatePermissions Set flag to propagate the permission to the associated object.
	 * @throws CLLException if an error occurs.
	 */
	public void setPropagatePermissions(boolean propagatePermissions) throws CLLException;

	/**
	 * Returns the flag for propagating the permissions of the asset to its associated objects.
	 * 
	 * @return True if the permissions are propagated to the associated objects, false otherwise.
	 * @throws CLLException if an error occurs.
	 */
	public boolean isPropagatePermissions() throws CLLException;

	/**
	 * Sets the propagate permission functionality of the profile permissions
	 * 
	 */
	public void setPropagateProfilePermissions(boolean propagateProfilePermissions) throws CLLException;
	
	/**
	 * Returns the flag for propagating the profile permissions of the asset to its associated objects.
	 * 
	 * @return True if the profile permissions are propagated to the associated objects, false otherwise.
	 * @throws CLLException if an error occurs.
	 */
	public boolean isPropagateProfilePermissions() throws CLLException;
	
}
