/*
 * Describes one owner's instance-level permissions: the owner's name, id and organization, whether
 * the owner is a user or the logged-in owner, and a list of privileges. Plain accessors read and
 * write each field with no checks.
 */
package com.zallador.synenia.api.csom.action;

import java.util.ArrayList;
import java.util.List;

public class InstanceLevelPermissionModel {

	private boolean isUser;
	private String ownerName;
	private String orgName;
	private String ownerId;
	private boolean isLoggedInOwner;
	private String orgId;
	
	/**
	 * Starts empty, so the getter returns a list rather than null unless a caller sets null.
	 */
	private List<SyneNiaPrivilege> instancePrivilege = new ArrayList<SyneNiaPrivilege>();

	public boolean isUser() {
		return isUser;
	}
	public void setUser(boolean isUser) {
		this.isUser = isUser;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * The OwnerOrgName accessors read and write the orgName field.
	 */
	public String getOwnerOrgName() {
		return orgName;
	}
	public void setOwnerOrgName(String orgName) {
		this.orgName = orgName;
	}
	public List<SyneNiaPrivilege> getInstancePrivilege() {
		return instancePrivilege;
	}
	public void setInstancePrivilege(List<SyneNiaPrivilege> instancePrivilege) {
		this.instancePrivilege = instancePrivilege;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public boolean isLoggedInOwner() {
		return isLoggedInOwner;
	}
	public void setIsLoggedInOwner(boolean isLoggedInOwner) {
		this.isLoggedInOwner = isLoggedInOwner;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
