/*
 * Drives a step-by-step action that registers a new gateway or API portal and can then publish it.
 * Callers set the gateway type, the matching configuration bean and the publish flag, then call
 * executeNextStep repeatedly; each call moves currentState from INITIAL through CREATE_GATEWAY
 * and, when publishing, PUBLISH_GATEWAY to COMPLETED. Whether the gateway manager reports the type
 * as a gateway type picks the path. That is either the PEP path (create through
 * GatewayResourceClient, then a deployment manager) or the API portal path (portal privilege
 * service, then registration). The id returned by creation is kept in createdObjectId and reused
 * by the publish step.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.JAXRBasics;
import com.zallador.synenia.api.activity.impl.ActivityService;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.action.runtime.ManageGatewayAction;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.runtime.impl.GatewayDeploymentManager;
import com.zallador.synenia.api.runtime.impl.MediatorGatewayDeplManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class ManageGatewayActionImpl extends CSOActionImpl implements ManageGatewayAction {
	private static final String MESSAGE_NULL_GATEWAYCONFIGURATION = "INMCLE0376";
	private static final String MESSAGE_CREATE_GATEWAY_FAILED = "INMCLE0377";
	private static final String DEFAULT_TENANT_ID = "default";
	private GatewayConfiguration gatewayConfigurationBean;
	private APIPortalConfiguration apiPortalConfigurationBean;
	/**
	 * Read twice: CREATE_GATEWAY uses it to choose the next state, and publishPEP checks it again
	 * before deploying.
	 */
	private boolean isPublish;
	private ActivityService activityService;
	private ApiPortalManager portalManager;
	private GatewayManager gatewayManager;
	private String gatewayType;
	private String syneNiaEndpoint;
	/**
	 * Filled only after a creation call answers with status 200; the publish step relies on it to
	 * find or key the new object.
	 */
	private String createdObjectId;
	/**
	 * Overwritten with DEFAULT_TENANT_ID in the INITIAL step, so a value set before that step does
	 * not survive it.
	 */
	private String portalTenantId = null;
	private String gatewayTenantId = null;
	/**
	 * Status of the last portal save; publishAPIPortal only registers when this is 200.
	 */
	private int apiPortalSaveResponseCode = 0;

	public ManageGatewayActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.activityService = null;
		this.portalManager = null;
		this.gatewayManager = null;
	}

	/**
	 * Built on first use and cached, so every later call in this action shares one service bound
	 * to the same session.
	 */
	private ActivityService getActivityService() {
		if (this.activityService == null) {
			this.activityService = new ActivityService(this.session);
		}
		return this.activityService;
	}

	private ApiPortalManager getPortalManager() {
		if (this.portalManager == null) {
			this.portalManager = new ApiPortalManager(this.session);
		}
		return this.portalManager;
	}
	
	/**
	 * Casts the session to SyneNiaSessionImpl, so a session of another class fails here with a
	 * ClassCastException.
	 */
	private GatewayManager getGatewayManager() throws CLLException {
		if (this.gatewayManager == null) {
			this.gatewayManager = ((SyneNiaSessionImpl) this.session).getGatewayManager();
		}
		return this.gatewayManager;
	}

	public String getGatewayType() {
		return gatewayType;
	}

	public void setGatewayType(String gatewayType) {
		this.gatewayType = gatewayType;
	}

	public void setPublish(boolean isPublish) {
		this.isPublish = isPublish;
	}

	/**
	 * Returns the organizations in which the user may create assets.
	 */
	public List<Organization> getOrganizationsForUser() throws CLLException {
		return this.getActivityService().getApplicableOrganizationsForCreateAsset();
	}

	/**
	 * Returns gateway type name mapped to type id, filtered by the caller's roles; a repeated name
	 * keeps the id of the last type put under it.
	 */
	public Map<String, String> getAllAvailableGateways() throws CLLException {
		Map<String, String> availableGateways = new HashMap<String, String>();
		// Sits outside the try, so a CLLException from the manager propagates as is rather than
		// being wrapped in INMCLE0138.
		List<SyneNiaRegistryObjectType> allGatewayTypes = getGatewayManager().getAllAvailableGateways();
		try {
			UserImpl user = (UserImpl) this.session.getOwner();
			// isAdmin is ORed into every flag below, so an administrator receives every type.
			boolean isAdmin = user.isSyneNiaAdministrator();
			boolean isAPIPortalAdmin = isAdmin || user.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
					user.getOrganization());
			boolean isPEPMediatorAdmin = isAdmin || user.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de",
					user.getOrganization());
			boolean isOrgAdmin = isAdmin || user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization());
			boolean isPEPAPIGatewayAdmin = isAdmin || user.hasRole("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9", user.getOrganization());
			for (SyneNiaRegistryObjectType gatewayType : allGatewayTypes) {
				// Example: a user holding only the role behind isPEPMediatorAdmin gets exactly the
				// types for which this returns true; isAPIPortalAdmin alone yields only the
				// others.
				boolean isPEPType = getGatewayManager().isAGatewayType(gatewayType.getName());
				// Condition for Organization administrator
				if(isOrgAdmin){
					// An organization administrator gets every type here, whatever the branches
					// below decide; the later puts only rewrite the same entry.
					availableGateways.put(gatewayType.getName(), gatewayType.getId());
				}
				if (isPEPType) {
					if (isPEPMediatorAdmin || isPEPAPIGatewayAdmin) {
						availableGateways.put(gatewayType.getName(), gatewayType.getId());
					}
				} else {
					if (isAPIPortalAdmin) {
						availableGateways.put(gatewayType.getName(), gatewayType.getId());
					}
				}
			}
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138", this.loggedinUserLocale, new Object[] {getId()});
			throw new ActionException(msgObject, e);
		}
		return availableGateways;
	}
	
	public String getSyneNiaEndpoint() {
		return syneNiaEndpoint;
	}

	public void setGatewayConfiguration(GatewayConfiguration gatewayConfiguration) {
		this.gatewayConfigurationBean = gatewayConfiguration;
	}

	public void setAPIPortalConfiguration(APIPortalConfiguration portalConfiguration) {
		this.apiPortalConfigurationBean = portalConfiguration;
	}
	public String getCreatedObjectID(){
		return this.createdObjectId;
	}
	
	public Collection<APIPortal> getFailedAPIPortals() throws CLLException{
		return this.getPortalManager().getFailedAPIPortals();
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// The checks run in order and return on the first role held; reaching the end means none
		// matched, so false is returned.
		boolean isAllowed = false;
		try {
			UserImpl user = (UserImpl) this.session.getOwner();
			isAllowed = user.isSyneNiaAdministrator();
			if (isAllowed) {
				return true;
			}
			boolean orgAdmin = user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization());
			if (orgAdmin) {
				return true;
			}
			boolean hasAPIPortalAdministratorRole = user.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", user.getOrganization());
			if (hasAPIPortalAdministratorRole) {
				return true;
			}
			boolean hasMediatorAdministratorRole = user.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", user.getOrganization());
			if (hasMediatorAdministratorRole) {
				return true;
			}
			// Unlike the other checks, this role counts in any organization, not only the user's
			// own.
			boolean hasApiGatewayAdministratorRole = user.hasRoleInAnyOrganization("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9");
			if (hasApiGatewayAdministratorRole) {
				return true;
			}
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138", this.loggedinUserLocale, new Object[] {getId()});
			throw new ActionException(msgObject, e);
		}
		return isAllowed;
	}

	@Override
	public String executeNextStep() throws CLLException {
		// The gateway type is read and classified on every call, whatever the state.
		final String gatewayType = this.getGatewayType();
		final boolean isPEPType = getGatewayManager().isAGatewayType(gatewayType);
		switch (this.currentState) {
		case INITIAL:
			if (isAllowed()) {
				// The endpoint captured here is later copied into the PEP configuration by
				// publishPEP.
				this.syneNiaEndpoint = INMConfiguration.getInstance().getExternalTomcatURL();
				//Default portalTenantId
				this.portalTenantId = DEFAULT_TENANT_ID;				
				this.currentState = ActionStateEnum.CREATE_GATEWAY;
			}
			break;
		case CREATE_GATEWAY:
			
			//validate if gateway type value is provided
			if (gatewayType == null) {
				CLLMessage msgObject = new CLLMessage("INMCLE0221", this.loggedinUserLocale, new Object[]{});
				throw new CLLException(msgObject);
			}
			// Picks the bean that the type needs: for a gateway type gatewayConfigurationBean must
			// be set, otherwise apiPortalConfigurationBean.
			if ((isPEPType ? (Object) gatewayConfigurationBean : apiPortalConfigurationBean) == null) {
				throw CLLException.createCLLException(MESSAGE_NULL_GATEWAYCONFIGURATION, new Object[] {});
			}
			String gatewayName = isPEPType ?  gatewayConfigurationBean.getName(): apiPortalConfigurationBean.getName();
			//validate for gateway name availability for the given gateway type
			validateNameAvailability(gatewayType, gatewayName);
			
			if (isPEPType) {
				createPEP();
			} else {
				createAPIPortal();
			}
			// Without publishing, the action ends after creation and PUBLISH_GATEWAY is never
			// reached.
			if (this.isPublish) {
				this.currentState = ActionStateEnum.PUBLISH_GATEWAY;
			} else {
				this.currentState = ActionStateEnum.COMPLETED;
			}
			break;
		case PUBLISH_GATEWAY:
			
			if (gatewayType == null) {
				CLLMessage msgObject = new CLLMessage("INMCLE0221", this.loggedinUserLocale, new Object[]{});
				throw new CLLException(msgObject);
			}
			
			if (isPEPType) {
				publishPEP();
			} else {
				publishAPIPortal();
			}
			this.currentState = ActionStateEnum.COMPLETED;
			break;
		default:
			break;
		}
		return this.currentState.getValue();
	}

	/**
	 * Looks up the registry type whose name equals the requested type, then searches objects of
	 * that type with an exact name match; no hit returns normally, any hit throws INMCLE0205
	 * naming the type and the name.
	 */
	private void validateNameAvailability(String gatewayTypeValue, String gatewayName) throws CLLException {
		List<SyneNiaRegistryObjectType> allGatewayTypes = getGatewayManager().getAllAvailableGateways();
		String gatewayQName = null;
		for (SyneNiaRegistryObjectType existingGatewayType : allGatewayTypes) {
			if (gatewayTypeValue.equals(existingGatewayType.getName())) {
				// If no type matches, gatewayQName stays null and the search runs with it as null.
				gatewayQName = existingGatewayType.getQName().getLocalPart();
				break;
			}
		}
		List<String> findQualifiers = JAXRBasics.getDefaultFindQualifier();
		findQualifiers.add("exactNameMatch");
		BulkResponse br = null;
		Collection results = null;
		try {
			SyneNiaQueryManager qm = (SyneNiaQueryManager) this.session.getConnection().getRegistryService()
					.getBusinessQueryManager();
			br = qm.findObjects(findQualifiers, gatewayQName, Collections.singletonList(gatewayName), null, null, null,
					null);
			results = br.getCollection();
			if (results == null || results.isEmpty()) {
				return;
			}
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0062", this.loggedinUserLocale, new Object[]{});
			throw new CLLException(msgObject, e);
		}
		CLLMessage msgObject = new CLLMessage("INMCLE0205", this.loggedinUserLocale,
				new Object[] { gatewayTypeValue, gatewayName });
		throw new ActionException(msgObject);
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Rolls back the session connection's pending changes and marks the action completed; if
		// rollback throws, the state is left unchanged and INMCLE0143 is raised.
		try {
			((SyneNiaSessionImpl) this.session).getConnection().rollback();
			this.currentState = ActionStateEnum.COMPLETED;
		} catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0143", this.loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, e);
		}
		return this.currentState.getValue();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability depends only on isEnforceLocked from the base class.
		return isEnforceLocked();
	}
	
	/**
	 * Returns the consumer organizations applicable to the user.
	 */
	public List<Organization> getConsumerOrganizations() throws CLLException {
		List<Organization> consumerOrg = this.getActivityService().getApplicableConsumerOrganizations();
		
		return consumerOrg;
	}

	/**
	 * Sends the configuration to the gateway REST client; status 200 means the result holds the
	 * new object's id, any other status throws INMCLE0377 carrying the result text.
	 */
	private void createPEP() throws CLLException {
		if (this.gatewayConfigurationBean == null) {
			throw CLLException.createCLLException(MESSAGE_NULL_GATEWAYCONFIGURATION, new Object[] {});
		}
		//Replace the configured gateway type with its description
		final String type = gatewayConfigurationBean.getType();
		if (type != null) {
			final String gatewayDescription = getGatewayManager().getGatewayDescription(type);
			// After this the bean holds the description, not the key first given, and the REST
			// call and publishPEP both see the description.
			gatewayConfigurationBean.setType(gatewayDescription);
		}
		// The session owner's id is stamped on the bean so the created gateway belongs to the
		// caller.
		gatewayConfigurationBean.setOwner(this.session.getOwner().getId());
		GatewayCreateUpdateResponse createGatewayResponse = new GatewayResourceClient(session)
				.createGateway(gatewayConfigurationBean);
		if (createGatewayResponse.getStatusCode() != 200) {
			throw CLLException.createCLLException(MESSAGE_CREATE_GATEWAY_FAILED,
					new Object[] { createGatewayResponse.getResult() });
		}
		createdObjectId = createGatewayResponse.getResult();
	}

	/**
	 * Pushes the created configuration to a deployment manager; the check on isPublish repeats the
	 * one in executeNextStep.
	 */
	private void publishPEP() throws CLLException {
		if (this.isPublish) {
			if (syneNiaEndpoint != null) {
				gatewayConfigurationBean.setSyneNiaEndPoint(syneNiaEndpoint);
			}
			// Compares against the type that createPEP replaced with its description; only this
			// branch sets the key to the created id before publishing.
			if ("API Gateway".equals(gatewayConfigurationBean.getType())) {
				gatewayConfigurationBean.setKey(this.createdObjectId);
				new GatewayDeploymentManager(session).publish(gatewayConfigurationBean);
			} else {
				new MediatorGatewayDeplManager(session).publish(gatewayConfigurationBean);
			}
		}
	}
	
	private void createAPIPortal() throws CLLException {
		if (this.apiPortalConfigurationBean == null) {
			throw CLLException.createCLLException(MESSAGE_NULL_GATEWAYCONFIGURATION, new Object[] {});
		}
		// Reset before the call so a 200 left from an earlier attempt cannot let publishAPIPortal
		// register after a failed save.
		apiPortalSaveResponseCode = 0;
		StringBuilder sb = new StringBuilder();
		try {
			// The service writes its response body into sb and returns the status code.
			apiPortalSaveResponseCode = this.getPortalManager().invokeAPIPortalPrivilegeService(this.apiPortalConfigurationBean, sb);
		} catch (Exception ex) {
			// The stack trace is printed and the cause is kept in the thrown INMCLE0278 exception.
			ex.printStackTrace();
			throw CLLException.createCLLException("INMCLE0278", ex, new Object[] { "APIPortal Service" });
		}
		// Any code other than 200 fails the step, as in createPEP. On 200 the response is the id
		// of the new portal.
		if (apiPortalSaveResponseCode == 200) {
			createdObjectId = sb.toString();
		} else {
			throw CLLException.createCLLException("INMCLE0278", new Object[] { "APIPortal Service" });
		}
	}
	
	/**
	 * Loads the created portal by createdObjectId through the session's object manager and
	 * registers the service's details on it; when the last save was not 200, nothing happens.
	 */
	private void publishAPIPortal() throws CLLException {
		if (apiPortalSaveResponseCode == 200) {
			Collection<SyneNiaRegistryObject> selectedAPIPortal = new ArrayList<SyneNiaRegistryObject>();
			// The cast assumes the object found for this id is a SyneNiaRegistryObject; any other
			// type throws ClassCastException.
			selectedAPIPortal.add((SyneNiaRegistryObject) session.getSyneNiaObjectManager()
					.getObject(createdObjectId));
			this.getPortalManager().registerSyneNiaDetails(selectedAPIPortal);
		}
	}

	public String getPortalTenantId() {
		return portalTenantId;
	}

	/**
	 * Takes effect only when called after the INITIAL step, which resets this field to the
	 * default.
	 */
	public void setPortalTenantId(String portalTenantId) {
		this.portalTenantId = portalTenantId;
	}

	public String getGatewayTenantId() {
		return gatewayTenantId;
	}

	public void setGatewayTenantId(String tenantId) {
		this.gatewayTenantId = tenantId;
	}
}
