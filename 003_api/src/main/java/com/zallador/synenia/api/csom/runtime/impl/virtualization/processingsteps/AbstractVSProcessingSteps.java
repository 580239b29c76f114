/*
 * Builds and reads the run-time policies and policy action instances that describe how a virtual
 * service handles traffic: entry protocol, enforcement, request processing, routing and response
 * processing. The constructor derives every manager from the session's connection, and all later
 * methods share those managers. The five policy creators make a policy through the life-cycle
 * manager, mark it hidden and wrap it in a typed object. Each action creator looks up a template
 * by a fixed key with the query manager, instantiates it with the life-cycle manager and wraps the
 * instance. The read-back helpers delegate to the enquiry manager, and the parameter helpers find,
 * read and add parameters on an action instance by the key id of their action parameter.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization.processingsteps;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;
import com.zallador.synenia.policy.api.PolicyLifeCycleManager;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.model.PolicyType;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.EntryProtocol;
import com.zallador.synenia.soalink.policygateway.api.HTTPAuthentication;
import com.zallador.synenia.soalink.policygateway.api.HTTPHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSMessagePropertyOption;
import com.zallador.synenia.soalink.policygateway.api.JMSRoutingRule;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessing;
import com.zallador.synenia.soalink.policygateway.api.RequestProcessingStep;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessing;
import com.zallador.synenia.soalink.policygateway.api.ResponseProcessingStep;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.RoutingServiceType;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.impl.ContentBasedRoutingImpl;
import com.zallador.synenia.soalink.policygateway.impl.ContextBasedRoutingImpl;
import com.zallador.synenia.soalink.policygateway.impl.EntryProtocolImpl;
import com.zallador.synenia.soalink.policygateway.impl.HTTPAuthenticationImpl;
import com.zallador.synenia.soalink.policygateway.impl.HTTPHeaderOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.JMSHeaderOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.JMSMessagePropertyOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.JMSRoutingRuleImpl;
import com.zallador.synenia.soalink.policygateway.impl.LoadBalancingRoutingImpl;
import com.zallador.synenia.soalink.policygateway.impl.RequestProcessingImpl;
import com.zallador.synenia.soalink.policygateway.impl.RequestProcessingStepImpl;
import com.zallador.synenia.soalink.policygateway.impl.ResponseProcessingImpl;
import com.zallador.synenia.soalink.policygateway.impl.ResponseProcessingStepImpl;
import com.zallador.synenia.soalink.policygateway.impl.RoutingEndpointProperties;
import com.zallador.synenia.soalink.policygateway.impl.RoutingEndpointPropertiesImpl;
import com.zallador.synenia.soalink.policygateway.impl.RoutingProtocolsImpl;
import com.zallador.synenia.soalink.policygateway.impl.RoutingServiceTypeImpl;
import com.zallador.synenia.soalink.policygateway.impl.StraightThroughRoutingImpl;
import com.zallador.synenia.soalink.policygateway.impl.VirtualServiceEnquiryManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.Service;

/**
 * Base class with helpers to create and read the hidden policies and policy actions
 * that make up the processing steps of a virtual service.
 */
public abstract class AbstractVSProcessingSteps  {

	/**
	 * Stored for subclasses; the constructor reads the connection from its argument rather than
	 * from this field.
	 */
	protected SyneNiaSession session;
	/**
	 * The registry connection from which every manager below is built; it is set once in the
	 * constructor.
	 */
	protected SyneNiaConnection connection = null;
	
	/**
	 * Makes policies, action instances and policy parameters; every create method and every
	 * setParameter overload depends on it.
	 */
	protected PolicyLifeCycleManager plcm;
	/**
	 * Resolves policy action templates and action parameter definitions from their registry keys.
	 */
	protected PolicyQueryManager pqm;
	/**
	 * Business life-cycle manager of the connection's registry service, used here only to create
	 * extrinsic objects.
	 */
	protected BusinessLifeCycleManager blcm;
	
	/**
	 * Reads the existing processing parts of a virtual Service back; used by the protected
	 * get...FromService methods.
	 */
	protected VirtualServiceEnquiryManager vsEnquiryMgr = null;

