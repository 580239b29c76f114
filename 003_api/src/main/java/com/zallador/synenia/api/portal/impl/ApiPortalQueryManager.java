package com.zallador.synenia.api.portal.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Community;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Queries the portal REST API for communities and their APIs. Every request uses the portal user's
 * credentials and is scoped to the portal tenant.
 */
public class ApiPortalQueryManager {
	private static final Logger logger = Logger.getLogger(ApiPortalQueryManager.class);
	private static final String COMMUNITIES_URL = "/apirepository/communities";
	private static final String UTF_8 = "UTF-8";
	private static final String STR_AUTHORIZATION = "authorization";
	private static final String STR_BASIC = "Basic ";
	private static final String STR_ACCEPT = "Accept";

	private static final Gson gson = new Gson();

	/**
	 * Gson target for one entry of the community APIs response. Gson fills the private fields
	 * directly, so field names must match the JSON keys. Only id is read.
	 */
	static class CommunityAPIObject {

		public CommunityAPIObject(){
		}

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}		
	}

	private APIPortal apiPortal;

	public ApiPortalQueryManager(APIPortal apiPortal){
		this.apiPortal = apiPortal;
	}

	/**
	 * Get list of communities
	 * @return the communities of the portal tenant, empty if the request fails
	 */
	public Collection<Community> getCommunities() throws CLLException, IOException{
		Collection<Community> communities = new ArrayList<Community>();

		StringBuilder response = new StringBuilder();
		String restURL = this.apiPortal.getEndPoint() + COMMUNITIES_URL + getQueryTenant();
		int rsp = getRESTRequest(response, restURL);
		// Any code other than 200 returns an empty list instead of throwing. The error body read
		// into response is discarded.
		if ( rsp == HttpURLConnection.HTTP_OK) {
			Community[] comms = gson.fromJson(response.toString(), Community[].class);
			for (Community comm : comms) {
				communities.add(comm);
			}
		}
		return communities;
	}

	/**
	 * Get the ids of the APIs of a community
	 * @param community the community to query
	 * @return the API ids, empty if the request fails
	 */
	public Collection<String> getCommunityAPIs(Community community) throws CLLException, IOException{
		Collection<String> apis = new ArrayList<String>();

		StringBuilder response = new StringBuilder();
		// For community id c1 and tenant t1, this gives
		// <endpoint>/apirepository/communities/c1/apis?tenant=t1.
		String restURL = this.apiPortal.getEndPoint() + COMMUNITIES_URL + "/" + community.getId() + "/apis" + getQueryTenant();
		int rsp = getRESTRequest(response, restURL);
		if ( rsp == HttpURLConnection.HTTP_OK) {
			// get the API(s) apis
			CommunityAPIObject[] communityAPIs = gson.fromJson(response.toString(), CommunityAPIObject[].class);
			for (CommunityAPIObject communityAPI : communityAPIs) {
				apis.add(communityAPI.getId());
			}
		}

		return apis;
	}

	/**
	 * Plain GET with no content type, accept header or body. The credentials are read from the
	 * portal on every call.
	 */
	protected int getRESTRequest(StringBuilder response, String requestUrl
			) throws IOException, CLLException{
		String userName = this.apiPortal.getUserName();
		String password = this.apiPortal.getPortalUserPwd();

		return sendRESTRequest(response, null, null, null, requestUrl, userName, password, "GET");
	}

	/**
	 * Send the REST request
	 * @param response - output buffer
	 * @param contentType - content type for the request, can be null
	 * @param accept - accept string, can be null
	 * @param requestBody - request body, can be null
	 * @param requestUrl - URL for request
	 * @param userName - user name for authorization
	 * @param password - password for authorization
	 * @param method - POST, GET, etc
	 * @return the HTTP response code
	 * @throws IOException
	 */
	protected int sendRESTRequest(StringBuilder response, String contentType, String accept,
			String requestBody, String requestUrl, String userName, String password, String method) throws IOException {
		logger.debug("sendRESTRequest: processing the request to:" + requestUrl + ", method: " + method);
		logger.debug("sendRESTRequest: request body : " + requestBody);

		HttpURLConnection httpcon;
		URL url = new URL(requestUrl);
		httpcon = (HttpURLConnection) url.openConnection();

		// Output is only enabled together with a content type. A body sent without one makes
		// getOutputStream fail.
		if (contentType != null) {
			httpcon.setDoOutput(true);
			httpcon.setRequestProperty("Content-Type", contentType); 
		}

		if (accept != null) {
			httpcon.setRequestProperty(STR_ACCEPT, accept);
		}

		// A null user name sends no authorization header. The password is used only together with
		// it.
		if (userName != null) {
			String authorization = getAuthorizationHeader(userName, password);
			httpcon.setRequestProperty(STR_AUTHORIZATION, authorization);
		}

		// The method and all headers must be set before connect(), because HttpURLConnection
		// rejects changes once connected.
		httpcon.setRequestMethod(method);
		httpcon.connect();

		// Write Request Body
		if (requestBody != null && !requestBody.isEmpty()) {
			byte[] outputBytes = requestBody.getBytes(UTF_8);
			OutputStream os = httpcon.getOutputStream();
			try {
			os.write(outputBytes);
			os.flush();
			} finally {
			os.close();
			}
		}
		logger.debug("sendRESTRequest: response status: " + httpcon.getResponseMessage());

		// Handle response
		int rsp = httpcon.getResponseCode();
		// Only 200 reads the normal stream. Every other code, including other 2xx codes, reads the
		// error stream, which can be null and then leaves response empty.
		if (rsp == HttpURLConnection.HTTP_OK) {
			handleResponse(response, httpcon.getInputStream());
		} else {
			handleResponse(response, httpcon.getErrorStream());
		}
		logger.debug("sendRESTRequest: response code: " + rsp + ", data: " + response);

		return rsp;
	}

	/**
	 * Starts the query string with "?", so it must be the last part appended, to a URL that has no
	 * query yet.
	 */
	private String getQueryTenant() throws CLLException{
		return "?" + "tenant=" + this.apiPortal.getPortalTenantId();
	}

	/**
	 * Lines are joined without separators, so line breaks in the body are dropped; JSON parsing
	 * does not depend on them. A null stream leaves response unchanged.
	 */
	private void handleResponse(StringBuilder response, InputStream stream) throws IOException{

		if (stream != null) {
			BufferedReader in;
			String readLine;
			in = new BufferedReader(new InputStreamReader(stream, UTF_8));
			try {
				while ((readLine = in.readLine()) != null) {
					response.append(readLine);
				} // end of while ((readLine = in.readLine()) != null)
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Get authorization header using user and password
	 * @param userName the user name
	 * @param password the password
	 * @return the Basic authorization header value
	 */
	private String getAuthorizationHeader(String userName, String password){
		// Example: user "u" and password "p" give "u:p", which encodes to "dTpw", so the header
		// value is "Basic dTpw".
		StringBuilder credentials = new StringBuilder(userName).append(":").append(password);
		String encodedCreds = Base64.getEncoder().encodeToString(credentials.toString().getBytes());
		String authorization = new StringBuffer().append(STR_BASIC).append(encodedCreds).toString();

		return authorization;
	}
}
