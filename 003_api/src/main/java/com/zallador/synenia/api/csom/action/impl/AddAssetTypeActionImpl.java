/*
 * Single-step action that checks the selected object is a SyneNiaObjectType (or that nothing is
 * selected) and that the owner is a non-guest allowed to manage asset types. It then marks itself
 * completed. The asset type id is only stored through the setter.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddAssetTypeAction;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

public class AddAssetTypeActionImpl extends CSOActionImpl implements AddAssetTypeAction {
	
	private String	assetTypeId	= null;
	
	

	public AddAssetTypeActionImpl(SyneNiaSession session, ConfiguratorItem item) throws CLLException {
		super(session, item);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// Only the first selected object is checked. An empty or null selection is allowed.
		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject cso = csObjects.iterator().next();
			return cso instanceof SyneNiaObjectType;
		}
		return true;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageAssetTypes();
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Completes only from INITIAL. When the checks fail, the state is returned unchanged and
		// no exception is raised.
		if (isAllowed() && isApplicable()) {
			if (currentState == ActionStateEnum.INITIAL) {
				currentState = ActionStateEnum.COMPLETED;
			}
		}
		return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	public String getAssetTypeId() {
		return assetTypeId;
	}
	
	public void setAssetTypeId(String assetTypeId) {
		this.assetTypeId = assetTypeId;		
	}

	
}
