/*
 * Drives the promotion of services from one gateway to others through a DeploymentResourceClient.
 * isAllowed gates the action on the first selected object: a type enabled for deployment, admin or
 * modify rights, lifecycle classification when one is assigned, and at least one gateway it is
 * deployed on. executeNextStep moves INITIAL to SHOW_TARGETS, or to NO_TARGETS when no gateway
 * applies. From SHOW_TARGETS it starts the promotion with the setter values, stores the returned
 * handle and moves to SHOW_DEPLOYMENT_STATUS, and from there to COMPLETED. getProgress polls that
 * handle and keeps the latest response, which getFailedDeploymentMessages reads.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.PromoteAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectManagerImpl;
import com.zallador.synenia.api.csom.impl.GatewayImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.User;

public class PromoteActionImpl extends CSOActionImpl implements PromoteAction {

	/**
	 * Source, services, targets and includeApplications come only from the setters and must be set
	 * before executeNextStep runs in SHOW_TARGETS, where they are passed to promote.
	 */
	private String sourceGatewayKey;
	/**
	 * Handle returned by promote; it stays null until the SHOW_TARGETS step and is what progress
	 * polls and cancelPromote refer to.
	 */
	private String promoteHandle = null;
	private boolean includeApplications = false;
	private Collection<String> serviceKeys = null;
	private Collection<String> targetGatewayKeys = null;
	/**
	 * Latest progress response, stored by getProgress and read by getFailedDeploymentMessages.
	 */
	private DeploymentResponse deploymentResponse = null;
	/**
	 * Filled on the first lookup and never refreshed for the life of this action.
	 */
	private Collection<String> deployedOnGatewayKeys = null;
	private DeploymentResourceClient deploymentResourceClient = null;

	public PromoteActionImpl(SyneNiaSession session) throws CLLException {
		this(session, null);
	}

	public PromoteActionImpl(
			SyneNiaSession syneNiaSession,
			ConfiguratorItem actionConfItem) throws CLLException {

		super(syneNiaSession, actionConfItem);
	}

	public boolean isAllowed() throws CLLException {
		// The checks below run in this order and return false at the first failure;
		// hasDeployedTargets also fills the deployed-gateway cache.
		if (this.csObjects == null) {
			return false;
		}

		SyneNiaRegistryObject cso = (SyneNiaRegistryObject) this.csObjects
				.iterator().next();
		if (cso == null) {
			return false;
		}

		if (!isTypeEnabledForDeployment(cso.getType())) {
			return false;
		}

		if (!hasRequiredPermission(cso)) {
			return false;
		}

		if (!isLCMCompliant(cso)) {
			return false;
		}

		if (!hasDeployedTargets(cso)) {
			return false;
		}

		return true;
	}

	public String executeNextStep() throws CLLException {

		switch (this.currentState) {

		case INITIAL:
			// A later executeNextStep call on NO_TARGETS falls to the default branch and throws,
			// so NO_TARGETS ends the flow.
			if (RegistryUtil.isEmpty(session.getDeploymentManager()
					.getApplicableGateways())) {
				currentState = ActionStateEnum.NO_TARGETS;
			} else {
				currentState = ActionStateEnum.SHOW_TARGETS;
			}
			break;

		case SHOW_TARGETS:
			// The returned handle is stored for the later progress polls and cancel.
			this.promoteHandle = getDeploymentResourceClient().promote(this.sourceGatewayKey, this.serviceKeys,
							this.targetGatewayKeys, this.includeApplications);
			this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			break;

		case SHOW_DEPLOYMENT_STATUS:
			this.currentState = ActionStateEnum.COMPLETED;
			break;

		default:
			// Any other state, including COMPLETED and NO_TARGETS, is rejected with INMCLE0157
			// naming the state and this method.
			CLLMessage msg = new CLLMessage(
					"INMCLE0157",
					session.getOwnerLocale(), new Object[] {
							this.getCurrentState(),
							"executeNextStep" });
			throw new CLLException(msg);
		}

		return this.currentState.getValue();
	}

	public int getProgress() throws CLLException {

		// The client is polled only after promote has run, that is in SHOW_DEPLOYMENT_STATUS or
		// COMPLETED with a handle; otherwise any earlier response is reused.
		if (((this.currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)) || (this.currentState.equals(ActionStateEnum.COMPLETED)))
				&& (this.promoteHandle != null)) {
			this.deploymentResponse = getDeploymentResourceClient()
					.promoteProgress(this.promoteHandle);
		}

		// Before any poll the progress is 0; after one it is the count of targets already
		// deployed.
		if (this.deploymentResponse == null) {
			return 0;
		}

		return this.deploymentResponse.getDeployedTargetsCount();
	}

	public Map<String, String> getFailedDeploymentMessages() throws CLLException {
		// Reads the response from the last getProgress poll, so callers poll first; with no poll
		// yet the result is an empty map.
		if (this.deploymentResponse == null) {
			return Collections.emptyMap();
		}

		return this.deploymentResponse.getFailedDeploymentTargets();
	}

	public String finishAllSteps() throws CLLException {
		// Returns null and leaves the state unchanged.
		return null;
	}

	public String cancel() throws CLLException {

		// Cancel is accepted only in INITIAL, SHOW_TARGETS or SHOW_DEPLOYMENT_STATUS; any other
		// state throws INMCLE0157 naming the state and "cancel".
		if ((!this.currentState.equals(ActionStateEnum.INITIAL))
				&& (!this.currentState.equals(ActionStateEnum.SHOW_TARGETS))
				&& (!this.currentState
						.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS))) {

			throw new CLLException(
					new CLLMessage(
							"INMCLE0157",
							session.getOwnerLocale(), new Object[] {
									getCurrentState(),
									"cancel" }));

		}

		// Passes whatever handle promote stored, which is null if promote has not run yet.
		getDeploymentResourceClient().cancelPromote(this.promoteHandle);

		this.currentState = ActionStateEnum.COMPLETED;

		return getCurrentState();
	}

	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	public void setIncludeApplications(boolean includeApplications) {
		this.includeApplications = includeApplications;
	}

	public void setServiceKeys(Collection<String> serviceKeys) {
		this.serviceKeys = serviceKeys;
	}

	public void setSourceGatewayKey(String sourceGatewayKey) {
		this.sourceGatewayKey = sourceGatewayKey;
	}

	public void setTargetGatewayKeys(Collection<String> targetGatewayKeys) {
		this.targetGatewayKeys = targetGatewayKeys;
	}

	public List<Gateway> getAllGateways() throws CLLException {
		// This is the same gateway list INITIAL checks when choosing between NO_TARGETS and
		// SHOW_TARGETS.
		return this.session.getDeploymentManager().getApplicableGateways();
	}

	public Collection<Category> getAllSandboxes() throws CLLException {
		Collection<Category> sandBoxes = new ArrayList<Category>();
		SyneNiaObjectManager objectManager = this.session
				.getSyneNiaObjectManager();
		// Sandboxes are the child categories of one taxonomy fetched by a fixed key; if that
		// object is missing or not a Taxonomy, the result is an empty list.
		SyneNiaObject object = objectManager
				.getObject("uddi:21aa1fe6-f6eb-11e3-9567-c0f70c74d2bd");

		if ((object != null) && ((object instanceof Taxonomy))) {
			sandBoxes = ((Taxonomy) object).getChildCategories();
		}

		return sandBoxes;
	}

	public Collection<String> getDeployedOnGatewayKeys() throws CLLException {
		// With no selection a new empty list is returned and nothing is cached; otherwise the
		// first selected object's keys come through the cache.
		return this.csObjects == null ? new ArrayList<String>()
				: getDeployedOnGatewayKeys((SyneNiaRegistryObject) this.csObjects
						.iterator().next());
	}

	private Collection<String> getDeployedOnGatewayKeys(SyneNiaRegistryObject cso) throws CLLException {
		// The list is stored before any lookup, so a null object or one with no matching
		// associations leaves an empty list cached for later calls.
		if (this.deployedOnGatewayKeys == null) {
			this.deployedOnGatewayKeys = new ArrayList<String>();
			if (cso != null) {
				try {

					// The selected object's registry object must be a JAXR Service for this cast.
					Collection<Association> associations = ((Service) cso.getRegistryObject()).getAssociations();
					if (associations != null) {
						Iterator<Association> associationIterator = associations.iterator();
						while (associationIterator.hasNext()) {
							Association association = associationIterator.next();
							if (association != null) {

								String associationId = association.getAssociationType().getKey().getId();

								// Only associations of one fixed type count, and their target must
								// also carry the gateway classification and resolve to a
								// GatewayImpl before its id is added.
								if ("uddi:7dc955c0-0f80-11dd-9334-d5944079e387".equals(associationId)) {
									RegistryObject regObject = association.getTargetObject();
									if (regObject != null && isGateway(regObject)) {
										SyneNiaObject targetObject = ((SyneNiaObjectManagerImpl) this.session.getSyneNiaObjectManager())
																.populateObject(regObject);
										if ((targetObject != null) && ((targetObject instanceof GatewayImpl))) {
											this.deployedOnGatewayKeys.add(targetObject.getId());
										}
									}
								}

							}
						}
					}

				} catch (JAXRException e) {
					// A JAXR failure is wrapped as INMCLE0050 naming this method.
					throw CLLException.createCLLException("INMCLE0050", this.session.getOwnerLocale(), e, new Object[] { "getDeployedOnGatewayKeys" });
				}
			}
		}
		return this.deployedOnGatewayKeys;
	}

	private boolean isGateway(RegistryObject regObject) throws JAXRException {

		@SuppressWarnings("rawtypes")
		Collection classifications = regObject.getClassifications();
		// Returns true at the first classification whose concept key matches the fixed key; no
		// match gives false.
		for (Iterator iterator = classifications.iterator(); iterator.hasNext();) {
			Classification classification = (Classification) iterator.next();
			if (classification.getConcept().getKey().getId().equals("uddi:2eb37653-2456-11e7-b83d-8e698024ce73")) {
				return true;
			}
		}
		return false;
	}

	private boolean isLCMCompliant(SyneNiaRegistryObject cso) throws CLLException {
		// Objects without an LCM assignment pass, and assigned ones pass only when classified with
		// a fixed concept key. A JAXRException during the check falls through to true.
		if (cso.getLCMAssignment() != null) {
			try {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) cso
						.getRegistryObject();
				return csro.isClassifiedWith("uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434");
			} catch (JAXRException jaxrException) {
			}
		}

		return true;
	}

	private boolean hasDeployedTargets(SyneNiaRegistryObject cso) throws CLLException {
		return !getDeployedOnGatewayKeys(cso).isEmpty();
	}

	private boolean hasRequiredPermission(SyneNiaRegistryObject cso) throws CLLException {
		try {
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) this.session).getResourceAccessManager();
			SyneNiaUser loggedInUser = ram.getUserManager()
					.getUser((User) this.session.getOwner().getRegistryObject());
			// Administrators pass without an object check, and others need modify rights on the
			// underlying registry object. Security or JAXR failures give false.
			if (loggedInUser.isSyneNiaAdministrator()) {
				return true;
			}

			return loggedInUser
					.hasModify((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) cso
							.getRegistryObject());
		} catch (SagGeneralSecurityException sge) {
		} catch (JAXRException je) {
		}

		return false;
	}

	private DeploymentResourceClient getDeploymentResourceClient() {
		// Created on first use and reused by promote, progress polls and cancel.
		if (this.deploymentResourceClient == null) {
			this.deploymentResourceClient = new DeploymentResourceClient(
					this.session);
		}
		return this.deploymentResourceClient;
	}
}
