/*
 * Drives a multi-step wizard that deploys registry services to mediator gateways and publishes
 * them to API portals. executeNextStep moves currentState through INITIAL,
 * SHOW_VIRTUALIZED_SERVICES, SHOW_TARGETS, INVALID_PORTAL_PUBLISH, SHOW_DEPLOYMENT_STATUS and
 * COMPLETED, using selections the caller sets beforehand through the setters: gateways, aliases,
 * endpoint semantics per portal and communities. Mediator deployment goes through
 * DeploymentResourceClient and returns a handle, which getProgress and getFailedDeploymentMessages
 * later poll. Portal publishing goes through ApiPortalManager and returns a callback whose policy
 * message serves as the status handle. When both gateways and portals are chosen, portal
 * publishing waits until getProgress sees every target reported.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.portal.PublishToPortalCallback;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.LegacyPortalPublishAction;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.runtime.impl.DeploymentManagerImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This Action is concrete Implementation class of LegacyPortalPublishAction interface.
 */
public class LegacyPortalPublishActionImpl extends CSOActionImpl implements LegacyPortalPublishAction {
	private static final Logger logger = Logger.getLogger(LegacyPortalPublishActionImpl.class);

	/**
	 * Built from the session in the constructor. It lists portals, filters objects for publishing,
	 * publishes them and answers status queries.
	 */
	private ApiPortalManager portalManager;

	/**
	 * Passed unchanged to the mediator publish call in SHOW_TARGETS.
	 */
	private boolean exposeToPublicUsage = false;

	/**
	 * When non-empty, these objects replace csObjects both for mediator deployment and for portal
	 * publishing.
	 */
	private List<SyneNiaRegistryObject> selectedAliases = new ArrayList<SyneNiaRegistryObject>();

	/**
	 * Handle returned by the mediator publish. While it is null, getProgress returns 0 and
	 * getFailedDeploymentMessages returns an empty map.
	 */
	private String mediatorPublishHandle = null;

	/**
	 * Performs the mediator publish and answers progress and failed-target queries for a handle.
	 */
	private DeploymentResourceClient deploymentResourceClient = new DeploymentResourceClient(session);

	/**
	 * Gateways chosen for deployment. When empty, no mediator deployment happens and only portal
	 * publishing is possible.
	 */
	private Collection<Gateway> targetsToBeDeployed = new ArrayList<Gateway>();

	/**
	 * Portal to selected endpoint categories. A non-empty map means portal publishing was
	 * requested; before publishing it is flattened into portal id to category ids.
	 */
	private Map<APIPortal, Collection<Category>> selectedEndpointSemanticsMap = new HashMap<APIPortal, Collection<Category>>();

	/**
	 * Lazily cached admin check; null means not yet computed.
	 */
	private Boolean isCSA = null;

	/**
	 * Back-navigation flag set by the caller. executeNextStep consumes it and clears it after one
	 * step.
	 */
	private boolean isPrevious;

	private String portalPublishHandle;

	/**
	 * Becomes non-null once portal publishing has started. getProgress uses the null check so that
	 * the deferred publish runs at most once.
	 */
	private PublishToPortalCallback callback = null;

	/**
	 * Set in SHOW_TARGETS when gateways and portals are both selected, so that getProgress
	 * publishes to portals after deployment finishes.
	 */
	private boolean triggerPortalPublish;

	/**
	 * True only when every filtered object is deployed to at least one mediator, as computed in
	 * SHOW_TARGETS.
	 */
	private boolean isDeployedToMediator;

	/**
	 * Set by getProgress when every target has reported and every one of them failed.
	 */
	private boolean doesAllMediatorFailed = false;

	private Map<Gateway, String> failedMediatorMessages = new HashMap<Gateway, String>();

	/**
	 * Bulk mode skips the virtualized-services page in INITIAL and skips the mediator checks in
	 * isAllowed.
	 */
	private boolean isFromBulk;

