/*
 * Deletes the selected registry objects, API portals and gateways over one or two calls to
 * executeNextStep. The first call sorts the selection in getDeletableObjects: plain registry
 * objects may have their lifecycle state changed and are then deleted at once, while portal and
 * gateway ids are kept for later. deletePolicies then records registered portals, deployed assets,
 * associated aliases and registered gateways. If it finds any, the action pauses in
 * SHOW_FORCE_DELETE and the second call unpublishes before deleting; otherwise the gateways and
 * portals are deleted right away. The instance fields carry ids and flags between calls, so each
 * instance serves one run.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.RuntimeAlias;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeletePolicyAction;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.LCMStateImpl;
import com.zallador.synenia.api.csom.policy.impl.ManageGovernanceRulesUtil;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.commons.lang.StringUtils;

public class DeletePolicyActionImpl extends CSOActionImpl implements
		DeletePolicyAction {
	
	/** Specifies the encoding format to be used on InputStream and OutputStream objects */
	private static final String STR_ENCODING_FORMAT = "UTF-8";
	private static final String STR_TEXT_PLAIN = "text/plain";
	private static final String CONTENT_TYPE = "Content-type";
	private static final String STR_AUTHORIZATION = "authorization"; //$NON-NLS-1$
	/**
	 * Message key thrown when a gateway delete returns a status other than 200.
	 */
	private final static String MESSAGE_DELETE_GATEWAY_FAILED = "INMCLE0005"; 
	/**
	 * Created lazily in isAllowed, because the constructor leaves it null.
	 */
	private ManageGovernanceRulesUtil manageGovernanceUtil;
	/**
	 * Filled by getDeletableObjects. Read by deletePolicies to find registered portals, and by
	 * deleteGateway to build the portal service request.
	 */
	private Collection<String> apiPortalIdsForDeletion = new ArrayList<String>();
	/**
	 * Filled by getDeletableObjects. Each id is checked in deletePolicies and deleted in
	 * deleteGateway.
	 */
	private Collection<String> gatewayIdsForDeletion = new ArrayList<String>();
	/**
	 * Set in deletePolicies. Any of these three flags, or a non-null registeredAPIPortals, sends
	 * the first step to SHOW_FORCE_DELETE.
	 */
	private boolean hasDeployedAssets = false;
	private boolean hasAssociatedAliases = false;
	private boolean hasRegisteredGateways = false;
	/**
	 * Comma-joined names of the registered portals among those selected, or null when there are
	 * none.
	 */
	private String registeredAPIPortals = null;

	public DeletePolicyActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException, JAXRException {
		super(session, actionItem);
		manageGovernanceUtil = null;
	}

	/**
	 * This method checks whether the action is corresponding to the user
	 */
	@Override
	public boolean isAllowed() throws CLLException {

		if (manageGovernanceUtil == null) {
			manageGovernanceUtil = new ManageGovernanceRulesUtil(session);
		}

		// Permission rests only on the role check in ManageGovernanceRulesUtil, not on the
		// selected objects.
		return manageGovernanceUtil.hasAPIRuntimeProviderRole();
	}

	@Override
	public String executeNextStep() throws CLLException {

		if (ActionStateEnum.INITIAL.equals(currentState)) {
			deletePolicies();
			// Anything still linked to the gateways or portals stops the run here. Plain objects
			// were already deleted inside deletePolicies; only gateway and portal removal waits
			// for the second call.
			if(hasAssociatedAliases || hasDeployedAssets || hasRegisteredGateways || registeredAPIPortals != null) {
				currentState = ActionStateEnum.SHOW_FORCE_DELETE;
			} else {
				deleteGateway();
				currentState = ActionStateEnum.COMPLETED;
			}
		} else if (ActionStateEnum.SHOW_FORCE_DELETE.equals(currentState)) {
			// The force path unpublishes the whole selection (second argument true) before the
			// same deleteGateway used by the direct path.
			GatewayManager gatewayManager = new GatewayManager(session);
			gatewayManager.unpublishGateway(csObjects,true);
			deleteGateway();
			currentState = ActionStateEnum.COMPLETED;
		}

		return getCurrentState();
	}
	
	/**
	 * Gateways are deleted in collection order. The first response whose status is not 200 throws,
	 * so later gateways and the portal request are not processed.
	 */
	private void deleteGateway() throws CLLException {
		GatewayResourceClient gatewayResourceClient = new GatewayResourceClient(session);
		for(String gatewayId: gatewayIdsForDeletion) {
			GatewayCreateUpdateResponse deleteGatewayResponse = gatewayResourceClient.deleteGateway(gatewayId);
			if(deleteGatewayResponse.getStatusCode() != 200) {
				throw CLLException.createCLLException(MESSAGE_DELETE_GATEWAY_FAILED,new Object[] {deleteGatewayResponse.getResult()});
			}
		}
		// The portal request runs only when portals were collected, and any failure from it is
		// wrapped as INMCLE0053. Its returned status code is not inspected here. HttpURLConnection
		// throws on error statuses when the response stream is opened, so those failures still
		// arrive as exceptions.
		if (RegistryUtil.isNotEmpty(apiPortalIdsForDeletion)) {
			try {
				invokeAPIPortalPrivilegeService();
			} catch (Exception ex) {				
				ex.printStackTrace();
				throw CLLException.createCLLException("INMCLE0053",ex, new Object[] { "API-Portal" });				
			}
		}
	}

	/**
	 * Ordinary registry objects are deleted at once, before any check. Portal registration and
	 * the gateway flags are both examined.
	 */
	private void deletePolicies() throws CLLException {
		// getDeletableObjects must run first, because it fills both id collections read below.
		// deleteObjects receives its list only after every selected object has passed the
		// permission check.
		session.getSyneNiaObjectManager().deleteObjects(getDeletableObjects());
		if(RegistryUtil.isNotEmpty(apiPortalIdsForDeletion)) {
			try {
				Collection<String> registeredAPIPortalNames = new ArrayList<String>();
				// Each id is loaded again from the object manager and cast to APIPortal.
				for(String apiPortalId : apiPortalIdsForDeletion) {
					APIPortal apiPortal = (APIPortal) session.getSyneNiaObjectManager().getObject(apiPortalId);
					if(apiPortal.isRegistered()) {
						registeredAPIPortalNames.add(apiPortal.getName());
					}
				}
				if(RegistryUtil.isNotEmpty(registeredAPIPortalNames)) {
					// Two registered portals named "A" and "B" give "A,B".
					registeredAPIPortals = StringUtils.join(registeredAPIPortalNames, ',');
				}
			} catch (Exception ex) {
				ex.printStackTrace(); 
				throw CLLException.createCLLException("INMCLE0053",ex, new Object[] { "API-Portal" });				
			}
		}
		if(RegistryUtil.isNotEmpty(gatewayIdsForDeletion)) {
			Collection<SyneNiaRegistryObject> alldeployedAssets = new ArrayList<SyneNiaRegistryObject>();
			Collection<SyneNiaRegistryObject> allAssociatedAliases = new ArrayList<SyneNiaRegistryObject>();
			// Deployed assets and aliases are gathered across all gateways, so the flags below ask
			// only whether any gateway has them, not which one.
			for(String gatewayId: gatewayIdsForDeletion) {
				Gateway gatewayObject = session.getSyneNiaObjectManager().getGateway(gatewayId);
				Collection<SyneNiaRegistryObject> deployedAssets = gatewayObject.getDeployedAssets();
				alldeployedAssets.addAll(deployedAssets);
				Collection<SyneNiaRegistryObject> associatedAliases = gatewayObject.getAssociatedAliases();
				allAssociatedAliases.addAll(associatedAliases);
				// A single registered gateway configuration is enough to force the confirmation
				// step.
				if(gatewayObject.getGatewayConfiguration().isRegistered()) {
					hasRegisteredGateways = true;
				}
			}
			if(alldeployedAssets != null && !alldeployedAssets.isEmpty()) {
				hasDeployedAssets = true;
			}
			if(allAssociatedAliases != null && !allAssociatedAliases.isEmpty()) {
				hasAssociatedAliases = true;
			}
			
		}

	}
	
	/**
	 * Null until deletePolicies has found at least one registered portal.
	 */
	public String getRegisteredAPIPortalNames() {
		return registeredAPIPortals;
	}

	/**
	 * Returns only plain registry objects. Portals and gateways are not returned; their ids go
	 * into the two collections instead. Objects that are not SyneNiaRegistryObject are skipped
	 * without error. An empty selection throws INMCLE0138. The first object the user may not
	 * delete throws INMCLE0347 with its name, after lifecycle changes to earlier objects have
	 * already been made.
	 */
	private Collection<SyneNiaObject> getDeletableObjects()
			throws CLLException {

		Collection<SyneNiaObject> deletableObjects = new ArrayList<SyneNiaObject>();

		if (RegistryUtil.isEmpty(csObjects)) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138",
					loggedinUserLocale, new Object[] { "getDeletableObjects" });
			throw new CLLException(msgObject);
		}

		for (SyneNiaObject syneNiaObject : csObjects) {
			boolean isDeletable = false;

			if (!(syneNiaObject instanceof SyneNiaRegistryObject)) {
				continue;
			}

			// Ownership permission, which every branch below accepts as an alternative to its role
			// check.
			boolean canDelete = session.getOwner().canDelete(
					syneNiaObject);
			
			// Portals can also be deleted through a fixed role held in the user's organization.
			if (syneNiaObject instanceof APIPortal) {
				boolean canDeleteByRole = loggedinUser.hasRole(
						"uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
						loggedinUser.getOrganization());
				
				if (canDelete || canDeleteByRole) {
					apiPortalIdsForDeletion.add(syneNiaObject.getId());
					isDeletable = true;
				}
				
			} else if (syneNiaObject instanceof Gateway) {
				// Gateways of this type id need one role, and the two type ids below need another.
				// The ids differ, so at most one branch adds the gateway. A Gateway whose type
				// matches none of them stays not deletable and triggers the exception below.
				if (syneNiaObject.getType().getId()
						.equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73")) {
					boolean canDeleteByRole = loggedinUser
							.hasRole("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9",
									loggedinUser.getOrganization());
					if (canDelete || canDeleteByRole) {
						isDeletable = true;
						gatewayIdsForDeletion.add(syneNiaObject.getId());
					}
				}
				if (syneNiaObject.getType().getId()
						.equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f") || syneNiaObject.getType().getId()
						.equals("uddi:b444ed2a-f4ac-11e4-985e-de45a172c293")) {
					boolean canDeleteByRole = loggedinUser
							.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de",
									loggedinUser.getOrganization());
					if (canDelete || canDeleteByRole) {
						isDeletable = true;
						gatewayIdsForDeletion.add(syneNiaObject.getId());
					}
				}
			} else {
				if (canDelete) {
					isDeletable = true;
					
					// RuntimeAlias objects are deleted as they are; other objects first pass
					// through changeState.
					if (syneNiaObject instanceof RuntimeAlias) {
						deletableObjects.add(syneNiaObject);
					} else {
						changeState(syneNiaObject);
						deletableObjects.add(syneNiaObject);
					}
				}
			}
			
			if (!isDeletable) {
				CLLMessage cllMessage = new CLLMessage("INMCLE0347",
						session.getOwnerLocale(), new Object[] { ((SyneNiaRegistryObject) syneNiaObject)
								.getName(session.getOwnerLocale()) });
						throw new CLLException(cllMessage);
			}
		}

		return deletableObjects;
	}

	/**
	 * Acts only when the current lifecycle state is one of two listed ids. The object is then set,
	 * through the LCM runtime manager, to the state loaded below; in every other state it is left
	 * unchanged.
	 */
	private void changeState(SyneNiaObject syneNiaObject)
			throws CLLException {
		LCMStateAssignment lcmAssignment = ((SyneNiaRegistryObject) syneNiaObject)
				.getLCMAssignment();

		if ("uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007".equals(lcmAssignment
				.getCurrentState().getId())
				|| "uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371"
						.equals(lcmAssignment.getCurrentState().getId())) {

			// The cast throws ClassCastException if the id loads an object that is not an
			// LCMState.
			final LCMState retiredState = (LCMState) session
					.getSyneNiaObjectManager()
					.getObject("uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a");
			final LCMRuntimeManager lcmRuntimeManager = ((SyneNiaSessionImpl) session)
					.getLCMRuntimeManager();

			try {
				lcmRuntimeManager.setLCState(
						(RegistryObject) ((SyneNiaRegistryObjectImpl) syneNiaObject)
								.getRegistryObject(),
						((LCMStateImpl) retiredState).getLCState());
			} catch (LCMException e) {
				// LCM failures are rethrown as INMCLE0348 carrying the object's name, with the
				// original exception as cause.
				CLLMessage cllMessage = new CLLMessage("INMCLE0348",
						session.getOwnerLocale(), new Object[] { ((SyneNiaRegistryObjectImpl) syneNiaObject)
								.getName(session.getOwnerLocale()) });
						throw new CLLException(cllMessage, e);
			}
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Returns null and leaves currentState unchanged.
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Returns null and leaves currentState unchanged.
		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Always true; any refusal comes from isAllowed and from the checks inside
		// executeNextStep.
		return true;
	}


	/**
	 * Sends the portal ids and the owner's organization id as JSON to the configured portal
	 * service endpoint, with a Basic Authorization header built from the session, and returns the
	 * HTTP status. The response body is opened but never read. Both streams are closed in the
	 * finally block even when a step fails.
	 */
	private int invokeAPIPortalPrivilegeService() throws Exception {
		OutputStreamWriter requestWriter = null;
		BufferedReader responseReader = null;
		// Invoke the API-Portal service via http post with a DELETE method override
		APIPortalConfiguration apiPortalConfiguration = new APIPortalConfiguration();
		apiPortalConfiguration.setAPIPortalIdsForDeletion(apiPortalIdsForDeletion);
		apiPortalConfiguration.setProviderOrganizationId(session.getOwner().getOrganization().getId());
	
		try {
			INMConfiguration inmConfiguration = INMConfiguration.getInstance();
			String tomcatURL = inmConfiguration.getAPIPortalServiceEndPoint();
			URL promotionURL = new URL(tomcatURL);
			HttpURLConnection conn = (HttpURLConnection) promotionURL
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(CONTENT_TYPE, STR_TEXT_PLAIN);
			conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session));
			conn.setRequestMethod("POST");
			
			// The request goes out as POST so it can carry a body, and this header asks the server
			// to treat it as DELETE.
			conn.setRequestProperty("X-HTTP-Method-Override", "DELETE");
			conn.setDoOutput(true);
			requestWriter = new OutputStreamWriter(conn.getOutputStream(),
					STR_ENCODING_FORMAT);
			
			Gson gson = new Gson();
			String requestString = gson.toJson(apiPortalConfiguration);
			requestWriter.write(requestString);
			requestWriter.flush();
			// Opening the input stream completes the request. For error statuses HttpURLConnection
			// throws an IOException here, so the return below is reached only on non-error
			// responses.
			responseReader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), STR_ENCODING_FORMAT));
			return conn.getResponseCode();

		} finally {

			if (requestWriter != null) {
				requestWriter.close();
			}
			if (responseReader != null) {
				responseReader.close();
			}
		}
	}

}
