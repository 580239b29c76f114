/*
 * Publishes runtime aliases and related objects in one or two steps. On INITIAL, executeNextStep
 * merges the selected objects into the alias collection and routes on the type of the first
 * element. Three types are registered or published synchronously through the portal or gateway
 * manager and complete at once. All others go to the deployment resource client, whose handle then
 * serves getProgress, getFailedDeploymentResponses and cancel. isAllowed checks roles and
 * permissions, and isApplicable limits the action to a single API-Portal object. The managers and
 * the client are created lazily, then reused for the life of the action.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesDeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesPublishAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

/**
 * This is the Action Implementation for API-Portal publishing
 */
public class RuntimeAliasesPublishActionImpl extends CSOActionImpl implements RuntimeAliasesPublishAction {
	/**
	 * Log4j Logger instance for this class
	 */
	final static private Logger logger = Logger.getLogger(RuntimeAliasesPublishActionImpl.class);
	/**
	 * Collection of aliases to be deployed
	 */
	private Collection<SyneNiaRegistryObject> aliasesToBeDeployed = new ArrayList<SyneNiaRegistryObject>();
	/**
	 * May be null until first use, so code goes through getDeploymentResourceClient rather than
	 * this field.
	 */
	private DeploymentResourceClient deploymentResourceClient = null;
	private ApiPortalManager portalManager = null;
	private GatewayManager gatewayManager = null;
	/**
	 * Stays null when a synchronous type was published or when there was nothing to publish.
	 */
	private String publishHandle = null;

	/**
	 * Constructs a RuntimeAliasesPublishActionImpl object
	 * 
	 * @param session
	 *            - SyneNiaSession object
	 * @param actionItem
	 *            - ConfiguratorItem object
	 * @throws CLLException
	 */
	public RuntimeAliasesPublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * @return the gatewayManager
	 * @throws CLLException
	 */
	private GatewayManager getGatewayManager() throws CLLException {
		// Created on first use and cached, so every publish call in this action shares one manager
		// bound to the session.
		if (gatewayManager == null) {
			gatewayManager = new GatewayManager(session);
		}
		return gatewayManager;
	}

	/**
	 * @return the portalsManager object
	 */
	private ApiPortalManager getPortalManager() {
		if (portalManager == null) {
			portalManager = new ApiPortalManager(session);
		}
		return portalManager;
	}

	/**
	 * @return the DeploymentResourceClient object
	 */
	private DeploymentResourceClient getDeploymentResourceClient() {
		if (deploymentResourceClient == null) {
			deploymentResourceClient = new DeploymentResourceClient(session);
		}
		return deploymentResourceClient;
	}

	/**
	 * This method executes the next step of publishing the selected objects.
	 * API-Portals, mediators and gateways are published directly, other runtime
	 * aliases are published asynchronously.
	 * 
	 * @throws CLLException
	 *             if the current state allows no next step
	 * @return the new state of the action
	 */
	public String executeNextStep() throws CLLException {
		switch (currentState) {
		case INITIAL:
			// Selected objects are appended, not replaced, so aliases set earlier through
			// setAliasesToDeploy are kept. An object present in both is kept once.
			if (!RegistryUtil.isEmpty(csObjects)) {
				for (SyneNiaObject obj : csObjects) {
					if (!aliasesToBeDeployed.contains(obj)) {
						aliasesToBeDeployed.add((SyneNiaRegistryObject) obj);
					}
				}
			}
			// A null collection skips publishing and moves to SHOW_DEPLOYMENT_STATUS with no
			// handle, so progress then reports 0.
			if (getAllAliasesToDeploy() != null) {
				Collection<SyneNiaRegistryObject> objectsToPublish = getAllAliasesToDeploy();
				// The type of the first element alone picks the route for the whole collection.
				String objectKey = objectsToPublish.iterator().next().getType().getId();
				// These three types are published synchronously and go straight to COMPLETED with
				// no handle. The state is set after the call, so a failing call leaves the
				// action in INITIAL.
				if ("uddi:b36ccdaa-e023-11e3-be45-db8e4250790d".equals(objectKey)) {
					getPortalManager().registerSyneNiaDetails(objectsToPublish);
					currentState = ActionStateEnum.COMPLETED;
				} else if ("uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f".equals(objectKey)) {
					getGatewayManager().publishMediators(objectsToPublish);
					currentState = ActionStateEnum.COMPLETED;
				} else if ("uddi:2eb37653-2456-11e7-b83d-8e698024ce73".equals(objectKey)) {
					getGatewayManager().publishGateway(objectsToPublish);
					currentState = ActionStateEnum.COMPLETED;
				} else {
					// Asynchronous path: the handle is kept for progress, failure and cancel
					// queries.
					publishHandle = getDeploymentResourceClient().publishRuntimeAliases(objectsToPublish);
					currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
				}
			} else {
				currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			}
			break;
		// The status step does no work; it only marks the action as finished.
		case SHOW_DEPLOYMENT_STATUS:
			currentState = ActionStateEnum.COMPLETED;
			break;
		// COMPLETED and any other state without a case raise INMCLE0157 naming the state and this
		// method.
		default:
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}
		return currentState.toString();
	}

