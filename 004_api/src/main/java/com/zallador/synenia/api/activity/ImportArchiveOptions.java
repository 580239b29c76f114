package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;

/**
 * Options for Archive Import
 */
public class ImportArchiveOptions {

	/** Whether retain LCM state */
	private boolean retainLCMState;

	/** Whether to import the group assigned to object */
	private boolean importGroup;

	/** new owner. If not specified then current logged in user is the owner */
	private User newOwner;

	/** new organization. If not specified then current organization is the owner */
	private Organization newOrganization;

	/**
	 * Whether to over-write the existing objects. Related object - when false and object does not exist then it will be created.
	 * when true and object exists the existing object will be over-written.
	 * When false and object already exists then a version of object will be created.
	 */
	private boolean overwriteExistingObjects;

	/** Whether to ignore ApiKey */
	private boolean ignoreApikey;

	/**
	 * @return the retainLCMState
	 */
	public boolean isRetainLCMState() {
		// Every boolean option starts false and both references start null, so an options object
		// nobody configured retains no LCM state and imports no group.
		return retainLCMState;
	}

	/**
	 * @param retainLCMState
	 *            the retainLCMState to set
	 */
	public void setRetainLCMState(boolean retainLCMState) {
		this.retainLCMState = retainLCMState;
	}

	/**
	 * @return the importGroup
	 */
	public boolean isImportGroup() {
		return importGroup;
	}

	/**
	 * @param importGroup
	 *            the importGroup to set
	 */
	public void setImportGroup(boolean importGroup) {
		this.importGroup = importGroup;
	}

	/**
	 * @return the newOwner
	 */
	public User getNewOwner() {
		// Returns null unless setNewOwner was called; this class applies no fallback to the
		// logged-in user.
		return newOwner;
	}

	/**
	 * @param newOwner
	 *            the newOwner to set
	 */
	public void setNewOwner(User newOwner) {
		// Only the reference is stored, so later changes to the same User object show through
		// here.
		this.newOwner = newOwner;
	}

	/**
	 * @return the newOrganization
	 */
	public Organization getNewOrganization() {
		// Returns null unless set; this class does not substitute the current organization.
		return newOrganization;
	}

	/**
	 * @param newOrganization
	 *            the newOrganization to set
	 */
	public void setNewOrganization(Organization newOrganization) {
		this.newOrganization = newOrganization;
	}

	/**
	 * @return the overwriteExistingObjects
	 */
	public boolean isOverwriteExistingObjects() {
		// Defaults to false, which means an existing object gets a new version rather than being
		// overwritten.
		return overwriteExistingObjects;
	}

	/**
	 * @param overwriteExistingObjects
	 *            the overwriteExistingObjects to set
	 */
	public void setOverwriteExistingObjects(boolean overwriteExistingObjects) {
		this.overwriteExistingObjects = overwriteExistingObjects;
	}

	/**
	 * @return the ignoreApikey
	 */
	public boolean isIgnoreApikey() {
		return ignoreApikey;
	}

	/**
	 * @param ignoreApikey
	 *            the ignoreApikey to set
	 */
	public void setIgnoreApikey(boolean ignoreApikey) {
		this.ignoreApikey = ignoreApikey;
	}

}
