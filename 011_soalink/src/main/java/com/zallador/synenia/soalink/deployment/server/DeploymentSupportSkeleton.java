/*
 * Answers the update, remove, replace, ping and OAuth2 client fetch operations of the deployment
 * support interface by building success results from the request and the class constants alone.
 * Each bulk operation walks the optional sections of its request. For every input entry it creates
 * one output entry that copies the identifying value (key, service name, UDDI key or scope) and
 * adds the fixed status code and message. The only shared data is the static final constants, so
 * the methods hold no state between calls and may be called in any order. Endpoint lists and
 * client credentials come from those constants rather than from the request.
 */
package com.zallador.synenia.soalink.deployment.server;

import com.zallador.synenia.soalink.deployment.model.AccessTokenRequestURIType;
import com.zallador.synenia.soalink.deployment.model.AliasDetailsInputType;
import com.zallador.synenia.soalink.deployment.model.AliasRemoveInputType;
import com.zallador.synenia.soalink.deployment.model.AliasResponseType;
import com.zallador.synenia.soalink.deployment.model.AliasesDetailsType;
import com.zallador.synenia.soalink.deployment.model.AliasesRemoveType;
import com.zallador.synenia.soalink.deployment.model.AliasesResponseType;
import com.zallador.synenia.soalink.deployment.model.ConsumerAppDetailsInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumerAppRemoveInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumerAppResponseType;
import com.zallador.synenia.soalink.deployment.model.ConsumerAppsResponseType;
import com.zallador.synenia.soalink.deployment.model.ConsumerNameType;
import com.zallador.synenia.soalink.deployment.model.ConsumersAppDetailsType;
import com.zallador.synenia.soalink.deployment.model.ConsumersAppRemoveType;
import com.zallador.synenia.soalink.deployment.model.ConsumersAppReplaceType;
import com.zallador.synenia.soalink.deployment.model.ConsumersRegisterInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumersRegisterRemoveInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumersRegisterReplaceInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumersRegisterResponseType;
import com.zallador.synenia.soalink.deployment.model.DeployAPIKeyInputType;
import com.zallador.synenia.soalink.deployment.model.DeployAPIKeyOutputType;
import com.zallador.synenia.soalink.deployment.model.DeployAPIKeyRequestType;
import com.zallador.synenia.soalink.deployment.model.DeployAPIKeyResponseType;
import com.zallador.synenia.soalink.deployment.model.DeployOauth2TokenInputType;
import com.zallador.synenia.soalink.deployment.model.DeployOauth2TokenOutputType;
import com.zallador.synenia.soalink.deployment.model.DeployOauth2TokenResponseType;
import com.zallador.synenia.soalink.deployment.model.DeployOauth2TokensRequestType;
import com.zallador.synenia.soalink.deployment.model.EndPointsType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientInputType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientOutputType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientRequestInfoType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponseInfoType;
import com.zallador.synenia.soalink.deployment.model.PingOutputType;
import com.zallador.synenia.soalink.deployment.model.PingRequestType;
import com.zallador.synenia.soalink.deployment.model.PingResponseType;
import com.zallador.synenia.soalink.deployment.model.RegisterConsumersInputType;
import com.zallador.synenia.soalink.deployment.model.RegisterConsumersRemoveInputType;
import com.zallador.synenia.soalink.deployment.model.RegisterConsumersResponseType;
import com.zallador.synenia.soalink.deployment.model.Remove;
import com.zallador.synenia.soalink.deployment.model.RemoveResponse;
import com.zallador.synenia.soalink.deployment.model.Replace;
import com.zallador.synenia.soalink.deployment.model.ReplaceResponse;
import com.zallador.synenia.soalink.deployment.model.ServicesDeployInfoType;
import com.zallador.synenia.soalink.deployment.model.ServicesDeployResponseType;
import com.zallador.synenia.soalink.deployment.model.ServicesUndeployInfoType;
import com.zallador.synenia.soalink.deployment.model.ServicesUndeployResponseType;
import com.zallador.synenia.soalink.deployment.model.UndeployOAuth2ClientInputType;
import com.zallador.synenia.soalink.deployment.model.UndeployOAuth2ClientOutputType;
import com.zallador.synenia.soalink.deployment.model.UndeployOAuth2ClientsRequestType;
import com.zallador.synenia.soalink.deployment.model.UndeployOAuth2ClientsResponseType;
import com.zallador.synenia.soalink.deployment.model.Update;
import com.zallador.synenia.soalink.deployment.model.UpdateResponse;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceDeployInputType;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceDeployResponseType;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceUndeployInputType;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceUndeployResponseType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is a sample skeleton that implements the deployment support operations with fixed success responses.
 */