	/**
	 * All managers are set here, so every other method can assume they exist; if building any of
	 * them throws, the exception propagates and no object is created.
	 */
	public AbstractVSProcessingSteps(SyneNiaSession sess)
			throws JAXRException, PolicyException, CLLException {
		this.session = sess;	
		// The session must be a SyneNiaSessionImpl, or this cast throws ClassCastException. The
		// connection has to be set before the lines below, because every manager is built from it.
		this.connection = ((SyneNiaSessionImpl)sess).getConnection();
		this.vsEnquiryMgr = new VirtualServiceEnquiryManagerImpl(connection);
		this.plcm = PolicyManagerFactory.getPolicyLifeCycleManager(
				connection);
		this.pqm = PolicyManagerFactory.getPolicyQueryManager(connection);
		// The JAXR registry service supplies the business life-cycle manager, kept separate from
		// the policy managers built by the factory above.
		this.blcm = this.connection.getRegistryService()
				.getBusinessLifeCycleManager();

	}

	/**
	 * Creates a run-time policy with the given name.
	 */
	private Policy createPolicy(String policyAssertion) throws JAXRException,
			PolicyException {

		// Each policy made here is of type RUN_TIME, uses the caller's name as its assertion text
		// and gets the fixed description "Description"; the fourth argument is always false for
		// every policy in this class.
		Policy policy = plcm.createPolicy(PolicyType.RUN_TIME, policyAssertion,
				"Description", false);

		return policy;

	}

	/**
	 * The policy is hidden before it is wrapped, so the EntryProtocolImpl the caller receives
	 * already holds the hidden policy.
	 */
	public EntryProtocol createEntryProtocolPolicy() throws PolicyException,
			JAXRException {
		Policy policy = createPolicy("Entry Protocol");
		// createPolicy does not hide anything itself, so each creator calls setHidden on its own;
		// a new creator must do the same to match the others.
		policy.setHidden();
		return new EntryProtocolImpl(policy);
	}

	/**
	 * Unlike the other four creators, this returns the bare Policy with no typed wrapper; reading
	 * it back from a Service goes through getEnforcePolicy, which returns an
	 * EvaluateIdentifyConsumer view.
	 */
	public Policy createEnforcePolicy() throws PolicyException,
			JAXRException {
		Policy policy = createPolicy("EnforcePolicy");
		policy.setHidden();
		return policy;
	}
	
	
	/**
	 * Same pattern as the entry protocol: create by name, hide, wrap in RequestProcessingImpl.
	 */
	public RequestProcessing createRequestProcessingPolicy() throws JAXRException,
	PolicyException {
		Policy policy = createPolicy("Request Processing");
		policy.setHidden();
		return new RequestProcessingImpl(policy);
	}

	/**
	 * The policy name here is the plural "Routing Protocols", the string that goes into
	 * createPolicy as the assertion.
	 */
	public RoutingProtocols createRoutingProtocolPolicy() throws PolicyException,
	JAXRException {
		Policy policy = createPolicy("Routing Protocols");
		policy.setHidden();
		return new RoutingProtocolsImpl(policy);
	}
	
	
	/**
	 * Hidden before it is wrapped, like the other processing policies.
	 */
	public ResponseProcessing createResponseProcessingPolicy() throws JAXRException, PolicyException 
	{
		Policy policy = createPolicy("Response Processing");
		  policy.setHidden(); 
		  return new ResponseProcessingImpl(policy);
		 
	}

	
	
	/**
	 * Returns the raw action instance with no wrapper and no parameters; callers add parameters
	 * through the setParameter overloads.
	 */
	public PolicyActionInstance createRequireHTTPProtocolPolicyInstance()
			throws JAXRException, PolicyException {
		// Retrieve the Policy Action template
		PolicyActionTemplate template = pqm.getPolicyAction("uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30");

		// create a Policy Action based on the Policy Action template
		PolicyActionInstance actionInstance = plcm.createActionInstance(template);

		return actionInstance;
	}
	
	
	/**
	 * The type must match one of two exact, case-sensitive strings; "Request Transformation" picks
	 * the first template, "Request ESB Service" the second, and any other value, such as "request
	 * transformation", throws JAXRException. A null type throws NullPointerException, because
	 * equals is called on it.
	 */
	public RequestProcessingStep createRequestProcessingStepPolicyAction(String type) throws JAXRException, PolicyException 
	{
	
		if(type.equals("Request Transformation"))
		{
			// Retrieve the Policy Action template
			PolicyActionTemplate template = pqm.getPolicyAction("uddi:6fa53e73-8557-4958-9294-f2e58ff544f6");

			// create a Policy Action based on the Policy Action template
			PolicyActionInstance actionInstance = plcm.createActionInstance(template);

			// Both branches wrap their instance in the same RequestProcessingStepImpl class; only
			// the template differs.
			RequestProcessingStep step = new RequestProcessingStepImpl(actionInstance);

			return step;
		
		}

		else if(type.equals("Request ESB Service"))
		{
			// Retrieve the Policy Action template
			PolicyActionTemplate template = pqm.getPolicyAction("uddi:44e3e2de-064c-432f-b67a-8fbca0fb04d6");

			// create a Policy Action based on the Policy Action template
			PolicyActionInstance actionInstance = plcm.createActionInstance(template);

			RequestProcessingStep step = new RequestProcessingStepImpl(actionInstance);

			return step;
		
		}
	
		else
			throw new JAXRException("Assertion Type not found");
	}

