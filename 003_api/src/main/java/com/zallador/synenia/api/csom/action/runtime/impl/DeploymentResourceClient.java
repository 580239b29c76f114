/*
 * Sends deployment requests to a SyneNia server over HTTP and turns the replies into strings,
 * DeploymentResponse objects or maps of failed gateways. Each public operation builds a URL from
 * syneNiaServerUrl, fills a request object with SyneNia object ids, serializes it with Gson and
 * sends it through sendPostRequest or sendPutRequest, which both end in sendRequest. Start calls
 * (publish, unpublish, promote, runtime aliases, consumer calls) return the raw response body,
 * while the status, failed-target and cancel calls post a plain handle string as the body and send
 * no authorization header. The API gateway activation list is instance state: an activateOnPublish
 * call sets it, and every later publish on the same instance sends it until it is replaced. Errors
 * become CLLException instances built with the session owner's locale, so those paths need a
 * session.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.RuntimeAlias;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.runtime.DeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.PromoteRequest;
import com.zallador.synenia.api.csom.action.runtime.PublishRequest;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasPublishRequest;
import com.zallador.synenia.api.csom.action.runtime.RuntimeAliasesDeploymentResponse;
import com.zallador.synenia.api.csom.action.runtime.UnPublishRequest;
import com.zallador.synenia.api.csom.runtime.DeploymentRESTClient;
import com.zallador.synenia.api.runtime.DeploymentConfig;
import com.zallador.synenia.api.runtime.DeploymentManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * REST client for SyneNia deployment. It sends publish, unpublish, promote and runtime alias
 * requests to the PrivilegeService endpoints, polls their status and cancels them by handle, and
 * calls the runtime Consumer endpoints.
 */
public class DeploymentResourceClient implements DeploymentRESTClient{

	
	private static final Logger logger = Logger.getLogger(DeploymentResourceClient.class);
	/**
	 * Message keys passed unchanged to CLLException.createCLLException together with the session
	 * owner's locale. The same key serves several operations: the publish, promote, unpublish and
	 * runtime alias start calls all report FAILED_TO_PERFORM_THE_UNPUBLISH.
	 */
	private static final String FAILED_TO_CANCEL_PUBLISH = "INMCLE0325";
	private static final String FAILED_TO_CANCEL_UNPUBLISH = "INMCLE0325";
	private static final String FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS = "INMCLE0324";
	private static final String FAILED_TO_GET_THE_UNPUBLISH_PROGRESS = "INMCLE0323";	
	private static final String FAILED_TO_PERFORM_THE_UNPUBLISH = "INMCLE0322";
	private static final String FAILED_TO_SYNCHRONIZE_CONSUMERS = "INMCLE0383";
	private static final String FAILED_TO_PERFORM_UPDATE_GATEWAY_APPLICATIONS = "INMCLE0503";
	/**
	 * HTTP method names handed to sendRequest, which passes them to
	 * HttpURLConnection.setRequestMethod.
	 */
	private static final String POST = "POST";
	private static final String PUT = "PUT";
	private static final String TEXT_PLAIN = "text/plain";	
	/**
	 * Charset used both to encode the request body and to decode the response in sendRequest.
	 */
	private static final String UTF_8 = "UTF-8";
	private final static String SYNENIA = "SyneNia";
	/**
	 * Header name sent with the Basic credentials; HTTP header names are case-insensitive, so the
	 * lowercase spelling is accepted like "Authorization".
	 */
	private final static String STR_AUTHORIZATION = "authorization";
	private final static String STR_BASIC = "Basic ";
	/**
	 * Supplies the locale for every error, the credentials when no explicit ones are set, the
	 * DeploymentManager for default batch size and timeout, and the object manager that turns ids
	 * from failure replies back into Gateway and RuntimeAlias objects.
	 */
	private SyneNiaSession session;
	private String syneNiaServerUrl;
	/**
	 * Ids of API gateways to activate on publish. Null means none, and the getter turns it into an
	 * empty list; the value outlives a single call and is sent by every later publish.
	 */
	private Collection<String> apiGatewayTargetsToActivate = null;
	/**
	 * Explicit credentials; when both are non-null they take priority over the session's in
	 * getAuthorization.
	 */
	private String username, password;
		
	
	/**
	 * The configuration is read once here, so a change to the Tomcat URL after construction is not
	 * seen by this instance.
	 */
	public DeploymentResourceClient() {
		//Build the SyneNia server URL from the configured Tomcat URL
		INMConfiguration imConfiguration = INMConfiguration.getInstance();			
	    // The result is the configured Tomcat URL plus "/SyneNia". A trailing slash in the
	    // configured URL would produce a double slash in every request path.
	    syneNiaServerUrl =  new StringBuffer(imConfiguration.getTomcatURL())
    						       .append("/")
    						       .append(SYNENIA)
    						       .toString();						      	
	}

    /**
     * Leaves username and password null, so getAuthorization falls back to this session, which
     * must then be a SyneNiaSessionImpl.
     */
    public DeploymentResourceClient(SyneNiaSession session) {
    	this();
		this.session = session;
    }

    /**
     * Leaves session null; the credentials are used for the authorization header, but error
     * reporting and default deployment settings still read from the session.
     */
    public DeploymentResourceClient (String username, String password) {
    	this();
        this.username = username;
        this.password = password;
    }

    
    /**
     * Builds the URL from the given tomcatUrl, not from the instance's configured server URL. For
     * example, tomcatUrl "T" gives "T/SyneNia/PrivilegeService/deployment/publish".
     */
    public String getPublishURL(String tomcatUrl) {
        return new StringBuffer()
        			       .append(tomcatUrl)
        			       .append("/")
        			       .append(SYNENIA)
        			       .append("/PrivilegeService/deployment/publish")
        			       .toString();
    }
    
