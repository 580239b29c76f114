package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ExtendedSaveAction;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Extended Save Actions for diff types of assets
 */
public class ExtendedActionsManager {

	private SyneNiaSession session;
	private Map<SyneNiaRegistryObjectType, ExtendedSaveAction> extendedSaveObjects;

	/**
	 * Constructor
	 *
	 * @param inSession
	 * @throws CLLException
	 */
	public ExtendedActionsManager(SyneNiaSession inSession)
			throws CLLException {
		this.session = inSession;
		// Built once per session. Each available gateway type maps to one shared save action
		// instance.
		extendedSaveObjects = new HashMap<SyneNiaRegistryObjectType, ExtendedSaveAction>();
		GatewayManager gatewayManager = ((SyneNiaSessionImpl) session)
				.getGatewayManager();
		Collection<SyneNiaRegistryObjectType> typesEligibleForExtSave = gatewayManager
				.getAllAvailableGateways();
		for (SyneNiaRegistryObjectType csType : typesEligibleForExtSave) {
			// This one type id gets the API portal save action; every other gateway type gets the
			// generic gateway save action.
			if(csType.getId().equals("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d"))
				extendedSaveObjects
				.put(csType, new APIPortalExtendedSaveAction(session));
			else
				extendedSaveObjects
				.put(csType, new GatewayExtendedSaveAction(session));
				

		}
	}

	/**
	 * Checks whether the asset (in parameter) requires extended save or not.
	 * (e.g. if the passed in asset is API-Gateway, then it requires extended save
	 * and should return not null)
	 *
	 * @param inObject
	 * @return the extended save action for the asset's type, or null
	 * @throws CLLException
	 */
	public ExtendedSaveAction isExtendedSaveRequired(SyneNiaObject inObject)
			throws CLLException {
		ExtendedSaveAction result = null;
		SyneNiaObjectType inType = inObject.getType();
		// Keys are matched by type id, not by map lookup, so an equal type held in a different
		// instance still matches. Returns null when no gateway type matches.
		for (SyneNiaRegistryObjectType csTypes : extendedSaveObjects
				.keySet()) {
			if (csTypes.getId().equals(inType.getId())) {
				result = extendedSaveObjects.get(csTypes);
				break;
			}
		}
		return result;
	}
}
