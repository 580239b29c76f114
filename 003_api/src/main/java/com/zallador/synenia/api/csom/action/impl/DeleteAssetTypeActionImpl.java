/*
 * Deletes the selected asset types, replacing the permission rules it inherits from
 * DeleteActionImpl with a guest check and the owner's right to manage asset types. executeNextStep
 * first calls this class's isAllowed; if that passes, it syncs the session when the action is
 * still INITIAL, deletes each selected object that is a SyneNiaRegistryObjectType and marks the
 * action COMPLETED. If isAllowed fails, it throws a localized CLLException instead.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.DeleteAssetTypeAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

public class DeleteAssetTypeActionImpl extends DeleteActionImpl implements DeleteAssetTypeAction
{
	public DeleteAssetTypeActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException
	{
		super(session, actionItem);
	}
	
	@Override
	public boolean isAllowed() throws CLLException
	{
		User owner = session.getOwner();
		if(owner.isGuest())
		{
			return false;
		}
		if (csObjects != null && !csObjects.isEmpty())
		{
			SyneNiaObject cso = csObjects.iterator().next();
			// Only the first selected object is type-checked here; any other object that is not an
			// asset type is skipped later in executeNextStep.
			if(!(cso instanceof SyneNiaRegistryObjectType))
			{
				return false;
			}
		}
		// With a null or empty selection, the result rests only on the owner's asset-type
		// management right.
		return owner.canManageAssetTypes();
	}
	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}
	@Override
	public String executeNextStep() throws CLLException {
		if(isAllowed()) {
			if(currentState.equals(ActionStateEnum.INITIAL)) {
				((SyneNiaSessionImpl)session).sync();
			}
			for (SyneNiaObject csObject : csObjects) {
				if (csObject instanceof SyneNiaRegistryObjectType) {
					SyneNiaRegistryObjectType assetType = (SyneNiaRegistryObjectType)csObject;
					assetType.delete();
				}
			}
			currentState = ActionStateEnum.COMPLETED;			
			return getCurrentState();
		} else {
			// The error code depends on the selection size: more than one object gives INMCLE0059,
			// and a single object gives INMCLE0056.
			if(csObjects.size() > 1) {	
				CLLMessage msgObject = new CLLMessage("INMCLE0059",session.getOwnerLocale(), new Object[]{});
				throw new CLLException(msgObject);
			}
			CLLMessage msgObject = new CLLMessage("INMCLE0056",session.getOwnerLocale(), new Object[]{}); 
			throw new CLLException(msgObject);
		}
	}
}