    /**
     * Like getPublishURL, builds from the given tomcatUrl; unpublishInternal does not use it and
     * builds its URL from syneNiaServerUrl instead.
     */
    public String getUnPublishURL(String tomcatUrl) {
        return new StringBuffer()
			  .append(tomcatUrl)
			  .append("/")
			  .append(SYNENIA)
			  .append("/PrivilegeService/deployment/unpublish")
			  .toString();
    }    
    
    public Collection<String> getApiGatewayTargetsToActivate() {
			
		// Never returns null. A non-null value is the stored collection itself, so a caller that
		// changes it changes what the next publish sends.
		return (apiGatewayTargetsToActivate==null) ? new ArrayList<String>() : apiGatewayTargetsToActivate;
	}
	
	public void setApiGatewayTargetsToActivate(Collection<String> targetGateways) {
		// Stores the reference as given; passing null resets to "no gateways to activate".
		this.apiGatewayTargetsToActivate = targetGateways;
	}
	
	/**
	 * Keeps only the ids of gateways whose isApiGateway() is true and replaces any earlier list.
	 * For example, gateways A (API gateway) and B (not) store ["A"]; a call with no API gateways
	 * stores an empty list, clearing an earlier selection.
	 */
	private void setGatewaysToActivate(Collection<Gateway> gateways)throws CLLException{
		List<String> apiGatewayKeys = new ArrayList<String>();
		for(Gateway gateway : gateways){
		 if(gateway.isApiGateway()) {
			 apiGatewayKeys.add(gateway.getId());
		 }
		}
		logger.debug("DeploymentResourceClient.publish() gateway keys to activate: "+ apiGatewayKeys);
		setApiGatewayTargetsToActivate(apiGatewayKeys);
	}
	
	/**
	 * Ids in the collection's iteration order, with duplicates kept.
	 */
	private List<String> getGatewayKeys(Collection<Gateway> gateways) throws CLLException{
		List<String> gatewayKeys = new ArrayList<String>();
		for(Gateway gateway : gateways){
			gatewayKeys.add(gateway.getId());
		}
		
		return gatewayKeys;
	}

	/**
	 * Sends reread=true with a fresh DeploymentConfig. When activateOnPublish is false the
	 * activation list is left as it was, so a list set by an earlier call is still sent.
	 */
	public String publishReread(Collection<Gateway> gateways,
			Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish, boolean activateOnPublish) 
					throws CLLException {	
		logger.debug("DeploymentResourceClient.publishReread()");
		if(activateOnPublish) {
			setGatewaysToActivate(gateways);
		}
		return publishInternal(getGatewayKeys(gateways), assets, exposeToPublish, true);
	}

	/**
	 * Same as the overload above, but the batch size and timeout come from the given
	 * deploymentConfig unless it is null or reports no value.
	 */
	public String publishReread(Collection<Gateway> gateways,
			Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish,
			boolean activateOnPublish, DeploymentConfig deploymentConfig) throws CLLException {
		logger.debug("DeploymentResourceClient.publishReread()");
		if(activateOnPublish) {
			setGatewaysToActivate(gateways);
		}
		return publishInternal(getGatewayKeys(gateways), assets, exposeToPublish, true, deploymentConfig);	
	}

	/**
	 * Does not touch the activation list; whatever an earlier call stored is sent with this
	 * request.
	 */
	public String publishReread(Collection<Gateway> gateways,
			Collection<SyneNiaRegistryObject> assets,
			boolean exposeToPublish) throws CLLException {
		logger.debug("DeploymentResourceClient.publishReread()");
		return  publishInternal(getGatewayKeys(gateways), assets, exposeToPublish, true);
		
	}
	