public class DeploymentSupportSkeleton implements DeploymentSupportSkeletonInterface {
	/**
	 * Shared by update, remove, replace and ping, which each log their own signature at debug
	 * level; fetchOAuth2Client logs nothing.
	 */
	private static final Logger logger_ = Logger.getLogger(DeploymentSupportSkeleton.class);
	/**
	 * Status code put on every entry built by update, remove and replace, and on the ping output.
	 */
	private static final String STATUS_SUCCESS = "OK";
    private static final String STATUS_FAILURE = "FAILED";
    /**
     * Paired with STATUS_SUCCESS on each entry; fetchOAuth2Client sets this message but no status
     * code.
     */
    private static final String MESSAGE_SUCCESS = "Requested operation completed successfully";
    private static final String MESSAGE_FAILURE = "Requested operation failed";
    /**
     * Returned unchanged, together with CLIENT_SECRET and ACCESS_TOKEN_URI, in every
     * fetchOAuth2Client output, whatever scope was requested.
     */
    private static final String CLIENT_ID = "abcdefghij";
    private static final String CLIENT_SECRET = "zyxwvu";
    private static final String ACCESS_TOKEN_URI = "http://localhost:5555";
    /**
     * Two binding endpoints. addAll copies both strings into a fresh list for each response entry,
     * so every entry lists exactly two endpoints and editing a response never alters this list.
     * Arrays.asList gives a fixed-size list, so adding to or removing from it throws
     * UnsupportedOperationException.
     */
    private static final List<String> ENDPOINTS = Arrays.asList(new String[] {
    															"http://localhost:51511/junitendpoint1", 
    															"http://localhost:51511/junitendpoint2"
    		});

