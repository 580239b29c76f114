/*
 * Builds or rebuilds the internal runtime policies of a virtual service from user-supplied message
 * flow steps, and reads those policies back into a MessageFlow for display. Callers set the steps
 * with setMessageFlowSteps, and set the REST flag when needed, before calling
 * buildProcessingSteps. That call first sorts every action instance by its template key into
 * entry, request, response, enforce and routing buckets in segregatePolicies, then each create or
 * edit step turns one bucket into a policy appended to allInternalPolicies. Routing and enforce
 * actions go to RoutingProtocolWrapper and EnforceActionsWrapper instead of to lists here.
 * getAllMessageFlowSteps works the other way: it wraps each stored policy's actions, plus matching
 * global runtime policies, as SyneNiaPolicyActionInstance objects.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization.processingsteps;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.xmlservice.HttpMethods;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionInstance;
import com.zallador.synenia.api.csom.policy.MessageFlow;
import com.zallador.synenia.api.csom.policy.MessageFlowStep;
import com.zallador.synenia.api.csom.policy.impl.SyneNiaPolicyActionInstanceImpl;
import com.zallador.synenia.api.csom.policy.impl.MessageFlowImpl;
import com.zallador.synenia.api.csom.policy.impl.MessageFlowStepImpl;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationMessages;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyVerifier;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyCondition;
import com.zallador.synenia.policy.model.Condition;
import com.zallador.synenia.policy.model.ConditionOperator;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.enforcement.identify.impl.EvaluateIdentifyConsumerImpl;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.DynamicRouting;
import com.zallador.synenia.soalink.policygateway.api.EntryProtocol;
import com.zallador.synenia.soalink.policygateway.api.HTTPAuthentication;
import com.zallador.synenia.soalink.policygateway.api.HTTPHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessing;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessingStep;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessing;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessingStep;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.RoutingServiceType;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;
import com.zallador.synenia.soalink.policygateway.impl.HTTPHeader;
import com.zallador.synenia.soalink.policygateway.impl.HTTPHeaderOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.RequestProcessingStepImpl;
import com.zallador.synenia.soalink.policygateway.impl.ResponseProcessingStepImpl;
import com.zallador.synenia.soalink.policygateway.impl.RoutingEndpointProperties;
import com.zallador.synenia.soalink.policygateway.impl.SSLConfigurationParameter;
import com.zallador.synenia.soalink.policygateway.util.VirtualAssertionConstants;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

public class ProcessingStepsFacade extends AbstractVSProcessingSteps implements VirtualAssertionConstants, VirtualizationMessages {

	private static final Logger logger = Logger.getLogger(ProcessingStepsFacade.class);

	/**
	 * Association target used by filterApplicablePolicies: a policy that fails the active,
	 * applicable and organization test is still accepted when the service is associated to it and
	 * the policy is associated to this key, each by its own association type key.
	 */
	private static final String POLICY_KEY_ACTIVATE_KEY_CHECK = "uddi:6be379e6-dd9d-11e2-a7e5-e4872edaf820";
	
	/**
	 * Static Constants
	 * */
	public static final String KEY_EMPTY = "";

	/**
	 * Default HTTP method for REST or XML entry protocols when the caller supplies none.
	 */
	private static final String POST = "POST";
	
	/**
	 * createRoutingType writes these two fixed values onto a new routing service type action.
	 */
	private static final String ROUTING_HTTP_METHOD_CUSTOM = "CUSTOM";
	private static final String XML = "XML";

	/**
	 * Collection of Internal Asset templates present in VaS Template
	 * */
	private Collection<String> ENTRY_PROTOCOL_ELEMENTS = new ArrayList<String>();
	/**
	 * Key lists used only by segregatePolicies through contains, tested in the order entry,
	 * request, response, enforce, then JMS, so a key listed twice would land in the first matching
	 * bucket.
	 */
	private Collection<String> REQUEST_PROCESSING_ELEMENTS = new ArrayList<String>();
	private Collection<String> RESPONSE_PROCESSING_ELEMENTS = new ArrayList<String>();
	private Collection<String> ENFORCE_PROCESSING_ELEMENTS = new ArrayList<String>();
	/**
	 * Assigned a list in the constructor before initInternalAssertionMap runs, which it must be
	 * because that method adds to it.
	 */
	private Collection<String> jmsRoutingProtocolActions = null;
	
	/**
	 * Maps a step display name to the classification key of that message flow step; read through
	 * getCategory.
	 */
	private HashMap<String, String> policyMessageflowMap = new HashMap<String, String>();
	
	/**
	 * Result of a build: each create or edit step appends its one policy here, and the caller
	 * reads it with getAllInternalPolicies.
	 */
	private Collection<Policy> allInternalPolicies;

	/**
	 * Catch all Policy Action Instances present in VaS Template and to be sorted.
	 * */
	private Collection<MessageFlowStep> messageFlowSteps;

	/**
	 * Virtual Service Being Updated.
	 * */
	private Service virtualService;

	/**
	 * Internal Store for Policy Action Instances
	 * */
	private Collection<PolicyActionInstance> entryProtocolElements;
	/**
	 * Buckets filled by segregatePolicies in message flow order and read by the create and edit
	 * steps; nothing in this class empties them.
	 */
	private Collection<PolicyActionInstance> requestProcessingElements;
	/**
	 * Collects every routing action not claimed by an earlier bucket, plus the JMS flag and JMS
	 * actions, and later writes them into a RoutingProtocols policy.
	 */
	private RoutingProtocolWrapper routingProtWrapper;
	/**
	 * Becomes enforced as soon as any enforce key is seen; its enforced flag decides whether an
	 * enforce policy is built or removed.
	 */
	private EnforceActionsWrapper enforceActionsWrapper;
	private Collection<PolicyActionInstance> responseProcessingElements;
	
	
	/**
	 * List of all Policies (Already present) that will be deleted in Edit Operation.
	 * */
	private Collection<Policy> policiesToBeDeleted;
	/**
	 * Holds whatever setSelectedEndpointSOAPVersion received; createEntryProtocolStep copies it
	 * onto the entry protocol only when the REST action is present.
	 */
	private String selectedEndpoint;
	/**
	 * True means the enforce policy uses the OR condition, false means AND; set by callers or read
	 * back from a stored enforce policy.
	 */
	private boolean enforceCondition = false;
	/**
	 * Flag for REST enabled attributes.
	 */
	private boolean isRestOrXML = false;

	/**
	 * 
	 * @param session
	 * @throws JAXRException
	 * @throws PolicyException
	 * @throws CLLException
	 * @throws SOALinkException
	 */
	public ProcessingStepsFacade(SyneNiaSession session) throws JAXRException, PolicyException, CLLException, SOALinkException {
		// The superclass must be set up first because the wrappers and later lookups use the same
		// session.
		super(session);
		allInternalPolicies = new ArrayList<Policy>();
		entryProtocolElements = new ArrayList<PolicyActionInstance>();
		requestProcessingElements = new ArrayList<PolicyActionInstance>();
		responseProcessingElements = new ArrayList<PolicyActionInstance>();
		// Must come before initInternalAssertionMap, which adds the JMS keys to this list.
		jmsRoutingProtocolActions = new ArrayList<String>();
		routingProtWrapper = new RoutingProtocolWrapper(session);
		enforceActionsWrapper = new EnforceActionsWrapper(session);
	
		policiesToBeDeleted = new ArrayList<Policy>();
		// The key lists and step map are filled once per instance and only read afterwards.
		initInternalAssertionMap();
		initPolicyMessageStepMap();
	}

	/**
	 * Initialize the collection of approipate internal VS keys
	 * */
	private void initInternalAssertionMap() {
		/*
		 * Initialize Entry Protocol Elements
		 * */
		ENTRY_PROTOCOL_ELEMENTS.add("uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30");
		// Only membership counts here, so the order of these additions has no effect on sorting.
		ENTRY_PROTOCOL_ELEMENTS.add("uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29");
		ENTRY_PROTOCOL_ELEMENTS.add("uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
		ENTRY_PROTOCOL_ELEMENTS.add("uddi:bbfc2a0c-76c9-11e4-a054-b4f7b65e1783");

		/*
		 * Initialize Request Processing Element
		 * */
		REQUEST_PROCESSING_ELEMENTS.add("uddi:6fa53e73-8557-4958-9294-f2e58ff544f6");
		// Each key in this list turns into one RequestProcessingStep in the request policy.
		REQUEST_PROCESSING_ELEMENTS.add("uddi:44e3e2de-064c-432f-b67a-8fbca0fb04d6");

		/*
		 * Initialize Response Processing Element
		 * */
		RESPONSE_PROCESSING_ELEMENTS.add("uddi:46b5198f-e299-4bff-8e39-441277cf066f");
		// Three of the four response keys become ResponseProcessingStep entries; the fourth,
		// 366f66ef, is added to the response policy directly as a plain action.
		RESPONSE_PROCESSING_ELEMENTS.add("uddi:cb79930d-90ca-4da7-9088-f9f82b001e51");

		RESPONSE_PROCESSING_ELEMENTS.add("uddi:61849291-3bad-4612-819b-5fe5a6b4e958");

		RESPONSE_PROCESSING_ELEMENTS.add("uddi:366f66ef-76ce-11e4-a07c-991aaa9fec35");

		/*
		 * Initialize Enforce elements
		 * */
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837");

		// Seeing any one of these keys in the message flow marks enforcement on, and the action
		// goes to enforceActionsWrapper instead of a local list.
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c");
		
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396");

		ENFORCE_PROCESSING_ELEMENTS.add("uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8");
		
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:21164600-ed72-11e4-a795-e18366c054fa");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:119a439b-55cf-400b-abef-433c4f30b18b");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:45fe4bb9-8b6b-4fd9-812b-965622d003eb");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:c70b0aaf-cb5a-11e1-8e9c-c2c98a57f774");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:84593bc5-5d8d-4390-affb-7951d9cf18e9");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:f640ee2b-d373-45b4-80ce-37214979c4e4");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:999d8a60-3e9d-4a1f-8898-97bab92138ca");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:2f3a20f0-6328-4f8d-be8e-27c90dba711c");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:8d7557de-18b8-428d-b496-03226805abda");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:1bbbdcde-5a47-4f7c-b12c-d87a39a4008d");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:651fac71-6b5b-4f81-b7c0-066702c775e0");

		ENFORCE_PROCESSING_ELEMENTS.add("uddi:3cd4b1a0-f413-4f50-ac6c-851961f99635");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:6b7715bd-ea59-401e-b49a-fe1beb6399a3");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:a8678759-717e-11e4-836d-d12cf3441432");
		ENFORCE_PROCESSING_ELEMENTS.add("uddi:5a72e899-89eb-11e5-b70d-ad0516287782");

		/*
		 * Initialize JMS Routing Actions
		 * */

		jmsRoutingProtocolActions.add("uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25");
		// Any of these keys switches routing to the JMS path, which skips headers, authentication
		// and routing type.
		jmsRoutingProtocolActions.add("uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4");

		jmsRoutingProtocolActions.add("uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f");

	}
	
	/**
	 * Entry Protocol and Request Processing map to the same key, so getAllMessageFlowSteps puts
	 * both sets of actions into one receive step.
	 */
	private void initPolicyMessageStepMap() {
		policyMessageflowMap.put("Entry Protocol", "uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb");
		policyMessageflowMap.put("Request Processing", "uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb");
		policyMessageflowMap.put("Response Processing", "uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c");
		policyMessageflowMap.put("Routing Protocols", "uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954");
		policyMessageflowMap.put("EnforcePolicy", "uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae");
	}

	/**
	 * Builds all processing steps of a new virtual service from the message flow steps.
	 * @throws CLLException
	 */
	public void buildProcessingSteps() throws CLLException {
		// The empty check sits inside the try, so its INMCLE0294 exception is caught below and
		// rethrown wrapped as INMCLE0295.
		try {
			// Refuses to build when RegistryUtil.isEmpty reports no message flow steps to sort.
			if (RegistryUtil.isEmpty(messageFlowSteps)) {
				// no user input, no creation required.
				throw CLLException.createCLLException("INMCLE0294", session.getOwnerLocale());
			}
			// Must run before the create steps, which only read the buckets this call fills.
			segregatePolicies();
			createEntryProtocolStep();
			createRequestProcessingStep();
			createResponseProcessingStep();
			createRoutingProtocolStep();
			// Adds a policy only when some enforce action was seen; otherwise the service gets no
			// enforce policy.
			createEnforceStep();	
			
		} catch (Exception e) {
			// Any failure, including the empty-input exception above, surfaces to the caller as
			// INMCLE0295 with the cause attached.
			throw CLLException.createCLLException("INMCLE0295", session.getOwnerLocale(), e);
		}
	}

	/**
	 * Rebuilds all processing steps of an existing virtual service from the message flow steps.
	 * @throws CLLException
	 */
	public void buildProcessingSteps(Service virtualService) throws CLLException {
		// Like the build for a new service, the INMCLE0294 check is inside the try and comes out
		// as INMCLE0291.
		try {

			if (RegistryUtil.isEmpty(messageFlowSteps) || virtualService == null) {
				// no user input, no creation required.
				throw CLLException.createCLLException("INMCLE0294", session.getOwnerLocale());
			}
			// The edit steps look up the existing policies through getVirtualService, so the
			// service has to be stored before them.
			setVirtualService(virtualService);
			// Routing is edited last here, after enforce, while the build for a new service
			// creates routing before enforce.
			segregatePolicies();
			editEntryProtocolStep();
			editRequestProcessingStep();
			editResponseProcessingStep();
			editEnforceStep();
			editRoutingProtocolStep();

		} catch (Exception e) {
			e.printStackTrace();
			// Every failure of the edit path is reported as INMCLE0291 with the original cause.
			throw CLLException.createCLLException("INMCLE0291", session.getOwnerLocale(), e);
		}
	}

	/**
	 * Create Entry Protocol Step
	 * @throws PolicyException
	 * @throws JAXRException
	 * */
	public void createEntryProtocolStep() throws PolicyException, JAXRException {
		// Starts from a new entry protocol policy; the branches below only choose its parameters
		// and extra actions.
		EntryProtocol entryProtocol = createEntryProtocolPolicy();
		// With no entry actions in the message flow, falls back to HTTP without SSL, plus SOAP 1.1
		// or a POST-only method list depending on isRestOrXML, which must be set before the build.
		if (entryProtocolElements.isEmpty()) {
			/*
			 * Default Values
			 * */
			entryProtocol.setHTTPProtocol(true);
			entryProtocol.setSSLEnabled(false);
			if (!isRestOrXML()) {
				entryProtocol.setSOAPVersion("SOAP 1.1");
			} else {
				Collection<String> allHTTPMethods = new ArrayList<String>();
				allHTTPMethods.add(POST);
				entryProtocol.setHTTPMethods(allHTTPMethods);
			}
		} else {
			/*
			 * Update Entry Protocol params as per Definition
			 * */
			PolicyActionInstance httpProtocolPolicy = getPolicActionFromCollection(
					entryProtocolElements, "uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30");
			// The d4fc6a81 action takes precedence; the 197d6462 action is read only when the
			// first is absent, and with neither present the protocol keeps whatever
			// createEntryProtocolPolicy gave it.
			if (httpProtocolPolicy != null) {
				setEntryProtocolParams(entryProtocol, httpProtocolPolicy);
			} else {
				PolicyActionInstance jmsPolicyAction = getPolicActionFromCollection(
						entryProtocolElements, "uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29");
				if (jmsPolicyAction != null) {
					setJMSEntryProtocolParams(entryProtocol, jmsPolicyAction);
				}

			}
			PolicyActionInstance restEnabled = getPolicActionFromCollection(
					entryProtocolElements, "uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
			// The REST action from the message flow is attached to the entry policy unchanged.
			if (restEnabled != null) {
				entryProtocol.getPolicy().addActionInstance(restEnabled);
				// Only a non-null selected endpoint value is copied, so an unset value leaves the
				// entry protocol as it was.
				if (getSelectedEndpointSOAPVersion() != null) {
					entryProtocol
							.setSelectedEndpointSoapVersion(getSelectedEndpointSOAPVersion());
				}
			}
			PolicyActionInstance messageTypeAction = getPolicActionFromCollection(
					entryProtocolElements, "uddi:bbfc2a0c-76c9-11e4-a054-b4f7b65e1783");

			// The 4bbfc2a0c-style message type action, when present, is attached as is, the same
			// way as the REST action.
			if (messageTypeAction != null) {
				entryProtocol.getPolicy().addActionInstance(messageTypeAction);
			}
		}
		// The entry policy is appended to allInternalPolicies whichever branch ran.
		allInternalPolicies.add(entryProtocol.getPolicy());

	}

	/**
	 * Edit Entry Protocol step of VS.
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public void editEntryProtocolStep() throws JAXRException, PolicyException {
		// Check for entry protocol in Virtual Service.
		EntryProtocol entryProtocol = getEntryProtocolFromService(getVirtualService());
		// Reuses the stored entry protocol when the service has one; otherwise the else branch
		// builds a new one with createEntryProtocolStep.
		if (entryProtocol != null) {
			Policy entryProtocolPolicy = entryProtocol.getPolicy();
			
			// Strips the REST and message type actions first so that adding them again from the
			// message flow cannot double them, and so that they stay removed when the user dropped
			// them.
			if(entryProtocolPolicy != null) {
				PolicyActionInstance enableRestActionInstance = getPolicActionFromCollection(entryProtocolPolicy.getActionInstances(), "uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
				if (enableRestActionInstance != null) {
					entryProtocolPolicy.removeActionInstance(enableRestActionInstance);
				}
				PolicyActionInstance messageType = getPolicActionFromCollection(entryProtocolPolicy.getActionInstances(), "uddi:bbfc2a0c-76c9-11e4-a054-b4f7b65e1783");
				if (messageType != null) {
					entryProtocolPolicy.removeActionInstance(messageType);
				}
			}
			
			// Same defaults as createEntryProtocolStep, applied over the existing policy when the
			// message flow has no entry actions.
			if (entryProtocolElements.isEmpty()) {
				/*
				 * Default Values
				 * */
				entryProtocol.setHTTPProtocol(true);
				entryProtocol.setSSLEnabled(false);
				if (!isRestOrXML()) {
					entryProtocol.setSOAPVersion("SOAP 1.1");
				} else {
					Collection<String> allHTTPMethods = new ArrayList<String>();
					allHTTPMethods.add(POST);
					entryProtocol.setHTTPMethods(allHTTPMethods);
				}
			} else {
				/*
				 * Update Entry Protocol params as per Definition
				 * */
				PolicyActionInstance httpProtocolPolicy = getPolicActionFromCollection(
						entryProtocolElements, "uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30");
				// Same precedence as in createEntryProtocolStep: the d4fc6a81 action first, then
				// the 197d6462 action.
				if (httpProtocolPolicy != null) {
					setEntryProtocolParams(entryProtocol, httpProtocolPolicy);
				} else {
					PolicyActionInstance jmsPolicyAction = getPolicActionFromCollection(
							entryProtocolElements, "uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29");
					if (jmsPolicyAction != null) {
						setJMSEntryProtocolParams(entryProtocol, jmsPolicyAction);
					}

				}
				PolicyActionInstance restEnabled = getPolicActionFromCollection(
						entryProtocolElements, "uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
				if (restEnabled != null) {
					entryProtocolPolicy.addActionInstance(restEnabled);
				}
				PolicyActionInstance messageTypeAction = getPolicActionFromCollection(
						entryProtocolElements, "uddi:bbfc2a0c-76c9-11e4-a054-b4f7b65e1783");

				if (messageTypeAction != null) {
					entryProtocol.getPolicy().addActionInstance(messageTypeAction);
				}
			}
			// The edited entry policy is appended to allInternalPolicies just like a newly created
			// one.
			allInternalPolicies.add(entryProtocolPolicy);

		} else {
			/*
			 * No Entry Protocol Step present. Create new one. Has default
			 * parameters.
			 * */
			createEntryProtocolStep();
		}
	}

	/**
	 * Create request processing step of VS.
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public void createRequestProcessingStep() throws JAXRException, PolicyException {
		// Request steps keep the order in which segregatePolicies met them in the message flow.
		RequestProcessing processingStep = createRequestProcessingPolicy();
		for (PolicyActionInstance aStepActionInst : requestProcessingElements) {
			RequestProcessingStep reqStep = new RequestProcessingStepImpl(aStepActionInst);
			processingStep.addStep(reqStep);
		}
		allInternalPolicies.add(processingStep.getPolicy());
	}

	/**
	 * Edit request processing of VS.
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public void editRequestProcessingStep() throws JAXRException, PolicyException {
		// Check for request processing in Virtual Service.
		RequestProcessing processingStep = getRequestProcessingFromService(getVirtualService());
		// The stored request policy is reused and refilled; without one, a new policy is created
		// instead.
		if (processingStep != null) {
			/*
			 * Request processing present. Editable.
			 * */
			List<PolicyActionInstance> alreadyPresent = processingStep.getPolicy()
					.getActionInstances();
			// Removes every stored action first, so the policy afterwards holds exactly the
			// actions now in the message flow.
			processingStep.getPolicy().removeActionInstances(alreadyPresent);

			for (PolicyActionInstance aStepActionInst : requestProcessingElements) {
				RequestProcessingStep reqStep = new RequestProcessingStepImpl(aStepActionInst);
				processingStep.addStep(reqStep);
			}
			// Appended only after it has been refilled with the current request actions.
			allInternalPolicies.add(processingStep.getPolicy());

		} else {
			/*
			 * No Request Processing present. Create new one.
			 * */
			createRequestProcessingStep();
		}
	}

	/**
	 * Create routeing step of VS.
	 * @throws PolicyException
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public void createRoutingProtocolStep() throws PolicyException, JAXRException, CLLException {

		// The JMS flag was set during segregation by any key in jmsRoutingProtocolActions.
		RoutingProtocols routingProtocols = createRoutingProtocolPolicy();
		boolean isJMSRouting = routingProtWrapper.isJMSRoutingProtocol();
		if (isJMSRouting) {
			/*
			 * add special routing action.
			 * */
			routingProtWrapper.addAllJMSActionToRoutingProtocol(routingProtocols);

		} else {
			// For non-JMS routing the wrapper adds its collected actions, then headers,
			// authentication and routing type are applied on top.
			routingProtWrapper.addAllToRoutingProtocol(routingProtocols);
			/*
			 * update the headers
			 * */
			HTTPHeaderOption headerOption = routingProtWrapper.getHeaders();
			// Called even when the wrapper has no headers; setHTTPHeaders then creates an empty
			// header action and marks it existing.
			setHTTPHeaders(routingProtocols, headerOption);
			// update authentication.
			HTTPAuthentication httpAuthentication = routingProtWrapper.getAuthType();
			if (httpAuthentication != null) {

				setHTTPAuthentication(routingProtocols, httpAuthentication);
			}
			// The routing service type is set only when the message flow supplied one.
			if (routingProtWrapper.getRoutingType() != null)
				routingProtocols.setRoutingServiceType(routingProtWrapper.getRoutingType());
		}
		allInternalPolicies.add(routingProtocols.getPolicy());

	}

	/**
	 * Edit routing step of VS.
	 * @throws PolicyException
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public void editRoutingProtocolStep() throws PolicyException, JAXRException, CLLException {
		// Reuses the stored routing policy when present; otherwise falls back to
		// createRoutingProtocolStep.
		RoutingProtocols routingProtocols = getRoutingProtocolFromService(getVirtualService());
		if (routingProtocols != null) {
			// delete the present routing actions.
			List<PolicyActionInstance> actionInstances = routingProtocols.getPolicy()
					.getActionInstances();
			// All stored routing actions are removed before the wrapper adds the current ones, so
			// edits replace instead of merge.
			routingProtocols.getPolicy().removeActionInstances(actionInstances);

			boolean isJMSRouting = routingProtWrapper.isJMSRoutingProtocol();
			if (isJMSRouting) {

				/*
				 * add special routing action.
				 * */
				routingProtWrapper.addAllJMSActionToRoutingProtocol(routingProtocols);

			} else {
				routingProtWrapper.addAllToRoutingProtocol(routingProtocols);
				/*
				 * update the headers
				 * */
				HTTPHeaderOption headerOption = routingProtWrapper.getHeaders();
				setHTTPHeaders(routingProtocols, headerOption);
				// update authentication.
				HTTPAuthentication httpAuthentication = routingProtWrapper.getAuthType();

				// No null check is needed here because setHTTPAuthentication itself skips a null
				// authentication.
				setHTTPAuthentication(routingProtocols, httpAuthentication);
				if (routingProtWrapper.getRoutingType() != null)
					routingProtocols.setRoutingServiceType(routingProtWrapper.getRoutingType());

			}
			// Appended after the actions for the chosen protocol have been written back.
			allInternalPolicies.add(routingProtocols.getPolicy());
		} else {
			createRoutingProtocolStep();
		}
	}

	/**
	 * Create response processing step of VS.
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public void createResponseProcessingStep() throws JAXRException, PolicyException {
		// Only three response keys become ResponseProcessingStep entries; any other action in this
		// bucket is skipped by the loop.
		ResponseProcessing processingStep = createResponseProcessingPolicy();

		for (PolicyActionInstance aStepActionInst : responseProcessingElements) {
			if (aStepActionInst.getActionTemplate().getKey().getId()
					.equals("uddi:cb79930d-90ca-4da7-9088-f9f82b001e51")
					|| aStepActionInst.getActionTemplate().getKey().getId()
							.equals("uddi:46b5198f-e299-4bff-8e39-441277cf066f")
					|| aStepActionInst.getActionTemplate().getKey().getId()
							.equals("uddi:61849291-3bad-4612-819b-5fe5a6b4e958")) {

				ResponseProcessingStep reqStep = new ResponseProcessingStepImpl(aStepActionInst);
				processingStep.addStep(reqStep);
			}

		}
		// The 366f66ef action is attached to the policy directly instead of as a step.
		PolicyActionInstance responseMessageTypeAction = getPolicActionFromCollection(
				responseProcessingElements, "uddi:366f66ef-76ce-11e4-a07c-991aaa9fec35");
		if (responseMessageTypeAction != null) {

			processingStep.getPolicy().addActionInstance(responseMessageTypeAction);
		}

		// The response policy is appended even when it ended up with no steps.
		allInternalPolicies.add(processingStep.getPolicy());

	}

	/**
	 * Edit response processing of VS.
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public void editResponseProcessingStep() throws JAXRException, PolicyException {
		// Check for response processing in Virtual Service.
		ResponseProcessing processingStep = getResponseProcessingFromService(getVirtualService());
		// Reuses the stored response policy; without one a new policy is created with
		// createResponseProcessingStep.
		if (processingStep != null) {
			/*
			 * Response processing present. Editable.
			 * */
			List<PolicyActionInstance> alreadyPresent = processingStep.getPolicy()
					.getActionInstances();
			// Clears the stored actions so the refilled policy mirrors the current message flow
			// exactly.
			processingStep.getPolicy().removeActionInstances(alreadyPresent);

			// Same three-key filter as createResponseProcessingStep; the fourth key is handled
			// just below.
			for (PolicyActionInstance aStepActionInst : responseProcessingElements) {
				if (aStepActionInst.getActionTemplate().getKey().getId()
						.equals("uddi:cb79930d-90ca-4da7-9088-f9f82b001e51")
						|| aStepActionInst.getActionTemplate().getKey().getId()
								.equals("uddi:46b5198f-e299-4bff-8e39-441277cf066f")
						|| aStepActionInst.getActionTemplate().getKey().getId()
								.equals("uddi:61849291-3bad-4612-819b-5fe5a6b4e958")) {

					ResponseProcessingStep reqStep = new ResponseProcessingStepImpl(aStepActionInst);
					processingStep.addStep(reqStep);
				}

			}
			PolicyActionInstance responseMessageTypeAction = getPolicActionFromCollection(
					responseProcessingElements, "uddi:366f66ef-76ce-11e4-a07c-991aaa9fec35");
			if (responseMessageTypeAction != null) {
				processingStep.getPolicy().addActionInstance(responseMessageTypeAction);
			}

			// Appended after the steps and the optional direct action are in place.
			allInternalPolicies.add(processingStep.getPolicy());

		} else {
			/*
			 * No Response Processing present. Create new one.
			 * */
			createResponseProcessingStep();
		}

	}

	/**
	 * Create enforce policy step of VS.
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	public void createEnforceStep() throws PolicyException, JAXRException {
		// Runs only when segregation saw at least one enforce key; otherwise nothing is added.
		if (enforceActionsWrapper.isEnforced()) {

			Policy enforcePolicy = createEnforcePolicy();
			// EvaluateIdentifyConsumerImpl works on the new policy, so the actions set through it
			// end up in enforcePolicy.
			EvaluateIdentifyConsumer idConsumerAction = new EvaluateIdentifyConsumerImpl(
					enforcePolicy);
			/*
			 * Add all applicable parameters
			 * */
			enforceActionsWrapper.addApplicableEnforceActions(idConsumerAction);
			// set the enforce condition.
			if (getEnforceCondition()) {
				// A true enforce condition is stored as OR, false as AND; getAllMessageFlowSteps
				// reads the same strings back.
				idConsumerAction.setEnforcementCondition("OR");
			} else {
				idConsumerAction.setEnforcementCondition("AND");
			}

			// Enforce actions that are not identify-consumer parameters are attached to the policy
			// as separate actions.
			for (PolicyActionInstance otherPolicies : enforceActionsWrapper.getOtherActions()) {
				enforcePolicy.addActionInstance(otherPolicies);
			}

			allInternalPolicies.add(enforcePolicy);

		}

	}

	/**
	 * Edit enforce policy step of VS.
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	public void editEnforceStep() throws PolicyException, JAXRException {

		// Enforcement switched off: the existing enforce policy, if any, loses its association to
		// the service and is queued in policiesToBeDeleted for the caller to remove.
		if (!enforceActionsWrapper.isEnforced()) {
			// enforce is not selected; remove the existing enforce policy.
			// delete the association here.
			EvaluateIdentifyConsumer idConsumerAction = getEnforcePolicy(getVirtualService());
			if (idConsumerAction != null) {
				setAssociationTobeDeleted(idConsumerAction.getPolicy());
				policiesToBeDeleted.add(idConsumerAction.getPolicy());
			}
			// Returns without adding any enforce policy to allInternalPolicies.
			return;
		}
		// check for enforce policies.
		EvaluateIdentifyConsumer idConsumerAction = getEnforcePolicy(getVirtualService());

		// Enforcement switched on for a service that had no enforce policy, so one is created as
		// for a new service.
		if (idConsumerAction == null) {
			// no enforce policy is present.
			// create a new one by default.
			idConsumerAction = new EvaluateIdentifyConsumerImpl(createEnforcePolicy());
		}

		Policy enforcePolicy = idConsumerAction.getPolicy();
		// reset the existing actions.
		List<PolicyActionInstance> allInstances = enforcePolicy.getActionInstances();
		// Existing actions are cleared so only the current enforce selections remain.
		if (RegistryUtil.isNotEmpty(allInstances)) {
			enforcePolicy.removeActionInstances(allInstances);
		}

		// set the enforce condition.
		if (getEnforceCondition()) {
			// Condition strings match those written by createEnforceStep: true gives OR, false
			// gives AND.
			idConsumerAction.setEnforcementCondition("OR");
		} else {
			idConsumerAction.setEnforcementCondition("AND");
		}
		/*
		 * Add all applicable parameters
		 * */
		enforceActionsWrapper.addApplicableEnforceActions(idConsumerAction);

		// Remaining enforce actions are attached after the identify-consumer parameters.
		for (PolicyActionInstance otherPolicies : enforceActionsWrapper.getOtherActions()) {
			enforcePolicy.addActionInstance(otherPolicies);
		}

		// Added whether the enforce policy was reused or newly created.
		allInternalPolicies.add(enforcePolicy);

	}

	/**
	 * @param url
	 * @throws JAXRException
	 * @throws PolicyException
	 * @return
	 * 
	 */
	public PolicyActionInstance createDefaultStraightThrough(String url) throws JAXRException,
			PolicyException {
		// Builds a straight-through routing action for the given URL and registers it with the
		// routing wrapper, so a later routing build uses it; the caller gets its action instance.
		StraightThroughRouting strRouting = createStraightThroughRoutingPolicyAction();
		strRouting.setService(url);
		routingProtWrapper.setStraightThrough(strRouting);
		return strRouting.getActionInstance();
	}

	public PolicyActionInstance createDefaultRoutingEndPointProperties() throws JAXRException,
			PolicyException {
		// Registers default endpoint properties with empty SSL settings in the routing wrapper and
		// returns the underlying action.
		RoutingEndpointProperties epProps = createRoutingEndpointPropertiesPolicyAction();
		SSLConfigurationParameter sslConfiguration = new SSLConfigurationParameter("", "", "");
		epProps.setSslConfigurationParameter(sslConfiguration);
		routingProtWrapper.setEndpointproperties(epProps);
		return epProps.getActionInstance();
	}

	/**
	 * 
	 * @return
	 * @throws JAXRException
	 * @throws PolicyException
	 * 
	 */
	public PolicyActionInstance createDefaultHTTPAuthentication() throws JAXRException,
			PolicyException {
		HTTPAuthentication httpAuth = createHTTPAuthenticationPolicyAction();
		httpAuth = createHTTPAuthenticationPolicyAction();
		// Fixed defaults: basicauth scheme and the Use Existing Credentials type; the action is
		// returned without being registered in the routing wrapper.
		httpAuth.setAuthScheme("basicauth");
		httpAuth.setAuthType("Use Existing Credentials");
		return httpAuth.getActionInstance();
	}

	/**
	 * It creates Enable REST Action.
	 * @return
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	public PolicyActionInstance createEnableREST() throws PolicyException, JAXRException {

		// Looks up the REST template by key and returns a fresh action instance that is not yet
		// attached to any policy.
		PolicyActionTemplate actionTemplate = pqm
				.getPolicyAction("uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35");
		return plcm.createActionInstance(actionTemplate);
	}

	/**
	 * It creates default entry protocol parameters
	 * 
	 * @param httpMethods
	 * @param isRestOrXML
	 * @return PolicyActionInstance
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public PolicyActionInstance createDefaultEntryProtocolParams(Collection<String> httpMethods, 
			boolean isRestOrXML) throws JAXRException, PolicyException {
		logger.debug("-----------------------------------------------------");
		logger.debug("Http Methods :" + httpMethods);
		logger.debug("isRestOrXML:" + isRestOrXML);
		logger.debug("-----------------------------------------------------");
		
		// The protocol parameter is set to the single value HTTP in both branches.
		PolicyActionInstance httpParam = createRequireHTTPProtocolPolicyInstance();
		Collection<String> protocols = new ArrayList<String>();
		protocols.add("HTTP");
		setParameter(httpParam, "uddi:d536b461-4ba3-11e3-8ade-f0ac85d9a5cc", protocols);
		// REST or XML sets the HTTP methods parameter and leaves out the SOAP version; otherwise
		// only SOAP 1.1 is set and httpMethods is ignored.
		if(isRestOrXML){
			logger.debug("is REST");
			// An empty or missing method list becomes a new list holding POST; the caller's
			// collection is replaced locally, not modified.
			if (RegistryUtil.isEmpty(httpMethods)) {
				httpMethods = new ArrayList<String>();
				httpMethods.add(HttpMethods.POST.name());
			}
			setParameter(httpParam, "uddi:d5424d21-4ba3-11e3-8ade-c95294ed126f", httpMethods);
		}
		else {
			setParameter(httpParam, "uddi:d5422611-4ba3-11e3-8ade-86fc6f436d53", "SOAP 1.1");
		}
		return httpParam;
	}

	/**
	 * @throws PolicyException
	 * @throws JAXRException
	 * 
	 */
	public PolicyActionInstance createRoutingType() throws JAXRException, PolicyException {

		// Returns a routing service type action preset to the CUSTOM HTTP method and the XML
		// service type.
		RoutingServiceType rout = createRoutingServiceType();
		rout.setRoutingHTTPMethod(ROUTING_HTTP_METHOD_CUSTOM);
		rout.setServiceType(XML);
		return rout.getActionInstance();
	}

	/**
	 * Segregates the Policy Actions present in MessageFlowStep collection and
	 * assign them to the corresponding collection.
	 * 
	 * @throws CLLException
	 * @throws SOALinkException
	 * @throws PolicyException
	 * */
	private void segregatePolicies() throws CLLException, SOALinkException, JAXRException,
			PolicyException {

		// Checked on its own because segregation can be reached after the emptiness test; the
		// exception message is the plain text given here.
		if (messageFlowSteps == null) {
			throw CLLException.createCLLException("Message flow step null", session.getOwnerLocale());

		}
		// Visits every action of every step in order, so the buckets keep the message flow order.
		for (MessageFlowStep aStep : messageFlowSteps) {

			List<SyneNiaPolicyActionInstance> policyActionInstances = aStep
					.getPolicyActionInstances();
			for (SyneNiaPolicyActionInstance instance : policyActionInstances) {

				// The template id decides the bucket; the underlying PolicyActionInstance is what
				// gets stored.
				String templateId = instance.getSyneNiaPolicyActionTemplate().getId();
				// Every action instance in the message flow steps must be a
				// SyneNiaPolicyActionInstanceImpl; any other implementation fails here with a
				// ClassCastException.
				PolicyActionInstance policyActionInstance = ((SyneNiaPolicyActionInstanceImpl) instance)
						.getPolicyActionInstance();
				// The else-if chain means the first matching list wins; any key in none of the
				// lists is treated as routing.
				if (ENTRY_PROTOCOL_ELEMENTS.contains(templateId)) {
					entryProtocolElements.add(policyActionInstance);

				} else if (REQUEST_PROCESSING_ELEMENTS.contains(templateId)) {
					requestProcessingElements.add(policyActionInstance);
				} else if (RESPONSE_PROCESSING_ELEMENTS.contains(templateId)) {
					responseProcessingElements.add(policyActionInstance);
				} else if (ENFORCE_PROCESSING_ELEMENTS.contains(templateId)) {
					// Sets enforcement on and hands the action to the wrapper under its template
					// key.
					enforceActionsWrapper.setEnforced(true);
					enforceActionsWrapper.setAppropriateParam(templateId,
                            policyActionInstance);
				} else if (jmsRoutingProtocolActions.contains(templateId)) {
					// Marks routing as JMS; the action is stored through
					// segregateJMSRoutingActions.
					routingProtWrapper.setJMSRoutingProtocol(true);

					segregateJMSRoutingActions(templateId, instance);

				} else {
					// Every remaining action goes to the routing wrapper under its template key
					// before the routing-specific checks below.
					routingProtWrapper.setAppropiateParam(templateId, policyActionInstance);
					/*
					 * check for children of routing elements.
					 * */
					boolean isRouting = templateId.equals("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e") || 
							                 templateId.equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111") ||
							                 templateId.equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d") ||
							                 templateId.equals("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e");
					
					// For the four routing-type keys, only the first dependent action is read, and
					// it is registered under its own template key, for example endpoint properties
					// attached to a straight-through action.
					if (isRouting) {
						Collection<SyneNiaPolicyActionInstance> dependentActionInstances = instance.getDependentPolicyActionInstances();
						if (RegistryUtil.isNotEmpty(dependentActionInstances)) {
							PolicyActionInstance endPointPropertiesInstance = ((SyneNiaPolicyActionInstanceImpl) dependentActionInstances.iterator().next()).getPolicyActionInstance();
							routingProtWrapper.setAppropiateParam(endPointPropertiesInstance.getActionTemplate().getKey().getId(), endPointPropertiesInstance);
						}
					}
					/*
					 *  check for headers.
					 * */
					else if (instance.getSyneNiaPolicyActionTemplate().getId()
							.equals("uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0")) {
						// The header action is also registered under the header key; the
						// HTTPHeaderOptionImpl built from it is not passed on.
						PolicyActionInstance httpHeaders = ((SyneNiaPolicyActionInstanceImpl) instance)
								.getPolicyActionInstance();
						HTTPHeaderOption headerOption = new HTTPHeaderOptionImpl(httpHeaders);
						headerOption.setExisting(false);
						routingProtWrapper.setAppropiateParam("uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0",httpHeaders);
					}

					
				}
			}

		}
	}

	/**
	 * Segregate JMS routing action.
	 * @param templateId
	 * @param syneNiaPolicyActionInstance
	 * @throws CLLException
	 */
	private void segregateJMSRoutingActions(String templateId,
			SyneNiaPolicyActionInstance syneNiaPolicyActionInstance) throws CLLException {
		// The stored JMS action is the wrapped PolicyActionInstance, keyed by the same template id
		// that matched the JMS list.
		PolicyActionInstance policyActionInstance = ((SyneNiaPolicyActionInstanceImpl) syneNiaPolicyActionInstance)
				.getPolicyActionInstance();

		routingProtWrapper.setJMSRelatedActions(templateId, policyActionInstance);

	}
	
	public String getCategory(String policyName) throws CLLException
	{
		// Returns null for a name not put in by initPolicyMessageStepMap.
		return policyMessageflowMap.get(policyName);
	}

	/**
	 * Creates MessageFlow object corresponding to the runtime assertions
	 * displayed in the Show Message Flow pane
	 * 
	 * @return MessageFlow
	 * @throws CLLException
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	public MessageFlow getAllMessageFlowSteps(Service jaxrVS) throws CLLException,
			JAXRException, PolicyException {

		// jaxrVS must be a SyneNiaRegistryObject. The virtual object type takes precedence,
		// with the plain object type as fallback; the result is used to match global policies by
		// asset type.
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) jaxrVS;
		// The virtual object type takes precedence; the plain object type is the fallback, and
		// getKey is then called on the result.
		Concept assetObjectType = csro.getVirtualObjectType();
		if (assetObjectType == null) {
			assetObjectType = csro.getObjectType();
		}

		// With a service and no alias name, filterApplicablePolicies uses the service-based
		// checks.
		HashMap<String, List<SyneNiaPolicyActionInstance>> globalPoliciesMap = getGlobalPoliciesMap(
				jaxrVS, null, assetObjectType.getKey().getId());
		// A fresh MessageFlow supplies the steps; each is fetched by its category key and cast to
		// MessageFlowStepImpl to reach the setters.
		MessageFlow messageFlow = new MessageFlowImpl(session);

		List<SyneNiaPolicyActionInstance> recieveStepInstances = new ArrayList<SyneNiaPolicyActionInstance>();
		EntryProtocol entryProtocolFromService = getEntryProtocolFromService(jaxrVS);
		MessageFlowStepImpl recieveStep = (MessageFlowStepImpl) messageFlow
				.getMessageFlowStep(getCategory("Entry Protocol"));
		
		if (entryProtocolFromService != null) {
			List<PolicyActionInstance> entryPai = entryProtocolFromService
					.getPolicy().getActionInstances();
			// Entry actions go first in the receive step, followed by request processing actions,
			// because both categories share one key.
			recieveStepInstances.addAll(createCSPA(entryPai));
		}
		// Global actions are set even if the service has no entry protocol; the map always holds a
		// list for this key.
		recieveStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb"));

		RequestProcessing reqProc = getRequestProcessingFromService(jaxrVS);
		if (reqProc != null) {
			List<PolicyActionInstance> requestPai = reqProc.getPolicy()
					.getActionInstances();
			recieveStepInstances.addAll(createCSPA(requestPai));
		}

		// Set once after both entry and request actions are collected; an empty list is set when
		// neither policy exists.
		recieveStep.setPolicyActionInstances(recieveStepInstances);

		// Fills the routing step from the stored routing policy before its global actions are set.
		populateRoutingPolicyActionInstances(messageFlow, jaxrVS);
		MessageFlowStepImpl routingProtocolMSFS = (MessageFlowStepImpl) messageFlow
				.getMessageFlowStep(getCategory("Routing Protocols"));
		routingProtocolMSFS.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954"));

		ResponseProcessing response = getResponseProcessingFromService(jaxrVS);
		MessageFlowStepImpl resStep = (MessageFlowStepImpl) messageFlow
				.getMessageFlowStep(getCategory("Response Processing"));
		if (response != null) {
			List<PolicyActionInstance> responsePai = response.getPolicy()
					.getActionInstances();
			// Left unset when the service has no response policy; only the global actions are then
			// filled.
			resStep.setPolicyActionInstances(createCSPA(responsePai));
		}

		resStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c"));
		EvaluateIdentifyConsumer enforcePolicy = getEnforcePolicy(jaxrVS);
		MessageFlowStepImpl enforcePolicyStep = (MessageFlowStepImpl) messageFlow
				.getMessageFlowStep(getCategory("EnforcePolicy"));
		enforcePolicyStep.setGlobalPolicyActionInstances(globalPoliciesMap.get("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae"));
		// Besides filling the step, this updates enforceCondition from the stored policy: OR gives
		// true, any other value false. Without an enforce policy the field keeps its previous
		// value.
		if (enforcePolicy != null) {
			List<PolicyActionInstance> enforcePai = enforcePolicy.getPolicy()
					.getActionInstances();
			enforcePolicyStep.setPolicyActionInstances(createCSPA(enforcePai));
			String enforcementCondition = enforcePolicy.getEnforcementCondition();
			if ("OR".equals(enforcementCondition)) {
				setEnforceCondition(true);
			} else {
				setEnforceCondition(false);
			}
		}

		return messageFlow;
	}

	public HashMap<String, List<SyneNiaPolicyActionInstance>> getGlobalPoliciesMap(
			Service service, String aliasName, String assetTypeId)
			throws JAXRException, PolicyException, CLLException {

		// One list per step, each filled from every applicable runtime policy and keyed by the
		// step's classification key.
		ArrayList<SyneNiaPolicyActionInstance> receiveStepGlobalPolicyActions = new ArrayList<SyneNiaPolicyActionInstance>();
		ArrayList<SyneNiaPolicyActionInstance> routingStepGlobalPolicyActions = new ArrayList<SyneNiaPolicyActionInstance>();
		ArrayList<SyneNiaPolicyActionInstance> responseProcessingStepGlobalPolicyActions = new ArrayList<SyneNiaPolicyActionInstance>();
		ArrayList<SyneNiaPolicyActionInstance> enforceStepGlobalPolicyActions = new ArrayList<SyneNiaPolicyActionInstance>();
		HashMap<String, List<SyneNiaPolicyActionInstance>> map = new HashMap<String, List<SyneNiaPolicyActionInstance>>();

		Collection<Policy> policies = pqm.getPolicies(PolicyType.RUN_TIME);
		policies = filterApplicablePolicies(policies, service, aliasName, assetTypeId);

		for (Policy policy : policies) {
			// The policy name is stored on each converted action so the display can show which
			// global policy it came from.
			String policyName = policy.getName().getLocalStringValue(null);
			List<PolicyActionInstance> actionInstances = policy.getActionInstances();
			for (PolicyActionInstance policyActionInstance : actionInstances) {
				SyneNiaRegistryObject jaxrObject = policyActionInstance
						.getActionTemplate().getJAXRObject();
				// Classification keys are tested in a fixed order, so an action classified for two
				// steps goes into the first matching list; an action with none of the four keys is
				// dropped.
				if (jaxrObject.isClassifiedWith("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb")) {
					receiveStepGlobalPolicyActions
							.add(convertGlobalPolicyActionASCSPA(policyActionInstance, policyName));
				} else if (jaxrObject
						.isClassifiedWith("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c")) {
					responseProcessingStepGlobalPolicyActions
							.add(convertGlobalPolicyActionASCSPA(policyActionInstance, policyName));
				} else if (jaxrObject
						.isClassifiedWith("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954")) {
					routingStepGlobalPolicyActions
							.add(convertGlobalPolicyActionASCSPA(policyActionInstance, policyName));
				} else if (jaxrObject
						.isClassifiedWith("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae")) {
					enforceStepGlobalPolicyActions
							.add(convertGlobalPolicyActionASCSPA(policyActionInstance, policyName));
				}
			}
		}

		// All four keys are always put, so callers get an empty list, never a missing entry, for a
		// step without global actions.
		map.put("uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae", enforceStepGlobalPolicyActions);
		map.put("uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954", routingStepGlobalPolicyActions);
		map.put("uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb", receiveStepGlobalPolicyActions);
		map.put("uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c", responseProcessingStepGlobalPolicyActions);
		return map;
	}

	private Collection<Policy> filterApplicablePolicies(
			Collection<Policy> policies, Service service, String aliasName,
			String assetTypeId) throws JAXRException, PolicyException,
			CLLException {
		// A null policy collection gives an empty result instead of an exception.
		ArrayList<Policy> applicablePolicies = new ArrayList<Policy>();

		if (policies != null) {
			for (Policy policy : policies) {
				// Policies whose object types do not match the asset type are skipped before any
				// other test.
				if (isTypeSupported(policy, assetTypeId)) {
					// With a service, a policy counts if it is active, applies to the service and
					// passes the organization test, or else if both association checks below hold.
					if (service != null) {
						// policy attached to this object-check.
						if (policy.isActive()
								&& PolicyVerifier.isPolicyApplicableForRO(policy, service)
								&& doesSatisfyOrganization(policy, service)) {
							applicablePolicies.add(policy);
						} else {
							SyneNiaRegistryObject policyObj = policy
									.getJAXRObject();
							SyneNiaRegistryObject csro = (SyneNiaRegistryObject) service;
							if (csro
									.isAssociatedTo(
											policyObj.getKey().getId(),
											"uddi:b221c749-84a3-f4d8-a679-a2fadf6c45ff")
									&& policyObj
											.isAssociatedTo(
													POLICY_KEY_ACTIVATE_KEY_CHECK,
													"uddi:6a003c8f-9c16-f387-c674-0ea93a99dc87")) {

								applicablePolicies.add(policy);
							}
						}
					} else {
						// Without a service, the policy must be active and its applicable
						// condition must accept aliasName.
						if (policy.isActive()
								&& doesROSatisfyPolicyCondition(
										policy.getApplicableCondition(), aliasName)) {
							applicablePolicies.add(policy);
						}
					}
				}
			}
		}
		return applicablePolicies;
	}

	private boolean isTypeSupported(Policy policy, String assetTypeId)
			throws JAXRException {
		// True when any object type matches the asset type exactly or equals the id
		// ServiceUtil.getAnyCounterpart returns for it; a policy with no object types matches
		// nothing.
		Collection<Concept> policyAssetTypes = policy.getObjectTypes();
		for (Concept policyAssetType : policyAssetTypes) {
			String id = policyAssetType.getKey().getId();
			if (id.equals(assetTypeId)
					|| id.equals(ServiceUtil.getAnyCounterpart(assetTypeId))) {
				return true;
			}
		}
		return false;
	}

	private boolean doesSatisfyOrganization(Policy policy, Service service)
			throws JAXRException {
		// A global policy passes regardless of organization; otherwise both submitting
		// organizations must exist and be equal.
		if (policy.isGlobal())
			return true;

		Organization appliedObjectSubmittingOrg = ((RegistryObject) service)
				.getSubmittingOrganization();
		Organization policySubmittingOrg = policy.getJAXRObject()
				.getSubmittingOrganization();
		return (policySubmittingOrg != null && appliedObjectSubmittingOrg != null && appliedObjectSubmittingOrg
				.equals(policySubmittingOrg));
	}

	private void populateRoutingPolicyActionInstances(MessageFlow messageFlow,
			Service jaxrVS) throws CLLException, JAXRException, PolicyException {
		RoutingProtocols routingProc = getRoutingProtocolFromService(jaxrVS);

		if (routingProc != null) {
			// A value of 1 takes the HTTP path and 2 the JMS path; any other value, or no routing
			// policy, leaves the routing step unfilled.
			Integer isHttpRoutingProtocol = routingProc.isHTTPRoutingProtocol();
			if (isHttpRoutingProtocol == 1) {

				populateHttpRoutingActionInstances(routingProc, messageFlow, jaxrVS);

			} else if (isHttpRoutingProtocol == 2) {

				populateJmsRoutingActionInstances(routingProc, messageFlow, jaxrVS);
			}
		}
	}

	/**
	 * 
	 * @param routingProtocol
	 * @param messageFlow
	 * @param jaxrVS
	 * @throws CLLException
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private void populateJmsRoutingActionInstances(
			RoutingProtocols routingProtocol, MessageFlow messageFlow, Service jaxrVS)
			throws CLLException, JAXRException, PolicyException {

		// Fills the routing step with every stored JMS action except the 1ea25546 one, each
		// wrapped as a SyneNiaPolicyActionInstance.
		MessageFlowStep routingStep = messageFlow.getMessageFlowStep(getCategory("Routing Protocols"));
		List<PolicyActionInstance> jmsRoutingActionInstances = routingProtocol.getPolicy()
				.getActionInstances();
		// With no stored actions the step is left as the MessageFlow created it.
		if (RegistryUtil.isEmpty(jmsRoutingActionInstances)) {
			return;
		}
		List<SyneNiaPolicyActionInstance> filteredActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
		for (PolicyActionInstance jmsRoutingAction : jmsRoutingActionInstances) {
			if ("uddi:1ea25546-f673-4223-a7be-e910afa74cfa".equals(jmsRoutingAction
					.getActionTemplate().getKey().getId())) {

				continue;
			} else {
				filteredActionInstances.add(new SyneNiaPolicyActionInstanceImpl(session,
						jmsRoutingAction));

			}

		}
		routingStep.setPolicyActionInstances(filteredActionInstances);
	}

	/**
	 * Http routing populating.
	 * 
	 * @param routingProc
	 * @param messageFlow
	 * @param jaxrVS
	 * @throws CLLException
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private void populateHttpRoutingActionInstances(
			RoutingProtocols routingProc, MessageFlow messageFlow, Service jaxrVS)
			throws CLLException, JAXRException, PolicyException {
		// The header action is shown only when it holds at least one header; an empty header
		// action is hidden.
		HTTPHeaderOption presentHeaderOption = routingProc.getHTTPHeaderOptions();
		boolean shldHeaderOptionBeAdded = true;
		if (presentHeaderOption == null || presentHeaderOption.getHTTPHeaders() == null
				|| presentHeaderOption.getHTTPHeaders().isEmpty()) {
			shldHeaderOptionBeAdded = false;
		}
		MessageFlowStep routingStep = messageFlow.getMessageFlowStep(getCategory("Routing Protocols"));
		List<PolicyActionInstance> routingPai = routingProc.getPolicy()
				.getActionInstances();
		List<PolicyActionInstance> list = new ArrayList<PolicyActionInstance>();
		PolicyActionInstance straightThrough = null, loadBalancing = null, contentBasedRouting = null, contextBasedRouting = null;
		PolicyActionInstance endPointProperties = null;

		// Sorts the stored actions: the 074cd815 action is dropped, routing-type actions and
		// endpoint properties are held apart, and the rest keep their order in list. If one
		// routing type appears twice, the later action wins.
		for (PolicyActionInstance instance : routingPai) {
			if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:074cd815-ace1-439d-9fca-06e1a68a16bc")) {
				continue;
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0")) {
				if (shldHeaderOptionBeAdded)
					list.add(instance);
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e")) {
				straightThrough = instance;
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e")) {
				loadBalancing = instance;
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d")) {
				contentBasedRouting = instance;
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111")) {
				contextBasedRouting = instance;
			} else if (instance.getActionTemplate().getKey().getId()
					.equals("uddi:63294846-7adb-11e0-a3e8-a1564b839c91")) {
				endPointProperties = instance;
			} else
				list.add(instance);
		}

		List<SyneNiaPolicyActionInstance> routingProtocolInstances = new ArrayList<SyneNiaPolicyActionInstance>();

		// Each routing type present becomes one entry, with the endpoint properties attached as
		// its dependent. Example: stored [headers with one header, straight-through, endpoint
		// properties, X] gives [straight-through with endpoint properties, headers, X].
		if (straightThrough != null) {
			populateDepdentActionInstances(straightThrough, endPointProperties,
					routingProtocolInstances);
		}
		if (loadBalancing != null) {
			populateDepdentActionInstances(loadBalancing, endPointProperties,
					routingProtocolInstances);
		}
		if (contentBasedRouting != null) {
			populateDepdentActionInstances(contentBasedRouting, endPointProperties,
					routingProtocolInstances);
		}
		if (contextBasedRouting != null) {
			populateDepdentActionInstances(contextBasedRouting, endPointProperties,
					routingProtocolInstances);
		}
		// Routing-type entries come first, the other actions are appended after them.
		routingStep.setPolicyActionInstances(routingProtocolInstances);
		routingStep.getPolicyActionInstances().addAll(createCSPA(list));

	}

	/**
	 * Populates the route based assertions with corresponding Dependent assertions.
	 * @param straightThrough
	 * @param endPointProperties
	 * @param routingProtocolInstances
	 * @throws CLLException
	 */
	private void populateDepdentActionInstances(PolicyActionInstance straightThrough,
			PolicyActionInstance endPointProperties,
			List<SyneNiaPolicyActionInstance> routingProtocolInstances) throws CLLException {
		// Wraps one routing action; when endpoint properties exist, a new wrapper of them becomes
		// its only dependent, so each routing type gets its own copy.
		SyneNiaPolicyActionInstance csStrightThrough = new SyneNiaPolicyActionInstanceImpl(
				session, straightThrough);
		if (endPointProperties != null) {
			SyneNiaPolicyActionInstance csEndPointProperties = new SyneNiaPolicyActionInstanceImpl(
					session, endPointProperties);
			Collection<SyneNiaPolicyActionInstance> dependentActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
			dependentActionInstances.add(csEndPointProperties);
			csStrightThrough.setDependentPolicyActionInstances(dependentActionInstances);
		}

		routingProtocolInstances.add(csStrightThrough);

	}

	/**
	 * Returns the default routing endpoint of the virtual service, or an empty string.
	 * 
	 * @param vs
	 * @return
	 * @throws PolicyException
	 * @throws JAXRException
	 * @throws CLLException
	 */
	public String getDefaultRoutingEndpoint(Service vs) throws CLLException, JAXRException,
			PolicyException {
		// Reads the default endpoint according to the stored routing type string. Example: load
		// balancing with endpoints [a, b] returns a, the first one from the iterator.
		RoutingProtocols routingProtocol = getRoutingProtocolFromService(vs);
		String ep = null;
		if (routingProtocol != null && routingProtocol.getRoutingType() != null) {
			if (routingProtocol.getRoutingType().equals("Straight Through Routing")) {
				StraightThroughRouting str = routingProtocol.getStraightThroughRouting();
				if (str != null) {

					ep = str.getService();
				}
			} else if (routingProtocol.getRoutingType().equals("Context Based Routing")) {
				ContextBasedRouting str = routingProtocol.getContextBasedRouting();
				if (str != null) {
					ep = str.getDefaultService();
				}

			} else if (routingProtocol.getRoutingType().equals("Load Balancing and Failover Routing")) {
				LoadBalancingRouting str = routingProtocol.getLoadBalancingRouting();
				if (str != null) {
					if (!RegistryUtil.isEmpty(str.getEndpoint())) {
						ep = (String) str.getEndpoint().iterator().next();
					}
				}
			} else if (routingProtocol.getRoutingType().equals("Content Based Routing")) {
				ContentBasedRouting str = routingProtocol.getContentBasedRouting();
				if (str != null) {
					ep = str.getDefaultService();
				}
			} else if (routingProtocol.getRoutingType().equals("Dynamic Routing")) {
				DynamicRouting str = routingProtocol.getDynamicRouting();
				if (str != null) {
					ep = str.getRouteThrouhURI();
				}

			}

		}
		// A missing policy, an unknown routing type or an unset endpoint all give an empty string
		// instead of null.
		return ep == null ? "" : ep;
	}

	private List<SyneNiaPolicyActionInstance> createCSPA(
			Collection<PolicyActionInstance> policyActionInstance) throws CLLException {
		// Wraps each action in order with the current session; an empty input gives an empty list.
		List<SyneNiaPolicyActionInstance> allPolicyActionInstances = new ArrayList<SyneNiaPolicyActionInstance>();
		for (PolicyActionInstance polAc : policyActionInstance) {
			SyneNiaPolicyActionInstance cspa = new SyneNiaPolicyActionInstanceImpl(session,
					polAc);
			allPolicyActionInstances.add(cspa);
		}
		return allPolicyActionInstances;
	}

	/**
	 * Internal method to render PolicyActionInstance to SyneNiaPolicyActionInstance object.
	 * 
	 * @param policyActionInstance
	 * @param policyName
	 * @return SyneNiaPolicyActionInstance
	 * @throws CLLException
	 */
	private SyneNiaPolicyActionInstance convertGlobalPolicyActionASCSPA(
			PolicyActionInstance policyActionInstance, String policyName)
			throws CLLException {
		// Marks the wrapper as coming from a global policy and records that policy's name.
		SyneNiaPolicyActionInstanceImpl cspa = new SyneNiaPolicyActionInstanceImpl(session,
				policyActionInstance);
		cspa.setGlobalPolicyName(policyName);
		cspa.setFromGlobalPolicy(true);
		return cspa;
	}

	/**
	 * creates entry protocol parameter for HTTP protocol
	 * @param entryProtocol
	 * @param httpActionInstance
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private void setEntryProtocolParams(EntryProtocol entryProtocol,
			PolicyActionInstance httpActionInstance) throws JAXRException, PolicyException {

		// Copies the protocol parameter as read from the action onto the entry protocol.
		Collection<String> protocols = getParameterValues(httpActionInstance,
				"uddi:d536b461-4ba3-11e3-8ade-f0ac85d9a5cc");
		logger.debug("protocols:"+protocols);
		entryProtocol.setProtocols(protocols);
		if (isRestOrXML()) {
			Collection<String> allHTTPMethods = getParameterValues(httpActionInstance,
					"uddi:d5424d21-4ba3-11e3-8ade-c95294ed126f");
			// Only a null method list falls back to POST; an empty list is passed on as empty.
			if (allHTTPMethods == null) {
				allHTTPMethods = new ArrayList<String>();
				allHTTPMethods.add(POST);

			}
			entryProtocol.setHTTPMethods(allHTTPMethods);
		} else {
			// For SOAP services the SOAP version parameter is copied; the HTTP methods parameter
			// is not read.
			String soapVersion = getParameterValue(httpActionInstance, "uddi:d5422611-4ba3-11e3-8ade-86fc6f436d53");
			entryProtocol.setSOAPVersion(soapVersion);
		}

	}


	/**
	 * Sets the JMS enty protocol parameter.
	 * @param entryProtocol
	 * @param httpActionInstance
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private void setJMSEntryProtocolParams(EntryProtocol entryProtocol,
			PolicyActionInstance httpActionInstance) throws JAXRException, PolicyException {
		// Switches the entry protocol off HTTP before copying the JMS trigger and SOAP version
		// parameters from the action.
		entryProtocol.setHTTPProtocol(false);
		String jmsProviderValue = getParameterValue(httpActionInstance,
				"uddi:1cf3c256-8958-11dd-978b-9d1596359536");
		if (logger.isDebugEnabled()) {
			logger.debug("setJMSEntryProtocolParams " + jmsProviderValue);
		}
		entryProtocol.setJMSTrigger(jmsProviderValue);
		String soapVersion = getParameterValue(httpActionInstance, "uddi:80e623d4-03ea-11de-88cf-c19ad51ed17e");
		entryProtocol.setSOAPVersion(soapVersion);

	}

	/**
	 * Sets the HTTP headers to Routing protocol.
	 * @param routingProtocols
	 * @param headerOption
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private void setHTTPHeaders(RoutingProtocols routingProtocols, HTTPHeaderOption headerOption)
			throws JAXRException, PolicyException {
		// With no header option, a new header action is created and marked existing. Example: a
		// header option with zero headers is marked existing, one with two headers is marked not
		// existing.
		if (headerOption == null) {
			headerOption = createHTTPHeaderPolicyAction();
			headerOption.setExisting(true);
		} else {
			List<HTTPHeader> httpHeaders = headerOption.getHTTPHeaders();
			if (httpHeaders == null || httpHeaders.isEmpty()) {
				headerOption.setExisting(true);
			} else {
				headerOption.setExisting(false);
			}
		}
		routingProtocols.setHTTPHeaderOptions(headerOption);
	}

	private void setHTTPAuthentication(RoutingProtocols routingProtocols,HTTPAuthentication httpAuthentication) throws JAXRException,PolicyException 
	{
		// A null authentication leaves whatever authentication the routing policy already has.
		if(httpAuthentication!=null){
			routingProtocols.setHTTPAuthentication(httpAuthentication);
		}

	}
	/*
	 * Removes the association from the virtual service to the given enforce policy.
	 */
	private void setAssociationTobeDeleted(Policy enforcePolicy) throws JAXRException {
		// Removes the first association of the virtual service whose target key equals the policy
		// key, from the in-memory service object only.
		Association toBeDelted = null;
		Collection<Association> associations = getVirtualService().getAssociations();
		for (Association association : associations) {
			if (enforcePolicy.getKey().getId()
					.equals(association.getTargetObject().getKey().getId())) {
				toBeDelted = association;
				break;
			}
		}
		if (toBeDelted != null)
			getVirtualService().removeAssociation(toBeDelted);
	}

	/**
	 * Set all message flow steps for Virtual Service.
	 * 
	 * @param messageFlowSteps
	 *            The messageFlowSteps to set.
	 * @throws CLLException
	 * @throws SOALinkException
	 */
	public void setMessageFlowSteps(
			Collection<MessageFlowStep> messageFlowSteps)
			throws CLLException, SOALinkException {

		// Must be called before buildProcessingSteps, which refuses to run without steps.
		this.messageFlowSteps = messageFlowSteps;

	}

	/**
	 * return all MessageFlowSteps in concern
	 * 
	 * @return messageFlowSteps
	 */
	public Collection<MessageFlowStep> getMessageFlowSteps() {
		return messageFlowSteps;
	}

	/**
	 * Set All Policies associated with VS.
	 * 
	 * @param allInternalPolicies
	 *            The allInternalPolicies to set.
	 */
	public void setAllInternalPolicies(Collection<Policy> allInternalPolicies) {
		// Replaces the result collection, so later builds append to the collection the caller
		// passed in.
		this.allInternalPolicies = allInternalPolicies;
	}

	/**
	 * Clears the collection.
	 */
	public void clearInternalPolicies() {
		// Empties only the result collection; the sorted buckets and wrappers keep their contents.
		allInternalPolicies.clear();
	}

	/**
	 * Return all InternalPolicies.
	 * 
	 * @return allInternalPolicies
	 */
	public Collection<Policy> getAllInternalPolicies() {
		// Returns the live collection that the build steps append to.
		return allInternalPolicies;
	}

	/**
	 * Set Virtual Service.
	 * 
	 * @param virtualService
	 *            The virtualService to set.
	 */
	public void setVirtualService(Service virtualService) {
		this.virtualService = virtualService;
	}

	/**
	 * Get Virtual Service
	 * 
	 * @return virtualService
	 */
	public Service getVirtualService() {
		return virtualService;
	}

	/**
	 * @return the policiesToBeDeleted
	 */
	public Collection<Policy> getPoliciesToBeDeleted() {
		// Filled only by editEnforceStep when enforcement is switched off; the caller must remove
		// these policies.
		return policiesToBeDeleted;
	}

	/**
	 * Reads the enforce condition from the virtual service and stores it. Returns true if it is "OR", else false.
	 * 
	 * @param virtualService
	 * @return
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	public boolean getEnforceCondition(Service virtualService) throws JAXRException, PolicyException {
		// Defaults to false, which is also stored when the service has no enforce policy or its
		// condition is not OR.
		boolean condition = false;
		EvaluateIdentifyConsumer enforcePolicy = getEnforcePolicy(virtualService);
		if (enforcePolicy != null) {
			String enforcementCondition = enforcePolicy.getEnforcementCondition();
			if ("OR".equals(enforcementCondition)) {
				condition = true;
			}
		}
		// Updates the field as a side effect, so later builds use the condition read here.
		setEnforceCondition(condition);
		return condition;
	}

	/**
	 * Returns the enforce condition: true for "OR", false for "AND".
	 * 
	 * @return
	 */
	public boolean getEnforceCondition() {

		return enforceCondition;

	}

	/**
	 * set the enforce condition.
	 * 
	 * @param enf
	 */

	public void setEnforceCondition(boolean enf) {
		this.enforceCondition = enf;
	}

	
	/**
	 * @param isRestOrXML
	 *            flag for REST enabled attributes.
	 */

	public void setRestOrXML(boolean isRestOrXML) {
		this.isRestOrXML = isRestOrXML;
	}

	/**
	 * @return flag for REST enabled attributes.
	 */

	public boolean isRestOrXML() {

		return isRestOrXML;
	}

	/**
	 * @param applicableCondition
	 * @param name
	 * @return
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	static boolean doesROSatisfyPolicyCondition(PolicyCondition applicableCondition, String name)
			throws JAXRException, PolicyException {
		// A policy with no applicable condition accepts every name.
		if (applicableCondition != null) {
			List<Condition> conditions = applicableCondition.getConditions();
			if (applicableCondition.usesAndOperator()) {
				return doesSatisfyAnd(name, conditions);
			}
			return doesSatisfyOr(name, conditions);
		}
		return true;
	}

	/*
	 * Check for OR.
	 */
	private static boolean doesSatisfyOr(String name, List<Condition> conditions)
			throws JAXRException {
		// Only Name conditions are tested; any other element is ignored, so a list without Name
		// conditions, or an empty list, gives false.
		for (Condition condition : conditions) {
			if ("Name".equals(condition.getElementName())) {
				boolean isNameConditionSatisfied = doesROSatisfyNameDescriptionCondition(name,
						condition);
				if (isNameConditionSatisfied) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * Check for AND.
	 */
	private static boolean doesSatisfyAnd(String name, List<Condition> conditions)
			throws JAXRException {
		// Any Classification or Description condition rejects at once, every Name condition must
		// match, other elements are ignored, and an empty list gives true.
		for (Condition condition : conditions) {
			if ("Classification".equals(condition.getElementName())) {
				return false;
			} else if ("Name".equals(condition.getElementName())) {
				boolean isNameConditionSatisfied = doesROSatisfyNameDescriptionCondition(name,
						condition);
				if (!isNameConditionSatisfied) {
					return false;
				}
			} else if ("Description".equals(condition.getElementName())) {
				return false;
			}
		}
		return true;

	}

	private static boolean doesROSatisfyNameDescriptionCondition(String name, Condition condition)
			throws JAXRException {
		// Compares case-insensitively by upper-casing both sides in the default locale. Example:
		// name OrderService, value order: CONTAINS and STARTS_WITH match, EQUALS fails, NOT_EQUALS
		// matches; any other operator gives false.
		boolean isConditionSatisfied = false;
		String value = (String) condition.getValue();
		String valueInUpperCase = value.toUpperCase(Locale.getDefault());
		String localStringInUpperCase = name.toUpperCase(Locale.getDefault());
		if (ConditionOperator.EQUALS.equals(condition.getOperator())
				&& localStringInUpperCase.equals(valueInUpperCase)) {
			isConditionSatisfied = true;
		} else if (ConditionOperator.NOT_EQUALS.equals(condition.getOperator())
				&& !(localStringInUpperCase.equals(valueInUpperCase))) {
			isConditionSatisfied = true;
		} else if (ConditionOperator.CONTAINS.equals(condition.getOperator())
				&& localStringInUpperCase.contains(valueInUpperCase)) {
			isConditionSatisfied = true;
		} else if (ConditionOperator.STARTS_WITH.equals(condition.getOperator())
				&& localStringInUpperCase.startsWith(valueInUpperCase)) {
			isConditionSatisfied = true;
		}
		return isConditionSatisfied;
	}

	/**
	 * @param selectedEndpoint
	 *            the selectedEndpoint to set
	 */
	public void setSelectedEndpointSOAPVersion(String selectedEndpoint) {
		// The stored value is copied onto the entry protocol by createEntryProtocolStep when the
		// REST action is present.
		this.selectedEndpoint = selectedEndpoint;
	}

	/**
	 * @return the selectedEndpoint
	 */
	public String getSelectedEndpointSOAPVersion() {
		return selectedEndpoint;
	}
	
	

}
