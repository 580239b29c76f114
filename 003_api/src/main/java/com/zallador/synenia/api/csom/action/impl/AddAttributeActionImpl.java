/*
 * Single-step action for adding an attribute. It is permitted on an empty selection or on a
 * selected non-virtual registry object type, and only for non-guest owners who can manage asset
 * types. executeNextStep creates nothing itself: it only sets COMPLETED, and the name and
 * description are held for the caller to read back.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddAttributeAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

public class AddAttributeActionImpl extends CSOActionImpl implements AddAttributeAction {

	private String attributeId = null;
	private String attributeName = null;
	private String attributeDescription = null;

	public AddAttributeActionImpl(SyneNiaSession session, ConfiguratorItem item) throws CLLException {
		super(session, item);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject cso = csObjects.iterator().next();
			// A virtual registry object type is refused, as is any selected object that is not a
			// SyneNiaRegistryObjectType. Only the first selected object is examined.
			return (cso instanceof SyneNiaRegistryObjectType && !((SyneNiaRegistryObjectType) cso).isVirtual());
		}
		return true;
	}

	@Override
	public String executeNextStep() throws CLLException {
		// Unlike the asset type action, there is no INITIAL check, so a repeated call from any
		// state sets COMPLETED again.
		if (isAllowed() && isApplicable()) {
			currentState = ActionStateEnum.COMPLETED;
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

	@Override
	public boolean isApplicable() throws CLLException {
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageAssetTypes();
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeDescription(String attributeDescription) {
		this.attributeDescription = attributeDescription;
	}

	public String getAttributeId() {
		return attributeId;
	}
	
	public String getAttributeName() {
		return attributeName;
	}
	
	public String getAttributeDescription() {
		return attributeDescription;
	}

}
