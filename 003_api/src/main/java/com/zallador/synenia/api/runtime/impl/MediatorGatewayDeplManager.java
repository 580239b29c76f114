/*
 * Sends a gateway configuration's SyneNia connection details to a Mediator server over HTTP.
 * publish drives the flow: extractCSCommunicationDetails validates the configuration and splits
 * the SyneNia endpoint into protocol, host and optional port, and getApiKeyHeaderNameFromWebdav
 * adds a header name read from a properties file on the session's registry connection.
 * invokeMediatorRESTService then posts the result as JSON with basic authentication and checks
 * both the HTTP status and the reply's StatusCode field. The session supplies the connection, the
 * fallback Mediator credentials and the locale for error messages.
 */
package com.zallador.synenia.api.runtime.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.URLAccess;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.action.SyneNiaCommunicationDetails;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p><b><code>MediatorGatewayDeplManager</code></b> invokes Mediator REST API
 * for sending the SyneNia communication details that facilitates establishing
 * communication with SyneNia.</p>
 */
public class MediatorGatewayDeplManager {

	// -------------------------------------------------------------------------------
	private static final Logger  LOGGER 				= Logger.getLogger(MediatorGatewayDeplManager.class);
	/**
	 * Read once when the class loads, so a log level changed later does not switch this class's
	 * debug output on or off.
	 */
	private static final boolean IS_DEBUG 				= LOGGER.isDebugEnabled();
	private static final String  ENCODING_FORMAT 		= "UTF-8";
	private static final String  TEXT_PLAIN			    = "application/json";
	private static final String  CONTENT_TYPE 			= "Content-Type";
	private static final String  BASIC_PREFIX			= "Basic ";
	private static final String  AUTHORIZATION_HEADER	= "Authorization";
	private static final String  DEPLOYMENT_REST_URL	= "/rest/pub.mediator.csCommunication";
	
	/**
	 * Message keys handed to CLLException.createCLLException; the 0438 key is chosen only when the
	 * Mediator answers with HTTP 405.
	 */
	private static final String INMCLE_NULL_CONFIG		 			 	= "INMCLE0376";
	private static final String INMCLE_FAILURE						 	= "INMCLE0385";
	private static final String INMCLE_CONN_FAILURE						= "INMCLE0387";
	private static final String INMCLE_INVALID_SYNENIA_ENDPOINT		= "INMCLE0388";
	private static final String INMCLE_UNABLE_TO_PUBLISH_CSINFO_TO_OLDER_VERSION		= "INMCLE0438";
	
	private final static String UTF_8 = "UTF-8";
	// -------------------------------------------------------------------------------
	
	private SyneNiaSessionImpl session;
	
	// Request header and response constants
	private static final String ACCEPT_TYPE = "Accept";
	/**
	 * Field names read from the Mediator's JSON reply; a StatusCode other than OK counts as
	 * failure.
	 */
	private static final String STATUS_CODE = "StatusCode";
	private static final String STATUS_CODE_OK = "OK";
	private static final String STATUS_MESSAGE = "StatusMessage";
	
	//---------------------------------------------------------------------------------
	public MediatorGatewayDeplManager(SyneNiaSession session) {
		// A session that is not a SyneNiaSessionImpl fails here with ClassCastException.
		this.session = (SyneNiaSessionImpl)session;
	}
	
	//---------------------------------------------------------------------------------
	public void publish(GatewayConfiguration gatewayConfigurationBean) throws CLLException {
		if(IS_DEBUG) 
			LOGGER.debug("MediatorGatewayDeplManager.publish()");
		
		// CLLExceptions pass through unchanged so their specific keys reach the caller; any other
		// exception, including a runtime one from a reply missing a field, is logged and replaced
		// by INMCLE_FAILURE.
		try {
			// Prepare JSON message for Mediator deployment
			SyneNiaCommunicationDetails csCommDetails = extractCSCommunicationDetails(gatewayConfigurationBean);
			
			// set the API key header name
			csCommDetails.setApiKeyHeader(getApiKeyHeaderNameFromWebdav());
		
			// Get the Mediator user credentials
			String mediatorEndpoint = gatewayConfigurationBean.getDeploymentEndpoint();
			String mediatorUsername = gatewayConfigurationBean.getUser();
			String mediatorPassword = gatewayConfigurationBean.getPassword();
			
			// If the credentials are not specified, use the SyneNia credentials.
			if(mediatorUsername == null || mediatorUsername.isEmpty()){
				// Username and password are taken from the session together, so a password given
				// without a username is ignored.
				mediatorUsername = session.getUserName();
				mediatorPassword = session.getPassword();
			}
			
			// Invoke the provided  mediator service
			invokeMediatorRESTService(mediatorEndpoint,mediatorUsername, mediatorPassword, csCommDetails);
		}
		catch (CLLException e) {
			throw e;
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw CLLException.createCLLException(INMCLE_FAILURE);
		}
	}
	
