package com.zallador.synenia.api.runtime.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.runtime.APIGatewayManager;
import com.zallador.synenia.api.runtime.EnforcementInfo;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.apigateway.RESTAPI;
import com.zallador.synenia.soalink.apigateway.RESTAPIResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * Reads enforcement summaries from the gateway REST API over GET, using the endpoint and
 * credentials held in the supplied gateway configuration.
 */
public class APIGatewayManagerImpl implements APIGatewayManager {

	private static final Logger logger = Logger.getLogger(APIGatewayManagerImpl.class);

	/**
	 * Gets the enforcement info for the given API.
	 */
	public EnforcementInfo getEnforcementInfo(GatewayConfiguration gatewayConfig, SyneNiaRegistryObject deployedService) throws CLLException {

		String gatewayEndpoint = gatewayConfig.getDeploymentEndpoint();
		String gatewayUsername = gatewayConfig.getUser();
		String gatewayPassword = gatewayConfig.getPassword();

		// Extract gateway API Id from API Objectkey
		String key = RESTAPI.getApiId(deployedService.getId());

		// Invoke the SCGW REST API to get enforcement info of the svc.
		String gatewayURL = gatewayEndpoint + "/rest/apigateway/apis/" + key + "/enforcementSummary";

		logger.info("getEnforcementInfo: " + gatewayURL);
		RESTAPIResponse apirsp = RESTAPI.invokeGatewayWithGET(gatewayURL, gatewayUsername, gatewayPassword);
		// Only a successful response is parsed; any other outcome returns null rather than
		// throwing, so callers must check for null.
		if (apirsp.isSuccess()) {
			Gson gson = new Gson();
			// Gson maps JSON fields onto EnforcementInfo by field name; fields absent from the
			// payload keep their default values.
			return gson.fromJson(apirsp.getPayload(), EnforcementInfo.class);
		}
		return null;
	}

	/**
	 * Returns the raw JSON payload as a string, or an empty string when the call is not
	 * successful.
	 */
	public String getEnforcementInfo(Gateway gatewayConfig, SyneNiaRegistryObject deployedService, String resourcePath, String method,String operation) throws CLLException {

		String gatewayEndpoint = gatewayConfig.getEndpoint();
		String gatewayUsername = gatewayConfig.getUser();
		String gatewayPassword = gatewayConfig.getPassword();

		// Extract gateway API Id from API Object key
		String key = RESTAPI.getApiId(deployedService.getId());

		// Invoke the SCGW REST API to get enforcement info of the svc.
		String gatewayURL = gatewayEndpoint + "/rest/apigateway/apis/" + key + "/enforcementSummary";

		if (RegistryUtil.isNotEmpty(resourcePath)) {
			gatewayURL = gatewayURL + "?resourcePath=" + URLEncoder.encode(resourcePath.trim(), StandardCharsets.UTF_8);
		}

		// The method is appended with "&", so it is only added after resourcePath; e.g.
		// resourcePath " /pets " and method "GET" give
		// ".../enforcementSummary?resourcePath=%2Fpets&method=GET".
		if (RegistryUtil.isNotEmpty(resourcePath) &&  RegistryUtil.isNotEmpty(method)) {
			gatewayURL = gatewayURL + "&method=" + URLEncoder.encode(method.trim(), StandardCharsets.UTF_8);
		}
		
		if (RegistryUtil.isNotEmpty(operation)) {
			gatewayURL = gatewayURL + (gatewayURL.contains("?") ? "&" : "?") + "operation=" + URLEncoder.encode(operation.trim(), StandardCharsets.UTF_8);
		}

		logger.info("getEnforcementInfo: " + gatewayURL);
		System.out.println("getEnforcementInfo: " + gatewayURL);
		RESTAPIResponse apirsp = RESTAPI.invokeGatewayWithGET(gatewayURL, gatewayUsername, gatewayPassword);
		if (apirsp.isSuccess()) {
			return apirsp.getPayload().toString();
		}
		return "";
	}
}