	//Routing Service Type
	public RoutingServiceType createRoutingServiceTypePolicyAction() throws JAXRException, PolicyException
	{
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:db79850d-21dc-11df-bff8-996c403b476c");

		// create a Policy Action based on the Policy Action template
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// Nothing is cached: each call looks the template up again and makes a new, separate
		// action instance.
		RoutingServiceType routingServiceType = new RoutingServiceTypeImpl(actionInstance);
		
		return routingServiceType;
	}
	
	//Straight Through Routing
	public StraightThroughRouting createStraightThroughRoutingPolicyAction() throws JAXRException, PolicyException
	{
		
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e");

		// create a Policy Action based on the Policy Action template
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// The instance comes back with no parameters; the wrapper is its only view.
		StraightThroughRouting straightThroughRouting = new StraightThroughRoutingImpl(actionInstance);
		
		return straightThroughRouting;
	
	}
	 
	//Content Based Routing
	public ContentBasedRouting createContentBasedRoutingPolicyAction() throws JAXRException, PolicyException
	{
		
		
	 // Retrieve the Policy Action template 
	 
	PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d");
	
	 // create a Policy Action based on the Policy Action template 
	PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
	
	// Wraps the instance made from the content-based routing template in ContentBasedRoutingImpl.
	ContentBasedRouting contentBasedRouting = new ContentBasedRoutingImpl(actionInstance);
	
	return contentBasedRouting;
	
	}
	
	
	//Context Based Routing
	public ContextBasedRouting createContextBasedRoutingPolicyAction() throws JAXRException, PolicyException
	{
		
	 // Retrieve the Policy Action template 
	 
	PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111");
	
	// create a Policy Action based on the Policy Action template 
	PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
	
	// Same lookup-instantiate-wrap sequence as content-based routing, but with its own template
	// key.
	ContextBasedRouting contextBasedRouting = new ContextBasedRoutingImpl(actionInstance);
	
	return contextBasedRouting;
		
	}
	
	
	
	  //Load Balancing Routing 
	public LoadBalancingRouting createLoadBalancingRoutingPolicyAction() throws JAXRException, PolicyException
	{
	
	 // Retrieve the Policy Action template
	 
	PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e");
	 
	// create a Policy Action based on the Policy Action template 
	PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
	
	// A registry lookup failure surfaces as the JAXRException or PolicyException declared here;
	// nothing is caught.
	LoadBalancingRouting loadBalanceRouting = new LoadBalancingRoutingImpl(actionInstance);
	
	return loadBalanceRouting;
		
	}
	
	
	//HTTP Authentication 
	
	public HTTPAuthentication createHTTPAuthenticationPolicyAction() throws JAXRException, PolicyException
	{
	// Retrieve the Policy Action template
	 
	PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:e4cf886b-5e4b-11e3-98c4-c049f8dfb273");
	 
	// create a Policy Action based on the Policy Action template 
	PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
	
	// Wraps the HTTP authentication action instance; any parameter values are set on it
	// afterwards, not here.
	HTTPAuthentication httpAuthentication = new HTTPAuthenticationImpl(actionInstance);
	
	return httpAuthentication;
	
	}
	
	
	// HTTP Header Option
	public HTTPHeaderOption createHTTPHeaderPolicyAction() throws JAXRException, PolicyException
	{
		// Retrieve the Policy Action template 
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0");

		// create a Policy Action based on the Policy Action template 
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// The header option wrapper sits over a new instance of its template, unrelated to any
		// earlier one.
		HTTPHeaderOption headerOption = new HTTPHeaderOptionImpl(actionInstance);
		
		return headerOption;
	}
		
	
//JMS Routing
	public JMSRoutingRule createJMSRouting() throws JAXRException, PolicyException 
	{
		
		
		
		// Retrieve the Policy Action template 
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25");

		// create a Policy Action based on the Policy Action template 
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// Each of the three JAXR-style methods (routing, header, message property) follows the
		// same two registry calls followed by a wrapper.
		JMSRoutingRule jmsRouting = new JMSRoutingRuleImpl(actionInstance);
		
		return jmsRouting;
		
		
	}

	
	//JMS Header
	public JMSHeaderOption createJMSHeader() throws JAXRException, PolicyException 
	{
		
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4");
		
		
		// create a Policy Action based on the Policy Action template 
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// The JMS header wrapper takes ownership of the instance made on the line above.
		JMSHeaderOption jmsHeader = new JMSHeaderOptionImpl(actionInstance);
		
		return jmsHeader;
		
		
	}
	
