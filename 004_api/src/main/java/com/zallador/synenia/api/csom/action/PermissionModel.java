/*
 * Holds a SyneNiaPrivilege list, a user flag and an owner name through plain accessors.
 */
package com.zallador.synenia.api.csom.action;

import java.util.ArrayList;
import java.util.List;

public class PermissionModel {
	/**
	 * Package-private and starts empty; the setter replaces the list with the caller's reference
	 * rather than copying it.
	 */
	List<SyneNiaPrivilege> instancePrivilege = new ArrayList<SyneNiaPrivilege>();
	private boolean isUser;
	private String ownerName;
	
	public List<SyneNiaPrivilege> getInstancePrivilege() {
		return instancePrivilege;
	}
	public void setInstancePrivilege(List<SyneNiaPrivilege> instancePrivilege) {
		this.instancePrivilege = instancePrivilege;
	}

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

}
