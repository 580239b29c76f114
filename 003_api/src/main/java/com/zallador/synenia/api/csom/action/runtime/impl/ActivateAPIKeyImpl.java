/*
 * Implements a two-step action on a single selected registry object for viewing and changing its
 * API key and OAuth2 consumer settings. isAllowed and isApplicable gate the action on runtime
 * enforcement, the object's type, modify permission, virtualization and the enforce lock.
 * getActivatePolicyInfo builds an APIKeyConfiguration from the policies linked to the object
 * through relationship attributes, refreshing each policy before it is read. configure refuses a
 * deactivation while consumers still exist, sends the model as JSON in a PUT to a configured
 * privilege service URL, then evicts the object from the registry object cache. Every method works
 * on the first element of the inherited csObjects collection.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.util.RepositoryConnector;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.NonApplicableReason;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.VirtualizeCommonActionImpl;
import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.ActivateAPIKey;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.RelationShipAttribute;
import com.zallador.synenia.api.csom.attribute.impl.RelationShipAttributeImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.privilege.service.Response;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.impl.VirtualServiceEnquiryManagerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wvcm.Folder;
import javax.wvcm.Location;
import javax.wvcm.PropertyNameList;
import javax.wvcm.Provider;
import javax.wvcm.Resource;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class ActivateAPIKeyImpl extends VirtualizeCommonActionImpl implements
		ActivateAPIKey {

	private static final Logger LOGGER=Logger.getLogger(ActivateAPIKeyImpl.class);
	
	private static final String STR_PUT = "PUT";
	private static final String STR_TEXT_PLAIN = "text/plain";
	private static final String CONTENT_TYPE = "Content-type";
	private static final String STR_AUTHORIZATION = "authorization";
	private static final String STR_ENCODING_FORMAT = "UTF-8";
	private static final String MSG_ERR_SET_OBJ_FAILED = "Unable to set the object: ";
	private static final String RESPONSE_TYPE_FAILURE = "Failure";
	
	/**
	 * Shared by all instances; only used to turn the configuration model into the JSON request
	 * body in invokePrivilegeService.
	 */
	private static final Gson gson = new Gson();

	/**
	 * @param session
	 * @throws CLLException
	 */
	public ActivateAPIKeyImpl(SyneNiaSession session) throws CLLException {
		// Delegates with no configurator item.
		this(session, null);
	}

	/**
	 * @param session
	 * @param config
	 * @throws CLLException
	 */
	public ActivateAPIKeyImpl(SyneNiaSession session,
			ConfiguratorItem config) throws CLLException {
		super(session, config);
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#isAllowed()
	 */
	public boolean isAllowed() throws CLLException {
		// Starts false, so when runtime enforcement is disabled the object is never examined and
		// the action is refused.
		boolean isAllowed = false;
		try {
			final boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();
			if(isRunTimeAllowed) {
				// Short-circuit means the permission check runs only when the type check passes.
				isAllowed = verifyObjectType() && verifyObject();
			}
			return isAllowed;
		}catch(CLLException e){
			// CLLExceptions are logged and rethrown unchanged; any other failure is wrapped in
			// INMCLE0277 using the session owner's locale.
			LOGGER.error(e);
			throw e;
		}catch(Exception e){
			LOGGER.error(e);
			throw CLLException.createCLLException("INMCLE0277", session.getOwnerLocale(), e);
		}
	}

	/**
	 * This method will check the Type of the SyneNiaObject
	 * @return
	 * @throws CLLException
	 */
	private boolean verifyObjectType() throws CLLException {
		try {
			// Only the first selected object is examined, and it must be a SyneNiaRegistryObject
			// or the cast fails.
			SyneNiaRegistryObject csRO = (SyneNiaRegistryObject)csObjects.iterator().next();
			SyneNiaObjectType syneNiaObjectType = csRO.getType();
			final String typeId = syneNiaObjectType.getId();
			// The result depends only on the type id, not on the object's own state.
			return ServiceUtil.isAnyVirtualService(typeId);
		} catch(CLLException e) {
			LOGGER.error(MSG_ERR_SET_OBJ_FAILED + getId(),e);
			throw e;
		}
	}

	/**
	 * This method will check whether User has Modify Permission for the object
	 * Here we can pass only one SyneNiaObject at time.
	 * @return
	 * @throws CLLException
	 */
	private boolean verifyObject() throws CLLException {		
		// A null or empty selection is an error here (INMCLE0120 in the logged-in user's locale)
		// rather than a false result.
		if (csObjects == null || csObjects.isEmpty()){
			LOGGER.debug("The SyneNiaObject collection is empty.");
			CLLMessage msgObject=new CLLMessage("INMCLE0120",loggedinUserLocale);
			throw new ActionException(msgObject);
		}else{
			SyneNiaObject cso = csObjects.iterator().next();
			SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)cso;
			// The decision is delegated entirely to the logged-in user's canModify check.
			return loggedinUser.canModify(syneNiaRegistryObject);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#executeNextStep()
	 */
	public String executeNextStep() throws CLLException {
		// Two steps: INITIAL moves to SHOW_ACTIVATE_KEY and SHOW_ACTIVATE_KEY moves to COMPLETED;
		// any other state, including COMPLETED, is left as it is, so extra calls change nothing.
		switch (currentState) {
		case INITIAL:
			currentState = ActionStateEnum.SHOW_ACTIVATE_KEY;
			break;
		case SHOW_ACTIVATE_KEY:
			currentState = ActionStateEnum.COMPLETED;
			break;
		default:
			break;
	}
	return currentState.getValue();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#finishAllSteps()
	 */
	public String finishAllSteps() throws CLLException {
		// Traced from INITIAL: the first call steps to SHOW_ACTIVATE_KEY and recurses, the nested
		// call steps to COMPLETED and recurses once more, and the innermost call finds COMPLETED
		// and returns.
		if(!currentState.equals(ActionStateEnum.COMPLETED)) {
			// Since we confirmed above, that the current state is not completed, let us just move to the next state.
			executeNextStep();
			// Recursively advance until the completed state is reached
			finishAllSteps();
		}
		return getCurrentState();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#cancel()
	 */
	public String cancel() throws CLLException {
		// Jumps straight to COMPLETED; nothing was written to the repository by the state steps,
		// so there is nothing to undo.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.action.Action#isApplicable()
	 */
	public boolean isApplicable() throws CLLException {		
		final SyneNiaRegistryObject regObject = (SyneNiaRegistryObject)getCSRO();		
		// An object that may not be virtualized is reported as not applicable with reason
		// DEPLOYED_TO_GATEWAY; otherwise the answer is whatever the inherited enforce-lock check
		// returns.
		if (!isVirtualizePermitted(regObject)) {
			setNonApplicableReason(NonApplicableReason.DEPLOYED_TO_GATEWAY);
			return false;
		}
	
	    return isEnforceLocked();
	}
	
	/**
	 * To get the avaliable email templates
	 */
	public Map<String, String> getAvaliableEmailTempalte() throws CLLException {
		// Reads the members of the repository folder at the "EmailTemplates" context location
		// through the session's WVCM provider and maps each member's display name to itself.
		Location location = null;
		Folder folder = null;
		
		Map<String, String> emailTemplates = new HashMap<String, String>();
		SyneNiaSessionImpl css = (SyneNiaSessionImpl)session;
		RepositoryConnector repositoryConnector = css.getRpositoryConnector();
		Provider provider = repositoryConnector.getProvider();
		try {
			location = provider.contextLocation("EmailTemplates");		
			folder = location.folder();					
			PropertyNameList propertyNameList = new PropertyNameList(new PropertyNameList.PropertyName[] { PropertyNameList.PropertyName.ALL_ATTRIBUTES });        
	        Iterator iterator = folder.doReadMemberList(propertyNameList, true);	            
	        while(iterator.hasNext()) {
	        	Resource resource = (Resource) iterator.next();
	            // Subfolders are skipped, so only resources other than folders become templates.
	            if(resource instanceof Folder){
	            	continue;
	            }
            	String displayName = ((Resource)resource).getDisplayName();
            	// Two templates with the same display name end up as a single map entry.
            	emailTemplates.put(displayName, displayName);
            }        	            			
		} catch (Exception e) {
			// Any failure while reading the folder, including a missing location, becomes
			// INMCLE0041 and no partial map is returned.
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		return emailTemplates;
	}
	
	/**
	 *To configure APIKey Dialog
	 */
	public String configure(APIKeyConfiguration activateAPIKeyModel) throws CLLException {
		Response response = null;
		// Takes the first selected object, then stamps its id and the JAXR user onto the caller's
		// model before any check, so the caller's model is changed even when the call later
		// throws.
		SyneNiaObject api = csObjects.iterator().next();		
		String apiId = api.getId();
		
		try{
			JAXRAccessor jaxrAccessor = (((SyneNiaSessionImpl)session).getJAXRAccessor()); 			
			activateAPIKeyModel.setApiID(apiId);
			activateAPIKeyModel.setCompleteApprovalUsing(jaxrAccessor.getUser());

			// Deactivating API keys is refused with INMCLE0439 when the API still has API key
			// consumers; the check runs before the privilege service call, so nothing is sent when
			// it fails.
			final boolean isApiKeyUnConfigured=activateAPIKeyModel.isAPIKey() && activateAPIKeyModel.isDeactivate();
			
			if(isApiKeyUnConfigured && isApiKeyExist(api)){
				throw new CLLException(new CLLMessage("INMCLE0439", null));
			}
			
			// The same rule for OAuth: deactivating it is refused with INMCLE0440 while OAuth
			// consumers exist.
			final boolean isOAuthUnConfigured=activateAPIKeyModel.isOAuth() && activateAPIKeyModel.isOAuthDeactivate();
			
			if(isOAuthUnConfigured && isOAuthExist(api)){
				throw new CLLException(new CLLMessage("INMCLE0440", null));
			}

			response = invokePrivilegeService(activateAPIKeyModel);
			
			/* To force reload the target virtual service from the repository, remove it from the object cache */
			SyneNiaConnection syneNiaConnection = ((SyneNiaSessionImpl) session).getConnection();
			// The RegistryObject is looked up by the same id so that this exact entry can be
			// removed from the cache.
			final RegistryObject ro = syneNiaConnection.getRegistryService().getBusinessQueryManager().getRegistryObject(apiId);
			final SyneNiaRegistryService syneNiaRegistryService=(SyneNiaRegistryService)syneNiaConnection.getRegistryService();			
			syneNiaRegistryService.getObjectCache().remove(ro);
			
			}catch(CLLException e) {
				// Rethrown as is so that the consumer checks keep their own message keys instead
				// of being wrapped in INMCLE0041.
				throw e;
			}catch(Exception e){				
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}

		// A response of type "Failure" is turned into an exception whose message key is the
		// response's own message text.
		if(response!=null && RESPONSE_TYPE_FAILURE.equals(response.getType())){
			throw new CLLException(new CLLMessage(response.getMessage(),null));
		}
		return null;
	}
	
	/**
	 * This method will return the Enforce policy values to populate in the UI fields
	 */
	public APIKeyConfiguration getActivatePolicyInfo() throws CLLException {
		// A new model is built on every call, so values not set by the policy readers keep the
		// model's defaults.
		APIKeyConfiguration apiconfigModel = new APIKeyConfiguration();
		PolicyQueryManager policyQueryManager = null;
		
		Connection connection = ((SyneNiaSessionImpl)session).getConnection();
		try {
			// The policy query manager is bound to the session's registry connection; failing to
			// obtain it is reported as INMCLE0041.
			policyQueryManager = PolicyManagerFactory.getPolicyQueryManager(connection);
		} catch (PolicyException e) {
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		
		SyneNiaRegistryObject csRO = (SyneNiaRegistryObject)csObjects.iterator().next();																			
		// Each lookup returns null when the object's base type has no matching relationship
		// attribute.
		SyneNiaObjectAttribute apiKeyGeneratorPolicyAttr = getPolicyAttribute(csRO, "uddi:4c271849-ef97-11e2-bc6c-8602ca1be169");
		SyneNiaObjectAttribute oauth2ClientGeneratorPolicyAttr = getPolicyAttribute(csRO, "uddi:54a7d32d-66e7-11e3-9dd9-8d7f39f203a6");
		
		try {

			// Any failure while reading or refreshing the policies becomes INMCLE0041 and no
			// partially filled model is returned.
			getKeyCheckPolicyInternal(apiconfigModel, apiKeyGeneratorPolicyAttr, oauth2ClientGeneratorPolicyAttr,
					csRO, policyQueryManager);
			
		}catch(Exception e){
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		return apiconfigModel;		
	}
	
	/**
	 * It will return the Enforcement condition
	 */
	public String getEnforceCondition() throws CLLException {
		String enforcementCondition = null;
		try {
				EvaluateIdentifyConsumer enforcePolicy = getEvaluatePolicy();
				// Stays null when the service has no EvaluateIdentifyConsumer policy.
				if(enforcePolicy != null)
					enforcementCondition = enforcePolicy.getEnforcementCondition();
		}catch(Exception e){
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		return enforcementCondition;
	}
	
	
	/**
	 * Check if there are any API key consumers of this API
	 * @param csObject
	 * @return
	 * @throws CLLException
	 */
	public boolean isApiKeyExist(SyneNiaObject csObject) throws CLLException{
		boolean isApiKeyExist=false;
		try {
			SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObject;
			// Lists the API key consumers of the given object; at least one consumer makes the
			// result true.
			APIKeyConsumers apiKey =  new APIKeyConsumers(session, syneNiaRegistryObject);
			// Any failure while fetching consumers is reported as a CLLException.
			if(apiKey.fetch().size()>0){
				isApiKeyExist=true;
			}
		} catch(Exception e){
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		return isApiKeyExist;
	}
	
	/**
	 * Check if there are any OAuth consumers of this API
	 * @param csObject
	 * @return
	 * @throws CLLException
	 */	
	public boolean isOAuthExist(SyneNiaObject csObject) throws CLLException{
		boolean isOAuthExist=false;
		try {			
			SyneNiaRegistryObject syneNiaRegistryObject = (SyneNiaRegistryObject)csObject;
			// Same rule as isApiKeyExist, using the OAuth consumer list instead.
			OAuthConsumers oAuthToken =  new OAuthConsumers(session, syneNiaRegistryObject);
			if(oAuthToken.fetch().size()>0){
				isOAuthExist=true;
			}
		} catch( Exception e){
			throw new CLLException(new CLLMessage("INMCLE0041",null), e);
		}
		return isOAuthExist;
	}

	/**
	 * This is to get the Evaluate Policy from SOAlink
	 * @return - Policy
	 * @throws JAXRException
	 * @throws PolicyException
	 */
	private EvaluateIdentifyConsumer getEvaluatePolicy() throws JAXRException, PolicyException, CLLException {
		VirtualServiceEnquiryManager vsEnquiryMgr = null;
		// The enquiry manager works on the session's registry connection and is given the raw JAXR
		// Service behind the first selected object, which must therefore be a Service.
		vsEnquiryMgr = new VirtualServiceEnquiryManagerImpl(((SyneNiaSessionImpl)session).getConnection());
		Service csRO = (Service)csObjects.iterator().next();
		javax.xml.registry.infomodel.Service jaxrService = (javax.xml.registry.infomodel.Service)csRO.getRegistryObject();
		return vsEnquiryMgr.getEvaluateIdentifyConsumer(jaxrService);
	}
	

	/**
	 * Sends the API key configuration to the privilege service
	 * @param activateAPIKeyModel
	 * @return always null
	 * @throws Exception
	 */
	private Response invokePrivilegeService(APIKeyConfiguration activateAPIKeyModel) throws Exception {

		OutputStreamWriter requestWriter = null;
		BufferedReader responseReader = null;
		try {
			HttpURLConnection csConnection = null;
			csConnection = getUpdationConnection();
			// The body is the model serialized by Gson and encoded as UTF-8.
			requestWriter = new OutputStreamWriter(csConnection.getOutputStream(), STR_ENCODING_FORMAT);
			final String requestString = gson.toJson(activateAPIKeyModel);
			requestWriter.write(requestString);
			// Flushed before the input stream is requested, because asking for the input stream
			// completes the request and reads the reply.
			requestWriter.flush();
			responseReader = new BufferedReader(new InputStreamReader(csConnection.getInputStream(), STR_ENCODING_FORMAT));
			// The reply lines are joined without separators and only written to the debug log; the
			// reply body is never parsed.
			StringBuilder sb = new StringBuilder();
			String line = responseReader.readLine();
			while ( line != null) {
				sb.append(line);
				line = responseReader.readLine();
			}
			LOGGER.debug(sb.toString());
		} finally {
			// Both streams are closed in finally, so a failure while writing or reading still
			// releases them before the exception propagates.
			if(requestWriter != null) {
				requestWriter.close();
			}
			if(responseReader != null){
				responseReader.close();
			}
		}

		return null;
	}
	
	private HttpURLConnection getUpdationConnection() throws Exception {
		// The target URL comes from the global INMConfiguration, so every configure call on the
		// server goes to the same endpoint.
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		String tomcatURL = imConfiguration.getAPIKeySettingsPrvilegeServiceUrl();
		final URL promotionURL = new URL(tomcatURL);
		HttpURLConnection conn = (HttpURLConnection) promotionURL.openConnection();
		// Output must be enabled before getOutputStream is called; the method and headers must
		// also be set before the connection is opened.
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestProperty(CONTENT_TYPE, STR_TEXT_PLAIN);
		// Credentials come from BasicAuth.encode for the current session, not from the privilege
		// service configuration.
		conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session));
		conn.setRequestMethod(STR_PUT);
		return conn;
	}
	
	/**
	 * Reads the key generation, renewal, revocation and OAuth2 policy settings into the configuration model.
	 * @param apiConfigModel
	 * @param keyGeneratorPolicyAttr
	 * @param oauth2ClientGeneratorPolicyAttr
	 * @param syneNiaRegistryObject
	 * @param policyQueryManager
	 * @throws Exception
	 */
	private void getKeyCheckPolicyInternal(
			APIKeyConfiguration apiConfigModel,
			SyneNiaObjectAttribute keyGeneratorPolicyAttr,
			SyneNiaObjectAttribute oauth2ClientGeneratorPolicyAttr,
			SyneNiaRegistryObject syneNiaRegistryObject, PolicyQueryManager policyQueryManager)
			throws Exception {

		// One reader instance fills both the API key settings and, further down, the OAuth2
		// settings into the same model.
		KeyGenSettingsReader reader = new KeyGenSettingsReader();
		Collection<Object> apiKeyAttrValues = syneNiaRegistryObject.getAttributeValue(keyGeneratorPolicyAttr);
		// Without a linked key generator policy the model is marked deactivated and the renewal
		// and revocation policies are not looked at; when several are linked, only the first is
		// used.
		if(apiKeyAttrValues.isEmpty()){
			apiConfigModel.setDeactivate(true);
		}else{
			String policyID = ((SyneNiaRegistryObject)apiKeyAttrValues.iterator().next()).getId();
			Policy policy = getRefreshedPolicy(policyQueryManager, policyID);
			reader.read(apiConfigModel, policy);
			
			// Renewal and revocation settings are each optional: a missing attribute or an
			// attribute with no value leaves the related model fields as the generator reader left
			// them.
			SyneNiaObjectAttribute apiKeyRenewalPolicyAttr = getPolicyAttribute(syneNiaRegistryObject, "uddi:f1951d70-4c46-11e3-8ac3-998f2b41dd65");
			
			if(apiKeyRenewalPolicyAttr != null){
				Collection<Object> apiKeyRenewalAttrValues = syneNiaRegistryObject.getAttributeValue(apiKeyRenewalPolicyAttr);
				if(!apiKeyRenewalAttrValues.isEmpty()){
					policyID = ((SyneNiaRegistryObject)apiKeyRenewalAttrValues.iterator().next()).getId();
					KeyRenewSettingsReader renewalReader = new KeyRenewSettingsReader();
					renewalReader.read(getRefreshedPolicy(policyQueryManager, policyID), apiConfigModel);
				}
			}

			SyneNiaObjectAttribute apiKeyRevokePolicyAttr = getPolicyAttribute(syneNiaRegistryObject, "uddi:ec136bf0-4c4f-11e3-8ac3-c97c28d15c7d");
			
			if(apiKeyRevokePolicyAttr != null){
				Collection<Object> apiKeyRevokeAttrValues = syneNiaRegistryObject.getAttributeValue(apiKeyRevokePolicyAttr);
				if(!apiKeyRevokeAttrValues.isEmpty()){
					policyID = ((SyneNiaRegistryObject)apiKeyRevokeAttrValues.iterator().next()).getId();
					KeyRevokeSettingsReader revokeReader = new KeyRevokeSettingsReader();
					revokeReader.read(getRefreshedPolicy(policyQueryManager, policyID), apiConfigModel);
				}
			}

		}
		
		// Runs whatever the API key branch did; a missing OAuth2 attribute leaves the OAuth flags
		// untouched, while an attribute with no value marks OAuth as deactivated.
		if(oauth2ClientGeneratorPolicyAttr != null){
			Collection<Object> oauth2AttrValues = syneNiaRegistryObject.getAttributeValue(oauth2ClientGeneratorPolicyAttr);
			if(oauth2AttrValues.isEmpty()){
				apiConfigModel.setOAuthDeactivate(true);
			}else{
				String policyID = ((SyneNiaRegistryObject)oauth2AttrValues.iterator().next()).getId();
				Policy policy = getRefreshedPolicy(policyQueryManager, policyID);
				reader.read(apiConfigModel, policy);
			}
		}

	}
	
	/**
	 * Retrieve an up to date version of the passed in policy.
	 * @param policyQueryManager
	 * @param policyID
	 * @return
	 * @throws PolicyException
	 * @throws JAXRException
	 */
	private Policy getRefreshedPolicy(PolicyQueryManager policyQueryManager,
			String policyID) throws PolicyException, JAXRException {
		// Fetches the policy by id, then passes it as a one-element list to refreshPolicyObjects
		// and returns that same object, so the readers see the values as they stood after the
		// refresh.
		Policy policy = policyQueryManager.getPolicy(policyID);
		List policiesToRefresh = new ArrayList(2);
		policiesToRefresh.add(policy);
		policyQueryManager.refreshPolicyObjects(policiesToRefresh);
		return policy;
	}

	
	
	/**
	 * Get API key policy attribute
	 * @param syneNiaRegistryObject
	 * @param policyAssociationAttr
	 * @return
	 * @throws CLLException
	 */
	private SyneNiaObjectAttribute getPolicyAttribute(
			SyneNiaRegistryObject syneNiaRegistryObject, String policyAssociationAttr)
			throws CLLException {
		SyneNiaObjectAttribute policyAttr = null;
		SyneNiaRegistryObjectType type = syneNiaRegistryObject.getType();
		// Searches the attributes of the base type of the object's type, not the object's own
		// type.
		for(SyneNiaObjectAttribute attr : type.getBaseType().getAttributes()) {
			if(!(attr instanceof RelationShipAttribute)) {
				continue;
			}
			String attrKey = ((RelationShipAttributeImpl)attr).getAttributeKey();
			// A match needs both the given attribute key and one fixed relationship type id; the
			// first match wins and null is returned when none is found.
			if(policyAssociationAttr.equals(attrKey) &&
					((RelationShipAttribute)attr).getRelationShipType().getId().equals("uddi:c3558cb9-574b-352b-77ca-de4390edd2e8")) {
				policyAttr = attr;
				break;
			}
			
		}
		return policyAttr;
	}

}