	//JMS Message Property 
	
	public JMSMessagePropertyOption createJMSMessageProperty() throws JAXRException, PolicyException 
	{
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f");
		
		// create a Policy Action based on the Policy Action template 
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// Wraps the JMS message property action instance; the caller fills in its parameters.
		JMSMessagePropertyOption jmsMsgProperty = new JMSMessagePropertyOptionImpl(actionInstance);
		
		return jmsMsgProperty;

	}
	
	
	
	// Response Processing
	public ResponseProcessingStep createResponseProcessingStep(	String type) throws JAXRException, PolicyException 
	{
		// Three exact, case-sensitive strings are accepted: "Response Transformation", "Response
		// ESB Service" and "Custom SOAP Response Message"; anything else throws
		// JAXRException("Assertion Type Not found"), and a null type throws NullPointerException.
		if(type.equals("Response Transformation"))
		{
			// Retrieve the Policy Action template
			PolicyActionTemplate template = pqm.getPolicyAction("uddi:46b5198f-e299-4bff-8e39-441277cf066f");
			
			// create a Policy Action based on the Policy Action template
			PolicyActionInstance actionInstance = plcm.createActionInstance(template);
			
			// All three branches return the same ResponseProcessingStepImpl class around a
			// different template's instance.
			ResponseProcessingStep step = new ResponseProcessingStepImpl(actionInstance);
			
			return step;
			
		}
		
		
		else if(type.equals("Response ESB Service"))
		{
			// Retrieve the Policy Action template
			PolicyActionTemplate template = pqm.getPolicyAction("uddi:cb79930d-90ca-4da7-9088-f9f82b001e51");
					
			// create a Policy Action based on the Policy Action template
			PolicyActionInstance actionInstance = plcm.createActionInstance(template);
					
			ResponseProcessingStep step = new ResponseProcessingStepImpl(actionInstance);
				
			return step;
				
		}
		 
		
		else if(type.equals("Custom SOAP Response Message"))
		{
			// Retrieve the Policy Action template
			PolicyActionTemplate template = pqm.getPolicyAction("uddi:61849291-3bad-4612-819b-5fe5a6b4e958");
					
			// create a Policy Action based on the Policy Action template
			PolicyActionInstance actionInstance = plcm.createActionInstance(template);
					
			ResponseProcessingStep step = new ResponseProcessingStepImpl(actionInstance);
				
			return step;
				
		}
		
		else
			throw new JAXRException("Assertion Type Not found");
	
	}
	
	
	
	//Routing Endpoint Properties
	
	public RoutingEndpointProperties createRoutingEndpointPropertiesPolicyAction() throws JAXRException, PolicyException 
	{
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:63294846-7adb-11e0-a3e8-a1564b839c91");
		
		
		// create a Policy Action based on the Policy Action template
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// Wraps the instance in RoutingEndpointPropertiesImpl, which the import list places beside
		// the other gateway implementations.
		RoutingEndpointProperties routingEndpointProperties = new RoutingEndpointPropertiesImpl(actionInstance);
		
		return routingEndpointProperties;
		
		
	}

	//Routing Service Type
	public RoutingServiceType createRoutingServiceType() throws JAXRException, PolicyException 
	{
		// Retrieve the Policy Action template
		PolicyActionTemplate actionTemplate = pqm.getPolicyAction("uddi:db79850d-21dc-11df-bff8-996c403b476c");

		// create a Policy Action based on the Policy Action template
		PolicyActionInstance actionInstance = plcm.createActionInstance(actionTemplate);
		
		// Uses the same template key as createRoutingServiceTypePolicyAction, so the two methods
		// give equivalent new wrappers.
		RoutingServiceType routingServiceType = new RoutingServiceTypeImpl(actionInstance);
		
		return routingServiceType;
				
		
	}
	