	//---------------------------------------------------------------------------------
	/**
	 * Reads the DeploymentConfiguration properties from WebDav and returns the
	 * configured SyneNia API key header name.
	 * 
	 * @return the API key header name
	 * @throws CLLException
	 */
	public String getApiKeyHeaderNameFromWebdav( ) throws CLLException {
		// Appended to the query manager URL, so the file is read from the same registry server the
		// session is connected to.
		String CONFIGURATION_FILE = "/ino:dav/ino:dav/projects/SyneNia/configuration/DeploymentConfiguration.properties";
		Properties properties = null;
		URLAccess urlAccess = null;
		String apiKeyHeaderKey = "com.zallador.synenia.runtime.deployment.ApiKeyHeaderName";//SyneNia Api key Header name
		String apiKeyHeaderValue = "";
		
		SyneNiaConnection connection = this.session.getConnection();
		String dbUrl = connection.getQueryManagerURL();
		// Any failure in building the URL, opening or reading the file becomes INMCLE_FAILURE, so
		// properties is non-null once this block completes.
		try {
			URL configurationURL = new URL(dbUrl + CONFIGURATION_FILE);
			JAXRAccessor jaxr = new JAXRAccessor(connection);
			urlAccess = new URLAccess(configurationURL, jaxr);
			properties = new Properties( );
	     	try (InputStream configStream = urlAccess.getInputStream( )) {
	     		properties.load(configStream);
	     	}
		} catch (Exception exception) {
			throw CLLException.createCLLException(INMCLE_FAILURE);
		}
		// A missing key yields null, which falls back to the default below just as an empty value
		// does.
		apiKeyHeaderValue = (String) properties.get(apiKeyHeaderKey);
		//If Header name not set,set the default value.
		if(apiKeyHeaderValue == null || apiKeyHeaderValue.isEmpty()) {
			apiKeyHeaderValue = "x-SyneNia-APIKey";
		}
		return apiKeyHeaderValue;
	}

	
	// ---------------------------------------------------------------------------------
	/**
	 * Builds the SyneNia communication details from the gateway configuration.
	 * 
	 * @param gatewayConfig the <code>GatewayConfiguration</code> object
	 * @return the <code>SyneNiaCommunicationDetails</code> object
	 * @throws CLLException
	 */
	private SyneNiaCommunicationDetails extractCSCommunicationDetails(GatewayConfiguration gatewayConfig) throws CLLException {
		// Checked first because every later step dereferences the configuration; a null one gets
		// its own key.
		if(gatewayConfig == null) {
			throw CLLException.createCLLException(INMCLE_NULL_CONFIG);
		}
		SyneNiaCommunicationDetails csCommDetails = new SyneNiaCommunicationDetails();
		
		csCommDetails.setCsUsername(gatewayConfig.getCsUser());
		
		// Convert password to base 64 before passing back to mediator.
		String plainPassword = gatewayConfig.getCsPassoword();
		
		if (plainPassword != null) {
			// java.util's MIME encoder breaks its output into lines of 76 characters, and getBytes
			// uses the platform default charset; a null password leaves the field unset rather
			// than failing.
			csCommDetails.setCsPassword(Base64.getMimeEncoder().encodeToString(plainPassword.getBytes()));
		}
		
		csCommDetails.setTargetName(gatewayConfig.getName());

		String csEndPoint = gatewayConfig.getSyneNiaEndPoint();
	
		if(csEndPoint != null && !csEndPoint.isEmpty()) {
			
			// A trailing slash is dropped first so it does not end up in the host or port part.
			if(csEndPoint.endsWith("/"))
				csEndPoint = csEndPoint.substring(0, (csEndPoint.length() - 1));
			
			String[] split = csEndPoint.split(":");
			
			if(split.length != 2 && split.length != 3) {
				throw CLLException.createCLLException(INMCLE_INVALID_SYNENIA_ENDPOINT);
			}
			
			csCommDetails.setProtocol(split[0]);
			csCommDetails.setHostName(split[1].substring(2));
			
			if(split.length != 2) {
				csCommDetails.setPort(split[2]);
			}
		}
		else {
			throw CLLException.createCLLException(INMCLE_INVALID_SYNENIA_ENDPOINT);
		}
		
		return csCommDetails;
	}
	
