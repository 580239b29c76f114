/*
 * Models an add-profile action that holds a profile name, URL and computed flag supplied by the
 * caller. executeNextStep checks isAllowed and isApplicable and, when both pass, only moves the
 * state to COMPLETED and returns its value.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddProfileAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

public class AddProfileActionImpl extends CSOActionImpl implements AddProfileAction {

	private String profileId = null;
	
    private String profileUrl = null;

    private String profileName = null;

    /**
     * Defaults to false until setProfileComputed is called.
     */
    private boolean isProfileComputed = false;
	
	public AddProfileActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * With no selection the action is allowed. Otherwise only the first selected object is
	 * checked, and it must be a SyneNiaRegistryObjectType.
	 */
	public boolean isAllowed() throws CLLException {
		if (csObjects == null || csObjects.isEmpty()) {
			return true;
		} else {
			SyneNiaObject cso = csObjects.iterator().next();
			// Only the first element is checked; for example, a selection of a registry object
			// type followed by an organization still returns true.
			return (cso instanceof SyneNiaRegistryObjectType);
		}
	}

	public String executeNextStep() throws CLLException {
		// The state becomes COMPLETED on each call that passes both checks, whatever the prior
		// state.
		if (isAllowed() && isApplicable()) {
        	currentState = ActionStateEnum.COMPLETED;
        }
        // If either check fails, the current state value is returned unchanged.
        return currentState.getValue();
    }

	/**
	 * Returns null and leaves the state unchanged.
	 */
	public String finishAllSteps() throws CLLException {
		return null;
	}

	public String cancel() throws CLLException {
		return null;
	}

	public boolean isApplicable() throws CLLException {
		User owner = session.getOwner();

        // A guest is rejected before the asset-type permission is consulted.
        if (owner.isGuest()) {
            return false;
        }

        return owner.canManageAssetTypes();
	}

	public String getProfileId() {
		return profileId;
	}

	
    public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public boolean isProfileComputed() {
		return isProfileComputed;
	}

	public void setProfileComputed(boolean isProfileComputed) {
		this.isProfileComputed = isProfileComputed;
	}
}
