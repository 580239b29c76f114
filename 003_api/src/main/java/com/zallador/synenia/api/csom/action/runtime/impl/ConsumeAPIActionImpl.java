/*
 * Runs a consume request for the first selected registry object through a small state machine.
 * executeNextStep moves from INITIAL to SHOW_ONBOARDING or SHOW_PARAMS depending on the session
 * owner's id, and from SHOW_PARAMS to COMPLETED or INVALID_CERTIFICATE. The setters keep form
 * values only while the form states are current, and setEnforcementValues turns an uploaded
 * certificate stream into a temporary file that validateCert parses and cleanup deletes. On
 * completion, either a key generator policy reached through a relationship attribute of the
 * object's type is triggered with a context map, or the shared onboarding request is serialized
 * with Gson and posted to a configured service URL. addExtenedContextInfo fills both the policy
 * context and that onboarding request, but only for enforcements that getApplicableEnforcements
 * has loaded.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.common.FileUtils;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.common.util.WebDavClient;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.ConsumeAction;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.RelationShipAttributeImpl;
import com.zallador.synenia.api.csom.impl.UserPreferencesImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.Operator;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.SyneNiaAttributeUtils;
import com.zallador.synenia.api.privilege.onboarding.OnboardingRequest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.UUIDGenerator;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyClientFactory;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.IPolicyClient;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.policy.log.PolicyLog;
import com.zallador.synenia.policy.log.PolicyLogManager;
import com.zallador.synenia.soalink.RuntimeFactory;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

/**
 * Consume action for APIs: requests API or OAuth2 keys through the key
 * generator policies, or sends an onboarding request.
 */
public class ConsumeAPIActionImpl extends CSOActionImpl implements ConsumeAction {

	// Commons logger
	private static final Logger logger = Logger.getLogger(ConsumeAPIActionImpl.class);
	// prefer to be mailed a copy of the API key & usage guidelines
	private boolean mailKeyToConsumer = false;
	// flag to notify API key requested
	private boolean isAPIKeyRequested = false;
	// flag to notify if objects have api key generators attached
	private boolean hasApiKeyGeneratorPolicy = false;
	/**
	 * Set to true only by hasKeyGenratorPolicy, and never reset to false afterwards. Together with
	 * hasApiKeyGeneratorPolicy it stays false until isAllowed has evaluated that check.
	 */
	private boolean hasOauth2KeyGeneratorPolicy = false;

	// reason for consumption
	private String reasonForConsumption = null;

	// consumer email address
	private String consumerEmailAddress = null;
	// consumer name
	private String consumerName = null;

	/**
	 * Shared serializer that turns address and token lists into JSON array strings for the policy
	 * context. For example, a list of two addresses becomes a string such as ["a","b"].
	 */
	private static final Gson gson = new Gson();

	// map to capture all the enforcement values.
	private Map<String, Object> enforcementValues = null;

	/**
	 * Starts as an empty list, so every contains() check in setEnforcementValues, validateCert and
	 * addExtenedContextInfo fails until getApplicableEnforcements has run. That method must
	 * therefore be called before setEnforcementValues, or an uploaded certificate is ignored.
	 */
	private Collection<String> configuredEnforcements = Collections.EMPTY_LIST;
	/**
	 * Temporary copy of the uploaded certificate. setEnforcementValues sets it, validateCert and
	 * storeCertificateToWebDav read it, and cleanup deletes it.
	 */
	private File certificateFile;

	/**
	 * Holds the session user's preferences. updateUserPreference compares the mail-me choice with
	 * them and persists a change.
	 */
	private UserPreferencesImpl userPreferencesImpl; 

	/**
	 * Shared by the policy and onboarding paths. addExtenedContextInfo and getIdentificationTokens
	 * write addresses, tokens and the certificate location into it on both paths, and
	 * setOnboardingRequest can replace it.
	 */
	private  OnboardingRequest onBoardingRequest = new OnboardingRequest();

	/**
	 * Used for error logging, while the logger above carries the debug entry traces.
	 */
	private static final Logger LOGGER = Logger.getLogger(ConsumeAPIActionImpl.class);

	/**
	 * Root WebDAV folder for stored certificates. Each upload gets its own subfolder named by a
	 * new UUID.
	 */
	private static final String WEBDAV_LOCATION_FOR_CERTIFICATES = "/projects/SyneNia/policy/fileAttachments";


	/**
	 * Constructor
	 * 
	 * @param session
	 *            ::
	 *            com.zallador.synenia.api.session.impl.SyneNiaSessionImpl
	 * @param actionItem
	 *            ::
	 *            com.zallador.synenia.api.configurator.impl.ConfiguratorItemImpl
	 * @param syneNiaObjects
	 *            ::
	 *            com.zallador.synenia.api.csom.SyneNiaRegistryObject
	 * @throws CLLException
	 *             ::
	 *             com.zallador.synenia.api.common.exception.CLLException
	 */
	public ConsumeAPIActionImpl(SyneNiaSession session, ConfiguratorItem actionItem,
			Collection<SyneNiaObject> syneNiaObjects) throws CLLException {

		// The superclass keeps the session and the configured item. Every later lookup uses only
		// csObjects.iterator().next(), so an empty collection makes those calls throw
		// NoSuchElementException.
		super(session, actionItem);
		this.csObjects = syneNiaObjects;
		// Preferences are created once per action and read again when the parameters step
		// completes.
		userPreferencesImpl = new UserPreferencesImpl(session);

	}