     /**
     * Answers an update request with a success status for every entry of:
     * 
     *      1) Virtual service deployments.
     * 
     *      2) Consumer applications.
     * 
     *      3) Consumer registrations to services.
     * 
     *      4) API keys, aliases and OAuth2 tokens.
     */
    @Override
    public UpdateResponse update(final Update update) {
    	
    	// The guard keeps the call trace out of the log unless debug level is enabled for this
    	// class.
    	if (logger_.isDebugEnabled()) {
        	logger_.debug("update(Update update)");
        }
    	//Sample response
    	final UpdateResponse updateResponse = new UpdateResponse();
    	// Built before the request is inspected, so the response carries a services result even
    	// when the request has no deployment section; the result then simply has no entries.
    	final ServicesDeployResponseType serviceDeployResponseType = new ServicesDeployResponseType();
    	// Entries are added to this list and the list is never set back into the container, so the
    	// results depend on getReturnInfo returning the container's own list.
    	final List<VirtualServiceDeployResponseType> vsDeployResponseTypes = serviceDeployResponseType.getReturnInfo();
    	// Null when the request carries no deployments; the check below then skips the loop,
    	// leaving the result list empty.
    	final ServicesDeployInfoType serviceDeployInfoType = update.getServiceInfos();
    	//test code for ServicesDeployInfoType
    	if (serviceDeployInfoType != null) {
    		final List<VirtualServiceDeployInputType> vsDeployInputTypes = serviceDeployInfoType.getServiceDeployInfo();
    		for (final VirtualServiceDeployInputType vsDeployInputType : vsDeployInputTypes) {
    			// The key is the only deployment field copied into the result; it lets the caller
    			// pair each result with its input entry.
    			final String key = vsDeployInputType.getKey();
    			vsDeployInputType.getName();
    			vsDeployInputType.getModifiedDate();
    			vsDeployInputType.getVsdSchemaVersion();
    			vsDeployInputType.getVsdDoc();
    			vsDeployInputType.getWsdlJarBytes();
    			// A new endpoint holder per entry keeps results from sharing one list. For
    			// example, three deployments yield three results, each listing both ENDPOINTS
    			// values.
    			final EndPointsType endpointsType = new EndPointsType();
    			endpointsType.getEndPoint().addAll(ENDPOINTS);
	        	final VirtualServiceDeployResponseType vsDeployResponseType = new VirtualServiceDeployResponseType();
	        	vsDeployResponseType.setKey(key);
	        	vsDeployResponseType.setStatusCode(STATUS_SUCCESS);
	        	vsDeployResponseType.setStatusMessage(MESSAGE_SUCCESS);
	        	vsDeployResponseType.setBindingEndPoints(endpointsType);
	        	// One result per input, in input order; two inputs with the same key produce two
	        	// results with that key.
	        	vsDeployResponseTypes.add(vsDeployResponseType);
    		}
    	}
    	// Set outside the null check, so the services result is present whether or not deployments
    	// were sent.
    	updateResponse.setServiceResponses(serviceDeployResponseType);
    	final ConsumerAppsResponseType consumerAppsResponseType = new ConsumerAppsResponseType();
    	final List<ConsumerAppResponseType> caResponseTypes = consumerAppsResponseType.getReturnInfo();
    	// Null when no consumer applications are sent; the consumer result is then set with an
    	// empty list.
    	final ConsumersAppDetailsType caDetailsType = update.getConsumerApps();
    	//test code for ConsumersAppDetailsType
    	if (caDetailsType != null) {
    		final List<ConsumerAppDetailsInputType> caDetailsInputTypes = caDetailsType.getConsumerAppDetails();
    		for (final ConsumerAppDetailsInputType caDetailsInputType : caDetailsInputTypes) {
    			// As with deployments, only the key travels to the result; the other fields are
    			// read but nothing is built from them.
    			final String key = caDetailsInputType.getKey();
    			caDetailsInputType.getName();
    			caDetailsInputType.getDescription();
    			caDetailsInputType.getVersion();
    			caDetailsInputType.getCreatedDate();
    			caDetailsInputType.getModifiedDate();
    			caDetailsInputType.getWssCert();
    			caDetailsInputType.getIdentificationTokens();
    			caDetailsInputType.getIPAddresses();
        		// Consumer application results carry no endpoints, only key, status code and
        		// message.
        		final ConsumerAppResponseType caResponseType = new ConsumerAppResponseType();
        		caResponseType.setKey(key);
        		caResponseType.setStatusCode(STATUS_SUCCESS);
        		caResponseType.setStatusMessage(MESSAGE_SUCCESS);
        		caResponseTypes.add(caResponseType);
    		}
    	}
    	// Attached unconditionally, like the services result above.
    	updateResponse.setConsumerResponses(consumerAppsResponseType);
    	final ConsumersRegisterResponseType consumerRegisterResponseType = new ConsumersRegisterResponseType();
    	final List<RegisterConsumersResponseType> registerConsumersResponseTypes = consumerRegisterResponseType.getReturnInfo();
    	// Registration section of the update; null skips the loop and leaves an empty registration
    	// result.
    	final ConsumersRegisterInputType consumerRegisterInputType = update.getRegisteredConsumerNames();
    	//test code for ConsumersRegisterInputType
    	if (consumerRegisterInputType != null) {
    		final List<RegisterConsumersInputType> registerConsumersInputTypes = consumerRegisterInputType.getRegisterUpdateInfo();
    		for (final RegisterConsumersInputType registerConsumersInputType : registerConsumersInputTypes) {
	    		final String serviceName = registerConsumersInputType.getServiceName();
	    		registerConsumersInputType.getModifiedDate();
	    		// Must not be null: the next line dereferences it, and a NullPointerException
	    		// there abandons the whole update without returning a response.
	    		final ConsumerNameType consumerNames = registerConsumersInputType.getConsumerNames();
	    		consumerNames.getName();
				final RegisterConsumersResponseType registerConsumersResponseType = new RegisterConsumersResponseType();
				// Passes the request's own ConsumerNameType object, so the result lists exactly
				// the consumer names that were sent for this service.
				registerConsumersResponseType.setConsumerNames(consumerNames);
				registerConsumersResponseType.setServiceName(serviceName);
				registerConsumersResponseType.setStatusCode(STATUS_SUCCESS);
				registerConsumersResponseType.setStatusMessage(MESSAGE_SUCCESS);
        		registerConsumersResponseTypes.add(registerConsumersResponseType);
    		}
    	}
    	// Attached unconditionally; its entries are keyed by service name rather than by a key.
    	updateResponse.setRegisterResponses(consumerRegisterResponseType);
    	final DeployAPIKeyResponseType deployApiKeyResponses = new DeployAPIKeyResponseType();
    	final List<DeployAPIKeyOutputType> deployOutputs = deployApiKeyResponses.getDeployAPIKeyOutput();
    	// API key section; when null, the API key result is still attached below, with no outputs.
    	final DeployAPIKeyRequestType reqApiKeyDeploy = update.getApiKeys();
    	if (reqApiKeyDeploy != null) {
    		final List<DeployAPIKeyInputType> inputs = reqApiKeyDeploy.getDeployAPIKeyInput();
    		for (DeployAPIKeyInputType inp : inputs) {
    			final String key = inp.getKey();
    			// One output per API key input, keyed by the input's key, with the fixed success
    			// status.
    			final DeployAPIKeyOutputType anOutput = new DeployAPIKeyOutputType();
    			anOutput.setKey(key);
    			anOutput.setStatusCode(STATUS_SUCCESS);
    			anOutput.setStatusMessage(MESSAGE_SUCCESS);
    			deployOutputs.add(anOutput);
    		}
    	}
    	// Unconditional, like the sections above it.
    	updateResponse.setDeployAPIKeyResponse(deployApiKeyResponses);
    	final AliasesResponseType aliasesResponse = new AliasesResponseType();
    	final List<AliasResponseType> aliasResponses = aliasesResponse.getReturnInfo();
    	// Alias details; only each alias key is echoed back.
    	final AliasesDetailsType aliasesDetails = update.getAliases();
    	if (aliasesDetails != null) {
    		final List<AliasDetailsInputType> inputs = aliasesDetails.getAliasDetails();
    		for (AliasDetailsInputType inp : inputs) {
    			final String key = inp.getKey();
    			final AliasResponseType anOutput = new AliasResponseType();
    			anOutput.setKey(key);
    			anOutput.setStatusCode(STATUS_SUCCESS);
    			anOutput.setStatusMessage(MESSAGE_SUCCESS);
    			aliasResponses.add(anOutput);
    		}
    	}
    	// The alias result is attached whether or not aliases were sent.
    	updateResponse.setAliasResponses(aliasesResponse);
    	// Unlike the other sections, the token result is created and attached only inside the null
    	// check. An update without OAuth2 tokens therefore never has setDeployOauth2TokenResponse
    	// called.
    	final DeployOauth2TokensRequestType oauth2Tokens = update.getOauth2Tokens();
    	if (oauth2Tokens != null) {
    		final DeployOauth2TokenResponseType deployOauth2TokenResponseType = new DeployOauth2TokenResponseType();
    		final List<DeployOauth2TokenInputType> deployOauth2TokenInput = oauth2Tokens.getDeployOauth2TokenInput();
    		for (DeployOauth2TokenInputType deployOauth2TokenInputType : deployOauth2TokenInput) {
    			final DeployOauth2TokenOutputType outputType = new DeployOauth2TokenOutputType();
    			// A fresh URI holder per token, filled with the same two ENDPOINTS values used as
    			// binding endpoints above.
    			final AccessTokenRequestURIType accessURI = new AccessTokenRequestURIType();
    			accessURI.getTokenRequestURI().addAll(ENDPOINTS);
    			outputType.setAccessTokenRequestURI(accessURI);
    			outputType.setStatusCode(STATUS_SUCCESS);
    			outputType.setStatusMessage(MESSAGE_SUCCESS);
    			// Token outputs are matched to inputs by UDDI key rather than by a key field; for
    			// example, two tokens give two outputs, each with two request URIs.
    			outputType.setUddiKey(deployOauth2TokenInputType.getUddiKey());
    			deployOauth2TokenResponseType.getDeployOauth2TokenOutput().add(outputType);
    		}
    		// Reached only when the token section was present, even if its input list was empty,
    		// which gives an empty token result.
    		updateResponse.setDeployOauth2TokenResponse(deployOauth2TokenResponseType);
    	}
        // The response holds up to six results in the order built: services, consumers,
        // registrations, API keys, aliases and then tokens.
        return updateResponse;
    }