    /**
     * A relative fileName resolves against the process's working directory; File and
     * FileDataSource only hold the path, so a missing file is not detected here but only when the
     * data is read.
     */
    public ExtrinsicObject createExtrinsicObject(String fileName) throws JAXRException
    {
    	// create a File Data Source for the given file
		File sFile = new File(fileName);

		// The DataHandler carries the file as the repository item of the new extrinsic object.
		DataHandler repositoryItem = new DataHandler(new FileDataSource(sFile));

		// The result must be a SyneNiaExtrinsicObject, or this cast throws ClassCastException.
		ExtrinsicObject extrinsicObject = (SyneNiaExtrinsicObject) this.
				blcm.createExtrinsicObject(repositoryItem);
		
		// Under JAXR, creating an object does not save it to the registry; saving it is left to
		// the caller.
		return extrinsicObject;
		
    }
	
	
	
	/**
	 * Pure delegation; the four readers that follow also pass the Service straight to the enquiry
	 * manager.
	 */
	protected EntryProtocol getEntryProtocolFromService(Service vs) throws JAXRException, PolicyException {
		
		return vsEnquiryMgr.getEntryProtocol(vs);
		
	}
	
	/**
	 * Returns the request processing view that the enquiry manager finds for this Service.
	 */
	protected RequestProcessing getRequestProcessingFromService(Service vs) throws JAXRException, PolicyException {
		
		return vsEnquiryMgr.getRequestProcessing(vs);
		
	}	
	
	/**
	 * Returns the response processing view that the enquiry manager finds for this Service.
	 */
	protected ResponseProcessing getResponseProcessingFromService(Service vs) throws JAXRException, PolicyException {		
	
		return vsEnquiryMgr.getResponseProcessing(vs);	
		
	}
	
	/**
	 * Returns the routing protocol view that the enquiry manager finds for this Service.
	 */
	protected RoutingProtocols getRoutingProtocolFromService(Service vs) throws JAXRException, PolicyException {		

		return vsEnquiryMgr.getRoutingProtocol(vs);
		
	}
	
