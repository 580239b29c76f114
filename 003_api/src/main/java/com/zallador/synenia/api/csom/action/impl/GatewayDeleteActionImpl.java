/*
 * Deletes gateway objects through a REST gateway client in one or two steps. isAllowed checks the
 * selection, the state, and the user's delete rights or roles. With several objects selected, it
 * also prunes unavailable ones and drops those the user cannot delete. From INITIAL,
 * executeNextStep deletes at once when the first selected gateway has no deployed assets and no
 * aliases and, for one type, is not marked registered. Otherwise it moves to SHOW_FORCE_DELETE,
 * and the next call unpublishes and deletes every selected object.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.GatewayDeleteAction;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayResourceClient;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/** Implementation of <code>GatewayDeleteAction</code></br> Deletes the gateway
 * directly when it has no {@link Gateway#getDeployedAssets()} and no
 * {@link Gateway#getAssociatedAliases()}; otherwise asks for a force delete,
 * which unpublishes the gateway before deleting it.
 */
public class GatewayDeleteActionImpl extends CSOActionImpl implements
		GatewayDeleteAction {

	private static final Logger LOGGER = Logger
			.getLogger(GatewayDeleteActionImpl.class);

	private static final String MESSAGE_DELETE_GATEWAY_FAILED = "INMCLE0005";

	public GatewayDeleteActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException, JAXRException {
		super(session, actionItem);
	}

	@Override	
	public boolean isAllowed() throws CLLException	 {

		boolean isDeletable = false;
		
		// An empty selection or a state other than INITIAL raises an exception instead of
		// returning false.
		if (csObjects == null || csObjects.isEmpty())
			throw new ActionException(new CLLMessage("INMCLE0107",
					session.getOwnerLocale(),
					new Object[] { "SyneNiaObject" }));

		if (!currentState.equals(ActionStateEnum.INITIAL))
			throw new ActionException(new CLLMessage("INMCLE0059",
					session.getOwnerLocale(), new Object[] { getId() }));
		SyneNiaObject csObject;

		csObject = csObjects.iterator().next();
		// With exactly one object, deletion is allowed by direct permission or by a type-specific
		// role held in the user's own organization.
		if (csObjects.size() == 1) {
			boolean canDelete = loggedinUser.canDelete(csObject);
		
				// For this type key one fixed role is checked, and the next block checks a
				// different role for two other type keys.
				if (csObject
						.getType()
						.getId()
						.equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73")) {
					boolean canDeleteByRole = loggedinUser
							.hasRole("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9",
									loggedinUser.getOrganization());

					if (canDelete || canDeleteByRole)
						isDeletable = true;
				}
			
				if (csObject.getType().getId()
						.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f")||(csObject.getType().getId()
						.equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293"))) {
					boolean canDeleteByRole = loggedinUser.hasRole(
							"uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de",
							loggedinUser.getOrganization());

					if (canDelete || canDeleteByRole)
						isDeletable = true;
				}
			
		}
		else{
			
		// Unavailable objects are pruned, those the user cannot delete are moved to skippedObjects
		// and removed, and the action is allowed if any objects remain.
		CSOActionUtils.pruneUnavailableCSO(session, csObjects);
		for (SyneNiaObject syneNiaObject : csObjects) {
			if(!loggedinUser.canDelete(syneNiaObject))
				skippedObjects.add(syneNiaObject);
		}
		
		csObjects.removeAll(skippedObjects);
			if(!csObjects.isEmpty()) 
				isDeletable = true;

			
		}
		
		// This check can only grant deletion, never revoke it. It grants deletion when
		// GatewayManager reports the type name as a gateway type and the user can delete csObject,
		// which is the first object of the selection taken before pruning.
		String typeName = ((SyneNiaRegistryObject) csObject.getType())
				.getName();

		if (((SyneNiaSessionImpl) session).getGatewayManager()
				.isAGatewayType(typeName)
				&& loggedinUser.canDelete(csObject))
			isDeletable = true;

		return isDeletable;

	}
	

	@Override
	public String executeNextStep() throws CLLException {
		// Only the first selected object is checked; a force delete removes every selected one.
		SyneNiaObject csObject = csObjects.iterator().next();
		Gateway gatewayObject = session.getSyneNiaObjectManager().getGateway(
				csObject.getId());

		// This database copy is used only to read the isRegistered slot in the INITIAL step.
		SyneNiaRegistryObject gatewayObjectFromDB =(SyneNiaRegistryObject) session.getSyneNiaObjectManager().fetchObjectFromDb(csObject.getId());

		switch (currentState) {
		case INITIAL:
			Collection<SyneNiaRegistryObject> deployedAssets = gatewayObject
					.getDeployedAssets();
			Collection<SyneNiaRegistryObject> associatedAliases = gatewayObject
					.getAssociatedAliases();
			// Example: a gateway of the type checked next that has no assets and no aliases, but
			// whose slot reads "true", still goes to SHOW_FORCE_DELETE.
			if (deployedAssets.isEmpty() && associatedAliases.isEmpty()) {
				if (gatewayObject.getType().getId().equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73")) {
					if(!isAPIGatewayRegistered(gatewayObjectFromDB)){
				deleteGateway(gatewayObject);
				currentState = ActionStateEnum.COMPLETED;
					}
				else {
					currentState = ActionStateEnum.SHOW_FORCE_DELETE;
				}
				
				}else {
					deleteGateway(gatewayObject);
					currentState = ActionStateEnum.COMPLETED;
				}
				
			} else
				currentState = ActionStateEnum.SHOW_FORCE_DELETE;
			
			break;

		case SHOW_FORCE_DELETE:
			// The state is set first, so any later call falls to the default branch and does
			// nothing.
			currentState = ActionStateEnum.COMPLETED;
			// All selected objects are unpublished in one call before each is deleted on its own.
			new GatewayManager(session).unpublishGateway(csObjects, true);
			for (SyneNiaObject selectedObject : csObjects)
				deleteGateway(selectedObject);
			break;
		default:
			break;
		}
		return getCurrentState();
	}

	private void deleteGateway(SyneNiaObject csObject) throws CLLException {
		GatewayCreateUpdateResponse deleteGatewayResponse = new GatewayResourceClient(
				session).deleteGateway(csObject.getId());

		// Any status other than 200 aborts with INMCLE0005 and the response's result text; during
		// a force delete, objects later in the selection are then not deleted.
		if (deleteGatewayResponse.getStatusCode() != 200) {
			throw CLLException.createCLLException(
					MESSAGE_DELETE_GATEWAY_FAILED, new Object[] {
						deleteGatewayResponse.getResult() });
		}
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
		// Applicability is only the enforce-locked check from the superclass.
		return this.isEnforceLocked();

	}
	/**
	 * Fetches the gateway again from the database by id and reads its isRegistered slot.
	 */
	private boolean isAPIGatewayRegistered(SyneNiaRegistryObject gatewayObject) throws CLLException{
	
		SyneNiaRegistryObject gatewayAsset = (SyneNiaRegistryObject) session
				.getSyneNiaObjectManager().fetchObjectFromDb(
						gatewayObject.getId());
		RegistryObject gatewayRegObj = (RegistryObject) gatewayAsset
				.getRegistryObject();
	
		Boolean response=true;
		try {
			Slot slot = gatewayRegObj.getSlot("{http://namespaces.SyneNia.com/Schema}isRegistered");
			 // True only when the slot exists, has values, and its first value is the string
			 // "true"; a missing slot or an empty value list gives false.
			 response=(slot != null) && RegistryUtil.isNotEmpty(slot.getValues())
					&& (slot.getValues().iterator().next().equals(Boolean.TRUE.toString())) ? true
					: false;
		} catch (JAXRException e) {
			LOGGER.error("Error while retrieving API Gateway slot", e);
			throw CLLException.createCLLException("INMCLE0050", e,
					new Object[] { "isRegistered slot" });
		}

		return response;
	
	}
}