     /**
     * Answers a remove request with a success status for every entry of:
     * 
     *      1) Virtual service undeployments.
     * 
     *      2) Consumer application and alias removals.
     * 
     *      3) Consumer unregistrations from services.
     * 
     *      4) OAuth2 client undeployments.
     */
    @Override
    public RemoveResponse remove(final Remove remove) {
    	
    	if (logger_.isDebugEnabled()) {
        	logger_.debug("remove(Remove remove)");
        }
    	//Sample response
    	final RemoveResponse removeResponse = new RemoveResponse();
    	// Undeploy result is created up front and attached below whether or not the request names
    	// any services.
    	final ServicesUndeployResponseType servicesUndeployResponseType = new ServicesUndeployResponseType();
    	final List<VirtualServiceUndeployResponseType> vsUndeployResponseTypes = servicesUndeployResponseType.getReturnInfo();
    	// Null when no services are to be undeployed; the loop is then skipped.
    	final ServicesUndeployInfoType servicesUndeployInfoType = remove.getServiceInfos();
    	//test code for ServicesUndeployInfoType
    	if (servicesUndeployInfoType != null) {
    		final List<VirtualServiceUndeployInputType> vsUndeployInputTypes = servicesUndeployInfoType.getServiceUndeployInfo();
    		for (final VirtualServiceUndeployInputType vsUndeployInputType : vsUndeployInputTypes) {
    			// Only the key links each undeploy result to its input.
    			final String key = vsUndeployInputType.getKey();
	    		vsUndeployInputType.getName();
	    		// Undeploy results also carry both ENDPOINTS values as binding endpoints, copied
	    		// into a new list per entry, just as deploy results do in update.
	    		final EndPointsType endpointsType = new EndPointsType();
	    		endpointsType.getEndPoint().addAll(ENDPOINTS);
	    		final VirtualServiceUndeployResponseType vsUndeployResponseType = new VirtualServiceUndeployResponseType();
	    		vsUndeployResponseType.setKey(key);
	    		vsUndeployResponseType.setStatusCode(STATUS_SUCCESS);
	    		vsUndeployResponseType.setStatusMessage(MESSAGE_SUCCESS);
	    		vsUndeployResponseType.setBindingEndPoints(endpointsType);
	    		vsUndeployResponseTypes.add(vsUndeployResponseType);
    		}
    	}
    	// Attached unconditionally, so a remove request without services still gets an empty
    	// services result.
    	removeResponse.setServiceResponses(servicesUndeployResponseType);   	 
    	final ConsumerAppsResponseType consumerAppsResponseType = new ConsumerAppsResponseType();
    	final List<ConsumerAppResponseType> caResponseTypes = consumerAppsResponseType.getReturnInfo();
    	// Consumer application removals; when null, the empty consumer result is still attached.
    	final ConsumersAppRemoveType caRemoveType = remove.getConsumerApps();
    	//test code for ConsumersAppRemoveType
    	if (caRemoveType != null) {
    		final List<ConsumerAppRemoveInputType> caRemoveInputTypes = caRemoveType.getConsumerAppRemove();
    		for (final ConsumerAppRemoveInputType caRemoveInputType : caRemoveInputTypes) {
    			// Each removal result echoes only the input key plus the success status.
    			final String key = caRemoveInputType.getKey();
	    		caRemoveInputType.getName();
	    		final ConsumerAppResponseType caResponseType = new ConsumerAppResponseType();
	    		caResponseType.setKey(key);
	    		caResponseType.setStatusCode(STATUS_SUCCESS);
	    		caResponseType.setStatusMessage(MESSAGE_SUCCESS);
	    		caResponseTypes.add(caResponseType);
    		}
    	}
    	removeResponse.setConsumerResponses(consumerAppsResponseType);
    	final ConsumersRegisterResponseType consumerRegisterResponseType = new ConsumersRegisterResponseType();
    	final List<RegisterConsumersResponseType> registerConsumersResponseTypes = consumerRegisterResponseType.getReturnInfo();
    	// Unregistration section; null leaves the registration result empty.
    	final ConsumersRegisterRemoveInputType consumersRegisterRemoveInputType = remove.getRegisteredConsumerNames(); 
    	//test code for ConsumersRegisterRemoveInputType
    	if (consumersRegisterRemoveInputType != null) {
    		final List<RegisterConsumersRemoveInputType> rcRemoveInputTypes = consumersRegisterRemoveInputType.getRegisterRemoveInfo();
    		for (final RegisterConsumersRemoveInputType rcRemoveInputType : rcRemoveInputTypes) {
	    		final String serviceName = rcRemoveInputType.getServiceName();
	    		// Must not be null, because the next line dereferences it; a null here ends the
	    		// whole remove call with a NullPointerException.
	    		final ConsumerNameType consumerNames = rcRemoveInputType.getConsumerNames();
	    		consumerNames.getName();
	    		final RegisterConsumersResponseType registerConsumersResponseType = new RegisterConsumersResponseType();
				// Echoes the request's consumer names and service name, so each result matches one
				// unregistration entry.
				registerConsumersResponseType.setConsumerNames(consumerNames);
				registerConsumersResponseType.setServiceName(serviceName);
				registerConsumersResponseType.setStatusCode(STATUS_SUCCESS);
				registerConsumersResponseType.setStatusMessage(MESSAGE_SUCCESS);
	    		registerConsumersResponseTypes.add(registerConsumersResponseType);
    		}
    	}
    	removeResponse.setRegisterResponses(consumerRegisterResponseType);
    	// The aliases are read before their result container is made; the order does not matter,
    	// since neither step depends on the other.
    	final AliasesRemoveType aliases = remove.getAliases();
    	final AliasesResponseType aliasesResponse = new AliasesResponseType();
    	final List<AliasResponseType> aliasResponses = aliasesResponse.getReturnInfo();
    	if (aliases != null) {
    		final List<AliasRemoveInputType> aliasRemoveInputTypes = aliases.getAliasRemove();
    		for (AliasRemoveInputType aliasRemoveInputType : aliasRemoveInputTypes) {
    			final AliasResponseType anOutput = new AliasResponseType();
    			// Alias removals are answered by key only.
    			anOutput.setKey(aliasRemoveInputType.getKey());
    			anOutput.setStatusCode(STATUS_SUCCESS);
    			anOutput.setStatusMessage(MESSAGE_SUCCESS);
    			aliasResponses.add(anOutput);
    		}
    	}
    	removeResponse.setAliasResponses(aliasesResponse);
    	// OAuth2 client undeployments; null skips the loop below.
    	final UndeployOAuth2ClientsRequestType oauth2Tokens = remove.getOauth2Tokens();
		// Created before the null check and attached unconditionally. Unlike update's token
		// result, a remove response therefore always carries an undeploy result, possibly with no
		// outputs.
		final UndeployOAuth2ClientsResponseType undeployOAuth2ClientsResponseType = new UndeployOAuth2ClientsResponseType();
		if (oauth2Tokens != null) {
			final List<UndeployOAuth2ClientInputType> undeployOAuth2ClientInput = oauth2Tokens.getUndeployOAuth2ClientInput();
			for (UndeployOAuth2ClientInputType undeployOAuth2ClientInputType : undeployOAuth2ClientInput) {
				final UndeployOAuth2ClientOutputType undeployOAuth2ClientOutputType = new UndeployOAuth2ClientOutputType();
				// Outputs are keyed by the input key, not by a UDDI key as in update's token
				// outputs.
				undeployOAuth2ClientOutputType.setKey(undeployOAuth2ClientInputType.getKey());
				undeployOAuth2ClientOutputType.setStatusMessage(MESSAGE_SUCCESS);
				undeployOAuth2ClientOutputType.setStatusCode(STATUS_SUCCESS);
				undeployOAuth2ClientsResponseType.getUndeployOAuth2ClientOutput().add(undeployOAuth2ClientOutputType);
			}
		}
		// Last of the six results attached to the remove response.
		removeResponse.setUndeployOAuth2ClientsResponse(undeployOAuth2ClientsResponseType);
        return removeResponse;
    }
    