	/**
	 * Can be Executed only by users who have permission to
	 * "Consume" all the selected assets
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isAllowed() throws CLLException {

		// The type is taken from the first selected object and cast to a registry object type.
		SyneNiaRegistryObjectType syneNiaRegistryObjectType = (SyneNiaRegistryObjectType) csObjects
				.iterator().next().getType();

		// The && operator short-circuits, so hasKeyGenratorPolicy, which also sets the two
		// generator flags, runs only when the type is enabled for deployment and at least one
		// gateway target exists.
		if (checkForLCM()) {
			return (isTypeEnabledForDeployment(syneNiaRegistryObjectType) && isDeployedOnAnyTarget() && hasKeyGenratorPolicy());
		}
		return false;
	}

	/**
	 * With exactly one selected object, returns false while that object's lifecycle assignment is
	 * pending. With any other count it returns true.
	 */
	private boolean checkForLCM() throws CLLException {
		boolean returnValue = false;

		if (csObjects.size() == 1) {
			SyneNiaRegistryObject csro = (SyneNiaRegistryObject) csObjects
					.iterator().next();
			LCMStateAssignment lcmAssignment = csro.getLCMAssignment();
			if (lcmAssignment != null && lcmAssignment.isPending()) {
				returnValue = false;
			} else {
				returnValue = true;
			}

		} else {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Transfers the action to next Step in its state space
	 * 
	 * @return nextstep
	 * @see com.zallador.synenia.api.csom.action.ConsumeAction#executeNextStep()
	 */
	@Override
	public String executeNextStep() throws CLLException {
		logger.debug("entering ConsumeAPIActionImpl.executeNextStep()");

		// Syncs the session before reading the owner. The owner with this fixed id is routed to
		// the onboarding form, and every other owner goes to the parameters form.
		if (currentState.equals(ActionStateEnum.INITIAL)) {
			((SyneNiaSessionImpl)session).sync() ;
			if (session.getOwner().getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21")) {
				currentState = ActionStateEnum.SHOW_ONBOARDING;
			} else {
				currentState = ActionStateEnum.SHOW_PARAMS;
			}

		} else if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {

			// The same owner id check runs again. Other owners go through certificate validation,
			// preference and email updates, and the policy trigger, while that owner's request is
			// posted to the onboarding service instead.
			if(!session.getOwner().getId().equals("uddi:8b1853d0-d5c2-11da-9724-d398792cda21")){
				// validateCert returns false only when a required certificate is missing or fails
				// to parse. Without a certificate enforcement it returns true.
				if (validateCert()) {
					// update the mail me option
					updateUserPreference();

					// update consumer email address
					updateConsumerMailID();
					runGenrator_Policy();
					// Cleanup runs after the policy trigger because addExtenedContextInfo reads
					// the temporary file to upload it. Deleting it earlier would drop the
					// certificate from the request.
					cleanup();
					currentState = ActionStateEnum.COMPLETED;
				} else {
					// The temporary file is kept here, so a later step or cancel, which accepts
					// this state, can still use it or delete it.
					currentState = ActionStateEnum.INVALID_CERTIFICATE;
				}
			} else {
				// Errors inside this call are logged and swallowed, so the state below becomes
				// COMPLETED even when the post fails.
				invokeOnBoardingPrivilegeService();
				currentState = ActionStateEnum.COMPLETED;
			}

		}else if (currentState.equals(ActionStateEnum.INVALID_CERTIFICATE)) {
			// Re-enters SHOW_PARAMS and immediately reruns that step against the current
			// enforcement values. The state it reaches is what this call returns.
			currentState = ActionStateEnum.SHOW_PARAMS;
			executeNextStep();

		}  

		else if (currentState.equals(ActionStateEnum.SHOW_ONBOARDING)) {
			// Only advances to the parameters step. The onboarding request itself is posted by the
			// next call.
			currentState = ActionStateEnum.SHOW_PARAMS;


		}else if (!currentState.equals(ActionStateEnum.INVALID_CERTIFICATE)) {
			CLLMessage msg = new CLLMessage("INMCLE0157",
					session.getOwnerLocale(), new Object[] {
					getCurrentState(), "executeNextStep" });
			throw new CLLException(msg);
		}


		return currentState.toString();

	}

	

	/**
	 * Finish all the steps one by one until it reaches COMPLETED
	 * or INVALID_CERTIFICATE state
	 * 
	 * @return currentState
	 * @see com.zallador.synenia.api.csom.action.ConsumeAction#finishAllSteps()
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		logger.debug("entering ConsumeAPIActionImpl.finishAllSteps()");

		// For a regular owner this takes two steps, INITIAL to SHOW_PARAMS to COMPLETED. For the
		// fixed-id owner it takes three, through SHOW_ONBOARDING.
		while (!currentState.equals(ActionStateEnum.COMPLETED)) {
			executeNextStep();
			// Stops at INVALID_CERTIFICATE, because the next step from there would rerun the same
			// validation against the same values and loop.
			if (currentState.equals(ActionStateEnum.INVALID_CERTIFICATE)) {
				break;
			}
		}

		return currentState.toString();
	}

	/**
	 * Cancels the Action
	 * 
	 * @return currentState
	 * @see com.zallador.synenia.api.csom.action.ConsumeAction#cancel()
	 */
	@Override
	public String cancel() throws CLLException {
		logger.debug("entering ConsumeAPIActionImpl.cancel()");

		// Only states before completion can be cancelled. The temporary certificate is deleted,
		// and a second cancel after COMPLETED throws INMCLE0157.
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)
				|| currentState.equals(ActionStateEnum.INITIAL) || currentState.equals(ActionStateEnum.SHOW_ONBOARDING)||currentState.equals(ActionStateEnum.INVALID_CERTIFICATE)) {
			this.cleanup();
			currentState = ActionStateEnum.COMPLETED;
		} else {
			CLLMessage msg = new CLLMessage("INMCLE0157",
					session.getOwnerLocale(), new Object[] {
					getCurrentState(), "cancel" });
			throw new CLLException(msg);
		}
		
		return getCurrentState() ;
	}


