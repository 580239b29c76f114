/*
 * Edit action for consuming types that keeps only an id, a name and a description and never
 * changes the registry itself. setObjects takes the id from the first object handed over, and the
 * setters take the name and description. executeNextStep marks the action COMPLETED when the first
 * object is a type and the session owner is a non-guest who can manage asset types.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.EditConsumingTypeAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

public class EditConsumingTypeActionImpl extends CSOActionImpl implements
		EditConsumingTypeAction {

	private String consumingTypeId = null;
	private String consumingTypeName = null;
	private String consumingTypeDescription = null;

	public EditConsumingTypeActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * With no objects set this returns true. Otherwise it returns true only if the first object is
	 * a SyneNiaRegistryObjectType.
	 */
	public boolean isAllowed() throws CLLException {
		// edit consuming type action is meaningful only for consuming types -
		// must not be listed
		// for any other types
		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject cso = csObjects.iterator().next();
			return cso instanceof SyneNiaRegistryObjectType;
		}

		return true;
	}

	public String executeNextStep() throws CLLException {

		// If either check fails, no exception is thrown. The current state is simply returned
		// unchanged, so callers must compare the result to COMPLETED.
		if (isAllowed() && isApplicable()) {
			currentState = ActionStateEnum.COMPLETED;
		}

		return currentState.getValue();

	}

	public String finishAllSteps() throws CLLException {
		return null;
	}

	public String cancel() throws CLLException {
		return null;
	}

	public boolean isApplicable() throws CLLException {
		// Permission comes from the session owner, not from the loggedinUser field used by the
		// other actions.
		User owner = session.getOwner();

		if (owner.isGuest())
			return false;

		return owner.canManageAssetTypes();
	}

	/**
	 * The consuming type is the object handed over, so its id is taken from it here.
	 */
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		// The superclass call must come first so that csObjects is filled. An empty collection
		// makes next() throw NoSuchElementException.
		super.setObjects(syneNiaObjects);
		consumingTypeId = csObjects.iterator().next().getId();
	}

	public void setConsumingTypeName(String consumingTypeName) {
		this.consumingTypeName = consumingTypeName;
	}

	public void setConsumingTypeDescription(String consumingTypeDescription) {
		this.consumingTypeDescription = consumingTypeDescription;
	}

	@Override
	public String getConsumingTypeId() {
		return consumingTypeId;
	}

	@Override
	public String getConsumingTypeName() {
		return consumingTypeName;
	}

	@Override
	public String getConsumingTypeDescription() {
		return consumingTypeDescription;
	}
}