     /**
     * Answers a replace request with a success status for every entry of:
     * 
     *      1) Modified consumer applications.
     * 
     *      2) Consumer registrations to services.
     */
    @Override
    public ReplaceResponse replace(final Replace replace) {
    	
    	if (logger_.isDebugEnabled()) {
        	logger_.debug("replace(Replace replace)");
        }
    	//Sample response
    	final ReplaceResponse replaceResponse = new ReplaceResponse();
    	// Replace handles only consumer applications and registrations; the response gets no
    	// services, alias, API key or token results.
    	final ConsumerAppsResponseType consumerAppsResponseType = new ConsumerAppsResponseType();
    	final List<ConsumerAppResponseType> caResponseTypes = consumerAppsResponseType.getReturnInfo();
    	// Null when no replacement applications are sent; the loop is then skipped, leaving an
    	// empty consumer result.
    	final ConsumersAppReplaceType caReplaceType = replace.getConsumerApps();
    	//test code for caReplaceType
    	if (caReplaceType != null) {
    		// Replacement entries use the same details type as update's consumer applications, but
    		// only key and name are read here.
    		final List<ConsumerAppDetailsInputType> caDetailsInputTypes = caReplaceType.getConsumerAppReplace();
    		for (final ConsumerAppDetailsInputType caDetailsInputType : caDetailsInputTypes) {
    			// The key is echoed so the caller can pair each result with its replacement entry.
    			final String key = caDetailsInputType.getKey();
	    		caDetailsInputType.getName();
	    		final ConsumerAppResponseType caResponseType = new ConsumerAppResponseType();
	    		caResponseType.setKey(key);
	    		caResponseType.setStatusCode(STATUS_SUCCESS);
	    		caResponseType.setStatusMessage(MESSAGE_SUCCESS);
	    		caResponseTypes.add(caResponseType);
    		}
    	}
    	// Attached regardless of whether any replacements were sent.
    	replaceResponse.setConsumerResponses(consumerAppsResponseType);
    	final ConsumersRegisterResponseType consumerRegisterResponseType = new ConsumersRegisterResponseType();
    	final List<RegisterConsumersResponseType> registerConsumersResponseTypes = consumerRegisterResponseType.getReturnInfo();
    	// Replacement registrations; null leaves the registration result empty.
    	final ConsumersRegisterReplaceInputType rcReplaceInputType = replace.getRegisteredConsumerNames();
    	//test code for rcReplaceInputType
    	if (rcReplaceInputType != null) {
    		// The entries share the registration input type used by update, so each carries a
    		// service name and consumer names.
    		final List<RegisterConsumersInputType> rcInputTypes = rcReplaceInputType.getRegisterReplaceInfo();
    		for (final RegisterConsumersInputType rcInputType : rcInputTypes) {
	    		final String serviceName = rcInputType.getServiceName();
	    		// Must not be null: the next line dereferences it, and a NullPointerException
	    		// there ends the replace call.
	    		final ConsumerNameType consumerNames = rcInputType.getConsumerNames();
	    		consumerNames.getName();
	    		final RegisterConsumersResponseType registerConsumersResponseType = new RegisterConsumersResponseType();
				// The same names object from the request is placed in the result, alongside the
				// service name.
				registerConsumersResponseType.setConsumerNames(consumerNames);
				registerConsumersResponseType.setServiceName(serviceName);
				registerConsumersResponseType.setStatusCode(STATUS_SUCCESS);
				registerConsumersResponseType.setStatusMessage(MESSAGE_SUCCESS);
	    		registerConsumersResponseTypes.add(registerConsumersResponseType);
    		}
    	}
    	// Second and last result of a replace response.
    	replaceResponse.setRegisterResponses(consumerRegisterResponseType);
        return replaceResponse;
    }