	@Override
	public boolean isApplicable() throws CLLException {
		logger.debug("entering ConsumeAPIActionImpl.isApplicable()");
		// Applicability is whatever the inherited isEnforceLocked check reports. Nothing specific
		// to consumption is tested here.
		return isEnforceLocked();
	}


	/**
	 * 
	 * @param reasonComment
	 * @see
	 * com.zallador.synenia.api.csom.action.ConsumeAction#setConsumptionReason
	 * (java.lang.String)
	 */
	@Override
	public void setConsumptionReason(String reasonComment) {

		// Application form values can be set or updated only
		// when the form is in SHOW_PARAMS or SHOW_ONBOARDING
		// states
		// Ignore this API if the state is not appropriate
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			reasonForConsumption = reasonComment;
		}

	}

	/**
	 * 
	 * @param isMailMeAPIKey
	 * @see
	 * com.zallador.synenia.api.csom.action.ConsumeAction#setMailMeAPIKey
	 * (boolean)
	 */
	@Override
	public void setMailMeAPIKey(boolean isMailMeAPIKey) {

		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			// The value feeds both the stored mail-me preference and the MAIL_ME entry of the
			// policy context, and the onboarding request's email flag.
			mailKeyToConsumer = isMailMeAPIKey;
		}
	}


	/**
	 * This method sets the Consumer's email address
	 * on the action
	 * 
	 * @param emailAddress
	 * @see
	 * com.zallador.synenia.api.csom.action.ConsumeAction#setEmailAddress
	 * (java.lang.String)
	 */
	@Override
	public void setEmailAddress(String emailAddress) {

		// Unlike the other setters, this one accepts a value only in SHOW_PARAMS.
		// updateConsumerMailID later writes it to the owner's record.
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS)) {
			consumerEmailAddress = emailAddress;
		}

	}

	@Override
	public void setApiKeyRequested(boolean isApiKeyRequested) {
		// Selects which generator runGenrator_Policy triggers: true picks the API key policy and
		// false picks the OAuth2 policy.
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			isAPIKeyRequested = isApiKeyRequested;
		}
	}

	/**
	 * This method sets the Consumer's name
	 * on the action
	 * 
	 * @param consumerName
	 * @see
	 * com.zallador.synenia.api.csom.action.ConsumeAction#setConsumerName
	 * (java.lang.String)
	 */
	@Override
	public void setConsumerName(String consumerName) {

		// Read only by the policy path, as CONSUMER_NAME. The onboarding request does not carry
		// it.
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			this.consumerName = consumerName;
		}

	}

	@Override
	public boolean hasApiKeyGeneratorPolicy() {
		// Ignore this API if the state is not appropriate
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			// Outside the two form states this returns false even when a policy exists.
			return hasApiKeyGeneratorPolicy;
		}
		return false;
	}

	@Override
	public boolean hasOauth2KeyGeneratorPolicy() {
		// Ignore this API if the state is not appropriate
		if (currentState.equals(ActionStateEnum.SHOW_PARAMS) || (currentState.equals(ActionStateEnum.SHOW_ONBOARDING))) {
			// Like the API key flag, this reflects hasKeyGenratorPolicy only once isAllowed has
			// evaluated it.
			return hasOauth2KeyGeneratorPolicy;
		}
		return false;
	}

	

	@Override
	public Collection<String> getApplicableEnforcements() throws CLLException {
		// The first selected object's registry object is cast to a JAXR Service so that the
		// gateway enquiry can resolve its require-actions.
		SyneNiaConnection connection = ((SyneNiaSessionImpl)session).getConnection();
		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObjects.iterator().next();

		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = pgManager.getEnquiryManager();
			Service vsService = (Service)syneNiaRegistryObject.getRegistryObject();
			// The result is cached in the field, which setEnforcementValues, validateCert and
			// addExtenedContextInfo all consult.
			configuredEnforcements = virtualServiceEnquiryManager.getApplicableRequireActions(vsService);

		} catch (JAXRException e) {
			// On failure the error is logged and the previous value is returned, which is the
			// empty list if nothing was loaded before.
			LOGGER.error(e);

		} catch (PolicyException e) {
			LOGGER.error(e);

		}

		return configuredEnforcements;
	}
	
	@Override
	public boolean isDonotIdentifyToken() throws CLLException{
		SyneNiaConnection connection = session.getConnection();
		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObjects.iterator().next();

		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = pgManager.getEnquiryManager();
			Service vsService = (Service)syneNiaRegistryObject.getRegistryObject();
			EvaluateIdentifyConsumer evaluateIdentifyConsumer=virtualServiceEnquiryManager.getEvaluateIdentifyConsumer(vsService);
			// Returns true only when an identify-consumer setting exists and its basic auth
			// token's identify type equals "donotidentify". A missing setting or any lookup error
			// gives false.
			if(evaluateIdentifyConsumer != null){
				if(evaluateIdentifyConsumer.getBasicAuthToken().getIdentifyType().equals("donotidentify")){
					return true;
				}

			}
		} catch (JAXRException | PolicyException e) {
			LOGGER.error(e);
		} 
		return false;
	}
	
	@Override
	public boolean isAuthenticateUser() throws CLLException{
		SyneNiaConnection connection = session.getConnection();
		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObjects.iterator().next();

		try {
			PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
			VirtualServiceEnquiryManager virtualServiceEnquiryManager = pgManager.getEnquiryManager();
			Service vsService = (Service)syneNiaRegistryObject.getRegistryObject();
			EvaluateIdentifyConsumer evaluateIdentifyConsumer=virtualServiceEnquiryManager.getEvaluateIdentifyConsumer(vsService);
			if(evaluateIdentifyConsumer != null){
				// True when the basic auth token of the identify-consumer setting is marked for
				// validation. A missing setting or a lookup error gives false.
				if(evaluateIdentifyConsumer.getBasicAuthToken().isValidate()){
					return true;
				}
			}
		} catch (JAXRException | PolicyException e) {
			LOGGER.error(e);
		} 
		return false;
	}

	@Override
	public void setEnforcementValues(Map<String, Object> value) {
		// Accepted in any state, and the map is stored as given. The certificate handling below
		// depends on getApplicableEnforcements having already filled configuredEnforcements.
		enforcementValues = value;
		if(enforcementValues!=null && configuredEnforcements.contains("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")){
			if(enforcementValues.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")!=null){
				try {
					// The value under the certificate key must be an InputStream. It is handed to
					// FileUtils.copyToTempfile, and the returned path becomes certificateFile.
					certificateFile = new File(FileUtils.copyToTempfile((InputStream)enforcementValues.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c"), "tmp"));
				} catch (IOException e) {
					// On an IOException certificateFile keeps its earlier value, which may be
					// null. validateCert then returns false.
					LOGGER.error(e);
				}
			}
		}

	}
	private void cleanup() {
		if (certificateFile != null) {
			// A failed delete is only logged. The field is not cleared, so a later cleanup tries
			// the same path again.
			boolean isDeleted = certificateFile.delete();
			if (!isDeleted) {
				LOGGER.error("Could not delete " + certificateFile.getPath());
			}
		}
	}
	/**
	 * Exactly one generator policy is triggered. When isAPIKeyRequested is true it is the API key
	 * policy, otherwise the OAuth2 policy. The OAuth2 attribute is looked at whether or not the API key
	 * relationship attribute exists on the type. Every exception is logged and swallowed, so the
	 * action still moves to COMPLETED.
	 */
	private void runGenrator_Policy() throws CLLException {

		try{

			SyneNiaObjectAttribute keyGeneratorPolicyAttr = null;
			SyneNiaObjectAttribute oauth2KeyGeneratorPolicyAttribute = null; 
			Connection connection = ((SyneNiaSessionImpl)session).getConnection();

			// The policy client and the query manager both come from the session's connection.
			IPolicyClient policyClient = PolicyClientFactory.getPolicyClient(connection);
			PolicyQueryManager  policyQueryManager = PolicyManagerFactory.getPolicyQueryManager(connection);

			SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObjects.iterator().next();
			RegistryObject jaxrRegObject = (RegistryObject) syneNiaRegistryObject.getRegistryObject();

			// Both attributes are searched on the type of the first selected object. Either may be
			// null when the type lacks it.
			keyGeneratorPolicyAttr = getKeyGeneratorPolicyAttribute(syneNiaRegistryObject);
			oauth2KeyGeneratorPolicyAttribute =getOauth2KeyGeneratorPolicyAttribute(syneNiaRegistryObject);


			if (keyGeneratorPolicyAttr != null) {
				Collection<Object> attrValues = syneNiaRegistryObject.getAttributeValue(keyGeneratorPolicyAttr);
				if(attrValues!=null && isAPIKeyRequested){
					// Initial capacity four matches the four fixed keys. addExtenedContextInfo may
					// add address, token and certificate entries beyond that.
					Map<String, Object> policyContextParms = new HashMap<String, Object>(4);
					policyContextParms.put("CONSUMER_NAME", consumerName);
					policyContextParms.put("reason_for_request", reasonForConsumption);
					// KEY_API_CONSUMER carries the owner's registry id, not the name or email.
					policyContextParms.put("KEY_API_CONSUMER", session.getOwner().getId());
					policyContextParms.put("MAIL_ME",mailKeyToConsumer);

					//Enforcement values
					addExtenedContextInfo(policyContextParms);
					// Only the first related policy is used, even when the attribute holds
					// several.
					String policyID = ((SyneNiaRegistryObject) attrValues.iterator().next()).getId();
					Policy policy = policyQueryManager.getPolicy(policyID);
					policyClient.onTrigger(policy, jaxrRegObject, policyContextParms);
				}
			}
			if (oauth2KeyGeneratorPolicyAttribute != null) {
					Collection<Object> oauth2AttrValues = syneNiaRegistryObject.getAttributeValue(oauth2KeyGeneratorPolicyAttribute);
					// Uses the same four context keys as the API key branch, and is taken only
					// when no API key was requested.
					if(oauth2AttrValues!=null &&  !isAPIKeyRequested ){
						Map<String, Object> policyContextParms = new HashMap<String, Object>(4);
						policyContextParms.put("CONSUMER_NAME", consumerName);
						policyContextParms.put("reason_for_request", reasonForConsumption);
						policyContextParms.put("KEY_API_CONSUMER", session.getOwner().getId());
						policyContextParms.put("MAIL_ME",mailKeyToConsumer);

						//Enforcement values
						addExtenedContextInfo(policyContextParms);
						String policyID = ((SyneNiaRegistryObject) oauth2AttrValues.iterator().next()).getId();
						Policy policy = policyQueryManager.getPolicy(policyID);
						policyClient.onTrigger(policy, jaxrRegObject, policyContextParms);
					}
				}



		}catch(PolicyException policyException){
			LOGGER.error(policyException);

		}catch(JAXRException jaxrException){
			LOGGER.error(jaxrException);

		}catch(Exception exception){
			LOGGER.error(exception);

		}
	}

	private void invokeOnBoardingPrivilegeService() throws CLLException {
		try {
			INMConfiguration inmConfig = INMConfiguration.getInstance();			
			Gson gson =  new Gson();
			// Copies the mail-me choice and the reason onto the shared request before serializing
			// it.
			onBoardingRequest.setEmailEnabled(mailKeyToConsumer);
			onBoardingRequest.setReason(reasonForConsumption);
			// A throwaway map is passed in because only the side effects matter here: filling
			// onBoardingRequest and uploading the certificate.
			addExtenedContextInfo(new HashMap<String, Object>());
			// Posts the request as JSON to the configured onboarding URL.
			CLLUtil.invokeService(inmConfig.getOnboardingPrvilegeServiceUrl(), gson.toJson(onBoardingRequest));

		} catch (MalformedURLException e) {
			LOGGER.error(e.getMessage(), e);
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	private void updateUserPreference() throws CLLException {
		// Writes and saves the configurator only when the choice differs from the stored
		// preference, so an unchanged choice costs no save.
		if(userPreferencesImpl.isMailMeEnabled()!= mailKeyToConsumer){
			userPreferencesImpl.setMailMeOption(mailKeyToConsumer);
			this.session.getConfigurator(loggedinUser).save();
		}
	}



	private SyneNiaObjectAttribute getKeyGeneratorPolicyAttribute(SyneNiaRegistryObject syneNiaRegistryObject)
			throws CLLException {

		SyneNiaObjectAttribute keyGeneratorPolicyAttr = null;
		String attrKey;

		// Checks only relationship attributes. A match needs both the attribute key and the
		// relationship type id. The first match wins, and null means none was found.
		for (SyneNiaObjectAttribute attr : syneNiaRegistryObject.getType().getAttributes()) {

			if (!(attr instanceof RelationShipAttribute)) {
				continue;
			}

			// The cast assumes the relationship attribute is the RelationShipAttributeImpl
			// implementation.
			attrKey = ((RelationShipAttributeImpl)attr).getAttributeKey();

			if ("uddi:4c271849-ef97-11e2-bc6c-8602ca1be169".equals(attrKey)) {
				if (((RelationShipAttribute)attr).getRelationShipType()
						.getId()
						.equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8")) {
					keyGeneratorPolicyAttr = attr;
					break;
				}
			}
		} // end of for loop over object's attributes
		return keyGeneratorPolicyAttr;
	}

	private SyneNiaObjectAttribute getOauth2KeyGeneratorPolicyAttribute(SyneNiaRegistryObject syneNiaRegistryObject)
			throws CLLException {

		SyneNiaObjectAttribute oauth2KeyGeneratorPolicyAttr = null;
		String attrKey;

		// Same scan as the API key lookup with a different attribute key. Both lookups require the
		// same relationship type id.
		for (SyneNiaObjectAttribute attr : syneNiaRegistryObject.getType().getAttributes()) {

			if (!(attr instanceof RelationShipAttribute)) {
				continue;
			}
			attrKey = ((RelationShipAttributeImpl)attr).getAttributeKey();
			
			if ("uddi:54a7d32d-66e7-11e3-9dd9-8d7f39f203a6".equals(attrKey)) {
				if (((RelationShipAttribute)attr).getRelationShipType().getId().equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8")) {
					oauth2KeyGeneratorPolicyAttr = attr;
					break;
				}
			}
		} // end of for loop over object's attributes
		return oauth2KeyGeneratorPolicyAttr;
	}

	private void updateConsumerMailID() throws CLLException {

		// A null address leaves the owner untouched. Otherwise the owner's address list is
		// replaced by this single entry, so an owner with two addresses ends up with only the new
		// one.
		if (this.consumerEmailAddress != null) {
			User consumer = this.session.getOwner();
			logger.debug("set email address " + consumerEmailAddress
					+ " for " + consumer.getId());
			consumer.setEmailAddresses(Arrays
					.asList(new String[] { consumerEmailAddress }));
			consumer.save();
		}
	}


	private String getIdentificationTokens(Map<String, Object> enforcementValues) {
		// Collects values from four enforcement keys in a fixed order. A value that is not a
		// Collection is skipped.
		List<String> identificationTokens = new ArrayList<String>();
		Object values = enforcementValues.get("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52");
		if(values instanceof Collection){
			identificationTokens.addAll((Collection) values);
		}
		values = enforcementValues.get("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837");
		if(values instanceof Collection){
			identificationTokens.addAll((Collection) values);
		}
		values = enforcementValues.get("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9");
		if(values instanceof Collection){
			identificationTokens.addAll((Collection) values);
		}
		values = enforcementValues.get("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22");
		if(values instanceof Collection){
			identificationTokens.addAll((Collection) values);
		}
		// Example: values ["a"] and ["b","c"] under two keys give ["a","b","c"], which is stored
		// on the onboarding request and returned as a JSON string. No values at all gives null,
		// and the caller then skips the context key.
		if(!identificationTokens.isEmpty()){
			onBoardingRequest.setIdentificationTokens(identificationTokens);
			return gson.toJson(identificationTokens,List.class);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private String getFromIPAddress(Map<String, Object> enforcementValues,String type) {
		Object values  = null;
		// The type string "CS:ipv6_type" selects the IPv6 key, and any other string selects the
		// IPv4 key.
		if(type.equals("CS:ipv6_type")){
			values = enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPV6Address");
		}else{
			values = enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPAddress");
		}
		// Only a non-empty List is serialized. A missing, empty or non-List value gives null.
		if(values instanceof List<?>){
			List<String> fromIPAddresses = (List<String>) values;
			if(!fromIPAddresses.isEmpty()){
				return 	gson.toJson(fromIPAddresses, List.class);
			}
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	private String getToIPAddress(Map<String, Object> enforcementValues,String type) {
		Object values = null;
		// Same key selection as getFromIPAddress, applied to the destination addresses.
		if(type.equals("CS:ipv6_type")){
			values = enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPV6Address");
		}else{
			values = enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPAddress");
		}
		if(values instanceof List<?>){
			List<String> toIPAddresses = (List<String>) values;
			if(!toIPAddresses.isEmpty()){
				return 	gson.toJson(toIPAddresses, List.class);
			}
		}
		return null;
	}

	private String storeCertificateToWebDav(Map<String, Object> enforcementValues) throws Exception {

		InputStream iStream = null;
		try {
			// The WebDAV client is obtained before the null check. Without a temporary certificate
			// the method returns null and the caller records no location.
			WebDavClient webDavClient = ((SyneNiaSessionImpl)session).getWebDavClient();
			if (certificateFile == null) {
				return null; 
			}
			iStream = new FileInputStream(certificateFile);
			// The root folder is created on first use. Each upload then gets a fresh UUID
			// subfolder, so two consumers sending the same file name do not overwrite each other.
			if (!webDavClient.resourceExists(WEBDAV_LOCATION_FOR_CERTIFICATES)) {
				webDavClient.createFolder(WEBDAV_LOCATION_FOR_CERTIFICATES);
			}
			String folderPath = WEBDAV_LOCATION_FOR_CERTIFICATES + "/" + new UUIDGenerator().createNewUUID();
			webDavClient.createFolder(folderPath);
			// The name comes from the enforcement value under the "_filename" key, reduced to its
			// last path segment by getCertificateFileName.
			String filePath = folderPath + "/" + getCertificateFileName(enforcementValues.get("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c_filename"));
			webDavClient.createFile(iStream, filePath);
			// Closing the stream here and again in finally does no harm, because closing a
			// FileInputStream twice has no further effect.
			iStream.close();
			return filePath;
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	private static String getCertificateFileName(Object fileName) {
		// String.valueOf turns a missing name into "null". Example: "C:\certs\client.pem" becomes
		// "client.pem", while "dir/" leaves an empty name and ".." stays "..", and both throw
		// IllegalArgumentException.
		String name = String.valueOf(fileName);
		int separatorIndex = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		name = name.substring(separatorIndex + 1);
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			throw new IllegalArgumentException("Invalid certificate file name: " + fileName);
		}
		return name;
	}

	private boolean validateCert()
	{
		boolean valid = false;
		InputStream iStream = null;
		try{
			// Creating the factory can itself throw CertificateException, which leaves valid
			// false.
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");


			// When the certificate enforcement is not configured or no value was supplied, nothing
			// is parsed and the method returns true.
			if(enforcementValues!=null && configuredEnforcements.contains("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")){
				if(enforcementValues.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")!=null){

					// A value was supplied but the temporary copy failed, so the certificate
					// counts as invalid.
					if (certificateFile == null) {
						return false;
					}
					iStream = new FileInputStream(certificateFile);

					// A malformed file makes generateCertificate throw CertificateException.
					// getEncoded can throw CertificateEncodingException, a subclass, so both
					// failures reach the same catch and return false.
					Certificate  certificate= certificateFactory.generateCertificate(iStream);
					certificate.getEncoded();
				}
			}
			valid= true;
		}catch (CertificateException e) {
			e.printStackTrace();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		finally{
			// The stream is closed on every path, including early return and exception.
			if(iStream != null){
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return valid;

	}

	
	private void addExtenedContextInfo(Map<String, Object> contextInfoMap) throws Exception {
		// A null map adds nothing, so the context then holds only the caller's own entries.
		if (enforcementValues != null) {
		
			//IPV6 fromAddress or toAddress
			if(configuredEnforcements.contains("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c")){
				if(enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPV6Address")!=null){
					String fromIP = getFromIPAddress(enforcementValues,"CS:ipv6_type");
					if(fromIP!=null){
						contextInfoMap.put("{http://namespaces.SyneNia.com/Schema}fromIPV6Address", fromIP);
						onBoardingRequest.setIpv6FromAddresses((List)enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPV6Address"));
					}
				}
			}
			
			if(configuredEnforcements.contains("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c")){
				if(enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPV6Address")!=null){
					String toIP = getToIPAddress(enforcementValues,"CS:ipv6_type");
					if(toIP!=null){
							contextInfoMap.put("{http://namespaces.SyneNia.com/Schema}toIPV6Address", toIP);
							onBoardingRequest.setIpv6ToAddresses((List)enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPV6Address"));
					}
				}
			}

			//IPV4 fromAddress or toAddress ::
			if(configuredEnforcements.contains("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c")){
				if(enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPAddress") != null){
					String fromIP = getFromIPAddress(enforcementValues,"CS:ipv4_type");
					if(fromIP != null){
						contextInfoMap.put("{http://namespaces.SyneNia.com/Schema}fromIPAddress", fromIP);
						onBoardingRequest.setIpv4FromAddresses((List)enforcementValues.get("{http://namespaces.SyneNia.com/Schema}fromIPAddress"));
					}
				}
			}
			
			if(configuredEnforcements.contains("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c")){
				if(enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPAddress") != null){
					String toIP = getToIPAddress(enforcementValues,"CS:ipv4_type");
					if(toIP != null){
						contextInfoMap.put("{http://namespaces.SyneNia.com/Schema}toIPAddress", toIP);
						onBoardingRequest.setIpv4ToAddresses((List)enforcementValues.get("{http://namespaces.SyneNia.com/Schema}toIPAddress"));
					}
				}
			}
			// Any one of the four identification enforcements is enough to collect tokens from all
			// four keys.
			if(configuredEnforcements.contains("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52") || configuredEnforcements.contains("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837") || configuredEnforcements.contains("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9") || configuredEnforcements.contains("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22") ){
			
				String tokens = getIdentificationTokens(enforcementValues);
				if(tokens!=null){
					contextInfoMap.put("{http://namespaces.SyneNia.com/Schema}identificationToken", tokens);
				}
			}
			if(configuredEnforcements.contains("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")){
				if(enforcementValues.get("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c")!=null){
					// Each call uploads a new copy of the certificate into its own folder. An
					// exception aborts the remaining work of the caller.
					String fileUri = storeCertificateToWebDav(enforcementValues);
					if (fileUri != null) {
						onBoardingRequest.setConsumerCertificate(fileUri);
						contextInfoMap.put("CONSUMER_CERT_FILE_LOCATION", fileUri);
					}
				}
			}


		}
	}

	/**
	 * Method checks if any of the gateways is a
	 * target for the registry objects.
	 * 
	 * @return
	 * @throws CLLException
	 */
	@SuppressWarnings("unchecked")
	protected boolean isDeployedOnAnyTarget()
			throws CLLException {

		// Deployment is judged only from the first selected object's gateway attribute, and at
		// least one gateway is required.
		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) csObjects
				.iterator().next();
		Collection<Object> gateways = SyneNiaAttributeUtils
				.getGateways(syneNiaRegistryObject);

		return !(RegistryUtil.isEmpty(gateways));

	}

	protected boolean hasKeyGenratorPolicy() throws CLLException {

		Collection<Object> attrValues = null;
		Collection<Object> oauth2AttrValues = null;

		SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject) csObjects
				.iterator().next();
		SyneNiaObjectAttribute keyGeneratorPolicyAttr = getKeyGeneratorPolicyAttribute(syneNiaRegistryObject);

		if (keyGeneratorPolicyAttr != null) {
			attrValues = syneNiaRegistryObject
					.getAttributeValue(keyGeneratorPolicyAttr);
		}
		// Flags are only ever raised here. An empty or missing value collection leaves the earlier
		// value in place.
		if (attrValues != null && !attrValues.isEmpty()) {
			hasApiKeyGeneratorPolicy = true;
		}
		SyneNiaObjectAttribute oauth2KeyGeneratorPolicyAttribute = getOauth2KeyGeneratorPolicyAttribute(syneNiaRegistryObject);
		if (oauth2KeyGeneratorPolicyAttribute != null) {
			oauth2AttrValues = syneNiaRegistryObject.getAttributeValue(oauth2KeyGeneratorPolicyAttribute);
		}
		if (oauth2AttrValues != null && !oauth2AttrValues.isEmpty()) {
			hasOauth2KeyGeneratorPolicy = true;
		}
		// True when either generator has a related policy, so a type with only OAuth2 still passes
		// isAllowed.
		return hasApiKeyGeneratorPolicy || hasOauth2KeyGeneratorPolicy;
	
	}

	@Override
	public void setOnboardingRequest(OnboardingRequest onBoardingRequest) {
		// Later calls to addExtenedContextInfo and invokeOnBoardingPrivilegeService work on this
		// replacement object.
		this.onBoardingRequest = onBoardingRequest;
		
	}
	
	/**
	 * Checks whether the onBoarding record is created or not.
	 * 
	 */
	@Override
	public boolean isUserOnboarded(String emailId) throws CLLException {
		
		// The three checks run in order and the first true result returns. Only when all three are
		// false is the user treated as not onboarded.
		if(isUserExists(emailId)){
			return true;
		}
		if(isInprogressPolicyLogExists(emailId)){
			return true;
		}
		if(isUserEmailExists(emailId)){
			return true;
		}
		
		return false;
	}

	private boolean isUserExists(String emailId) throws CLLException {
		SyneNiaObjectManager objManager = session.getSyneNiaObjectManager();
		CSOSearchManager searchManager = 
			session.getSyneNiaObjectSearchManager();
		CSOSearchConditionManager conditionManager = searchManager.getSearchConditionManager();
		CSOSearch search = searchManager.createSearch();
		
		// The user type is loaded by its fixed id, and the search is scoped to that type alone.
		SyneNiaRegistryObjectType  userType = 
			(SyneNiaRegistryObjectType)objManager.getObject("uddi:6758ba09-aa38-f064-86bf-aa78e040f316");
		
		// Create Search Scope
		CSOSearchScope scope = searchManager.createSearchScope(RegistryUtil.getAsCollection(userType));
		search.setSearchScope(scope);
		
		//Prepare the search conditon
		CSOSearchCondition searchCondition = conditionManager.createCondition("ComparisonCondition");
		
		// Only a user whose name is the email address matches.
		searchCondition.setOperator(Operator.Equals);
		// Only a user whose name equals the email address counts as a match.
		searchCondition.setAttribute(userType.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"));
			    
		searchCondition.setValues(Arrays.asList(new String[]{emailId}));
		
		// Set search condition
		search.setConditions(RegistryUtil.getAsCollection(searchCondition));

		// Execute the serach and get result
		CSOSearchResult result =  search.execute();
		
		// Any hit counts, whatever the number of matches.
		if(result.size()>0){
			return true;
		}
		
		return false;
	}

	private boolean isInprogressPolicyLogExists(String emailId) throws CLLException {
		
		SyneNiaConnection conn = ((SyneNiaSessionImpl)session).getConnection() ;
		try {
			PolicyLogManager logManager = PolicyLogManager.newInstance(conn);
			
			// Looks for policy logs in status "InProgress" whose "onboarding.user.email" entry
			// equals the address. A lookup error is logged and counts as no log.
			List<PolicyLog> logs =logManager.findPolicyLogs("InProgress", "onboarding.user.email", emailId);
			if(logs.isEmpty()){
				return false;
			}
			
			return true;
		} catch (JAXRException jaxre) {
			LOGGER.error(jaxre);
		} catch (PolicyException pole) {
			LOGGER.error(pole);
		}
		return false;
	}

	private boolean isUserEmailExists(String emailId) throws CLLException {
		SyneNiaConnection conn = ((SyneNiaSessionImpl)session).getConnection() ;
		try {
			SyneNiaQueryManager manager = (SyneNiaQueryManager)conn.getRegistryService().getBusinessQueryManager();
			// escape the value for use inside an XQuery string literal
			String escapedEmailId = String.valueOf(emailId).replace("&", "&amp;").replace("'", "''");
			String queryPredicate = "$ro/cs:emailAddresses/cs:emailAddress/cs:address='"+escapedEmailId+"'";
			BulkResponse br = manager.findObjects( SyneNiaQueryManager.NO_SORT_QUALIFIER, "User", null, queryPredicate);
			Collection users = br.getCollection();
			// An empty result or a query error means no user carries that address.
			if(RegistryUtil.isEmpty(users)){

				return false;
			}
			return true;
		}catch(JAXRException jaxre){
			LOGGER.error(jaxre);
		}

		return false;

	}

	/**
	 * Deprecated and ignores its argument.
	 */
	@Override
	@Deprecated
	public void setSelectedConsumerApplications(
			Collection<SyneNiaObject> consumerApplications) {
	}

	/**
	 * Ignores the given objects, and nothing in this action reads them.
	 */
	@Override
	public void setConsumerObjects(
			Collection<SyneNiaRegistryObject> consumerObjects) {
	}

	/**
	 * This action offers no search, so the method returns null, as does
	 * getTopLevelConsumableTypes.
	 */
	@Override
	public CSOSearch getConsumableObjectsSearch() {
		return null;
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTopLevelConsumableTypes()
			throws CLLException {
		return null;
	}

	/**
	 * No option is ever permitted, and performSelectedOption does nothing.
	 */
	@Override
	public boolean isOptionPermitted(RelevantOption option)
			throws CLLException {
		return false;
	}

	@Override
	public void performSelectedOption(RelevantOption option) {
	}

	@Override
	public SyneNiaObject getNewlyCreatedApplicationAsset() {
		return null;
	}
	
	

}