	/**
	 * Despite its name, this returns an EvaluateIdentifyConsumer view rather than a Policy, the
	 * read-side counterpart of createEnforcePolicy.
	 */
	protected EvaluateIdentifyConsumer getEnforcePolicy(Service vs) throws JAXRException, PolicyException{
		
		return vsEnquiryMgr.getEvaluateIdentifyConsumer(vs);
		
	}

	
	 /**
	  * Scans the collection in iteration order and returns the first instance whose action
	  * template key id equals instanceID, so the argument is a template key, not an instance id.
	  * Example: with two instances made from the same template, the first one iterated is
	  * returned. An empty collection gives null, and a null collection throws
	  * NullPointerException.
	  */
	 protected PolicyActionInstance getPolicActionFromCollection(final Collection<PolicyActionInstance> entryProtocolElements, String instanceID) throws JAXRException, PolicyException
	  {
		
			
			 PolicyActionInstance returnResult = null;	

 			for(PolicyActionInstance instance : entryProtocolElements)
			 {   
				
				
				 PolicyActionTemplate actionTemplate = null;
				 String strGUID = null;
				   
				
				 actionTemplate = instance.getActionTemplate();				
				 strGUID = actionTemplate.getKey().getId();
				
					// Calling equals on instanceID means a null template id simply fails to match,
					// while a null instanceID throws as soon as the collection has one element.
					if(instanceID.equals(strGUID))
					{	
						returnResult = instance;	
						// Stops at the first match, so later instances from the same template are
						// never looked at.
						break;
					}	
			 }
			 
			 return returnResult;
		 			
			
		}
	      


	  
	/**
	 * True only when the parameter exists and its boolean value is true; a missing parameter and a
	 * false value both give false, so callers can't tell them apart.
	 */
	protected boolean getParameterAsBoolean(PolicyActionInstance policyAction, String paramKey) throws JAXRException, PolicyException {		
		
		PolicyParameter policyParameter = getParameter(policyAction, paramKey);
		if(policyParameter != null && policyParameter.getValueAsBoolean() == true){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Linear scan returning the first parameter whose action parameter key id equals id, or null
	 * if none match; use getParameters to get every match.
	 */
	protected PolicyParameter getParameter(PolicyActionInstance actionInstance, String id) throws JAXRException, PolicyException{
		
		List<PolicyParameter> parameters = actionInstance.getParameters();
		for (PolicyParameter parameter : parameters) {
			if(parameter.getActionParameter().getKey().getId().equals(id))
				return parameter;
		}
		return null;		
	}
	
	/**
	 * Returns null both when the parameter is absent and, if getValue returns null, when it has no
	 * value.
	 */
	protected String getParameterValue(PolicyActionInstance actionInstance, String paramKey) throws JAXRException, PolicyException{
		
		PolicyParameter policyParameter = getParameter(actionInstance, paramKey);
		if(policyParameter != null){
			return policyParameter.getValue();
		}else{
			return null;
		}
	}
	
	/**
	 * The multi-valued counterpart of getParameterValue, and public unlike its siblings; null
	 * means no parameter with that key id exists.
	 */
	public Collection<String> getParameterValues(PolicyActionInstance actionInstance, String paramKey)
			throws JAXRException, PolicyException {
		PolicyParameter policyParameter = getParameter(actionInstance, paramKey);
		if(policyParameter != null){
			return policyParameter.getValues();
		}else{
			return null;
		}		
	}
	
	/**
	 * Looks up the parameter definition by key, creates a parameter from it, sets the value and
	 * adds it to the instance. It adds rather than replaces, so calling it twice with one key
	 * leaves two parameters, and getParameter returns whichever comes first in the instance's
	 * list.
	 */
	protected void setParameter(PolicyActionInstance actionInstance, String assertionID, String paramValue) throws JAXRException, PolicyException {
		
		PolicyParameter policyParameter = null;
		PolicyActionParameter actionParameter = pqm.getPolicyActionParameter(assertionID);
		
		policyParameter = plcm.createPolicyParameter(actionParameter);
		policyParameter = plcm.createPolicyParameter(actionParameter);
		// The value is set before the parameter is added to the instance.
		policyParameter.setValue(paramValue);
		actionInstance.addParameter(policyParameter);
	}
	
	/**
	 * Multi-valued variant; values set here are read back with getParameterValues.
	 */
	protected void setParameter(PolicyActionInstance actionInstance, String assertionID, Collection<String> paramValues) throws JAXRException, PolicyException {
		
		PolicyParameter policyParameter = null;
		PolicyActionParameter actionParameter = pqm.getPolicyActionParameter(assertionID);
		
		policyParameter = plcm.createPolicyParameter(actionParameter);
		policyParameter = plcm.createPolicyParameter(actionParameter);
		// Stores the whole collection as the parameter's values through setValues.
		policyParameter.setValues(paramValues);
		actionInstance.addParameter(policyParameter);
	}
	/**
	 * Boolean variant; the value is read back with getParameterAsBoolean.
	 */
	protected void setParameter(PolicyActionInstance actionInstance, String assertionID, boolean paramValues) throws JAXRException, PolicyException {
		
		PolicyParameter policyParameter = null;
		PolicyActionParameter actionParameter = pqm.getPolicyActionParameter(assertionID);
		
		policyParameter = plcm.createPolicyParameter(actionParameter);
		policyParameter = plcm.createPolicyParameter(actionParameter);
		// Stores the flag through the boolean overload of setValue.
		policyParameter.setValue(paramValues);
		actionInstance.addParameter(policyParameter);
	}
	
	/**
	 * Collects every parameter whose key id matches, in the instance's list order.
	 */
	protected List<PolicyParameter> getParameters(PolicyActionInstance actionInstance, String id) throws JAXRException, PolicyException{
		
		List<PolicyParameter> parameters = actionInstance.getParameters();
		// A new list is built, so a caller adding to or removing from the result leaves the
		// instance unchanged; no match gives an empty list, not null.
		List<PolicyParameter> identifiedParams = new ArrayList<PolicyParameter>();
		for (PolicyParameter parameter : parameters) {
			if(parameter.getActionParameter().getKey().getId().equals(id))
				identifiedParams.add(parameter);
		}
		return identifiedParams;		
	}

	/**
	 * Hands out the same policy life-cycle manager this object uses, built from the session's
	 * connection.
	 */
	public PolicyLifeCycleManager getPlcm() {
		return plcm;
	}
	
	
	
}