     /**
     * Answers a ping with a success status, echoing the requested version.
     */
    @Override
    public PingResponseType ping(final PingRequestType pingRequestType) {
    	
    	if (logger_.isDebugEnabled()) {
        	logger_.debug("ping(PingRequestType pingRequestType)");
        }
    	// Both pingRequestType and its ping input must be non-null, or this line throws
    	// NullPointerException. A null version is simply echoed back as null.
    	final String version = pingRequestType.getPingInput().getVersion();
    	final PingOutputType pingOutputType = new PingOutputType();
    	pingOutputType.setStatusCode(STATUS_SUCCESS);
		pingOutputType.setStatusMessage(MESSAGE_SUCCESS);
		// Fixed target name reported on every ping, independent of the request.
		pingOutputType.setTargetName("JUnit Testcase");
		// Echoes the caller's version, so a ping sent with a given version returns that same
		// value.
		pingOutputType.setVersion(version);
		final PingResponseType pingResponseType = new PingResponseType();
		pingResponseType.setPingOutput(pingOutputType);
        return pingResponseType;
    }
    
     /**
     * Returns fixed sample OAuth2 client credentials for every requested scope.
     */
    @Override
    public FetchOAuth2ClientResponse fetchOAuth2Client(final FetchOAuth2Client fetchOAuth2Client) {
    	// Built without a debug log entry, unlike the other operations.
    	final FetchOAuth2ClientResponse response = new FetchOAuth2ClientResponse();
    	final FetchOAuth2ClientResponseInfoType responseInfo = new FetchOAuth2ClientResponseInfoType();
    	
    	// Outputs are collected here first and then copied into the response's own list at the
    	// end.
    	final List<FetchOAuth2ClientOutputType> fetchOutputList = new ArrayList<FetchOAuth2ClientOutputType>();
    	// Null when the request holds no fetch inputs; the response then carries an info block
    	// with no outputs.
    	final FetchOAuth2ClientRequestInfoType reqInfo = fetchOAuth2Client.getFetchOAuth2ClientRequestInfo();
    	
    	if (reqInfo != null) {
    		final List<FetchOAuth2ClientInputType> inputs = reqInfo.getFetchOAuth2ClientInput();
    		for (final FetchOAuth2ClientInputType inp : inputs) {
    			final FetchOAuth2ClientOutputType output = new FetchOAuth2ClientOutputType();
    			
    			// Every output gets the same credentials and token URI. For example, two requested
    			// scopes give two outputs that differ only in their scope.
    			output.setClientId(CLIENT_ID);
    			output.setClientSecret(CLIENT_SECRET);
    			output.setAccessTokenRequestURI(ACCESS_TOKEN_URI);
    			// The requested scope is the only value taken from the input, so the outputs
    			// follow input order.
    			output.setOauth2Scope(inp.getOauth2Scope());
    			// Only the status message is set on these outputs; no status code is assigned.
    			output.setStatusMessage(MESSAGE_SUCCESS);
    			
    			fetchOutputList.add(output);
    		}
    	}
    	
    	// Copies the collected outputs into the info block; this relies on
    	// getFetchOAuth2ClientOutput returning the block's own list.
    	responseInfo.getFetchOAuth2ClientOutput().addAll(fetchOutputList);
    	// The info block is attached even when it has no outputs.
    	response.setFetchOAuth2ClientResponseInfo(responseInfo);
    	
        return response;
    }
    
    public static void main(final String args[]) {
    	
    }

    }