	/**
	 * @see RuntimeAliasesPublishAction#executeNextStep()
	 * @see RuntimeAliasesPublishAction#getProgress()
	 * @see RuntimeAliasesPublishAction#getFailedDeploymentResponses()
	 */
	public Collection<RuntimeAliasesDeploymentResponse> getFailedDeploymentResponses() throws CLLException {
		// Before publishing, an empty set is returned. Afterwards the client's collection is
		// wrapped in a read-only view.
		if (currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)|| currentState.equals(ActionStateEnum.COMPLETED)) {
			Collection<RuntimeAliasesDeploymentResponse> publishRuntimeAliasesFailedTargets = getDeploymentResourceClient()
					.getPublishRuntimeAliasesFailedTargets(publishHandle);
			return Collections.unmodifiableCollection(publishRuntimeAliasesFailedTargets);
		}
		return Collections.emptySet();
	}

	/**
	 * 
	 * @see RuntimeAliasesPublishAction#executeNextStep()
	 */
	public int getProgress() throws CLLException {
		logger.debug("getProgress(), currentState: " + currentState + ", handle: " + publishHandle);
		DeploymentResponse deploymentResponse;
		// A missing response from the client reads as 1 deployed target. With no handle, or before
		// publishing, the result is 0. For example, a response reporting 3 deployed targets
		// returns 3.
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)
				|| currentState.equals(ActionStateEnum.COMPLETED)) && publishHandle != null) {
			deploymentResponse = getDeploymentResourceClient().publishAliasProgress(publishHandle);
			logger.debug("getProgress() deploymentResponse: " + deploymentResponse);
			return deploymentResponse == null ? 1 : deploymentResponse.getDeployedTargetsCount();
		}
		return 0;
	}

	/**
	 * @see RuntimeAliasesPublishAction#getAllAliasesToDeploy()
	 */
	public Collection<SyneNiaRegistryObject> getAllAliasesToDeploy() {
		return aliasesToBeDeployed;
	}

	/**
	 * @see RuntimeAliasesPublishAction#setAliasesToDeploy(java.util.Collection)
	 */
	public void setAliasesToDeploy(Collection<SyneNiaRegistryObject> aliases) {
		// The collection is kept by reference, so the INITIAL step adds the selected objects into
		// the caller's own collection.
		this.aliasesToBeDeployed = aliases;
	}

	/**
	 * @see RuntimeAliasesPublishAction#isBaseType()
	 */
	public boolean isBaseType() {
		return false;
	}

	/**
	 * @see RuntimeAliasesPublishAction#isAllowed()
	 */
	public boolean isAllowed() throws CLLException {
		// A role matched against the object's submitting organization grants access first.
		// Administrators, or holders of a role in their own organization, pass next. Anyone else
		// needs a second role in the submitting organization together with modify permission on
		// the object. An empty selection, or a security or registry error, gives false.
		logger.debug("entering isAllowed()");
		try {
			if (RegistryUtil.isEmpty(csObjects)) {
				return false;
			}
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset
					.getRegistryObject();
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager();
			SyneNiaUser loggedInUser = ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());
			Organization submittingOrganization = registryObject.getSubmittingOrganization();
			UserImpl user = (UserImpl) session.getOwner();
			if (loggedInUser.hasCorrespondingRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", submittingOrganization)) {
				return true;
			}
			if (loggedInUser.isSyneNiaAdministrator()
					|| user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization())) {
				return true;
			} else {
				return loggedInUser.hasCorrespondingRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783",
						submittingOrganization)
						&& loggedInUser.hasModify((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset
								.getRegistryObject());
			}
		} catch (SagGeneralSecurityException e) {
			logger.error(e.getMessage(), e);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * @see RuntimeAliasesPublishAction#isApplicable()
	 */
	public boolean isApplicable() throws CLLException {
		// The selection must hold exactly one object whose type schema name is "API-Portal", and
		// that object must pass the inherited lock check.
		if (RegistryUtil.isNotEmpty(csObjects) && csObjects.size() == 1) {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			if (asset.getType().getSchemaName().equals("API-Portal")) {
				return super.isEnforceLocked();
			}
		}
		return false;
	}

	public String finishAllSteps() throws CLLException {
		throw new UnsupportedOperationException();
	}

	/**
	 * In INITIAL the handle is still null when it is passed to the client. After a cancel the
	 * state is COMPLETED, so a later cancel or step throws.
	 */
	public String cancel() throws CLLException {
		if (currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState.equals(ActionStateEnum.INITIAL)) {
			getDeploymentResourceClient().cancelRuntimeAliasPublish(publishHandle);
			currentState = ActionStateEnum.COMPLETED;
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "cancel" });
			throw new CLLException(msg);
		}
		return getCurrentState();
	}

	public List<Gateway> getApplicableGateways() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public void setGateways(Collection<Gateway> targetsForDeployment) {
		throw new UnsupportedOperationException();
	}

	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
		throw new UnsupportedOperationException();
	}

	public List<SyneNiaRegistryObject> getSelectedAliases() {
		throw new UnsupportedOperationException();
	}

	public void setVisibleToEveryOne(boolean visibility) throws CLLException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> unpublishAliasList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Delegates to the cached portal manager that did the registration. If none was created yet, a
	 * new manager bound to the session is asked instead.
	 */
	public Collection<APIPortal> getFailedAPIPortals() throws CLLException {
		return getPortalManager().getFailedAPIPortals();
	}
}
