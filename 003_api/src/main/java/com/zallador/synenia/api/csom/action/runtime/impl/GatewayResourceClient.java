/*
 * Sends gateway create, update, read, delete and unpublish requests as HTTP calls to a gateway
 * service, and turns each reply into a response object or a map. Each public operation follows the
 * same path: it builds a Basic authorization header from either the stored username and password
 * or the session, serialises any body with Gson, and hands everything to sendRESTRequest. That
 * method returns the status code and fills a shared StringBuffer with the body. A 401 on create or
 * unpublish becomes a CLLException. URL and I/O failures are reported as status 400 with the
 * exception message rather than thrown.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.csom.action.Gateways;
import com.zallador.synenia.api.csom.action.runtime.GatewayCreateUpdateResponse;
import com.zallador.synenia.api.csom.action.runtime.GatewayGetResponse;
import com.zallador.synenia.api.csom.runtime.GatewayRESTClient;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class GatewayResourceClient implements GatewayRESTClient{

	// Logger
	private static final Logger logger = Logger.getLogger(GatewayResourceClient.class);

	/**
	 * Read only when username or password is null, and then cast to SyneNiaSessionImpl on every
	 * request.
	 */
	private SyneNiaSession session;
	
	/**
	 * Base URL for every request; update, get-one and delete append "/" plus the key or id, and
	 * unpublish appends "/unpublish".
	 */
	private String syneNiaGatewayServiceURL;
	
	private final static String POST="POST";
	private final static String PUT="PUT";
	private final static String GET="GET";
	private final static String DELETE="DELETE";

	private final static String STR_ENCODING_FORMAT = "UTF-8";
	private final static String SYNENIA = "SyneNia";
	private final static String RUNTIME = "runtime";
	private final static String GATEWAYS = "gateways";
	private final static String STR_AUTHORIZATION = "authorization";
	private final static String STR_BASIC = "Basic ";
	/**
	 * Message key for a 401 reply, used by both createGateway and unpublishGateway.
	 */
	private static String MESSAGE_CREATE_GATEWAY_AUTH_FAILED = "INMCLE0229";
	private final static String  INMCLE_UNABLE_TO_UNPUBLISH_GATEWAY = "INMCLE0453";
	/**
	 * Used only when both username and password are non-null; a single null field sends every
	 * request back to the session credentials.
	 */
	private String username;
	private String password;
	/**
	 * Message key whose localised text getGateways compares against the whole response body.
	 */
	private static String NO_GATEWAY_FOUND = "INMCLI0378";
	


	
	/**
	 * The base URL is fixed once at construction from the external Tomcat URL as
	 * "<tomcatURL>/SyneNia/runtime/gateways". A later change to the configuration does not
	 * reach an existing client.
	 */
	public GatewayResourceClient (){
		INMConfiguration imConfiguration = INMConfiguration.getInstance();
		String tomcatURL = imConfiguration.getExternalTomcatURL();
		// The URL is joined with plain slashes, so a Tomcat URL that ends in "/" yields a double
		// slash before "SyneNia".
		syneNiaGatewayServiceURL = new StringBuffer(tomcatURL).append("/").append(SYNENIA)
				.append("/").append(RUNTIME).append("/").append(GATEWAYS).toString();	
		
	}
	
	public GatewayResourceClient(String username, String password) {
		this();
		this.username = username;
		this.password = password; 
	}

	/**
	 * The session must be a SyneNiaSessionImpl. When username or password is null, every
	 * request casts the session to that class to read its credentials.
	 */
	public GatewayResourceClient(SyneNiaSession session){
		this();
		this.session = session;
	}
	
	@Override
	public GatewayCreateUpdateResponse createGateway(GatewayConfiguration gateway) throws CLLException{
		
		// Initializing the respose string 
		StringBuffer response = new StringBuffer();
		// The basedir is always overwritten before serialising; if the system property is unset,
		// string concatenation stores "null/".
		gateway.setBasedir(System.getProperty("com.zallador.synenia.api.configuration.basedir") + "/");
		String authorization = null;

		// Initializing the authorization header with the credentials
		
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}
	

		// Converting gateway json to string
		Gson gson = new Gson();
		String json = gson.toJson(gateway);

		GatewayCreateUpdateResponse returnResponse = new GatewayCreateUpdateResponse();

		try {

			// Sending the request
			int status = sendRESTRequest(response, "application/json", "text/plain", json, getCreateUpdateGatewayRestServiceURL() ,authorization, POST);

			// Only 401 is thrown; any other status, including server errors, is returned to the
			// caller with its raw body in the result.
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				logger.error(response.toString());
				throw CLLException.createCLLException(MESSAGE_CREATE_GATEWAY_AUTH_FAILED);
			
			}else{				
				returnResponse.setStatusCode(status);
				returnResponse.setResult(response.toString());
			}

		} catch (MalformedURLException e) {

			// MalformedURLException is caught before IOException because it is a subclass; both
			// end as status 400 carrying the exception message.
			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());

		}
		catch (IOException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());

		}
		return returnResponse;
	}

	
	@Override
	public GatewayCreateUpdateResponse updateGateway(String key,
			GatewayConfiguration gateway){
		

		// Initializing the respose string 
		StringBuffer response = new StringBuffer();

		String authorization = null;

		gateway.setBasedir(System.getProperty("com.zallador.synenia.api.configuration.basedir") + "/");
		
		// Initializing the authorization header with the credentials
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}


		// Converting gateway json to string
		Gson gson = new Gson();
		String json = gson.toJson(gateway);

		GatewayCreateUpdateResponse returnResponse = new GatewayCreateUpdateResponse();

		try {
			// For example, key "gw1" gives "<base>/gateways/gw1".
			String url = getCreateUpdateGatewayRestServiceURL()+"/"+key;
			// Sending the request
			int status = sendRESTRequest(response, "application/json", "text/plain", json, url ,
					authorization, PUT);

			// Creating Response
			returnResponse.setStatusCode(status);
			// Unlike createGateway, a 401 here is not turned into an exception and comes back as
			// an ordinary status code.
			returnResponse.setResult(response.toString());

		} catch (MalformedURLException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());
		} catch (IOException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());
		} 
		return returnResponse;
	}	

	@Override
	public GatewayGetResponse getGateways(){

		// Initializing the respose string 
		StringBuffer response = new StringBuffer();
		String authorization = null;

		GatewayGetResponse returnResponse = new GatewayGetResponse();

		// Parser for the gateway json response
		Gson gson = new Gson();

		// Initializing the authorization header with the credentials
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}

		try {

			// Sending the request
			int status = sendRESTRequest(response, "application/json", "text/plain", "", getCreateUpdateGatewayRestServiceURL() ,
					authorization, GET);

			// Creating Response

			returnResponse.setStatusCode(status);
			
			CLLMessage cllMessage = new CLLMessage(NO_GATEWAY_FOUND, null,
					new Object[] {});
			String noGatewaysMessage = cllMessage.getMessage();
			// A 200 whose body exactly matches the localised no-gateway text is not parsed; that
			// text goes into result, and gateways stays unset.
			if (status == HttpURLConnection.HTTP_OK
					&& !response.toString().equals(noGatewaysMessage)) {
				Gateways fromJson = gson.fromJson(response.toString(),
						Gateways.class);
				returnResponse.setGateways(fromJson);

			} else {				
				returnResponse.setResult(response.toString());
			}

		} catch (MalformedURLException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());

		} catch (IOException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());
		}
		return returnResponse;
	}

	@Override
	public GatewayGetResponse	getGateway(String id){

		// Initializing the respose string 
		StringBuffer response = new StringBuffer();
		String authorization = null;

		GatewayGetResponse returnResponse = new GatewayGetResponse();

		// Parser for the gateway json response
		Gson gson = new Gson();

		// Initializing the authorization header with the credentials
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}

		try {
			String url = getCreateUpdateGatewayRestServiceURL()+"/"+id;

			// Sending the request
			int status = sendRESTRequest(response, "application/json", "text/plain", "", url ,
					authorization, GET);

			// Creating Response

			returnResponse.setStatusCode(status);

			if (status == HttpURLConnection.HTTP_OK) {
				// The service returns one configuration here, so it is passed through
				// RegistryUtil.getAsCollection and put into a Gateways, giving callers the same
				// shape as getGateways.
				GatewayConfiguration fromJson = gson.fromJson(response.toString(), GatewayConfiguration.class);
				Gateways gateway = new Gateways();
				gateway.setGatewaysConfiguration(RegistryUtil.getAsCollection(fromJson));
				returnResponse.setGateways(gateway);
			} else {				
				returnResponse.setResult(response.toString());
			}

		} catch (MalformedURLException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());

		} catch (IOException e) {

			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());
		}
		return returnResponse;
	}	

	@Override
	public GatewayCreateUpdateResponse deleteGateway(String key){

		// Initializing the respose string 
		StringBuffer response = new StringBuffer();
		String authorization = null;

		GatewayCreateUpdateResponse returnResponse = new GatewayCreateUpdateResponse();

		// Initializing the authorization header with the credentials
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}

		try {
			String url = getCreateUpdateGatewayRestServiceURL()+"/"+key;

			// Sending the request
			int status = sendRESTRequest(response, "application/json", "text/plain", "", url ,
					authorization, DELETE);

			// Creating Response
			returnResponse.setStatusCode(status);
			// The DELETE is sent with an empty body, so sendRESTRequest writes nothing to the
			// output stream.
			returnResponse.setResult(response.toString());


		} catch (MalformedURLException e) {
			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());
		}
		catch (IOException e) {
			returnResponse.setStatusCode(400);
			returnResponse.setResult(e.getMessage());

		}
		return returnResponse;
	}


	private int sendRESTRequest(StringBuffer response, String contentType, String accept, String request, String requestUrl, String authorization, String method) throws IOException,
	MalformedURLException, ProtocolException, UnsupportedEncodingException {
		
		logger.debug("processing the request :"+requestUrl);
		logger.debug("request body :"+request);
		HttpURLConnection httpcon = (HttpURLConnection) new URL(requestUrl).openConnection();
		// doOutput and Content-Type are set only for non-GET methods, and before connect(),
		// because neither can change once the connection is open.
		if(!GET.equals(method)){
			httpcon.setDoOutput(true);
			httpcon.setRequestProperty("Content-Type", contentType);			
		}
		
		httpcon.setRequestProperty("Accept", accept);
		if(authorization!=null){
			httpcon.setRequestProperty(STR_AUTHORIZATION, authorization);
		}
		httpcon.setRequestMethod(method);
		httpcon.connect();
		
		// A body is written only when it is non-empty, so getGateways, getGateway and
		// deleteGateway send no payload.
		if (request != null && !request.isEmpty()) {
		byte[] outputBytes = request.getBytes(STR_ENCODING_FORMAT);
		OutputStream os = httpcon.getOutputStream();
		try {
		os.write(outputBytes);
		os.flush();
		} finally {
		os.close();
		}
		}

		logger.debug("response status:"+httpcon.getResponseMessage());
		BufferedReader in = null;
		String readLine;
		
		try {
		// Only a 200 body is read from the input stream. For any other code, the body is taken
		// from the error stream when one exists; otherwise the buffer stays empty.
		if (httpcon.getResponseCode() ==HttpURLConnection.HTTP_OK) {
			in = new BufferedReader(
					new InputStreamReader(httpcon.getInputStream(), STR_ENCODING_FORMAT));
			// readLine drops line terminators, so a multi-line body arrives joined into one line.
			while ((readLine = in.readLine()) != null) {
				response.append(readLine);
			}
		} else if (httpcon.getErrorStream() != null) {
			in = new BufferedReader(
					new InputStreamReader(httpcon.getErrorStream(), STR_ENCODING_FORMAT));
			while ((readLine = in.readLine()) != null) {
				response.append(readLine);
			}
		}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		logger.debug("response :"+response);
		return httpcon.getResponseCode();
	}

	
	private String getAuthorizationHeader(String userName, String password) {
		String authorization = null;
		try {
			// Example: user "a" and password "b" give "a:b", which has the UTF-8 bytes 61 3A 62
			// and encodes to "YTpi", so the header becomes "Basic YTpi". The false argument
			// requests unchunked output, with no line breaks.
			StringBuilder credentials = new StringBuilder(userName)
			.append(":").append(password);
			String encodedCreds = new String(Base64.encodeBase64(
					credentials.toString().getBytes(STR_ENCODING_FORMAT), false),
					STR_ENCODING_FORMAT);
			authorization = new StringBuffer().append(STR_BASIC)
					.append(encodedCreds).toString();
		} catch (UnsupportedEncodingException e) {
			logger.debug("UnsupportedEncodingException:"+e);
		}

		// The result is null only if UTF-8 encoding fails, and sendRESTRequest then omits the
		// authorization header.
		return authorization;
	}
	
	public String getCreateUpdateGatewayRestServiceURL() {
		return syneNiaGatewayServiceURL;
	}
	
	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getPassword() {
		return password;
	}


	public void setPassword(String password) {
		this.password = password;
	}
	
	public Map<String, String> unpublishGateway(String id, boolean isForceUnpublish) throws CLLException{

		// Initializing the respose string 
		StringBuffer response = new StringBuffer();
		String authorization = null;


		Map<String, String> responseMap = new HashMap<String, String>();
		Map<String, String> gatewayMap = new HashMap<String, String>();
		// Converting gateway json to string
		gatewayMap.put("gatewayId", id);
		// The flag is sent as a string, so the body looks like
		// {"gatewayId":"gw1","isForceUnpublish":"true"}.
		gatewayMap.put("isForceUnpublish", String.valueOf(isForceUnpublish));
		Gson gson = new Gson();
		String json = gson.toJson(gatewayMap);

		// Initializing the authorization header with the credentials
		if(username != null && password!=null){
			authorization = getAuthorizationHeader(username, password);
		}else{
			authorization = getAuthorizationHeader(((SyneNiaSessionImpl) session).getUserName(), ((SyneNiaSessionImpl) session).getPassword());			
		}


		

		try {
			
			String url = getCreateUpdateGatewayRestServiceURL()+"/unpublish";
			// Sending the request
			int status = sendRESTRequest(response, "application/json", "application/json", json, url ,
					authorization, POST);

			// Only 200 counts as success here; every other status throws, with 401 mapped to the
			// authentication message and the rest to the unpublish error.
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				logger.error(response.toString());
				throw CLLException.createCLLException(MESSAGE_CREATE_GATEWAY_AUTH_FAILED);
			
			}else if(status == HttpURLConnection.HTTP_OK){
				responseMap.put("status", Integer.toString(status));
				responseMap.put("result", response.toString());
			}else{				
				logger.error(response.toString());
				throw CLLException.createCLLException(INMCLE_UNABLE_TO_UNPUBLISH_GATEWAY);
			}

		} catch (MalformedURLException e) {

			// On success the map holds the keys "status" and "result"; on a URL or I/O failure it
			// holds "statusCode" set to "400" and "result".
			responseMap.put("statusCode",Integer.toString(400));
			responseMap.put("result",e.getMessage());
		} catch (IOException e) {

			responseMap.put("statusCode",Integer.toString(400));
			responseMap.put("result",e.getMessage());

		}
		return responseMap;
	}
	
}