	/**
	 * Posts a PromoteRequest as JSON and returns the raw body; promoteProgress,
	 * getPromoteFailedTargets and cancelPromote take a handle string for this operation.
	 */
	public String promote(String sourceGatewayKey,
			Collection<String> serviceKeys,
			Collection<String> targetGatewayKeys,
			boolean includeApplications) 	throws CLLException{
		logger.debug("DeploymentResourceClient.promote()");

        String promoteRequestUrl = new StringBuffer()
        		.append(syneNiaServerUrl)
        		.append("/PrivilegeService/deployment/promote")
        		.toString();		
		
	    PromoteRequest promoteRequest =
	            new PromoteRequest(sourceGatewayKey, serviceKeys, targetGatewayKeys, includeApplications);
	    String json = new Gson().toJson(promoteRequest);
		StringBuffer response = new StringBuffer();		
		
		try{
			// Any status other than 200 fails, and an IOException from the transport is wrapped
			// with the same key and kept as the cause.
			int status = sendPostRequest(response, json, promoteRequestUrl, getAuthorization());
			if( status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[]{});
			}	    
		}catch(IOException e){
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), e, new Object[]{});
		}
		return response.toString();
	}	

	/**
	 * Sets the activation list first, then delegates to the three-argument publish, so the request
	 * goes out with reread=false and a fresh DeploymentConfig.
	 */
	public String publish(Collection<Gateway> gateways,
			Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish, boolean activateOnPublish)
					throws CLLException {
		if(activateOnPublish) {
			setGatewaysToActivate(gateways);
		}
		return publish(gateways, assets, exposeToPublish);
	}

	/**
	 * Unlike the overload above, the caller's deploymentConfig is passed through to decide batch
	 * size and timeout.
	 */
	public String publish(Collection<Gateway> gateways,
			Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish, 
			boolean activateOnPublish, DeploymentConfig deploymentConfig)  throws CLLException {
			if(activateOnPublish) {
				setGatewaysToActivate(gateways);
			}
			return publishInternal(getGatewayKeys(gateways), assets, exposeToPublish, false, deploymentConfig);	
		}
	
	/**
	 * Same request as publishToGateways: reread=false, fresh DeploymentConfig, current activation
	 * list.
	 */
	public String publish(Collection<Gateway> gateways,Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish) throws CLLException{
			
		logger.debug("DeploymentResourceClient.publish()");
		return publishInternal(getGatewayKeys(gateways), assets, exposeToPublish);
	}	

	public String publishToGateways(Collection<Gateway> gateways,Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish) throws CLLException{		
		logger.debug("DeploymentResourceClient.publishToGateways()");
		return publishInternal(getGatewayKeys(gateways), assets, exposeToPublish);
	}
	
	/**
	 * Publishes the specified SyneNia objects to the specified gateways.
	 *
	 * @param gatewayKeys Collection of IDs of the target gateways
	 * @param assets Collection of the SyneNia objects that are to be deployed.
	 * @param exposeToPublish flag to expose the objects on publish.
	 *
	 * @return the response body returned by SyneNia
	 * @throws CLLException If the request fails or SyneNia does not answer with status 200.
	 */
	private String publishInternal(List<String> gatewayKeys,
			Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish)
					throws CLLException {

		// Fixes reread to false; the publishReread methods are the ones that pass true.
		return publishInternal(gatewayKeys, assets, exposeToPublish, false);
	}
	
	private String publishInternal(List<String> gatewayKeys,Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish, boolean rereadAssets)
			throws CLLException {
		 // A fresh DeploymentConfig lets setDeploymentValues replace it with the manager's
		 // configuration when its isNoValue() is true.
		 return publishInternal(gatewayKeys, assets, exposeToPublish, rereadAssets, new DeploymentConfig());
	}
	
	private String publishInternal(List<String> gatewayKeys,Collection<SyneNiaRegistryObject> assets, boolean exposeToPublish, 
			boolean rereadAssets, DeploymentConfig deploymentConfig)
		throws CLLException {
        String publishRequestUrl = new StringBuffer()
        		.append(syneNiaServerUrl)
        		.append("/PrivilegeService/deployment/publish")
        		.toString();		
		   
		// Maps each asset id to the same gatewayKeys list instance. For example, assets X and Y
		// with gateways [G1, G2] give {X: [G1, G2], Y: [G1, G2]}; two assets with the same id
		// collapse to one entry.
		Map<String, Collection<String>> aliasTargetMap = new HashMap<String, Collection<String>>();
		PublishRequest publishRequest = new PublishRequest();
		
		for(SyneNiaRegistryObject asset : assets){
			aliasTargetMap.put(asset.getId(), gatewayKeys);
		}
		
		publishRequest.setAliasTargetsMap(aliasTargetMap);
		// System.getProperty returns null when the property is unset, and Gson leaves null fields
		// out of the JSON by default.
		publishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
		publishRequest.setExpose(exposeToPublish);
		publishRequest.setReread(rereadAssets);
		// The getter never returns null, so the request always carries a list, empty when nothing
		// is to be activated.
		publishRequest.setApiGatewayTargetsToActivate(getApiGatewayTargetsToActivate());
		// Must run before serialization, because the batch size and timeout are copied into the
		// request object, not read later.
		setDeploymentValues(publishRequest, deploymentConfig);
		
	    String json = new Gson().toJson(publishRequest);
		StringBuffer response = new StringBuffer();
	
		try{
			int status = sendPostRequest(response, json, publishRequestUrl, getAuthorization());
			if( status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[]{});
			}	    
		}catch(IOException e){
			// Prints the full stack trace into a string so it can be logged and passed as the
			// exception's message argument.
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors)); 
			logger.debug("DeploymentResourceClient.publish(), publishInternal:error "+ errors);
			// Removes every occurrence of the exception message from the trace text. For example,
			// with message "Connection refused" the first trace line "java.net.ConnectException:
			// Connection refused" becomes "java.net.ConnectException: ". With no message the whole
			// trace is kept.
			String errorText = e.getMessage() == null ? errors.toString() : errors.toString().replace(e.getMessage(), "");
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[]{errorText});
		}
		return response.toString();		
	}
	
	/**
	 * Chooses the batch size and timeout: a null config becomes a fresh one, and a config whose
	 * isNoValue() is true is replaced by the session's DeploymentManager configuration. The null
	 * check has to come first so isNoValue() is never called on null.
	 */
	private void setDeploymentValues(PublishRequest publishRequest, DeploymentConfig deploymentConfig) throws CLLException{
		if(deploymentConfig == null){
			deploymentConfig = new DeploymentConfig();
		}
		if(deploymentConfig.isNoValue()){
			DeploymentManager deploymentManager = session.getDeploymentManager();
			deploymentConfig = deploymentManager.getDeploymentConfig();
		}
		publishRequest.setBatchSize(deploymentConfig.getBatchSize());
		publishRequest.setTimeout(deploymentConfig.getTimeout());
	}
				
	/**
	 * Un publishes the specified SyneNia objects that are deployed on the specified
	 * targets.
	 *
	 * @param undeployedAliases Map of SyneNiaRegistryObjects with target gateways where the assets 
	 * are already deployed.
	 * @param revokeConsume flag to specify if the provider wants to revoke consumability. 
	 *
	 * @return the response body returned by SyneNia
	 * @throws CLLException If the request fails or SyneNia does not answer with status 200.
	 */	
	public String unpublish(Map<SyneNiaRegistryObject, List<Gateway>> undeployedAliases, boolean revokeConsume) throws CLLException{
		// Calls size() on the map first, so a null map fails here before any request is built.
		logger.debug("DeploymentResourceClient.unpublish(), cnt: "+undeployedAliases.size()+", revoke: "+revokeConsume);
		Map<String, Collection<String>> aliasTargetMap = new HashMap<String, Collection<String>>();
		
		// Turns each object into its id and each list of gateways into their ids. For example,
		// {S1: [G1, G2], S2: [G3]} becomes {"S1": ["G1", "G2"], "S2": ["G3"]}; an empty gateway
		// list is sent as an empty id list.
		for (Map.Entry<SyneNiaRegistryObject, List<Gateway>> aliasEntry : undeployedAliases.entrySet()) {
			List<Gateway> aliasDeployedTargets = aliasEntry.getValue();
			List<String> aliasDeployedTargetsKeys = new ArrayList<String>();
			for(Gateway target : aliasDeployedTargets){
				aliasDeployedTargetsKeys.add(target.getId());
			}
			aliasTargetMap.put(aliasEntry.getKey().getId(), aliasDeployedTargetsKeys);
		}
		
		return unpublishInternal(aliasTargetMap, revokeConsume);
	}	
	
	/**
	 * Builds the same id map as unpublish and sends the same request; only the log message
	 * differs.
	 */
	public String unpublishFromGateways(Map<SyneNiaRegistryObject, List<Gateway>> undeployedAliases, boolean revokeConsume) throws CLLException{
		logger.debug("DeploymentResourceClient.unpublishFromGateways()");
		Map<String, Collection<String>> aliasGatewayMap = new HashMap<String, Collection<String>>();
		
		for (Map.Entry<SyneNiaRegistryObject, List<Gateway>> aliasEntry : undeployedAliases.entrySet()) {
			List<Gateway> aliasDeployedGateways = aliasEntry.getValue();
			List<String> aliasDeployedGatewayKeys = new ArrayList<String>();
			for(Gateway gateway : aliasDeployedGateways){
				aliasDeployedGatewayKeys.add(gateway.getId());
			}
			aliasGatewayMap.put(aliasEntry.getKey().getId(), aliasDeployedGatewayKeys);
		}
		return unpublishInternal(aliasGatewayMap, revokeConsume);
	}	
	
	/**
	 * Posts an UnPublishRequest as JSON to the unpublish endpoint and returns the raw body; only
	 * status 200 counts as success.
	 */
	private String unpublishInternal(Map<String, Collection<String>> aliasTargetMap, boolean revokeConsume) throws CLLException{
		
		String publishRequestUrl = new StringBuffer()
        		.append(syneNiaServerUrl)
        		.append("/PrivilegeService/deployment/unpublish")
        		.toString();		
		StringBuffer response = new StringBuffer();
		
		UnPublishRequest unpublishRequest = new UnPublishRequest();
		unpublishRequest.setAliasTargetsMap(aliasTargetMap);
		unpublishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
		// Passed through unchanged, so the server decides what revoking consumability means for
		// each alias.
		unpublishRequest.setRevokeConsumability(revokeConsume);
		String json = new Gson().toJson(unpublishRequest);
		
		try{
			int status = sendPostRequest(response, json, publishRequestUrl, getAuthorization());
			if( status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[]{});
			}	    
		}catch(IOException e){
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), e, new Object[]{});
		}
		return response.toString();				
	}
	
	@Override
	public String syncConsumers(String gatewayKey) throws CLLException{
		logger.debug("DeploymentResourceClient.syncConsumers()");
        String publishRequestUrl = new StringBuffer()
        		.append(syneNiaServerUrl)
        		.append("/runtime/Consumer/sync/")
        		.append(gatewayKey)
        		.toString();		
		StringBuffer response = new StringBuffer();
	
		try{
			int status = sendPutRequest(response, "", publishRequestUrl, getAuthorization());
			if( status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED) {
				throw CLLException.createCLLException(FAILED_TO_SYNCHRONIZE_CONSUMERS, session.getOwnerLocale(), new Object[]{});
			}	    
		}catch(IOException e){
			throw CLLException.createCLLException(FAILED_TO_SYNCHRONIZE_CONSUMERS, session.getOwnerLocale(), e, new Object[]{});
		}
		return response.toString();		
	}
	
	/**
	 * Explicit credentials are used only when both username and password are set. Otherwise the
	 * session must be a SyneNiaSessionImpl. An instance built with the no-argument constructor
	 * and given no credentials fails here with NullPointerException.
	 */
	private String getAuthorization(){
		String authorization = null;
		// Explicit credentials win only as a pair; with just one of them set, the session's
		// credentials are used.
		if(username != null && password != null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl)session).getUserName(), ((SyneNiaSessionImpl)session).getPassword());
		}
		return authorization;
	}
	
	/**
	 * Get the authorization header having the encoded user name and password
	 * @param userName
	 * @param password
	 * @return the Basic authorization header value
	 */
	public String getAuthorizationHeader(String userName, String password){
		// Joins the name and password with a colon; a null userName makes the StringBuilder
		// constructor throw NullPointerException, while a null password becomes the text "null".
		StringBuilder credentials = new StringBuilder(userName).append(":").append(password);
		
		// getBytes() uses the platform default charset. For example, user "a" and password "b"
		// give "a:b", encoded "YTpi", and the method returns "Basic YTpi".
		String encodedCreds = Base64.getEncoder().encodeToString(credentials.toString().getBytes());		
		
		return new StringBuffer()
		   .append(STR_BASIC)
		   .append(encodedCreds)
		   .toString();
	}
	
	/**
	 * Posts the handle to the promote status endpoint with no authorization header and returns the
	 * parsed reply.
	 */
	public DeploymentResponse promoteProgress(String handle) throws CLLException{
		String promoteProgressUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/promote/status")
				.toString();
		// This message key is passed as a literal; publish and unpublish use a constant that holds
		// another key.
		return getProgress("INMCLE0489", handle, promoteProgressUrl);
	}
	
    public DeploymentResponse publishProgress(String handle) throws CLLException{  

		String publishProgressUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publish/status")
				.toString();
		return getProgress(FAILED_TO_GET_THE_UNPUBLISH_PROGRESS, handle, publishProgressUrl);
	}	

	/**
	 * Posts the handle with no authorization header, parses the reply as a DeploymentResponse and
	 * resolves each failed target id to a Gateway through the session's object manager. An empty
	 * body makes Gson return null and a missing or empty failure map yields an empty result, so
	 * callers always get a map.
	 */
	private Map<Gateway, String> getFailedTargets(String message, String handle, String failedTargetsUrl) throws CLLException {
		Map<Gateway,String> failedTargetsMap = new HashMap<Gateway, String>();		    
		StringBuffer response = new StringBuffer();
			try{
				 int status = sendPostRequest(response, handle, failedTargetsUrl);
				if( status != HttpURLConnection.HTTP_OK) {
					throw CLLException.createCLLException(message, session.getOwnerLocale(), new Object[]{});
				}	    
			}catch(IOException e){
				throw CLLException.createCLLException(message, session.getOwnerLocale(), e, new Object[]{});
			}
			
			DeploymentResponse deploymentResponse = new Gson().fromJson(response.toString(), DeploymentResponse.class);
			if(deploymentResponse != null){
				Map<String, String> failedDeploymentTargets = deploymentResponse.getFailedDeploymentTargets();
				if(failedDeploymentTargets != null && !failedDeploymentTargets.isEmpty()){
					for(Map.Entry<String, String> entry : failedDeploymentTargets.entrySet()){
						// The cast assumes every key in the reply is a gateway id; the value
						// stored with it is the server's message for that target.
						Gateway gateway = (Gateway)session.getSyneNiaObjectManager().getObject(entry.getKey());	
						failedTargetsMap.put(gateway, entry.getValue());
					} 
				}			
			}
			return failedTargetsMap;		
	}

	/**
	 * Uses the same status endpoint as promoteProgress; only the reading of the reply differs.
	 */
	public Map<Gateway, String> getPromoteFailedTargets(String handle)
			throws CLLException {

		String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/promote/status")
				.toString();
		return getFailedTargets("INMCLE0490", handle, failedTargetsUrl);
	}	
	
	public Map<Gateway, String> getPublishFailedTargets(String handle)
			throws CLLException {
		String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publish/status")
				.toString();
		return getFailedTargets(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, handle, failedTargetsUrl);
	}

    /**
     * A null handle sends nothing and only logs an empty response. The reply's status code is not
     * checked, so only a transport IOException raises an error.
     */
    public void cancelPromote(String handle) throws CLLException {
    	String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/promote/cancel")
				.toString();
		StringBuffer response = new StringBuffer();
		 try{
			if(handle != null){
				sendPostRequest(response, handle, failedTargetsUrl);
			}
			 logger.info("cancel promote response: " + response.toString());
		 }catch(IOException e){
			 throw CLLException.createCLLException(FAILED_TO_CANCEL_PUBLISH, session.getOwnerLocale(), e, new Object[]{});			 
		  }
    
    }

    public void cancelPublish(String handle) throws CLLException {

    	String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publish/cancel")
				.toString();
		StringBuffer response = new StringBuffer();
		 try{
			if(handle != null){
				sendPostRequest(response, handle, failedTargetsUrl);
			}
			 logger.info("cancel publish response: " + response.toString());
		 }catch(IOException e){
			 throw CLLException.createCLLException(FAILED_TO_CANCEL_PUBLISH, session.getOwnerLocale(), e, new Object[]{});			 
		  }       
    }

    /**
     * Posts the handle to the unpublish status endpoint and returns the parsed reply, or null when
     * the body is empty.
     */
    public DeploymentResponse unpublishProgress(String handle) throws CLLException {
		String publishProgressUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublish/status")
				.toString();
		return getProgress(FAILED_TO_GET_THE_UNPUBLISH_PROGRESS, handle, publishProgressUrl);
	}

    /**
     * Does the same as getFailedTargets, written out in place, with the unpublish status endpoint
     * and its message key.
     */
    public Map<Gateway, String> getUnpublishFailedTargets(String handle) throws CLLException {
		
    	String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublish/status")
				.toString();
    	
		Map<Gateway,String> failedTargetsMap = new HashMap<Gateway, String>();		    
		StringBuffer response = new StringBuffer();
			try{
				 int status = sendPostRequest(response, handle, failedTargetsUrl);
				if( status != HttpURLConnection.HTTP_OK) {
					throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), new Object[]{});
				}	    
			}catch(IOException e){
				throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), e, new Object[]{});
			}
			
			DeploymentResponse deploymentResponse = new Gson().fromJson(response.toString(), DeploymentResponse.class);
			if(deploymentResponse != null){
				Map<String, String> failedDeploymentTargets = deploymentResponse.getFailedDeploymentTargets();
				if(failedDeploymentTargets != null && !failedDeploymentTargets.isEmpty()){
					for(Map.Entry<String, String> entry : failedDeploymentTargets.entrySet()){
						Gateway target = (Gateway)session.getSyneNiaObjectManager().getObject(entry.getKey());	
						failedTargetsMap.put(target, entry.getValue());
					} 
				}			
			}
			return failedTargetsMap;		
    }
    
    
    /**
     * As with cancelPromote, a null handle sends nothing and the reply's status code is not
     * checked.
     */
    public void cancelUnPublish(String handle) throws CLLException {
    	
    	String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublish/cancel")
				.toString();
		StringBuffer response = new StringBuffer();
		 try{
			if(handle != null){
				sendPostRequest(response, handle, failedTargetsUrl);
			}
			 logger.info("cancel unpublish response:" + response.toString());
		 }catch(IOException e){
			 throw CLLException.createCLLException(FAILED_TO_CANCEL_UNPUBLISH, session.getOwnerLocale(), e, new Object[]{});			 
		  }    	    	
    }
    
	/**
	 * Always takes credentials from the session cast to SyneNiaSessionImpl, even when explicit
	 * username and password were given to the constructor.
	 */
	public String publishRuntimeAliases(Collection<SyneNiaRegistryObject> assets) 
			throws CLLException {
			
	logger.debug("DeploymentResourceClient.publishRuntimeAliases()");
	
	String publishRequestUrl = new StringBuffer()
    		.append(syneNiaServerUrl)
    		.append("/PrivilegeService/deployment/publishRuntimeAliases")
    		.toString();		
	   
	RuntimeAliasPublishRequest publishRequest = new RuntimeAliasPublishRequest();
	
	Collection<String> aliasesToPublish = new ArrayList<String>();
	// One entry per asset in iteration order; duplicate ids are kept.
	for(SyneNiaRegistryObject asset : assets){
		aliasesToPublish.add(asset.getId());		
	}	
	String authorization = getAuthorizationHeader(((SyneNiaSessionImpl)session).getUserName(), ((SyneNiaSessionImpl)session).getPassword());
	publishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
	publishRequest.setRuntimeAliases(aliasesToPublish);
	
    String json = new Gson().toJson(publishRequest);
	StringBuffer response = new StringBuffer();

	try{
		int status = sendPostRequest(response, json, publishRequestUrl, authorization);
		if( status != HttpURLConnection.HTTP_OK) {
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[]{});
		}	    
	}catch(IOException e){
		throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), e, new Object[]{});
	}
	return response.toString();		
}

	/**
	 * Runtime alias unpublish with no specific gateway, so the request carries no
	 * gatewayForUndeploy.
	 */
	public String unpublishRuntimeAliases(Collection<SyneNiaRegistryObject> aliases) 
			throws CLLException {

		logger.debug("DeploymentResourceClient.unpublishRuntimeAliases()");
		
		String publishRequestUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublishRuntimeAliases")
				.toString();
		
		
		// The helper already fills the alias ids and base dir; the values set below replace them
		// with equal ones, so a change made in only one place is overwritten by what is set here.
		RuntimeAliasPublishRequest unpublishRequest = getRuntimeAliasUnpublishRequest(aliases, null);
		
		Collection<String> aliasesToUnpublish = new ArrayList<String>();
		for (SyneNiaRegistryObject alias : aliases) {
			aliasesToUnpublish.add(alias.getId());
		}
		// Credentials come from the session, as in publishRuntimeAliases, so explicit constructor
		// credentials are not used.
		String authorization = getAuthorizationHeader(((SyneNiaSessionImpl)session).getUserName(), ((SyneNiaSessionImpl)session).getPassword());	
		unpublishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
		unpublishRequest.setRuntimeAliases(aliasesToUnpublish);		
		
		String json = new Gson().toJson(unpublishRequest);
		StringBuffer response = new StringBuffer();
		
		try {
			int status = sendPostRequest(response, json, publishRequestUrl, authorization);
			if (status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[] {});
			}
		} catch (IOException e) {
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), e, new Object[] {});
		}
		return response.toString();
	}//unpublishRuntimeAliases

	/**
	 * Builds the runtime alias request; gatewayForUndeploy is set only when a gateway is given, so
	 * a null gateway leaves that field out of the JSON.
	 */
	private RuntimeAliasPublishRequest getRuntimeAliasUnpublishRequest(Collection<SyneNiaRegistryObject> aliases, Gateway gateway) throws CLLException {

		RuntimeAliasPublishRequest unpublishRequest = new RuntimeAliasPublishRequest();
		Collection<String> aliasesToUnpublish = new ArrayList<String>();
		for (SyneNiaRegistryObject alias : aliases) {
			aliasesToUnpublish.add(alias.getId());
		}
		unpublishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
		unpublishRequest.setRuntimeAliases(aliasesToUnpublish);
		if (gateway != null) {
			unpublishRequest.setGatewayForUndeploy(gateway.getId());
		}

		return unpublishRequest;

	}
	
	/**
	 * Same as the single-argument variant, but passes the gateway so the request carries its id as
	 * gatewayForUndeploy.
	 */
	public String unpublishRuntimeAliases(Collection<SyneNiaRegistryObject> aliases, Gateway gateway) 
			throws CLLException {

		logger.debug("DeploymentResourceClient.unpublishRuntimeAliases()");
		
		String publishRequestUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublishRuntimeAliases")
				.toString();
		
		
		RuntimeAliasPublishRequest unpublishRequest = getRuntimeAliasUnpublishRequest(aliases, gateway);
		
		Collection<String> aliasesToUnpublish = new ArrayList<String>();
		for (SyneNiaRegistryObject alias : aliases) {
			aliasesToUnpublish.add(alias.getId());
		}
		String authorization = getAuthorizationHeader(((SyneNiaSessionImpl)session).getUserName(), ((SyneNiaSessionImpl)session).getPassword());	
		unpublishRequest.setBaseDir(System.getProperty("com.zallador.synenia.api.configuration.basedir"));
		unpublishRequest.setRuntimeAliases(aliasesToUnpublish);		
		
		String json = new Gson().toJson(unpublishRequest);
		StringBuffer response = new StringBuffer();
		
		try {
			int status = sendPostRequest(response, json, publishRequestUrl, authorization);
			if (status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), new Object[] {});
			}
		} catch (IOException e) {
			throw CLLException.createCLLException(FAILED_TO_PERFORM_THE_UNPUBLISH, session.getOwnerLocale(), e, new Object[] {});
		}
		return response.toString();
	}//unpublishRuntimeAliases

    /**
     * Posts the handle to the runtime alias publish status endpoint and returns the parsed reply.
     */
    public DeploymentResponse publishAliasProgress(String handle) throws CLLException{  

		String publishProgressUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publishRuntimeAliases/status")
				.toString();
		return getProgress(FAILED_TO_GET_THE_UNPUBLISH_PROGRESS, handle, publishProgressUrl);
	}

	/**
	 * Shared by every progress call: posts the handle as the plain-text body with no authorization
	 * header and parses the reply. Only status 200 is accepted, and an empty body makes Gson
	 * return null.
	 */
	private DeploymentResponse getProgress(String message, String handle,
			String progressUrl) throws CLLException {
		StringBuffer response = new StringBuffer();
		
		try {
			int status = sendPostRequest(response, handle, progressUrl);
			if (status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(message, session.getOwnerLocale(), new Object[] {});
			}
		} catch (IOException e) {
			throw CLLException.createCLLException(message, session.getOwnerLocale(), e, new Object[] {});
		}
		
		return new Gson().fromJson(response.toString(), DeploymentResponse.class);
	}
	
    /**
     * Counterpart of publishAliasProgress for the runtime alias unpublish status endpoint.
     */
    public DeploymentResponse unpublishAliasProgress(String handle) throws CLLException{  
		String unpublishProgressUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublishRuntimeAliases/status")
				.toString();
		return getProgress(FAILED_TO_GET_THE_UNPUBLISH_PROGRESS, handle, unpublishProgressUrl);
	}

	/**
	 * A null handle sends nothing; otherwise only a transport IOException raises an error, and the
	 * reply is only logged.
	 */
	public void cancelRuntimeAliasPublish(String handle)
			throws CLLException {
    	String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publishRuntimeAliases/cancel")
				.toString();
		StringBuffer response = new StringBuffer();
		 try{
			if(handle != null){
				sendPostRequest(response, handle, failedTargetsUrl);
			}
			 logger.info("cancel publish runtime Aliases response:" + response.toString());
		 }catch(IOException e){
			 throw CLLException.createCLLException(FAILED_TO_CANCEL_PUBLISH, session.getOwnerLocale(), e, new Object[]{});			 
		  }   
		
	}

	/**
	 * Reads failed runtime alias targets from the status reply. Each key joins an alias id and a
	 * gateway id with '+', for example "A1+G1" gives alias A1 on gateway G1, with the map value as
	 * the message. With no per-target failures, a COMPLETED status that carries an exception
	 * message gives one entry holding only that exception text.
	 */
	public Collection<RuntimeAliasesDeploymentResponse> getPublishRuntimeAliasesFailedTargets(
			String handle) throws CLLException {
		String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/publishRuntimeAliases/status")
				.toString();

		Collection<RuntimeAliasesDeploymentResponse> failedTargets = new ArrayList<RuntimeAliasesDeploymentResponse>();		    
		StringBuffer response = new StringBuffer();
			try{
				 int status = sendPostRequest(response, handle, failedTargetsUrl);
				if( status != HttpURLConnection.HTTP_OK) {
					throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), new Object[]{});
				}	    
			}catch(IOException e){
				throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), e, new Object[]{});
			}
			
			DeploymentResponse deploymentResponse = new Gson().fromJson(response.toString(), DeploymentResponse.class);
			if(deploymentResponse == null){
				return failedTargets;
			}
					Map<String, String> failedDeploymentTargets = deploymentResponse.getFailedDeploymentTargets();
					if(failedDeploymentTargets != null && !failedDeploymentTargets.isEmpty()){
						for(Map.Entry<String, String> entry : failedDeploymentTargets.entrySet()){
							String key = entry.getKey();
							// The plus sign is escaped because split takes a regular expression,
							// where a bare "+" is a quantifier.
							String[] split = key.split("\\+");
							if(split!=null && split.length>0){
								RuntimeAliasesDeploymentResponse singleResponse = new RuntimeAliasesDeploymentResponse();
								RuntimeAlias alias = (RuntimeAlias)session.getSyneNiaObjectManager().getObject(split[0]);
								Gateway target = (Gateway)session.getSyneNiaObjectManager().getObject(split[1]);
								singleResponse.setAlias(alias);
								singleResponse.setGateway(target);
								singleResponse.setMessage(entry.getValue());
								
								failedTargets.add(singleResponse);
							}
						} 
					}	else if(deploymentResponse.getStatus().equals(ActionStateEnum.COMPLETED.toString()) && deploymentResponse.getExceptionMessage()!=null ){
							RuntimeAliasesDeploymentResponse singleResponse = new RuntimeAliasesDeploymentResponse();
							singleResponse.setExceptionString(deploymentResponse.getExceptionMessage());
							failedTargets.add(singleResponse);
					}		
			return failedTargets;		

	}

	/**
	 * Same parsing as getPublishRuntimeAliasesFailedTargets, pointed at the runtime alias
	 * unpublish status endpoint.
	 */
	public Collection<RuntimeAliasesDeploymentResponse> getUnpublishRuntimeAliasesFailedTargets(
			String handle) throws CLLException {
		String failedTargetsUrl = new StringBuffer()
				.append(syneNiaServerUrl)
				.append("/PrivilegeService/deployment/unpublishRuntimeAliases/status")
				.toString();

		Collection<RuntimeAliasesDeploymentResponse> failedTargets = new ArrayList<RuntimeAliasesDeploymentResponse>();		    
		StringBuffer response = new StringBuffer();
			try{
				 int status = sendPostRequest(response, handle, failedTargetsUrl);
				if( status != HttpURLConnection.HTTP_OK) {
					throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), new Object[]{});
				}	    
			}catch(IOException e){
				throw CLLException.createCLLException(FAILED_TO_GET_THE_UNPUBLISH_FAILED_TARGETS, session.getOwnerLocale(), e, new Object[]{});
			}
			
			DeploymentResponse deploymentResponse = new Gson().fromJson(response.toString(), DeploymentResponse.class);
			if(deploymentResponse == null){
				return failedTargets;
			}
					Map<String, String> failedDeploymentTargets = deploymentResponse.getFailedDeploymentTargets();
					if(failedDeploymentTargets != null && !failedDeploymentTargets.isEmpty()){
						for(Map.Entry<String, String> entry : failedDeploymentTargets.entrySet()){
							String key = entry.getKey();
							String[] split = key.split("\\+");
							if(split!=null && split.length>0){
								RuntimeAliasesDeploymentResponse singleResponse = new RuntimeAliasesDeploymentResponse();
								RuntimeAlias alias = (RuntimeAlias)session.getSyneNiaObjectManager().getObject(split[0]);
								Gateway gateway = (Gateway)session.getSyneNiaObjectManager().getObject(split[1]);
								singleResponse.setAlias(alias);
								singleResponse.setGateway(gateway);
								singleResponse.setMessage(entry.getValue());
								
								failedTargets.add(singleResponse);
							}
						} 
					}	else if(deploymentResponse.getStatus().equals(ActionStateEnum.COMPLETED.toString()) && deploymentResponse.getExceptionMessage()!=null ){
							RuntimeAliasesDeploymentResponse singleResponse = new RuntimeAliasesDeploymentResponse();
							singleResponse.setExceptionString(deploymentResponse.getExceptionMessage());
							failedTargets.add(singleResponse);
					}		
			return failedTargets;		
	}
		
	/**
	 * Passes a null authorization, so sendRequest adds no authorization header; every handle-based
	 * status and cancel call goes through here.
	 */
	private int sendPostRequest(StringBuffer response, String request, String requestUrl) throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		return sendPostRequest(response, request, requestUrl, null);
	}
	
	public int sendPostRequest(StringBuffer response, String request, String requestUrl, String authorization) throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		return sendRequest(response, request, requestUrl, authorization, POST);
	}
	
	public int sendPutRequest(StringBuffer response, String request, String requestUrl, String authorization) throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		return sendRequest(response, request, requestUrl, authorization, PUT);
	}
	
	/**
	 * Performs one request on its own connection: headers and method are set before connect(), the
	 * body is written as UTF-8, and the status code is returned while the reply text is appended
	 * to the caller's buffer. The caller's buffer is appended to, not cleared.
	 */
	private int sendRequest(StringBuffer response, String request, String requestUrl, String authorization, String method) throws IOException, MalformedURLException, ProtocolException, UnsupportedEncodingException {
		
		logger.debug("sendRequest - processing request: " + requestUrl);
		logger.debug("sendRequest - request body: " + request);
		HttpURLConnection httpcon =  (HttpURLConnection) new URL(requestUrl).openConnection();
		// Needed before getOutputStream can be used to send a body, for both POST and PUT.
		httpcon.setDoOutput(true);
		httpcon.setRequestProperty("Content-Type","text/plain");
		httpcon.setRequestProperty("Accept", "text/plain");
		if(authorization != null){
			httpcon.setRequestProperty(STR_AUTHORIZATION, authorization);
		}
		// HttpURLConnection throws IllegalStateException when the method or headers are set after
		// the connection is made, so this must stay ahead of connect().
		httpcon.setRequestMethod(method); 
		httpcon.connect();
	
		try {
		//push the request body
	    OutputStream os = httpcon.getOutputStream();
	    try {
	    // An empty request, as sent by syncConsumers, writes zero bytes but still sends the
	    // request.
	    byte[] outputBytes = request.getBytes(UTF_8);
	    os.write(outputBytes);
	    os.flush();
	    } finally {
	    os.close();
	    }
	   
		// Reading the status code makes the connection finish the exchange and parse the reply
		// headers.
		int responseCode = httpcon.getResponseCode();
		logger.debug("sendRequest - response code: " + responseCode);
		 
		// read response
		InputStream stream = httpcon.getInputStream();
		// Falls back to the error stream when the connection hands back no input stream; with
		// neither, the buffer is left unchanged.
		if ( stream == null ) stream = httpcon.getErrorStream();
		if ( stream != null )
		{		
		    BufferedReader in = new BufferedReader( new InputStreamReader( stream, UTF_8 ));
		    try {
		    String readLine;
		    while ((readLine = in.readLine()) != null) {
		    	// readLine drops line terminators, so a multi-line reply is joined without
		    	// separators: "a\nb" becomes "ab".
		    	response.append(readLine);
		    } 
		    } finally {
		    in.close();
		    }
		}
		
		logger.debug("sendRequest - response: \"" + response + "\"");
		return responseCode;
		} catch (IOException e) {
			// The connection is released only when an IOException occurs; on success it is left
			// for HttpURLConnection to manage.
			httpcon.disconnect();
			throw e;
		}
	}

	/**
	 * Builds a map from each service id to the ids of its gateways and sends that map itself as
	 * JSON, with no request wrapper, by PUT to the Consumer gatewayApplication endpoint. For
	 * example, {S1: [G1]} is sent as {"S1":["G1"]}. Only status 200 counts as success.
	 */
	public String removeGatewayApplications(Map<SyneNiaRegistryObject, List<Gateway>> serviceWithGatewayList) throws CLLException{
		Map<String, Collection<String>> serviceGatewayMap = new HashMap<String, Collection<String>>();
		
		for (Map.Entry<SyneNiaRegistryObject, List<Gateway>> serviceGatewayEntry : serviceWithGatewayList.entrySet()) {
			List<Gateway> deployedTargets = serviceGatewayEntry.getValue();
			List<String> deployedTargetsKeys = new ArrayList<String>();
			for(Gateway target : deployedTargets){
				deployedTargetsKeys.add(target.getId());
			}
			serviceGatewayMap.put(serviceGatewayEntry.getKey().getId(), deployedTargetsKeys);
		}
		
        // The path ends with a slash and has nothing appended after it.
        String publishRequestUrl = new StringBuffer()
        		.append(syneNiaServerUrl)
        		.append("/runtime/Consumer/unpublish/gatewayApplication/")
        		.toString();		
		StringBuffer response = new StringBuffer();
	    String json = new Gson().toJson(serviceGatewayMap);
		
		try{
			int status = sendPutRequest(response, json, publishRequestUrl, getAuthorization());
			if( status != HttpURLConnection.HTTP_OK) {
				throw CLLException.createCLLException(FAILED_TO_PERFORM_UPDATE_GATEWAY_APPLICATIONS, session.getOwnerLocale(), new Object[]{});
			}	    
		}catch(IOException e){
			throw CLLException.createCLLException(FAILED_TO_PERFORM_UPDATE_GATEWAY_APPLICATIONS, session.getOwnerLocale(), e, new Object[]{});
		}
		return response.toString();	
        
	}



}
