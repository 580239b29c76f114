package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.action.VirtualizeAction;
import com.zallador.synenia.api.csom.action.runtime.impl.PublishActionImpl;
import com.zallador.synenia.api.csom.impl.ServiceImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.PolicyActionTree;
import com.zallador.synenia.api.csom.policy.impl.MessageFlowImpl;
import com.zallador.synenia.api.csom.policy.impl.PolicyActionsTreeImpl;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VSProcessingStepsAdapter;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationServiceImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.csom.util.UserUtils;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.aliases.impl.AliasesController;
import com.zallador.synenia.soalink.deployment.DeploymentUtil;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.SOALinkException;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.registry.JAXRException;

import org.apache.axis2.databinding.types.NCName;
import org.apache.log4j.Logger;

/**
 * Concrete implementation of API action, Virtualize. This action, virtualizes
 * an asset with the chosen targets. The supported object types are Service, Web
 * Service & XML/REST Service
 * 
 */
public class VirtualizeActionImpl extends VirtualizeCommonActionImpl implements
		VirtualizeAction {

	private static final Logger logger = Logger.getLogger(VirtualizeActionImpl.class);

	private String aliasName;
	private String existingAliasId;
	private String endPointOrResourceId;
	private boolean isVirtualize = false;
	private boolean isOrEnforceAction = false;
	private boolean isVisibleToEveryOne = false;
	private PolicyActionTree policyActionTree;
	private MessageFlow messageFlow;
	private Collection<Gateway> gateways;
	private VSProcessingStepsAdapter vsAdapter;
	private PublishActionImpl publishAction;
	private Map<String, String> endPointsMap;
	private List<Resource> resources;
	private List<Resource> selectedResourcesList;
	private String virtualServiceId;
	private ApiPortalManager portalManager;
	boolean isCSA = false;
	private Collection<Resource> resourcesToSynchronizeFromNativeService;
	private Collection<Resource> resourcesToRetainWithVirtualService;

	/**
	 * Sets the session.
	 * 
	 * @param session
	 *            the session object.
	 * @throws CLLException
	 *             if any errors occur while getting the metadata
	 */
	protected VirtualizeActionImpl(SyneNiaSession session)
			throws CLLException {
		this(session, null);
	}

	/**
	 * Sets the session and action item.
	 * 
	 * @param session
	 *            the session object.
	 * @throws CLLException
	 *             if any errors occur while getting the metadata
	 */
	public VirtualizeActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		logger.trace("Initializing the VirtualizeAction");
		resourcesToSynchronizeFromNativeService = new ArrayList<Resource>();
		resourcesToRetainWithVirtualService = new ArrayList<Resource>();
		vsAdapter = null;
	}

	/**
	 * Returns the virtualization processing steps adapter, creating it on first use.
	 * 
	 * @return the processing steps adapter
	 * @throws CLLException
	 */
	private VSProcessingStepsAdapter getVsAdapter() throws CLLException {
		if (vsAdapter == null) {
			vsAdapter = new VSProcessingStepsAdapter(session);
			if (existingAliasId != null) {
				// Populate the execute on condition
				Service virtualService = (Service) session.getSyneNiaObjectManager()
						.getObject(existingAliasId);
				// Reads the enforce condition stored on the existing alias, overwriting any value
				// given to setEnforceActionCondition before this first call. The adapter is built
				// only once, so an alias chosen after that is never read here.
				isOrEnforceAction = vsAdapter.getEnforceActionCondition(virtualService);
			}
		}
		return vsAdapter;
	}

	/**
	 * Getting the given Service.
	 * 
	 * @return service
	 * @throws CLLException
	 */
	private Service getService() throws CLLException {
		return (Service) getCSRO();
	}

	/**
	 * Method to step to the previous state.. (Guard condition)
	 */
	@Override
	public String executePreviousStep() {

		switch (currentState) {
		case CONFIGURE_POLICY_ACTIONS:
			// back to endpoint configuration page
			this.currentState = ActionStateEnum.CONFIGURE_ENDPOINTS;
			break;
		case CONFIGURE_TARGETS:
			// back to runtime policy configuration page
			this.currentState = ActionStateEnum.CONFIGURE_POLICY_ACTIONS;
		// CONFIGURE_TARGETS falls through into default, which only breaks. Other states, including
		// CONFIGURE_ENDPOINTS, stay where they are.
		default:
			break;
		}
		return currentState.getValue();
	}

	/**
	 * Method to step to the next state.. (Guard condition)
	 * 
	 * @throws CLLException
	 */
	@Override
	public String executeNextStep() throws CLLException {

		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

		logger.debug("executeNextStep(), current state :" + currentState);

		switch (currentState) {
		// Introduce the current state with "INITIAL", forward to the endpoint
		// configuration page. If current object is a virtual service,
		// then forward to the runtime policy configuration page.
		case INITIAL:
			// Only the first selected object decides the path. A virtual service has no endpoint
			// to pick, so it starts at the policy actions.
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects.iterator().next();
			String typeId = csro.getType().getId();
			if (ServiceUtil.isAnyVirtualService(typeId)) {
				// if the current objectType belongs to virtual asset, then
				// forward to the runtime policy configuration page.
				this.currentState = ActionStateEnum.CONFIGURE_POLICY_ACTIONS;
			} else {
				// otherwise forward to the endpoint configuration page.
				this.currentState = ActionStateEnum.CONFIGURE_ENDPOINTS;
			}
			break;

		// Setting the policy action details to VS adaptor & forwards to the
		// target configuration page or finalize the process based on the
		// selection of isVirtualize check-box.
		case CONFIGURE_POLICY_ACTIONS:
			// Virtualize-only finishes here without targets. Otherwise the enforce condition is
			// pushed to the adapter before targets are chosen.
			if (isVirtualize) {
				logger.debug(" Virtualize the service based on the given inputs ");
				virtualize();
				this.currentState = ActionStateEnum.COMPLETED;
			} else {
				getVsAdapter().setEnforceActionCondition(isOrEnforceAction);
				this.currentState = ActionStateEnum.CONFIGURE_TARGETS;
			}
			break;

		// Processing the selected targets & perform the virtualization &
		// publication.
		case CONFIGURE_TARGETS:
			configureTargets();
			break;

		// forwards to the policy configuration page.
		case CONFIGURE_ENDPOINTS:

			configureEndpoints();
			
			// Without runtime enforcement, finish the process without any targets.
			if (!isRunTimeAllowed && isVirtualize) {
				logger.debug(" Virtualize the service based on the given inputs ");
				virtualize();
				this.currentState = ActionStateEnum.COMPLETED;
			}
			break;
		// close the action
		case SHOW_DEPLOYMENT_STATUS:
			// Closes the publish action's status page; completes when the publish action has.
			if (publishAction.executeNextStep().equals(
					ActionStateEnum.COMPLETED.toString())) {
				this.currentState = ActionStateEnum.COMPLETED;
			}
			break;
		}
		return currentState.getValue();
	}


	/**
	 * Validates the endpoint configuration and forwards to the policy action configuration.
	 * 
	 * @throws CLLException
	 */
	public void configureEndpoints() throws CLLException {

		logger.debug("aliasName:" + aliasName);
		logger.debug("endPointOrResourceId:" + endPointOrResourceId);
		logger.debug("existingAliasId:" + existingAliasId);

		// For an existing alias only the resources being synchronized from the native service are
		// checked; for a new alias the selected resources are. This runs before the name check, so
		// an unsupported method is reported first.
		if (RegistryUtil.isNotEmpty(existingAliasId)) {
			checkForUnsupportedHTTPMethods(resourcesToSynchronizeFromNativeService);
		} else {
			checkForUnsupportedHTTPMethods(selectedResourcesList);
		}

		// Either a new alias name or an existing alias is required.
		if (!(RegistryUtil.isNotEmpty(aliasName)) && !RegistryUtil.isNotEmpty(existingAliasId)) {
			throw CLLException.createCLLException("INMCLE0273", new Object[] {});
		}

		this.currentState = ActionStateEnum.CONFIGURE_POLICY_ACTIONS;
	}

	/**
	 * Processing the selected targets & perform the virtualization & publication.
	 * 
	 * @throws CLLException
	 */
	private void configureTargets() throws CLLException {

		logger.debug("processing the configured targets");
		// A message flow is required on both paths, including the virtualize-only one.
		if (messageFlow == null) {
			throw CLLException.createCLLException("INMCLE0107",
					new Object[] { "MessageFlow" });
		}
		SyneNiaRegistryObject virtualService = null;

		if (isVirtualize) {
			// virtualize the service based on the given inputs
			logger.debug("virtualize the service based on the given inputs ");
			virtualize();
			this.currentState = ActionStateEnum.COMPLETED;
		} else {
			// Targets are needed only when publishing.
			if (gateways == null || gateways.isEmpty()) {
				throw CLLException.createCLLException("INMCLE0107",
						new Object[] { "Targets" });
			}
			logger.debug("Virtualize & Publish the virtualized asset");
			// virtualize the service based on the given inputs
			if (existingAliasId == null) {
				virtualService = virtualize();
			} else {
				virtualize();
				virtualService = (SyneNiaRegistryObject) session.getSyneNiaObjectManager()
						.getObject(existingAliasId);
			}

			if (virtualService != null) {
				// check weather the service is publishable or not
				boolean isRegPublisable = isPublishApplicable(virtualService);
				if (!isRegPublisable) {
					// The virtual service is not publishable.
					throw CLLException.createCLLException("INMCLE0355", new Object[] { virtualService.getName() });
				}
				// Instantiate the publish action & perform the publication.
				publish(virtualService);
			}
		}

	}

	/**
	 * Calling the runtime publish action with the given input for perform the publication of service.
	 * 
	 * @param virtualService
	 *            - virtualized service object.
	 * @throws CLLException
	 */
	private void publish(SyneNiaRegistryObject virtualService)
			throws CLLException {
		logger.debug("Publishing the Assets");
		Collection<SyneNiaObject> publishableObjects = new ArrayList<SyneNiaObject>();
		publishableObjects.add(virtualService);
		// A new publish action is created for each publication; the status, progress and failure
		// getters read from it and need it to exist.
		publishAction = new PublishActionImpl(session);
		// Pass the virtulized object for publishing
		publishAction.setObjects(publishableObjects);
		// advance the publish action to its next step
		publishAction.executeNextStep();
		publishAction.setGateways(gateways);
		publishAction.setApiGatewayTargetsToActivate(getAPIGatewayIds());
		// get the condition to check, weather published assets visibility to every one or not
		publishAction.setVisibleToEveryOne(isVisibleToEveryOne);
		// publish the service
		publishAction.executeNextStep();
		// forward to the status page.
		this.currentState = ActionStateEnum.SHOW_DEPLOYMENT_STATUS;
		logger.debug("Current State of Publish Action:"
				+ publishAction.getCurrentState());
	}

	/**
	 * Returns the collection of integrated gateway id's.
	 * 
	 * @return collection of api gateway ids.
	 * @throws CLLException
	 * 
	 */
	private List<String> getAPIGatewayIds() throws CLLException {
		List<String> apiGatewayIds = new ArrayList<String>();
		// gateways was checked non-null and non-empty in configureTargets(). Only API Gateway
		// targets are listed for activation.
		Iterator<Gateway> iterator = gateways.iterator();
		while (iterator.hasNext()) {
			Gateway gateway = iterator.next();
			if (gateway.isApiGateway()) {
				apiGatewayIds.add(gateway.getId());
			}
		}
		return apiGatewayIds;
	}

	/**
	 * Method to call the executeNextStep till the current state becomes completed.
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Recurses once per step until COMPLETED. A step that leaves the state unchanged, such as
		// SHOW_DEPLOYMENT_STATUS while publication is still running, recurses again, so every path
		// must end in COMPLETED or an exception.
		if (ActionStateEnum.COMPLETED != currentState) {
			executeNextStep();
			finishAllSteps();
		}
		return currentState.getValue();
	}

	/**
	 * Method to step to the COMPLETED state.. (Guard condition)
	 */
	@Override
	public String cancel() {
		this.currentState = ActionStateEnum.COMPLETED;
		return currentState.getValue();
	}

	/**
	 * Set the alias name, if user provides a new name for the virtual service.
	 */
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * Set the ID of an existing alias, if user selects to reconfigure it.
	 */
	public void setExistingAlias(String aliasId) {
		this.existingAliasId = aliasId;
	}

	/**
	 * Set the ID of the endPoint selected by user.
	 */
	public void setEndPointOrResource(String endPointOrResourceId) {
		this.endPointOrResourceId = endPointOrResourceId;
		// An id not among the loaded endpoints is added mapping to itself, so getEndPoints() and
		// the lookup in virtualize() resolve it. If the map is not loaded yet, nothing is added.
		if (endPointsMap != null
				&& endPointsMap.get(endPointOrResourceId) == null) {
			endPointsMap.put(endPointOrResourceId, endPointOrResourceId);
		}
	}

	/**
	 * Method to retrieve the Policy Actions Tree.
	 */
	@Override
	public PolicyActionTree getPolicyActionsTree() throws CLLException {
		// Built once, from the first object's type.
		if (policyActionTree == null) {
			SyneNiaRegistryObject regObject = (SyneNiaRegistryObject) csObjects.iterator().next();
			SyneNiaObjectType objectType = regObject.getType();
			policyActionTree = new PolicyActionsTreeImpl(session);
			ArrayList<SyneNiaObjectType> objectTypes = new ArrayList<SyneNiaObjectType>(1);
			objectTypes.add(objectType);
			policyActionTree.setObjectTypes(objectTypes);
		}
		return policyActionTree;
	}

	/**
	 * Method to retrieve the Message Flow.
	 */
	public MessageFlow getMessageFlow() throws CLLException {

		if (messageFlow == null) {
			boolean policyActionInstancesAvailable = false;
			logger.debug("Instantiating the MessageFlow");

			if (existingAliasId != null) {
				logger.debug("Populating the MessageFlow for exising alias");
				Service virtualService = (Service) session.getSyneNiaObjectManager()
						.getObject(existingAliasId);
				messageFlow = getVsAdapter().getMessageFlow(virtualService);
				List<MessageFlowStep> messageFlowSteps = messageFlow.getMessageFlowSteps();
				// The flag ends true only when every step has no policy action instances; the
				// alias's flow is then replaced by a default one. An empty step list keeps the
				// alias's flow.
				if(!RegistryUtil.isEmpty(messageFlowSteps)){
					for(MessageFlowStep messageFlowStep : messageFlowSteps){
						if(RegistryUtil.isEmpty(messageFlowStep.getAllPolicyActionInstances())){
							policyActionInstancesAvailable = true;
						}
						else {
							policyActionInstancesAvailable = false;
							break;
						}
					}
				}
				if(policyActionInstancesAvailable) {
					getDefaultMessageFlowInstance();
				}
			} else if (endPointOrResourceId != null) {
				logger.debug("Populating the Default Message flow for selected the endpoint");
				getDefaultMessageFlowInstance();
			} else {
				logger.debug("Populating the message flow without any default actions");
				messageFlow = new MessageFlowImpl(session);
			}

		}
		return messageFlow;
	}

	private void getDefaultMessageFlowInstance() throws CLLException {

		logger.debug("instanting the message flow using selected end point");
		SyneNiaRegistryObject service = getService();
		String assetType = service.getType().getId(); 
		String endPointUri = null;
		Set<String> httpMethods = null;
		// SOAP services pass only the endpoint URI. XML/REST services also pass the HTTP methods
		// of the selected resource, and other types pass null for both. The URI is null when the
		// id is not in the endpoint map.
		if (ServiceUtil.isAnySoapService(assetType)) {
			endPointUri = getEndPoints().get(endPointOrResourceId);
		} else if (ServiceUtil.isXmlRestService(assetType)) {
			Resource resource = ((AbstractXMLService) service).getResource(endPointOrResourceId);
			if (resource != null) {
				httpMethods = resource.getHttpMethods();
			}
			endPointUri = getEndPoints().get(endPointOrResourceId);
		}
		logger.debug("endPointUri :" + endPointUri);
		messageFlow = getVsAdapter().getDefaultMessageFlowInstance(service, endPointUri, httpMethods, assetType,aliasName);

	}

	/**
	 * Set the message flow.
	 */
	public void setMessageFlow(MessageFlow messageFlow) {
		this.messageFlow = messageFlow;
	}

	/**
	 * Method to set the condition for virtualization.
	 */
	public void setVirtualize(boolean virtualize) {
		this.isVirtualize = virtualize;
	}

	/**
	 * Method to get the deployment targets, to where the assets are applicable for deployment.
	 */
	public List<Gateway> getApplicableGateways() throws CLLException {
		return getDeploymentManager().getApplicableGateways();
	}

	/**
	 * Gets the existing aliases on the service selected.
	 */
	public List<SyneNiaRegistryObject> getAliases() throws CLLException {
		return ((ServiceImpl) getService()).getAliases();
	}

	/**
	 * Gets the virtualizable aliases on the service selected.
	 */
	public List<SyneNiaRegistryObject> getVirtualizableAliases() throws CLLException {

		List<SyneNiaRegistryObject> virtualizableAliases = new ArrayList<SyneNiaRegistryObject>();
		List<SyneNiaRegistryObject> allAliases = getAliases();

		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

		// Both branches return a new list holding every alias.
		if (isRunTimeAllowed) {
			for (SyneNiaRegistryObject alias : allAliases) {
				virtualizableAliases.add(alias);
			}
		} else {
			virtualizableAliases.addAll(allAliases);
		}
		return virtualizableAliases;
	}

	/**
	 * Gets the existing endpoints on the selected service.
	 */
	public Map<String, String> getEndPoints() throws CLLException {

		if (endPointsMap == null) {
			ServiceImpl si = (ServiceImpl) getService();
			endPointsMap = si.getServiceEndPoints();
		}
		return endPointsMap;
	}

	/**
	 * Method to virtualize the asset.
	 * 
	 * @return aliasObj
	 * @throws CLLException
	 */
	private SyneNiaRegistryObject virtualize() throws CLLException {

		// The first selected object is the native service.
		Service service = (Service) csObjects.iterator().next();
		// Fetching the flow may create the adapter and reload the enforce condition from the
		// existing alias, so the condition is pushed to the adapter only after this call.
		MessageFlow messageFlow = getMessageFlow();
		SyneNiaRegistryObject alias = null;

		getVsAdapter().setEnforceActionCondition(isOrEnforceAction);

		// Check if existing alias is selected, then retrieve the VS & Virtualize the alias based on given policy actions
		if (existingAliasId == null && aliasName != null) {
			logger.debug("virtualizing the base asset");
			alias = getVsAdapter().virtualize(messageFlow, service, aliasName,
					selectedResourcesList,
					getEndPoints().get(endPointOrResourceId));
			virtualServiceId = alias.getId();
		} else if (existingAliasId == null) {
			// Neither an alias name nor an existing alias was given.
			throw CLLException.createCLLException("invalid data", new Object[] {});
		} else if (RegistryUtil.isNotEmpty(resourcesToSynchronizeFromNativeService) ||
				RegistryUtil.isNotEmpty(resourcesToRetainWithVirtualService)) {
			AbstractXMLService virtualService = (AbstractXMLService) session.getSyneNiaObjectManager().getObject(existingAliasId);
			// Verify the native and virtual service types
			verifyApplicabilityForResourceSynchronization(virtualService);
			getVsAdapter().virtualize(messageFlow, service, resourcesToSynchronizeFromNativeService, virtualService, resourcesToRetainWithVirtualService);
			virtualServiceId = virtualService.getId();
		} else {
			logger.debug("virtualizing the base existing alias");
			Service virtualService = (Service) session.getSyneNiaObjectManager().getObject(existingAliasId);
			getVsAdapter().virtualize(messageFlow, virtualService);
			virtualServiceId = virtualService.getId();
		}

		return alias;
	}

	private void verifyApplicabilityForResourceSynchronization(SyneNiaObject virtualServiceObject) throws CLLException {
		String nativeServiceType = getService().getType().getId();
		String virtualServiceType = virtualServiceObject.getType().getId();

		// Synchronization requires an XML/REST native service and a virtual XML/REST alias, and
		// that alias must be one of the native service's aliases. The message names the alias by
		// the first value of its name attribute.
		if (!ServiceUtil.isXmlRestService(nativeServiceType) || !ServiceUtil.isVirtualXmlRestService(virtualServiceType) || !getAliases().contains(virtualServiceObject)) {
			CLLMessage msgObject = new CLLMessage("INMCLE0429", loggedinUserLocale, new Object[] { virtualServiceObject.
					getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name").
					iterator().next() });
			throw new ActionException(msgObject);
		}
	}

	/**
	 * Method to dictate whether the Action is allowed or not, based on the
	 * execute and view condition..
	 */
	@Override
	public boolean isAllowed() throws CLLException {

		User currentUser = session.getOwner();
		boolean isAllowed = false;
		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();

		// Only the first non-null object is evaluated, because the loop breaks after it. An empty
		// or all-null selection gives false.
		for (SyneNiaObject cso : csObjects) {
			if (cso == null)
				continue;
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) cso;
			String typeId = csro.getType().getId();
			Organization organization = csro.getOrganization();
			boolean canCreateAsset = currentUser.canCreateAsset(organization);
			boolean canModifyAsset = currentUser.canModify(csro);
			boolean isServiceType = ((ServiceUtil.isAnySoapService(typeId)) || (ServiceUtil.isXmlRestService(typeId)) || ServiceUtil.isVirtualXmlRestService(typeId));
			isAllowed = (canCreateAsset && canModifyAsset && isServiceType);

			// Virtual services are refused when runtime enforcement is disabled.
			if (ServiceUtil.isAnyVirtualService(typeId) && !isRunTimeAllowed) {
				isAllowed = false;
			}
			break;

		}
		return isAllowed;
	}

	/**
	 * Method to dictate whether the Action is applicable or not.
	 */
	@Override
	public boolean isApplicable() throws CLLException {

		try {
			resetNonApplicableReason();
			// Checks run in order and the first failure sets the reason. A missing selection is
			// reported as LOCKED as well.
			if (csObjects == null || csObjects.isEmpty() || !isEnforceLocked()) {
				setNonApplicableReason(NonApplicableReason.LOCKED);
				return false;
			}

			SyneNiaRegistryObject regObject = (SyneNiaRegistryObject) csObjects.iterator().
					next();

			String typeId = regObject.getType().getId();

			if (!isVirtualizePermitted(regObject)) {
				setNonApplicableReason(NonApplicableReason.DEPLOYED_TO_GATEWAY);
				return false;
			}

			if (ServiceUtil.isAnySoapService(typeId) && !((ServiceImpl) regObject).isWsdlAttached()) {
				setNonApplicableReason(NonApplicableReason.NO_WSDL);
				return false;
			}

			if (!isBaseURLPresent(typeId, regObject)) {
				setNonApplicableReason(NonApplicableReason.NO_BASE_URL);
				return false;
			}

			if (!CSOActionUtils.isApplicableForRest(typeId, regObject, session)) {
				setNonApplicableReason(NonApplicableReason.NO_RESOURCE_ENDPOINT);
				return false;
			}

			UserImpl user = (UserImpl) session.getOwner();
			boolean hasRuntimeProviderRole = user.hasRole("uddi:eb049b8f-feac-11e2-986f-a9718c60fb7d", user.getOrganization());
			boolean hasSyneNiaAdminRole = user.isSyneNiaAdministrator();
			UserUtils userUtils = new UserUtils(session);
			boolean hasOrgAdminRole = userUtils.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", regObject);
			// Any one of the three roles is enough.
			if (hasRuntimeProviderRole || hasSyneNiaAdminRole || hasOrgAdminRole) {
				return true;
			} else {
				setNonApplicableReason(NonApplicableReason.NO_PRIVILEGE);
				return false;
			}
		} catch (SagGeneralSecurityException | JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
	}

	private boolean isBaseURLPresent(String typeId, SyneNiaRegistryObject regObject) throws CLLException {
		// Only XML/REST services need a base URL; other types pass.
		if (!ServiceUtil.isXmlRestService(typeId)) {
			return true;
		}
		return !getEndPoints().isEmpty();
	}

	/**
	 * Method to set the visibility property for ALL.
	 */
	@Override
	public void setVisibleToEveryOne(boolean visibility) {
		isVisibleToEveryOne = visibility;
	}

	/**
	 * Method to get the failed targets after publication.
	 */
	@Override
	public Map<Gateway, String> getFailedDeploymentMessages() throws CLLException {
		return publishAction.getFailedDeploymentMessages();
	}

	/**
	 * Method to get the current progress occurred during publication.
	 */
	@Override
	public int getProgress() throws CLLException {
		return publishAction.getProgress();
	}

	/**
	 * Method to set the selected targets for deployment.
	 */
	@Override
	public void setGateways(Collection<Gateway> gatewaysForDeployment) {
		gateways = gatewaysForDeployment;
	}

	public void setEnforceActionCondition(boolean enforceActionCondition) {
		this.isOrEnforceAction = enforceActionCondition;
	}

	public List<String> getMessageFlowSteps(String policyActionTemplateId) throws CLLException {

		List<String> applicableSteps = new ArrayList<>();
		for (MessageFlowStep messageFlowStep : getMessageFlow().getMessageFlowSteps()) {
			if (messageFlowStep.isApplicable(policyActionTemplateId)) {
				applicableSteps.add(messageFlowStep.getId());
			}
		}
		return applicableSteps;
	}

	public String getSelectedEndPoint(String aliasId) throws CLLException {
		if (aliasId != null) {
			Service virtualService = (Service) session.getSyneNiaObjectManager()
					.getObject(aliasId);
			// Maps the alias's routing endpoint back to its endpoint id. If no entry matches, the
			// URL itself is returned, and a null URL matches nothing.
			String url = getVsAdapter().getDefaultRoutingEndpoint(virtualService);
			Map<String, String> endPointsMap = getEndPoints();
			for (Entry<String, String> entry : endPointsMap.entrySet()) {
				if (entry.getValue().equals(url)) {
					return entry.getKey();
				}
			}
			return url;
		} else {
			// Without an alias, returns the current selection only if it is a known endpoint id,
			// else null.
			Map<String, String> endPointsMap = getEndPoints();
			for (Entry<String, String> entry : endPointsMap.entrySet()) {
				if (entry.getKey().equals(endPointOrResourceId)) {
					return entry.getKey();
				}
			}
		}
		return null;
	}

	public String getEndpointName(String endpointId) throws CLLException {
		Map<String, String> endPointsMap = getEndPoints();
		for (Entry<String, String> entry : endPointsMap.entrySet()) {
			if (entry.getKey().equals(endpointId)) {
				return entry.getValue();
			}
		}
		// Unknown ids fall back to the id itself.
		if (endpointId != null) {
			return endpointId;
		}

		return null;
	}

	@Override
	public void setSelectedAliases(List<SyneNiaRegistryObject> aliases) {
	}

	@Override
	public List<SyneNiaRegistryObject> getSelectedAliases() {
		return null;
	}

	/**
	 * Method is to check the type of the selected object. If the selected object is a atomic asset this method returns true.
	 */
	@Override
	public boolean isBaseType() {
		try {
			if (csObjects == null || csObjects.isEmpty()) {
				return false;
			}
			String typeID = getService().getType().getId();
			return ServiceUtil.isAnyNativeService(typeID);
		} catch (CLLException e) {
			// Lookup failures are logged and reported as not a base type.
			logger.error(e.getMessage(), e);
		}
		return false;
	}

	@Override
	public Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() {
		return null;
	}

	@Override
	public Map<SyneNiaRegistryObject, List<Gateway>> getAliasListForUnDeploy() {
		return null;
	}

	@Override
	public void setAliasListForUnDeploy(Map<SyneNiaRegistryObject, List<Gateway>> unpublishAliasList) {
	}

	/**
	 * Method is to check if the user as rights to select the gateway and able
	 * to publish. 
	 */
	@Override
	public boolean isUserCanPublish() throws CLLException {
		boolean isUserCanPublish = false;
		try {
			UserImpl user = (UserImpl) session.getOwner();
			// Administrators may publish without any applicable gateway, and the gateway lookup is
			// skipped for them. Any failure is wrapped.
			isUserCanPublish = (user.isSyneNiaAdministrator() || !RegistryUtil.isEmpty(getApplicableGateways())) ? true
					: false;
		} catch (Exception e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0138", loggedinUserLocale, new Object[] { this.getId() });
			throw new ActionException(msgObject, e);
		}
		return isUserCanPublish;
	}

	/**
	 * Returns the gateways the existing alias is deployed on. If no existing
	 * alias is selected, an empty list is returned.
	 */
	@Override
	public List<Gateway> getDeployedGateways() throws CLLException {

		List<Gateway> deployedTargets = new ArrayList<Gateway>();

		// Lists the applicable gateways the existing alias is deployed on; without an alias the
		// list is empty.
		if (existingAliasId != null) {
			Service virtualService = (Service) session.getSyneNiaObjectManager()
					.getObject(existingAliasId);
			List<Gateway> availableTargets = getApplicableGateways();
			if (availableTargets != null) {
				for (Gateway gateway : availableTargets) {
					if (virtualService.isDeployedOn(gateway)) {
						deployedTargets.add(gateway);
					}
				}
			} else {
				logger.warn("no targets available to deploy");
			}
		}
		return deployedTargets;
	}

	/**
	 * This is an attribute only for virtualize action, Method to get the
	 * condition of the execute on or the enforce should be added with the logic
	 * 
	 */
	@Override
	public boolean getEnforceActionCondition() throws CLLException {
		return getVsAdapter().getEnforceActionCondition();
	}

	/**
	 * Checks if the alias name is present in the system, If so it returns true
	 * 
	 * @param aliasName
	 *            - alias name.
	 * @return boolean true/false
	 * @throws CLLException
	 *             if any errors occur during validation.
	 * 
	 */
	@Override
	public boolean isDuplicateAliasName(String aliasName) throws CLLException {
		VirtualizationServiceImpl vService = new VirtualizationServiceImpl(
				session);
		return vService.isDuplicateAliasName(aliasName,
				getService().getType());
	}

	@Override
	public List<Resource> getResources() throws CLLException {

		// Cached once built. XML/REST services keep only resources with methods, SOAP services
		// leave the list null so it is recomputed on every call, and any other type throws.
		if (resources == null) {
			Service service = getService();
			String assetType = service.getType().getId();
			if (ServiceUtil.isXmlRestService(assetType) || ServiceUtil.isVirtualXmlRestService(assetType)) {
				resources = new ArrayList<Resource>();
				AbstractXMLService xmlrestService = (AbstractXMLService) service;
				List<Resource> allResources = xmlrestService.getResources();
				if (RegistryUtil.isNotEmpty(allResources)) {
					for (Resource resource : allResources) {
						if (RegistryUtil.isNotEmpty(resource.getMethods())) {
							resources.add(resource);
						}
					}
				}
			}
			else if(!ServiceUtil.isAnySoapService(assetType)){
				throw CLLException.createCLLException("INMCLE0299", new Object[] { service.getType().getQName().toString() });
			}
		}
		return resources;
	}

	/**
	 * Returns all Selectable Resources - which are Top Level resources.
	 * 
	 * @return list of top-level Rsources.
	 * @throws CLLException
	 *             if any error occurs when getting resources from the system.
	 */
	@Override
	public List<Resource> getSelectableResources() throws CLLException {
		return getSelectableResources(getResources());
	}

	@Override
	public List<Resource> getSelectableResources(List<Resource> resources) throws CLLException {
		List<Resource> selectableResources = new ArrayList<>();
		// The cast happens only for a non-empty list, so a SOAP service gets an empty result.
		if (RegistryUtil.isNotEmpty(resources)) {
			AbstractXMLService xmlrestService = (AbstractXMLService) getService();
			for (Resource resource : resources) {
				if (xmlrestService.isTopLevelResource(resource)) {
					selectableResources.add(resource);
				}
			}
		}
		return selectableResources;
	}

	/**
	 * This will update local variables with selected Resources. If no
	 * resources are selected, the selected resource list is left unchanged.
	 * 
	 * @param selectedResources
	 *            - list of id's of selected resources provided by user.
	 * @throws CLLException
	 *             if any error occurs when getting the service.
	 */
	@Override
	public void setSelectedResources(List<String> selectedResources) throws CLLException {
		// Works only after getResources() has filled the resources field. Otherwise, or with an
		// empty selection, the previous selection is left unchanged.
		if (RegistryUtil.isNotEmpty(selectedResources) && RegistryUtil.isNotEmpty(resources)) {
			selectedResourcesList = new ArrayList<Resource>();
			AbstractXMLService service = (AbstractXMLService) getService();
			selectedResourcesList.addAll(service.getSelectedResources(resources, getSelectableResources(), selectedResources));
		}
	}

	public String getVirtualServiceId() {
		return virtualServiceId;
	}

	public List<String> getAllRuntimeAliases(List<String> type) throws CLLException {
		List<String> returnList = new ArrayList<String>();
		try {
			AliasesController runtimeAliasesController = new AliasesController(session.getConnection());
			Collection<Alias> allAliases = runtimeAliasesController.getAllAliases(type);

			// Only alias names are returned, and both failure kinds map to the same message.
			for (Alias anAlias : allAliases) {
				returnList.add(anAlias.getAliasName());
			}

		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "aliases" });
		} catch (SOALinkException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "aliases" });
		}
		return returnList;
	}

	private void checkForUnsupportedHTTPMethods(Collection<Resource> resourcesToCheck) throws CLLException {
		Service service = getService();
		String assetType = service.getType().getId();
		// Only native XML/REST services are checked. Resources with the same path share one map
		// entry, and the last one wins.
		if (ServiceUtil.isXmlRestService(assetType) && RegistryUtil.isNotEmpty(resourcesToCheck)) {
			AbstractXMLService restService = (AbstractXMLService) service;
			Map<String, Collection<String>> unsupportedMethodsToResourceMap = new HashMap<>();
			for (Resource resource : resourcesToCheck) {
				Collection<String> unsupportedHttpMethodsFromResource = getUnsupportedHttpMethodsFromResource(restService, resource);
				if (RegistryUtil.isNotEmpty(unsupportedHttpMethodsFromResource)) {
					unsupportedMethodsToResourceMap.put(resource.getPath(), unsupportedHttpMethodsFromResource);
				}
			}
			if (!unsupportedMethodsToResourceMap.isEmpty()) {
				CLLException exception = CLLException.createCLLException("INMCLE0366", loggedinUserLocale, new Object[] {unsupportedMethodsToResourceMap.toString() });
				logger.error(exception.getMessage(), exception);
				throw exception;
			}
		}
	}

	private Collection<String> getUnsupportedHttpMethodsFromResource(AbstractXMLService restService, Resource resource) throws CLLException {
		Collection<RESTMethod> methods = resource.getMethods();
		Collection<String> httpMethods = new ArrayList<>();
		Collection<String> unsupportedHttpMethods = restService.getUnsupportedHttpMethods();
		if (RegistryUtil.isNotEmpty(methods)) {
			for (RESTMethod method : methods) {
				// Matched by method id and reported by its display value.
				if (unsupportedHttpMethods.contains(method.getHTTPMethod().getId())) {
					httpMethods.add(method.getHTTPMethod().getValue());
				}
			}
		}
		return httpMethods;
	}

	@Override
	public boolean isValidNcName(String virtualAliasName) {
		// Null or empty names are rejected before the NCName check.
		return RegistryUtil.isNotEmpty(virtualAliasName) && NCName.isValid(virtualAliasName);
	}

	@Override
	public void setInvokeURL(String invokeURL) {
		try {
			getVsAdapter().setInvokeURL(invokeURL);
		} catch (CLLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Map<String, String> getInvokeURLMap() throws CLLException {
		Map<String, String> returnUrlMap = new HashMap<String, String>();
		List<SyneNiaRegistryObject> allAliases = getAliases();
		for (SyneNiaRegistryObject alias : allAliases) {
			javax.xml.registry.infomodel.Service virtualService = (javax.xml.registry.infomodel.Service) alias
					.getRegistryObject();
			try {
				String serviceURL = DeploymentUtil.getServiceURL(virtualService);
				returnUrlMap.put(alias.getId(), serviceURL);
			} catch (JAXRException e) {
				throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "serviceURL" });
			}
		}
		return returnUrlMap;
	}

	@Override
	public Map<Resource, ResourceCondition> getResourcesForAliasSynchronization(SyneNiaRegistryObject virtualAlias) throws CLLException {
		verifyApplicabilityForResourceSynchronization(virtualAlias);
		LinkedHashMap<Resource, ResourceCondition> resourcesForSync = new LinkedHashMap<>();
		Map<String, Resource> nativeServiceResourceMap = getPathResourceMap(getSelectableResources());
		AbstractXMLService virtualService = (AbstractXMLService) virtualAlias;
		List<Resource> virtualServiceSelectableResources = getSelectableResources(virtualService.getResources());
		Map<String, Resource> virtualServiceResourceMap = getPathResourceMap(virtualServiceSelectableResources);
		Set<String> virtualServicePaths = virtualServiceResourceMap.keySet();
		
		// Native entries come first, in hash order of their paths, followed by the virtual-only
		// ones. Paths present on both sides are marked as synced.
		for (Entry<String, Resource> entry : nativeServiceResourceMap.entrySet()) {
			String rsrcPath = entry.getKey();
			Resource resourceEntry = entry.getValue();
			if (virtualServicePaths.contains(rsrcPath)) {
				resourcesForSync.put(resourceEntry, ResourceCondition.NATIVE_VIRTUAL_SYNCED_RESOURCE);
			} else if (RegistryUtil.isNotEmpty(resourceEntry.getMethods())){
				resourcesForSync.put(resourceEntry, findResourceCondition(resourceEntry, virtualService));
			}
		}
		
		// virtualServicePaths is the key set view of virtualServiceResourceMap, so this removes
		// the shared paths from that map itself. The paths left are virtual-only and still resolve
		// in the loop below.
		virtualServicePaths.removeAll(nativeServiceResourceMap.keySet());

		for (String path : virtualServicePaths) {
			resourcesForSync.put(virtualServiceResourceMap.get(path), ResourceCondition.VIRTUAL_ONLY_RESOURCE);
		}
		
		return resourcesForSync;
	}

	private Map<String, Resource> getPathResourceMap(Collection<Resource> resourceCollection) throws CLLException {
		Map<String, Resource> map = new HashMap<>();
		if (RegistryUtil.isNotEmpty(resourceCollection)) {
			for (Resource res : resourceCollection) {
				// Two resources with the same path keep only the later one.
				map.put(res.getPath(), res);
			}
		}
		return map;
	}

	private ResourceCondition findResourceCondition(Resource resource, AbstractXMLService virtualAlias) throws CLLException {
		
		// Each object is expected to carry at least one creation date value; only the first is
		// used.
		Timestamp virtualAliasCreationDate = (Timestamp) virtualAlias.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate").iterator().next();
		Timestamp resourceCreationDate = (Timestamp) resource.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate").iterator().next();

		// after() is strict, so a resource created at the same instant as the alias counts as an
		// existing one.
		if (resourceCreationDate.after(virtualAliasCreationDate)) {
			return ResourceCondition.NATIVE_ONLY_RESOURCE_CREATED_SINCE_VIRTUAL;
		}
		return ResourceCondition.NATIVE_ONLY_EXISTING_RESOURCE;
	}

	@Override
	public void setResourcesForAliasSynchronization(Set<String> resourcesToSynchronizeFromNative, Set<String> resourcesToRetainInVirtual) throws CLLException {
		// Both lists are cleared before any validation. An empty or rejected request therefore
		// leaves no earlier selection behind, and virtualize() falls back to the plain
		// existing-alias branch.
		resourcesToSynchronizeFromNativeService.clear();
		resourcesToRetainWithVirtualService.clear();
		if (RegistryUtil.isEmpty(resourcesToSynchronizeFromNative) && RegistryUtil.isEmpty(resourcesToRetainInVirtual)) {
			return;
		}
		
		AbstractXMLService nativeService = (AbstractXMLService) getService();
		// From here on the native set holds the paths returned by getAllMatchingResourcesPaths,
		// and the overlap check and lookups below use that set.
		resourcesToSynchronizeFromNative = nativeService.getAllMatchingResourcesPaths(resourcesToSynchronizeFromNative, getResources());
		
		// Synchronization always targets an existing alias; a blank id is rejected with an empty
		// name argument.
		if (RegistryUtil.isEmpty(existingAliasId)) {
			CLLMessage cllMessage = new CLLMessage("INMCLE0429", loggedinUserLocale, new Object[] { "" });
			CLLException exception = new CLLException(cllMessage);
			logger.error(exception.getMessage(), exception);
			throw exception;
		}
		
		AbstractXMLService virtualService = (AbstractXMLService) session.getSyneNiaObjectManager().getObject(existingAliasId);
		verifyApplicabilityForResourceSynchronization(virtualService);
		checkCommonalityBetweenResources(virtualService, resourcesToSynchronizeFromNative, resourcesToRetainInVirtual);
		
		if (RegistryUtil.isNotEmpty(resourcesToSynchronizeFromNative)) {
			Map<String, Resource> nativeServicePaths = getPathResourceMap(nativeService.getResources());
			// Paths with no native resource are skipped without error.
			for (String path : resourcesToSynchronizeFromNative) {
				Resource resource = nativeServicePaths.get(path);
				if (resource != null) {
					resourcesToSynchronizeFromNativeService.add(resource);
				}
			}
		}

		if (RegistryUtil.isNotEmpty(resourcesToRetainInVirtual)) {
			Map<String, Resource> virtualServicePaths = getPathResourceMap(virtualService.getResources());
			for (String path : resourcesToRetainInVirtual) {
				Resource resource = virtualServicePaths.get(path);
				if (resource != null) {
					// Retained resources are reassigned to the virtual service before being kept.
					resource.setService(virtualService);
					resourcesToRetainWithVirtualService.add(resource);
				}
			}
		}
		
	}

	private void checkCommonalityBetweenResources(AbstractXMLService virtualService, Set<String> resourcesToSynchronizeFromNative, Set<String> resourcesToRetainInVirtual) throws CLLException {
		boolean shouldCheckCommonalityBetweenPaths = true;
		
		// Overlap can only exist when both sets hold paths, so the check is skipped otherwise.
		if ((RegistryUtil.isEmpty(resourcesToSynchronizeFromNative)) || (RegistryUtil.isEmpty(resourcesToRetainInVirtual))) {
			shouldCheckCommonalityBetweenPaths = false;
		}
		
		if (shouldCheckCommonalityBetweenPaths) {
			Set<String> resourcePaths = new HashSet<>(resourcesToSynchronizeFromNative);
			resourcePaths.addAll(resourcesToRetainInVirtual);
			// A shared path makes the union smaller than the two sizes added. For example, sync
			// {/a, /b} and retain {/b, /c} give 3 against 4, and the request is rejected.
			if (resourcePaths.size() != resourcesToSynchronizeFromNative.size() + resourcesToRetainInVirtual.size()) {
				CLLMessage cllMessage = new CLLMessage("INMCLE0429", loggedinUserLocale, new Object[] { virtualService.getName() });
				CLLException exception = new CLLException(cllMessage);
				logger.error(exception.getMessage(), exception);
				throw exception;
			}
		}
	}

	@Override
	public boolean isToIgnoreResourcePath() throws CLLException {
		return ServiceUtil.isAnyODataService(getService().getType().getId());
	}

	@Override
	public boolean isToSuppressPolicyActions() {
		if (existingAliasId != null) {
			try {
				SyneNiaRegistryObject virtualService = (SyneNiaRegistryObject) session.getSyneNiaObjectManager().getObject(existingAliasId);
				// Policy actions are suppressed when the existing alias may not be virtualized; a
				// failed lookup does not suppress them.
				if (isVirtualizePermitted(virtualService)) {
					return false;
				}
				return true;
			} catch (CLLException e) {
				return false;
			}
		}
		
		return false;
	}
 	/**
	 * Method to get the registered API portals applicable to the logged-in user.
	 * 
	 * @throws CLLException
	 */
	@Override
	public Collection<APIPortal> getRegisteredApiPortals() throws CLLException {
		Collection<APIPortal> applicableAPIPortals = new ArrayList<APIPortal>();
		portalManager = new ApiPortalManager(session);
		Collection<APIPortal> registeredApiPortals = portalManager.getRegisteredApiPortals();
		try {
			// isCSA is a field, so if this check throws it keeps its previous value, which is
			// false on first use.
			isCSA = loggedinUser.isSyneNiaAdministrator();
		} catch (SagGeneralSecurityException e) {
			 logger.error(e.getMessage(), e);
		} catch (JAXRException e) {
			logger.error(e.getMessage(), e);
		}
		
		if(isCSA){
			applicableAPIPortals.addAll(registeredApiPortals);
		}else {
			for(APIPortal apiPortal : registeredApiPortals){
				// Without the administrator role, a portal is listed for the first role in its
				// organization, or for modify permission when the second role is absent there.
				if (loggedinUser.hasRole("uddi:23e56ae6-9a2f-11e4-9d1a-86a14604d560", apiPortal.getOrganization())){
					applicableAPIPortals.add(apiPortal);
				}
				else if(loggedinUser.canModify(apiPortal)){
					if(!loggedinUser.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", apiPortal.getOrganization())){
						applicableAPIPortals.add(apiPortal);
					}
				}
			}
		}
		return applicableAPIPortals;
	}
}
