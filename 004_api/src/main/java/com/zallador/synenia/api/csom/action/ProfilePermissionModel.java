/*
 * Models a profile's permissions as a tree: each node has a name, an id, a privilege list and a
 * list of nested nodes of the same type.
 */
package com.zallador.synenia.api.csom.action;

import java.util.ArrayList;
import java.util.List;

public class ProfilePermissionModel {

	private List<SyneNiaPrivilege>  profilePrivilege  = new ArrayList<SyneNiaPrivilege>();
	/**
	 * Holds the child nodes and starts empty, so a walk down the tree ends at an empty list.
	 */
	private List<ProfilePermissionModel> nestedProfilePermissionModel = new ArrayList<ProfilePermissionModel>();
	private String profileName = null;
	private String profileId;
	
	public List<SyneNiaPrivilege> getProfilePrivilege() {
		return profilePrivilege;
	}
	public void setProfilePrivilege(List<SyneNiaPrivilege> profilePrivilege) {
		this.profilePrivilege = profilePrivilege;
	}
	 public List<ProfilePermissionModel> getNestedProfilePermissionModels() {
		return nestedProfilePermissionModel;
	}
	/**
	 * Pairs with getNestedProfilePermissionModels despite the different name; it stores the
	 * caller's list as is.
	 */
	public void setNestedPermissionModels(List<ProfilePermissionModel> nestedProfilePermissionModel) {
		this.nestedProfilePermissionModel = nestedProfilePermissionModel;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getProfileId() {
		return profileId;
	}
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	   
}