	/**
	 * Portal id to community entries. Debug logging reads elements 0 and 1 of each array.
	 */
	private Map<String, Collection<String[]>> selectedCommunitiesMap = new HashMap<String, Collection<String[]>>();

	/**
	 * Handed to the deployment client just before the mediator publish.
	 */
	private List<String> apiGatewayTargetsToActivate = new ArrayList<String>();

	public LegacyPortalPublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.portalManager = new ApiPortalManager(session);
	}


	/**
	 * Applicability is decided entirely by the inherited enforce-lock check.
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// Check if the Advanced Runtime Governance is enabled
		if (!CLLUtil.isRunTimeEnforcementEnabled()) {
			return false;
		}
		// check that not a system level action
		if (csObjects == null) {
			return false;
		}
		// check if context asset exists
		SyneNiaRegistryObject cso = (SyneNiaRegistryObject) csObjects.iterator().next();
		if (cso == null) {
			return false;
		}

		// Bulk mode requires only some mediator gateway to exist; it does not check mediator
		// deployment or the pending lifecycle state.
		if (isFromBulk) {
			if (!doMediatorsExist()) {
				return false;
			}
			return portalPublishAllowed();
		}

		if(!publishedToMediator(cso)) {
			return false;
		}

		// An object whose lifecycle assignment is still pending approval cannot be published.
		LCMStateAssignment iLcmAsnmt = cso.getLCMAssignment();
		if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
			return false;
		}
		return portalPublishAllowed();
	}

	/**
	 * Any exception is treated as not an administrator. The result is cached, so the check is
	 * never retried for this action.
	 */
	private boolean isCSA() {
		if (isCSA == null) {
			try {
				isCSA = loggedinUser.isSyneNiaAdministrator();
			} catch (Exception e) {
				isCSA = false;
			}
		}
		return isCSA;
	}

	private boolean publishedToMediator(SyneNiaRegistryObject regObject) throws CLLException {
		SyneNiaQueryManager cqm = (SyneNiaQueryManager) ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		try {
			// Look for an "is deployed on" association whose target is classified as a mediator gateway.
			Concept deployedOnType = (Concept) cqm.getRegistryObject(
					"uddi:7dc955c0-0f80-11dd-9334-d5944079e387", "Concept");
			// Returns true on the first matching classification. A registry failure is logged and
			// then rethrown as INMCLE0497 with the object's name.
			Collection<Association> associations = ((RegistryObject)regObject.getRegistryObject()).getAssociations();
			for (Association association : associations) {
				if (deployedOnType.getKey().getId().equals(association.getAssociationType().getKey().getId())) {
					Collection<Classification> classifications = association.getTargetObject().getClassifications();
					for (Classification classification : classifications) {
						if (classification.getConcept().getKey().getId().equals("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f")) {
							return true;
						}
					}
				}
			}

		} catch (javax.xml.registry.JAXRException e) {
			logger.error("isAssociatedWith - virtualService " + regObject.getName(session.getOwnerLocale()) + " "
					+ e.getMessage(), e);
			throw new CLLException(new CLLMessage("INMCLE0497", session.getOwnerLocale(), new Object[] {
					regObject.getName(session.getOwnerLocale()), e }));
		}
		return false;
	}

	/**
	 * True as soon as one applicable gateway is a mediator; an empty gateway list gives false.
	 */
	private boolean doMediatorsExist() throws CLLException {
		final DeploymentManagerImpl deploymentManager = new DeploymentManagerImpl(session);
		Collection<Gateway> gateways = deploymentManager.getApplicableGateways();
		for (Gateway gateway : gateways) {
			if (gateway.isMediator()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires at least one registered portal and sufficient permission. With zero or several
	 * context objects it returns true without a type check; with exactly one object, that object's
	 * type must be enabled for deployment. For example, three selected services pass on permission
	 * alone.
	 */
	private boolean portalPublishAllowed() throws CLLException {
		Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();
		if (RegistryUtil.isNotEmpty(registeredApiPortals)
				&& hasLoggedInUserSufficientPermissionsForPortalPublish(registeredApiPortals)) {
			if (!RegistryUtil.isNotEmpty(csObjects) || csObjects.size() != 1) {
				return true;
			}
			SyneNiaRegistryObject object = (SyneNiaRegistryObject) csObjects.iterator().next();
			SyneNiaRegistryObjectType syneNiaRegistryObjectType = object.getType();
			if (isTypeEnabledForDeployment(syneNiaRegistryObjectType)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Grants access to an administrator, to a holder of the first role key in the user's own
	 * organization, or to a user who can modify some portal and lacks the second role key. Roles
	 * here are checked against the user's own organization, whereas getApplicableApiPortals checks
	 * them against each portal's organization.
	 */
	private boolean hasLoggedInUserSufficientPermissionsForPortalPublish(Collection<APIPortal> registeredApiPortals)
			throws CLLException {
		// The logged-in user should be a SyneNia Administrator or
		// Community Manager or he should be able to modify one of the available API-Portals
		return isCSA() || loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560",
				loggedinUser.getOrganization())
				|| (canModifyAtleastOneAPIPortal(registeredApiPortals) && !loggedinUser.hasRole(
						"uddi:993e7351-e0da-11e3-9278-e36c0431ea70", loggedinUser.getOrganization()));
	}

	/**
	 * Stops at the first modifiable portal; an empty collection gives false.
	 */
	private boolean canModifyAtleastOneAPIPortal(Collection<APIPortal> registeredApiPortals) throws CLLException {
		for (APIPortal apiPortal : registeredApiPortals) {
			if (loggedinUser.canModify(apiPortal)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String executeNextStep() throws CLLException {
		logger.debug("entering LegacyPortalPublishActionImpl.executeNextStep(" + currentState + ") isForomBulk: "
				+ isFromBulk);

		// Trace for a back step: executePreviousStep turns SHOW_TARGETS into
		// SHOW_VIRTUALIZED_SERVICES, and the switch below then advances it to SHOW_TARGETS again,
		// so the targets page is shown once more.
		if (isPrevious()) {
			executePreviousStep();
		}

		switch (currentState) {
		case INITIAL:
			// NO_TARGETS has no case below, so another step from that state throws INMCLE0157.
			// cancel is the way back to INITIAL.
			if (RegistryUtil.isEmpty(getApiPortals())) {
				currentState = ActionStateEnum.NO_TARGETS;
			} else if (csObjects.size() == 1 && !getAliases().isEmpty()) {
				SyneNiaObject syneNiaObject = csObjects.iterator().next();
				String assetType = syneNiaObject.getType().getId();
				if (ServiceUtil.isAnyNativeService(assetType)) {
					if (isFromBulk) { // if from bulk check and skip virtual
										// pages
						currentState = ActionStateEnum.SHOW_TARGETS;
					} else {
						currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
					}
				} else if (ServiceUtil.isAnyVirtualService(assetType)) {
					currentState = ActionStateEnum.SHOW_TARGETS;
				}
			} else {
				currentState = ActionStateEnum.SHOW_TARGETS;
			}
			break;
		case SHOW_VIRTUALIZED_SERVICES:
			currentState = ActionStateEnum.SHOW_TARGETS;
			break;
		case SHOW_TARGETS:
			// Gateways are deployed first; the returned handle drives later progress polling.
			if (!targetsToBeDeployed.isEmpty()) {
				deploymentResourceClient.setApiGatewayTargetsToActivate(this.getApiGatewayTargetsToActivate());
				mediatorPublishHandle = deploymentResourceClient.publish(targetsToBeDeployed, getSelectedAliases(), exposeToPublicUsage);
				logger.debug("entering LegacyPortalPublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER MEDIATOR PUBLISH : "
						+ mediatorPublishHandle);
				Map<Gateway, String> failedDeploymentMessages = getFailedDeploymentMessages();
				logger.debug("After processing mediator publish callback : " + failedDeploymentMessages.size());

				// Portal publishing is deferred until getProgress confirms that deployment is
				// complete.
				if (!selectedEndpointSemanticsMap.isEmpty()) {
					triggerPortalPublish = true;
				}

				if (targetsToBeDeployed.size() == failedDeploymentMessages.size()) {
					currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
					break;
				}
			}
			// Portal-only selection with no gateways: objects are published to portals
			// immediately.
			if (!selectedEndpointSemanticsMap.isEmpty() && targetsToBeDeployed.isEmpty()) {
				Collection<SyneNiaObject> filteredObjects = new ArrayList<SyneNiaObject>();
				// Explicitly chosen aliases replace csObjects. They are copied into a
				// SyneNiaObject collection to match the filter's parameter type.
				if(RegistryUtil.isNotEmpty(selectedAliases)) {
					Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();
					for (SyneNiaObject syneNiaObject : selectedAliases) {
						selectedCSOobjects.add(syneNiaObject);
					}
					filteredObjects = portalManager.filterObjectsForApiPortalPublish(selectedCSOobjects);
				} else {
					filteredObjects = portalManager.filterObjectsForApiPortalPublish(csObjects);
				}

				// Example: portal P with categories A and B becomes the entry "P" mapped to
				// ["A","B"].
				HashMap<String, Collection<String>> apiportalMap = new HashMap<String, Collection<String>>();
				Set<Entry<APIPortal, Collection<Category>>> entrySet = selectedEndpointSemanticsMap.entrySet();
				for (Entry<APIPortal, Collection<Category>> entry : entrySet) {
					Collection<String> endpoints = new ArrayList<String>();
					for (Category category : entry.getValue()) {
						endpoints.add(category.getId());
					}
					apiportalMap.put(entry.getKey().getId(), endpoints);
				}

				// The loop stops at the first object that is not deployed to any mediator, leaving
				// the flag false. An empty filtered list leaves the earlier value unchanged.
				for (SyneNiaObject syneNiaObject : filteredObjects) {
					SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) syneNiaObject;
					if (!portalManager.isServiceDeployedToAtleastOneMediator(syneNiaRegistryObject)) {
						isDeployedToMediator = false;
						break;
					} else {
						isDeployedToMediator = true;
					}
				}

				// Outside bulk mode, an object that is not deployed blocks publishing and leads to
				// INVALID_PORTAL_PUBLISH. Bulk mode publishes without this condition.
				if (!isFromBulk) {
					if (isFromBulk || !isDeployedToMediator) {
						currentState = ActionStateEnum.INVALID_PORTAL_PUBLISH;
						break;
					}
					publishToPortals(filteredObjects, apiportalMap);
					logger.debug("entering LegacyPortalPublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER API-PORTAL PUBLISH : "
							+ portalPublishHandle);
				} else {
					publishToPortals(filteredObjects, apiportalMap);
					logger.debug("entering LegacyPortalPublishActionImpl.executeNextStep() INSIDE SHOW TARGETS AFTER API-PORTAL PUBLISH : "
							+ portalPublishHandle);
				}

			}

			// Any selection leads to the status page. No selection at all keeps SHOW_TARGETS, so
			// the page is shown again.
			if (!targetsToBeDeployed.isEmpty()|| !selectedEndpointSemanticsMap.isEmpty()) {
				currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			}
			else if (targetsToBeDeployed.isEmpty() && selectedEndpointSemanticsMap.isEmpty()) {
				currentState = ActionStateEnum.SHOW_TARGETS;
			}

			break;
		// After an invalid portal publish the user returns to target selection and can choose
		// again.
		case INVALID_PORTAL_PUBLISH:
			currentState = ActionStateEnum.SHOW_TARGETS;
			break;
		case SHOW_DEPLOYMENT_STATUS:
			currentState = ActionStateEnum.COMPLETED;
			break;
		case COMPLETED:
			// do nothing
			break;
		default:
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(),
					"executeNextStep" });
			throw new CLLException(msg);
		}

		// The back flag applies to one step only.
		if (isPrevious()) {
			setPrevious(false);
		}
		return currentState.toString();
	}

	/**
	 * The parameter shadows the field of the same name, so the flattened id map is what gets
	 * published. The callback and its message are stored for later status queries.
	 */
	private void publishToPortals(Collection<SyneNiaObject> csObjects,
			HashMap<String, Collection<String>> selectedEndpointSemanticsMap) throws CLLException {
		if(logger.isDebugEnabled()) {
			logger.debug("publishToPortals: filteredObjects: [" + csObjects + ", CommunitiesMap: " + selectedCommunitiesMap.size());
			Set<String> keys = selectedCommunitiesMap.keySet();
			for (String portal : keys) {
				Collection<String[]> ccoll = selectedCommunitiesMap.get(portal);
				if(ccoll != null) {
					for (String[] c : ccoll) {
						logger.debug("  portal: " + portal + " community: " + c[0] + " / " + c[1]);
					}
				}
			}
		}
		callback = portalManager.publishApisToPortals(csObjects, selectedEndpointSemanticsMap, selectedCommunitiesMap);
		portalPublishHandle = callback.getPolicyMessage();
	}

	/**
	 * Only SHOW_TARGETS can move back; every other state is returned unchanged.
	 */
	@Override
	public String executePreviousStep() throws CLLException {
		if (ActionStateEnum.SHOW_TARGETS.equals(currentState)) {
			currentState = ActionStateEnum.SHOW_VIRTUALIZED_SERVICES;
		}
		return currentState.getValue();
	}

	/**
	 * Returns null until portal publishing has started. Any failure is logged and then rethrown as
	 * INMCLE0323.
	 */
	public String getPortalPublishStatus() throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("PublishToPortalActionImpl.getPublishReport()");
		}
		String jsonResponse = null;
		try {
			// get the status from response handle
			if (callback != null) {
				jsonResponse = portalManager.getStatusFromHandle(callback.getPolicyMessage());
			}
			return jsonResponse;
		} catch (Exception e) {
			if (logger.isDebugEnabled()) {
				logger.debug(e.getMessage(), e);
			} else {
				logger.error(e.getMessage(), e);
			}
			throw CLLException.createCLLException("INMCLE0323", session.getOwnerLocale(), e,
					new Object[] {});
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	/**
	 * COMPLETED, and any state not listed, is rejected with INMCLE0157; all listed states reset to
	 * INITIAL.
	 */
	@Override
	public String cancel() throws CLLException {
		logger.debug("entering PublishActionImpl.cancel()");

		// Only states up to the deployment status can be cancelled
		if (!(currentState.equals(ActionStateEnum.NO_TARGETS)
				|| currentState.equals(ActionStateEnum.SHOW_VIRTUALIZED_SERVICES)
				|| currentState.equals(ActionStateEnum.SHOW_TARGETS) || currentState.equals(ActionStateEnum.INITIAL)
				|| currentState.equals(ActionStateEnum.INVALID_PORTAL_PUBLISH) || currentState
					.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS))) {

			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(), new Object[] { getCurrentState(),
					"cancel" });

			throw new CLLException(msg);
		}

		// reset to the initial state
		currentState = ActionStateEnum.INITIAL;
		return getCurrentState();

	}

	/**
	 * Returns every registered portal, not the role-filtered list from getApplicableApiPortals,
	 * and only while in INITIAL or SHOW_TARGETS; otherwise it returns null.
	 */
	public Collection<APIPortal> getApiPortals() throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_TARGETS) || currentState.equals(ActionStateEnum.INITIAL)) {
			return portalManager.getRegisteredApiPortals();
		} else {
			return null;
		}
	}

	/**
	 * A null argument is ignored, so the previous selection is kept.
	 */
	public void setGateways(Collection<Gateway> targetsForDeployment) {
		if (targetsForDeployment != null) {
			targetsToBeDeployed = targetsForDeployment;
		}
	}

	/**
	 * Results appear only after deployment has reached the status page. The client is queried
	 * twice, once for the logged count, and an unmodifiable view is kept in
	 * failedMediatorMessages.
	 */
	public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException {
		logger.debug("entering LegacyPortalPublishActionImpl.getFailedDeploymentMessages()" + mediatorPublishHandle);
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState
				.equals(ActionStateEnum.COMPLETED)) && mediatorPublishHandle != null) {
			logger.debug("Getting Mediator Deployment Failed Count "
					+ deploymentResourceClient.getPublishFailedTargets(mediatorPublishHandle).size());
			failedMediatorMessages = Collections.unmodifiableMap(deploymentResourceClient
					.getPublishFailedTargets(mediatorPublishHandle));
			return failedMediatorMessages;
		} else {
			return Collections.emptyMap();
		}
	}

	/**
	 * Meant to be polled. Example: with 3 targets, 3 reported and 1 failed, the deferred portal
	 * publish starts once. With 3 reported and 3 failed, doesAllMediatorFailed is set instead. The
	 * return value is the reported count, or 0 before deployment.
	 */
	public int getProgress() throws CLLException {
		logger.debug("entering LegacyPortalPublishActionImpl.getProgress(" + currentState + ")");
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState
				.equals(ActionStateEnum.COMPLETED)) && mediatorPublishHandle != null) {
			DeploymentResponse deploymentResponse = deploymentResourceClient.publishProgress(mediatorPublishHandle);
			logger.debug("Publish to all Mediators Done..Starting Portal Publish ... ");
			if (deploymentResponse != null && targetsToBeDeployed != null) {
				logger.debug("Deployment Response not null..Starting Portal Publish ... ");

				if (targetsToBeDeployed.size() == deploymentResponse.getDeployedTargetsCount()
						&& deploymentResponse.getFailedDeploymentTargets().size() < targetsToBeDeployed.size()) {

					if (triggerPortalPublish && callback == null) {

						Collection<SyneNiaObject> filteredObjects = null;
						if (RegistryUtil.isNotEmpty(selectedAliases)) {
							Collection<SyneNiaObject> selectedCSOobjects = new ArrayList<SyneNiaObject>();
							for (SyneNiaObject syneNiaObject : selectedAliases) {
								selectedCSOobjects.add(syneNiaObject);
							}
							filteredObjects = portalManager.filterObjectsForApiPortalPublish(selectedCSOobjects);
						} else {
							filteredObjects = portalManager.filterObjectsForApiPortalPublish(csObjects);
						}

						HashMap<String, Collection<String>> apiportalMap = new HashMap<String, Collection<String>>();
						Set<Entry<APIPortal, Collection<Category>>> entrySet = selectedEndpointSemanticsMap
								.entrySet();
						for (Entry<APIPortal, Collection<Category>> entry : entrySet) {
							Collection<String> endpoints = new ArrayList<String>();
							for (Category category : entry.getValue()) {
								endpoints.add(category.getId());
							}
							apiportalMap.put(entry.getKey().getId(), endpoints);
						}
						publishToPortals(filteredObjects, apiportalMap);
					}
				} else if (targetsToBeDeployed.size() == deploymentResponse.getDeployedTargetsCount()
						&& deploymentResponse.getFailedDeploymentTargets().size() == targetsToBeDeployed.size()) {
					doesAllMediatorFailed = true;
				}
				return deploymentResponse.getDeployedTargetsCount();
			}
		}
		return 0;
	}

	/**
	 * Looks up associations of the given type whose target is the context service. It keeps each
	 * source object that passes isPublishApplicable. A registry failure is rethrown as INMCLE0050.
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		List<SyneNiaRegistryObject> virtualizedAPIs = new ArrayList<SyneNiaRegistryObject>();
		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
		try {
			Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
			BulkResponse assoResp = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, null, service.getId(), RegistryUtil.getAsCollection(contains));
			Collection<Association> associations = assoResp.getCollection();

			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					String aliasId = association.getSourceObject().getKey().getId();
					SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager
							.getObject(aliasId);
					if (isPublishApplicable(alias)) {
						virtualizedAPIs.add(alias);
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "Aliases" });
		}
		return virtualizedAPIs;
	}

	/**
	 * Keeps the caller's list by reference.
	 */
	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
		selectedAliases = aliases;

	}

	/**
	 * An explicit selection wins. Otherwise the list is derived from csObjects: non-virtual and
	 * pending objects are skipped, each with a reason recorded in skippedObjectsWithReason.
	 * Example: native, pending virtual and plain virtual objects yield only the plain virtual one.
	 */
	public List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException {
		if (!RegistryUtil.isEmpty(selectedAliases)) {
			return selectedAliases;
		} else {
			logger.debug("csObjects getSelectedAliases" + csObjects);
			List<SyneNiaRegistryObject> objectsToPublish = new ArrayList<SyneNiaRegistryObject>();
			for (SyneNiaObject cso : csObjects) {
				SyneNiaRegistryObject selectedAsset = (SyneNiaRegistryObject) cso;
				String assetType = selectedAsset.getType().getId();
				if (!ServiceUtil.isAnyVirtualService(assetType)) {
					skippedObjectsWithReason.put(selectedAsset, "Skip Native Service from being sent to Mediator");
					continue;
				}
				logger.debug("Checking for LCM Pending state");
				LCMStateAssignment iLcmAsnmt = selectedAsset.getLCMAssignment();
				if (iLcmAsnmt != null && iLcmAsnmt.isPending()) {
					skippedObjectsWithReason.put(selectedAsset, "Skipped service as it is in pending approval state");
					continue;
				}

				objectsToPublish.add(selectedAsset);
			}

			return objectsToPublish;
		}
	}

	/**
	 * True only for a single native context object. A lookup failure is logged and gives false.
	 */
	public boolean isBaseType() {
		try {
			if (csObjects.size() != 1) {
				return false;
			}
			SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
			String typeID = service.getType().getId();
			return ServiceUtil.isAnyNativeService(typeID);
		} catch (CLLException e) {
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {
		return getApplicableApiPortals();
	}

	/**
	 * Method to return the applicable API-Portals to be listed in the Select
	 * wizard page.<br>
	 * For a SyneNia Administrator all the registered API-Portals are listed.<br>
	 * For other users the API-Portals of organizations where they hold the
	 * Community Manager role are listed, as well as those they can modify
	 * while not having the Mediator User role there.
	 * 
	 * @return Collection<APIPortal>
	 * @throws CLLException
	 */
	private Collection<APIPortal> getApplicableApiPortals() throws CLLException {
		// An administrator gets every portal. Other users are matched against each portal's own
		// organization.
		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
		Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();
		if (isCSA()) {
			applicableAPIPortals.addAll(registeredApiPortals);
		}
		// Check for Community Manager having COMMUNITY SCOPE... 
		// Applicable portal is portal for which the CM is assigned
		else {
			for (APIPortal apiPortal : registeredApiPortals) {
				if (loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560",
						apiPortal.getOrganization())) {
					applicableAPIPortals.add(apiPortal);
				} else if (loggedinUser.canModify(apiPortal)
						&& !loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70",
								apiPortal.getOrganization())) {
					applicableAPIPortals.add(apiPortal);
				}
			}
		}

		return applicableAPIPortals;
	}

	/**
	 * Replaces the map reference. An empty map means no portal publishing.
	 */
	public void setSelectedPortalEndpointSemantics(Map<APIPortal, Collection<Category>> selectedEndpointSemanticsMap) {
		this.selectedEndpointSemanticsMap = selectedEndpointSemanticsMap;

	}

	public String getFailedPortalMessages() throws CLLException {

		return null;
	}

	/**
	 * A single context object gets semantics specific to that object; zero or several objects get
	 * every sandbox category.
	 */
	public Collection<Category> getEndpointSemantics() throws CLLException {
		if (logger.isDebugEnabled()) {
			logger.debug("LegacyPortalPublishActionImpl.getEndpointSemantics()");
		}
		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
			return portalManager.getEndpointSemanticsForSingleAction((SyneNiaRegistryObject) csObjects.iterator()
					.next());
		}
		return getAllSandboxes();
	}

	public boolean isPrevious() {
		return isPrevious;
	}

	public void setPrevious(boolean isPrevious) {
		this.isPrevious = isPrevious;
	}

	/**
	 * Empty when the fixed object is missing or is not a Taxonomy; otherwise it holds that
	 * taxonomy's child categories.
	 */
	public Collection<Category> getAllSandboxes() throws CLLException {
		Collection<Category> endpointSemantics = new ArrayList<Category>();
		final SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
		final SyneNiaObject object = objectManager.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");

		if (object != null && object instanceof Taxonomy) {
			final Taxonomy taxonomy = (Taxonomy) object;
			endpointSemantics = taxonomy.getChildCategories();
		}
		return endpointSemantics;
	}

	public boolean isDoesAllMediatorFailed() {
		return doesAllMediatorFailed;
	}

	public void setDoesAllMediatorFailed(boolean doesAllMediatorFailed) {
		this.doesAllMediatorFailed = doesAllMediatorFailed;

	}
	
	/**
	 * Reports the same flag as isDoesAllMediatorFailed.
	 */
	public boolean doesAllMediatorPublishFailed() throws CLLException {
		return doesAllMediatorFailed;
	}

	public Map<Gateway, String> getFailedMediatorMessages() {
		return this.failedMediatorMessages;
	}

	public void setFailedMediatorMessages(Map<Gateway, String> failedMediatorMessages) {
		this.failedMediatorMessages = failedMediatorMessages;
	}

	/**
	 * Must be set before isAllowed and executeNextStep, because both branch on it.
	 */
	public void setFromBulk(boolean isFromBulk) {
		this.isFromBulk = isFromBulk;
	}

	public void setSelectedCommunities(Map<String, Collection<String[]>> selectedCommunitiesMap) {
		this.selectedCommunitiesMap = selectedCommunitiesMap;
	}

	/**
	 * Evaluated against all registered portals.
	 */
	@Override
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions() throws CLLException {
		final Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();

		return hasLoggedInUserSufficientPermissionsForPortalPublish(registeredApiPortals);
	}


	/**
	 * Returns false at the first OData service. An empty list gives true, and a lookup failure is
	 * rethrown as INMCLE0050.
	 */
	public boolean isPortalPublishPermitted(List<String> assetIds) throws CLLException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		for (String assetId : assetIds) {
			try {
				RegistryObject asset = bqm.getRegistryObject(assetId);
				if (ServiceUtil.isAnyODataService(asset)) { //OData Services
					return false;
				}
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
						new Object[] { "PortalPublishPermitted" });
			}
		}
		return true;
	}


	/**
	 * Null becomes an empty list, so this setter never stores null.
	 */
	public void setApiGatewayTargetsToActivate(List<String> targetIds) throws CLLException {
		apiGatewayTargetsToActivate = targetIds == null ? new ArrayList<String>() : targetIds;
	}


	public List<String> getApiGatewayTargetsToActivate() {
		return apiGatewayTargetsToActivate;
	}

}