	// ---------------------------------------------------------------------------------
	/**
	 * Posts the SyneNia communication details as JSON to the Mediator REST service
	 * and checks the returned status.
	 */
	private boolean invokeMediatorRESTService(String mediatorEndpoint, String mediatorUsername, String mediatorPassword,
			SyneNiaCommunicationDetails csComm) throws CLLException {
		
		if(mediatorEndpoint == null || mediatorEndpoint.isEmpty()) {
			
			String message = "Mediator End Point cannot be null or empty!";
			LOGGER.error(message);
			throw CLLException.createCLLException(INMCLE_FAILURE);
		}
		
		if(mediatorEndpoint.endsWith("/")) {
			mediatorEndpoint = mediatorEndpoint.substring(0, (mediatorEndpoint.length() - 1));
		}
		if(IS_DEBUG) 
			LOGGER.debug("MediatorGatewayDeplManager.invokeMediatorRESTService() : " + mediatorEndpoint);
		
		OutputStreamWriter outputstreamwriter 	  = null;
		BufferedReader     bufferedreader 		  = null;
		HttpURLConnection conn 				      = null;
		try {
			//Formatting the credentials as basic authentication.
			StringBuilder credentials = new StringBuilder(mediatorUsername).append(":").append(mediatorPassword);
			// Commons Codec Base64 with chunking off yields a single line with no line breaks, as
			// a header value needs; e.g. user:pw becomes dXNlcjpwdw==.
			String encodedCreds = new String(org.apache.commons.codec.binary.Base64.encodeBase64(credentials.toString().getBytes(UTF_8), false), UTF_8);

			URL mediatorEndPointURL = new URL(mediatorEndpoint);
	        if (RegistryUtil.isEmpty(mediatorEndPointURL.getPath())) {
	        	mediatorEndPointURL = new URL(mediatorEndPointURL.getProtocol(), mediatorEndPointURL.getHost(), mediatorEndPointURL.getPort(), 
	        			DEPLOYMENT_REST_URL);
	        }

			conn = (HttpURLConnection) mediatorEndPointURL.openConnection();
		
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty(CONTENT_TYPE, TEXT_PLAIN); 
			conn.setRequestProperty(ACCEPT_TYPE, TEXT_PLAIN);
			conn.setRequestProperty(AUTHORIZATION_HEADER, BASIC_PREFIX + encodedCreds);
		    conn.setRequestMethod("POST");
		  
		    outputstreamwriter = new OutputStreamWriter(conn.getOutputStream(), ENCODING_FORMAT);
		    Gson gson = new Gson();
			String requestString = gson.toJson(csComm);
			
			// The request carries the SyneNia password, so only its size is logged
			if(IS_DEBUG)
				LOGGER.debug("The JSON content sent, length : " + requestString.length());
			
			outputstreamwriter.write(requestString);
			
			outputstreamwriter.flush();
			
			// Reading the input stream completes the exchange; HttpURLConnection throws
			// IOException here for statuses of 400 and above, so those reach the catch block
			// rather than the status check below.
			bufferedreader = new BufferedReader( new InputStreamReader( conn.getInputStream(), ENCODING_FORMAT));
			
			StringBuilder sb = new StringBuilder();

			String line = bufferedreader.readLine();
			
			while (line != null) {
				sb.append(line);
				line = bufferedreader.readLine();
			}
			if(IS_DEBUG) {
				LOGGER.debug("Obtained Response from Mediator : " + sb);
				LOGGER.debug("conn.getResponseCode() + conn.getResponseMessage() : " + conn.getResponseCode() + " , " + conn.getResponseMessage());
			}
			
			// Covers replies below 400 that are still not 200, such as 201 or a redirect that was
			// not followed.
			int responseCode = conn.getResponseCode();
            if(responseCode != HttpURLConnection.HTTP_OK) {
            	throw CLLException.createCLLException(INMCLE_CONN_FAILURE); 
            }
			
			gson = new Gson();
		    
			// The body must be a JSON object with a StatusCode field; on failure StatusMessage,
			// Exception and DetailedException must also be present, or get returns null and
			// publish maps the resulting exception to INMCLE_FAILURE.
			JsonElement jelem = gson.fromJson(sb.toString(), JsonElement.class);
			JsonObject jobj = jelem.getAsJsonObject();
		    String statusCode = jobj.get(STATUS_CODE).getAsString();
		    if (!STATUS_CODE_OK.equals(statusCode)) { 
		    	String statusMessage = "\nStatus Message: " + jobj.get(STATUS_MESSAGE).getAsString();
			    String exception = "\nException: " + jobj.get("Exception").getAsString();
			    String detailedException = "\nDetailedException: " + jobj.get("DetailedException").getAsString();
		        
		        // The reply's details go only to the log; the thrown exception carries just the
		        // generic key in the session owner's locale.
		        CLLException e = CLLException.createCLLException(INMCLE_FAILURE, session.getOwnerLocale());
		        LOGGER.error(e);
		        LOGGER.error(statusMessage);
	            LOGGER.error(exception);
	            LOGGER.error(detailedException);
	            
		    	throw e;
		    }
		    
		    return true;
		} 
		catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			try {
			// HTTP 405 from the Mediator is reported with its own key; any other I/O failure,
			// including one while reading the response code, becomes INMCLE_FAILURE.
			if (conn != null && conn.getResponseCode() == HttpURLConnection.HTTP_BAD_METHOD ) {
				throw CLLException.createCLLException(INMCLE_UNABLE_TO_PUBLISH_CSINFO_TO_OLDER_VERSION, session.getOwnerLocale());
			}else{
				throw CLLException.createCLLException(INMCLE_FAILURE, session.getOwnerLocale());
				}
			} catch (IOException ioException) {
				throw CLLException.createCLLException(INMCLE_FAILURE, session.getOwnerLocale());
			}
		}
		finally {
			// Each stream is closed in its own try so a failure closing the writer does not stop
			// the reader from being closed.
			if (outputstreamwriter != null) {
				try {
					outputstreamwriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
	}
}
