/*
 * Drives the publishing of one registry object, the first in csObjects, to gateways as a
 * step-by-step state machine. isAllowed combines checks on the object's type, the user's
 * permission, its invocation aliases, its lifecycle classification and its policies before
 * publishing is offered. Each executeNextStep call moves INITIAL to SHOW_TARGETS (or NO_TARGETS),
 * then SHOW_DEPLOYMENT_STATUS, then COMPLETED. The SHOW_TARGETS step hands the chosen gateways,
 * selected aliases, visibility flag and targets to activate to the deployment resource client,
 * which returns a publish handle. Progress, failure messages and cancel all use that handle, so
 * the setters must be called before that step.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.PublishAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VSProcessingStepsAdapter;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class PublishActionImpl extends CSOActionImpl implements PublishAction {
	private static final Logger logger = Logger.getLogger(PublishActionImpl.class);
	/**
	 * Null until setGateways receives a non-null collection, and passed as it stands to the
	 * publish call.
	 */
	private Collection<Gateway> targetsToBeDeployed = null;
	/**
	 * Changed only by setVisibleToEveryOne when the owner has full permission, so it stays false
	 * by default.
	 */
	private boolean exposeToPublicUsage = false;
	private DeploymentManager deploymentManager = null;
	private DeploymentResourceClient deploymentResourceClient = null;
	private List<SyneNiaRegistryObject> selectedAliases = new ArrayList<SyneNiaRegistryObject>();
	/**
	 * Stays null until the SHOW_TARGETS step publishes, so status queries and cancel before that
	 * step work without a handle.
	 */
	private String publishHandle = null;
	/**
	 * The setter turns null into a new empty list, so the publish step never hands null to the
	 * client.
	 */
	private List<String> apiGatewayTargetsToActivate = new ArrayList<String>();
	

	/**
	 * Both constructors take the deployment manager from the session and build one deployment
	 * client bound to that same session, which then serves every later step.
	 */
	public PublishActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		this.deploymentManager = this.session.getDeploymentManager();
		deploymentResourceClient = new DeploymentResourceClient(this.session);
	}

	public PublishActionImpl(SyneNiaSession session) throws CLLException {
		super(session);
		deploymentManager = this.session.getDeploymentManager();
		deploymentResourceClient = new DeploymentResourceClient(this.session);
	}

	/**
	 * Only the first selected object is checked. Without full permission the call is ignored and
	 * the previous value is kept. csObjects must not be empty, or the iterator throws.
	 */
	public void setVisibleToEveryOne(boolean visibility) throws CLLException {
		logger.debug("entering PublishActionImpl.setVisibleToEveryOne()");
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects.iterator().next();
		if (session.getOwner().hasFullPermission(csro)) {
			exposeToPublicUsage = visibility;
		}
	}

	/**
	 * Returns null outside INITIAL and SHOW_TARGETS. isAllowed and the INITIAL step read null as
	 * "no targets".
	 */
	public List<Gateway> getApplicableGateways() throws CLLException {
		logger.debug("entering PublishActionImpl.getApplicableGateways()");
		if (!currentState.equals(ActionStateEnum.SHOW_TARGETS) && !currentState.equals(ActionStateEnum.INITIAL))
			return null;

		return deploymentManager.getApplicableGateways();
	}

	/**
	 * A null argument is ignored, so a previous selection survives.
	 */
	public void setGateways(Collection<Gateway> targetsForDeployment) {
		logger.debug("entering PublishActionImpl.setGateways()");
		if (targetsForDeployment != null) {
			this.targetsToBeDeployed = targetsForDeployment;
		}
	}

	/**
	 * The conditions are evaluated left to right and stop at the first false one. The registry
	 * queries done by the alias and policy checks therefore run only when the earlier checks pass.
	 * The gateways are fetched once, so a null list from a wrong state yields false.
	 */
	public boolean isAllowed() throws CLLException {
		List<Gateway> applicableGateways = getApplicableGateways();
		SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects.iterator().next()
				.getType();
		return isTypeEnabledForDeployment(syneNiaRegistryObjectType) && hasRequiredPermission(applicableGateways)
				&& hasInvocationAliase() && isLCMCompliant() && applicableGateways != null && hasPolicyAssociated();
	}

	/**
	 * Native service types need at least one publishable alias found by getAliases. Every other
	 * type passes this check.
	 */
	private boolean hasInvocationAliase() throws CLLException {
		if (isBaseType()) {
			List<SyneNiaRegistryObject> aliases = getAliases();
			return !aliases.isEmpty();
		} else {
			return true;
		}
	}

	/**
	 * Non-native services need a message flow in which at least one step carries policy action
	 * instances. A missing flow or an empty step list gives false. For example, with two steps
	 * where only the second has instances, the loop returns true on the second step.
	 */
	private boolean hasPolicyAssociated() throws CLLException {
		if (isBaseType()) {
			return true;
		} else {
			final Service service = (Service) getCSRO();
			final VSProcessingStepsAdapter adapter = new VSProcessingStepsAdapter(session);
			final List<MessageFlowStep> messageFlowSteps = (adapter.getMessageFlow(service) != null)
					? adapter.getMessageFlow(service).getMessageFlowSteps() : null;
			if (RegistryUtil.isEmpty(messageFlowSteps)) {
				return false;
			} else {
				for (MessageFlowStep messageFlowStep : messageFlowSteps) {
					if (RegistryUtil.isNotEmpty(messageFlowStep.getAllPolicyActionInstances())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * For example, from INITIAL with gateways available the call returns "SHOW_TARGETS", and the
	 * next call publishes. Any state without a case below, such as NO_TARGETS or COMPLETED, raises
	 * INMCLE0157 with the state and the method name.
	 */
	public String executeNextStep() throws CLLException {
		logger.debug("entering PublishActionImpl.executeNextStep()");
		switch (currentState) {
		case INITIAL:
			if (getApplicableGateways() == null) {
				currentState = ActionStateEnum.NO_TARGETS;
			} else {
				currentState = ActionStateEnum.SHOW_TARGETS;
			}
			break;
		case SHOW_TARGETS:
			// The activation targets go to the client before publish so they belong to this
			// publish request.
			deploymentResourceClient.setApiGatewayTargetsToActivate(getApiGatewayTargetsToActivate());
			// getSelectedAliases falls back to the object itself when no aliases were chosen. The
			// returned handle ties the later status calls to this publish.
			publishHandle = deploymentResourceClient.publish(targetsToBeDeployed, getSelectedAliases(),
					exposeToPublicUsage);
			currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
			break;
		// The status step does no work; it only ends the action.
		case SHOW_DEPLOYMENT_STATUS:
			currentState = ActionStateEnum.COMPLETED;
			break;
		default:
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}

		return currentState.toString();
	}
	
	public String finishAllSteps() throws CLLException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Cancel is allowed in the three states before completion. In INITIAL and SHOW_TARGETS the
	 * handle is still null when it is passed to cancelPublish. Afterwards the state is COMPLETED,
	 * so a second cancel throws.
	 */
	public String cancel() throws CLLException {
		logger.debug("entering PublishActionImpl.cancel()");
		if (currentState.equals(ActionStateEnum.SHOW_TARGETS) || currentState.equals(ActionStateEnum.INITIAL)
				|| currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)) {
			deploymentResourceClient.cancelPublish(publishHandle);
			currentState = ActionStateEnum.COMPLETED;
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0157", session.getOwnerLocale(),
					new Object[] { getCurrentState(), "cancel" });
			throw new CLLException(msg);
		}
		return getCurrentState();
	}

	/**
	 * Applicability rests only on the inherited lock check.
	 */
	public boolean isApplicable() throws CLLException {
		logger.debug("entering PublishActionImpl.isApplicable()");
		return super.isEnforceLocked();
	}

	/**
	 * Failures exist only after the publish step. Before that an empty map is returned, and
	 * afterwards the caller gets a read-only view of the client's map.
	 */
	public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException {
		logger.debug("entering PublishActionImpl.getFailedDeploymentStatus()");
		if (currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS) || currentState.equals(ActionStateEnum.COMPLETED)) {
			return Collections.unmodifiableMap(deploymentResourceClient.getPublishFailedTargets(publishHandle));
		}
		return Collections.emptyMap();
	}

	/**
	 * Progress is the number of targets the client reports as deployed. It is 0 before publishing
	 * or when there is no handle.
	 */
	public int getProgress() throws CLLException {
		logger.debug("entering PublishActionImpl.getProgress()");
		if ((currentState.equals(ActionStateEnum.SHOW_DEPLOYMENT_STATUS)
				|| currentState.equals(ActionStateEnum.COMPLETED)) && publishHandle != null) {
			DeploymentResponse deploymentResponse;
			deploymentResponse = deploymentResourceClient.publishProgress(publishHandle);
			return deploymentResponse.getDeployedTargetsCount();
		}
		return 0;
	}

	/**
	 * Administrators always pass. Other users need modify permission on the first selected object.
	 * Security and registry errors are logged and count as no permission.
	 */
	private boolean hasRequiredPermission(List<Gateway> applicableGateways) throws CLLException {
		logger.debug("entering PublishActionImpl.hasManageTargetPermission()");
		try {
			SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) session)
					.getResourceAccessManager();
			SyneNiaUser loggedInUser = ram.getUserManager().getUser((User) session.getOwner().getRegistryObject());
			if (loggedInUser.isSyneNiaAdministrator()) {
				return true;
			} else {
				return loggedInUser.hasModify((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset.getRegistryObject());
			}
		} catch (SagGeneralSecurityException e) {
			logger.error(e.getMessage(), e);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Objects without an LCM assignment pass. Objects with one must be classified with the given
	 * key. A JAXRException is logged and the object counts as not compliant.
	 */
	private boolean isLCMCompliant() throws CLLException {
		SyneNiaRegistryObject asset = (SyneNiaRegistryObject) csObjects.iterator().next();
		String lcmAssignmentTypeKey = "uddi:4852ed09-9f33-11dd-922a-ce6e2a0ea434";
		if (asset.getLCMAssignment() != null) {
			try {
				com.synenia.jaxr.infomodel.SyneNiaRegistryObject csro = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) asset
						.getRegistryObject();
				// The key tested is the fixed key held in lcmAssignmentTypeKey above.
				return (csro.isClassifiedWith(lcmAssignmentTypeKey));
			} catch (JAXRException jaxrException) {
				logger.error(jaxrException.getMessage(), jaxrException);
			}
		} else {
			return true;
		}
		return false;
	}


	/**
	 * Looks up associations whose target is this service and whose type is the concept loaded by
	 * key. The source object of each association is loaded as a candidate alias and kept only if
	 * isPublishApplicable accepts it. No associations yield an empty list, and registry errors are
	 * rethrown as INMCLE0050.
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		SyneNiaRegistryObject service = (SyneNiaRegistryObject) getCSRO();
		Collection<Association> associations;
		try {
			Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
			// A null source object and null association types leave those filters open, so only
			// the target id and the concept narrow the search.
			BulkResponse assoResp = bqm.findAssociations(null, null, service.getId(),
					RegistryUtil.getAsCollection(contains));
			associations = assoResp.getCollection();
			if (RegistryUtil.isNotEmpty(associations)) {
				for (Association association : associations) {
					String aliasId = association.getSourceObject().getKey().getId();
					SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager
							.getObject(aliasId);
					if (isPublishApplicable(alias)) {
						aliases.add(alias);
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", session.getOwnerLocale(), e,
					new Object[] { "Aliases" });
		}
		return aliases;
	}

	/**
	 * Stored as given. A null or empty list makes getSelectedAliases fall back to the selected
	 * object.
	 */
	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
		selectedAliases = aliases;
	}

	/**
	 * Returns the selected aliases for publish
	 * 
	 * @return the selected aliases, or a list holding only the first object if none are selected
	 */
	public List<SyneNiaRegistryObject> getSelectedAliases() {
		if (!RegistryUtil.isEmpty(selectedAliases)) {
			return selectedAliases;
		} else {
			// The fallback is a fixed-size one-element list built on each call, not stored in
			// selectedAliases.
			return Arrays.asList((SyneNiaRegistryObject) this.csObjects.iterator().next());
		}
	}

	/**
	 * Native service type ids count as base types. If the object cannot be loaded, the error is
	 * logged and the object is treated as non-base, so the alias check passes and the policy check
	 * applies instead.
	 */
	public boolean isBaseType() {
		SyneNiaRegistryObject service;
		try {
			service = (SyneNiaRegistryObject) getCSRO();
			String typeID = service.getType().getId();
			return ServiceUtil.isAnyNativeService(typeID);

		} catch (CLLException e) {
			logger.error(e.getMessage(), e);
			return false;
		}

	}

	public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException {
		return null;
	}

	public Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() {
		return null;

	}

	public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> unpublishAliasList) {
		//no implementation
	}

	public void setApiGatewayTargetsToActivate(List<String> targetIds) throws CLLException {
		// A null argument is replaced by a fresh empty list, keeping the field non-null for the
		// publish step.
		apiGatewayTargetsToActivate = (targetIds == null) ? new ArrayList<String>() : targetIds;
	}

	public List<String> getApiGatewayTargetsToActivate() {
		return apiGatewayTargetsToActivate;
	}

}
