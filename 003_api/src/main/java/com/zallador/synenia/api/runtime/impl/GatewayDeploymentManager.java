/*
 * Registers SyneNia communication details with an API gateway, removes them again, and records the
 * result on the gateway asset. publish builds a SyneNiaCommunicationDetails from the
 * GatewayConfiguration and adds SNMP settings fetched with a PrivilegeServiceClient GET. It also
 * adds the API key header name read from a properties file in the registry's WebDAV store, POSTs
 * the details as JSON to the gateway, and then PUTs isRegistered true and an optional web app URL
 * to the asset's slots service. unPublish sends a DELETE to the same gateway URL and then PUTs
 * isRegistered false. The registry, SNMP and slot requests authenticate as the held session, while
 * the gateway calls use the configuration's user or fall back to the session user.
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
import com.zallador.synenia.api.csom.action.GatewayExtendedSlots;
import com.zallador.synenia.api.csom.action.SNMPProperties;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.action.runtime.impl.privilege.PrivilegeServiceClient;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.xml.registry.JAXRException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * Publishes and unpublishes the SyneNia communication details on an API gateway over REST, then
 * records the registration state in the gateway asset's slots.
 */
public class GatewayDeploymentManager {

    private static final Logger LOGGER = Logger.getLogger(GatewayDeploymentManager.class);
    /**
     * Evaluated once at class load, so a log level changed at runtime does not switch the debug
     * statements guarded by it on or off.
     */
    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
    private static final String ENCODING_FORMAT = "UTF-8";
    private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String BASIC_PREFIX = "Basic ";
    private static final String AUTHORIZATION = "Authorization";
    private static final String DEPLOYMENT_REST_URL = "/rest/pub/apigateway/csCommunications";
    /**
     * Message keys passed to CLLException.createCLLException; each is chosen by the step that
     * failed, and most are given the gateway type as their single message argument.
     */
    private static final String INMCLE_NULL_CONFIG = "INMCLE0376";
    private static final String INMCLE_FAILURE = "INMCLE0445";
    private static final String INMCLE_CONN_FAILURE = "INMCLE0446";
    private static final String INMCLE_INVALID_SYNENIA_ENDPOINT = "INMCLE0447";
    private static final String INMCLE_UNABLE_TO_UPDATE_SNMP_DETAILS = "INMCLE0448";
    private static final String INMCLE_UNAUTH_PUBLISH_CS_COMMUNICATION = "INMCLE0449";
    private static final String INMCLE_UNPUBLISH_FAILURE = "INMCLE0450";
    private static final String INMCLE_UNABLE_TO_UPDATE_GATEWAY_SLOTS = "INMCLE0453";
    
    private static final String ACCEPT_TYPE = "Accept";
    /**
     * Keys and expected value in the JSON body the gateway returns for a POST; a StatusCode other
     * than OK is treated as a failed publish.
     */
    private static final String STATUS_CODE = "StatusCode";
    private static final String STATUS_CODE_OK = "OK" ;
    private static final String STATUS_MESSAGE = "StatusMessage" ;

    /**
     * Used for the registry connection, the locale of some errors, the fallback gateway
     * credentials and the BasicAuth header of the SNMP and slot requests.
     */
    private SyneNiaSessionImpl session;


    public GatewayDeploymentManager(SyneNiaSession session) {
        // Any session that is not a SyneNiaSessionImpl fails here with ClassCastException.
        this.session = (SyneNiaSessionImpl) session;
    }

    /**
     * Runs the whole publish sequence. A null bean is rejected with INMCLE_NULL_CONFIG, any
     * CLLException is logged and rethrown unchanged, and any other exception is wrapped as
     * INMCLE_FAILURE with the gateway type and the cause.
     */
    public void publish(GatewayConfiguration gatewayConfigurationBean) throws CLLException {
        if (IS_DEBUG) LOGGER.debug("GatewayDeployerManager.publish()");
        try {
            SyneNiaCommunicationDetails csCommDetails = extractCSCommunicationDetails(gatewayConfigurationBean);
            // Must run after extractCSCommunicationDetails, because a missing SNMP host name is
            // filled from the host parsed out of the SyneNia endpoint.
            updateSNMPDetails(csCommDetails, gatewayConfigurationBean.getType());
            // The header name is read from WebDAV on every publish, so a change to the properties
            // file takes effect on the next publish.
            csCommDetails.setApiKeyHeader(getApiKeyHeaderNameFromWebdav(gatewayConfigurationBean.getType()));
            String gatewayEndpoint = gatewayConfigurationBean.getDeploymentEndpoint();
            String gatewayUsername = gatewayConfigurationBean.getUser();
            String gatewayPassword = gatewayConfigurationBean.getPassword();
            // When no gateway user is configured, both user and password come from the session, so
            // a configured password without a user is ignored.
            if(null==gatewayUsername || gatewayUsername.isEmpty()) {
                gatewayUsername = this.session.getUserName();
                gatewayPassword = this.session.getPassword();
            }
            // Any gateway failure throws here, before the slot update, so a failed POST leaves the
            // asset slots untouched.
            String webAppUrl = invokeGatewayRESTService(gatewayEndpoint, gatewayUsername, gatewayPassword,
                    csCommDetails, gatewayConfigurationBean.getType());

            // If the configuration already has a web app URL, null is sent to the slots instead of
            // the URL the gateway returned.
            if(gatewayConfigurationBean.getGatewayWebAppUrl()!=null && ! gatewayConfigurationBean.getGatewayWebAppUrl().isEmpty()) {
                webAppUrl = null;
            }
            // Only reached after the gateway answered 200 with StatusCode OK, so the asset is
            // marked registered only after a successful POST.
            updateGatewaySlots(gatewayConfigurationBean.getKey(), Boolean.TRUE, webAppUrl);

        } catch(CLLException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw(CLLException.createCLLException(INMCLE_FAILURE, this.session.getOwnerLocale(), e, new Object[] {gatewayConfigurationBean.getType()}));
        }
    }

    /**
     * PUTs a GatewayExtendedSlots JSON body, such as isRegistered "true" plus a web app URL, to
     * the slots endpoint for the given gateway key, authenticated as the session user. An empty
     * response counts as failure, and an IOException is logged and mapped to the same
     * INMCLE_UNABLE_TO_UPDATE_GATEWAY_SLOTS error without the cause.
     */
    private void updateGatewaySlots(String gatewayId, Boolean isRegistered, String url) throws JAXRException, CLLException {
        try {
            INMConfiguration config = INMConfiguration.getInstance();
            PrivilegeServiceClient client = new PrivilegeServiceClient(config.getGatewayUpdateSlotsServiceEndpoint(gatewayId));

            GatewayExtendedSlots extendedSlots = new GatewayExtendedSlots();
            extendedSlots.setIsRegistered(isRegistered.toString());
            extendedSlots.setWebappURL(url);
            // Gson leaves out null fields by default, so an unpublish or a null web app URL sends
            // no webappURL property at all.
            String jsonPayload  = new Gson().toJsonTree(extendedSlots,GatewayExtendedSlots.class).toString();
            client
                    .setBasicAuthHeader(BasicAuth.encode(this.session))
                    .setContentType(GatewayDeploymentManager.APPLICATION_JSON)
                    .setRequestMethod("PUT");

            client.setBodyText(jsonPayload);

            client.run();

            String response = client.getResponse();
            if(RegistryUtil.isEmpty(response)) {
                throw CLLException.createCLLException(INMCLE_UNABLE_TO_UPDATE_GATEWAY_SLOTS, new Object[0]);
            }

        } catch (IOException e) {
            LOGGER.error(e);
            throw CLLException.createCLLException(INMCLE_UNABLE_TO_UPDATE_GATEWAY_SLOTS, new Object[0]);
        }
    }

    /**
     * With isForceUnpublish true, a CLLException from the DELETE is swallowed and the slots are
     * still set to unregistered, so the asset can be cleared even when the gateway refuses or
     * cannot be reached. With false, the error is logged and rethrown before the slots change.
     */
    public void unPublish(GatewayConfiguration gatewayConfigurationBean, boolean isForceUnpublish) throws CLLException {
        if (IS_DEBUG) LOGGER.debug("GatewayDeployerManager.unPublish()");
        try {
            String gatewayEndpoint = gatewayConfigurationBean.getDeploymentEndpoint();
            String gatewayUsername = gatewayConfigurationBean.getUser();
            String gatewayPassword = gatewayConfigurationBean.getPassword();
            if(null==gatewayUsername || gatewayUsername.isEmpty()) {
                gatewayUsername = this.session.getUserName();
                gatewayPassword = this.session.getPassword();
            }
            try {
                deleteGatewayRESTService(gatewayEndpoint, gatewayUsername, gatewayPassword, gatewayConfigurationBean.getType());
            }catch (CLLException e) {
                if(!isForceUnpublish){
                    LOGGER.error(e.getMessage(), e);
                    throw e;
                }
            }
            // Runs after the DELETE, so a non-forced failure leaves the asset still marked
            // registered.
            updateGatewaySlots(gatewayConfigurationBean.getKey(), Boolean.FALSE, null);

        } catch(CLLException e) {
            // CLLExceptions pass through unchanged; everything else becomes
            // INMCLE_UNPUBLISH_FAILURE with the cause attached.
            throw e;
        } catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw(CLLException.createCLLException(INMCLE_UNPUBLISH_FAILURE, e, new Object[] {gatewayConfigurationBean.getType()}));
        }
    }

    /**
     * Sends an authenticated DELETE to the gateway's communication URL and accepts only 204 No
     * Content. Any other status, an empty endpoint or an IOException raises
     * INMCLE_UNPUBLISH_FAILURE with the gateway type, and the connection is disconnected in the
     * finally block.
     */
    private void deleteGatewayRESTService(String gatewayEndpoint, String gatewayUsername, String gatewayPassword, String gatewayType)
            throws CLLException {
        if (gatewayEndpoint == null || gatewayEndpoint.isEmpty()) {
            LOGGER.error("Gateway End Point cannot be null or empty!");
            throw(CLLException.createCLLException(INMCLE_UNPUBLISH_FAILURE, new Object[] {gatewayType}));
        }

        // Strip off the trailing '/' if exists
        if (gatewayEndpoint.endsWith("/")) {
            gatewayEndpoint = gatewayEndpoint.substring(0, gatewayEndpoint.length() - 1);
        }

        if (IS_DEBUG) LOGGER.debug("GatewayDeploymentManager.invokeGatewayRESTService() : " + gatewayEndpoint);

        HttpURLConnection conn = null;
        try {
            // Construct username:password for basic authentication
            StringBuilder creds = new StringBuilder(gatewayUsername)
                    .append(":").append(gatewayPassword);
            // encodeBase64 with false gives unchunked output, so the Authorization header value
            // holds no line breaks.
            String encCreds = new String(Base64.encodeBase64(creds.toString().getBytes(GatewayDeploymentManager.ENCODING_FORMAT), false), GatewayDeploymentManager.ENCODING_FORMAT);

            // Without a path the endpoint will be <host>:<port>/rest/pub/apigateway/csCommunications
            URL gatewayEndPointURL = new URL(gatewayEndpoint);
            if (RegistryUtil.isEmpty(gatewayEndPointURL.getPath())) {
                gatewayEndPointURL = new URL(gatewayEndPointURL.getProtocol(), gatewayEndPointURL.getHost(),
                        gatewayEndPointURL.getPort(), GatewayDeploymentManager.DEPLOYMENT_REST_URL);
            }

            conn = (HttpURLConnection) gatewayEndPointURL.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty(GatewayDeploymentManager.CONTENT_TYPE, GatewayDeploymentManager.APPLICATION_JSON);
            conn.setRequestProperty(GatewayDeploymentManager.ACCEPT_TYPE, GatewayDeploymentManager.APPLICATION_JSON);
            conn.setRequestProperty(GatewayDeploymentManager.AUTHORIZATION, GatewayDeploymentManager.BASIC_PREFIX + encCreds);
            conn.setRequestMethod("DELETE");

            // getResponseCode sends the request; no body is written for the DELETE.
            int responseCode = conn.getResponseCode();
            if(responseCode!=HttpURLConnection.HTTP_NO_CONTENT){//not deleted
                throw(CLLException.createCLLException(INMCLE_UNPUBLISH_FAILURE, new Object[] {gatewayType}));
            }

        }catch(IOException e){
            LOGGER.error(e.getMessage(), e);
            throw(CLLException.createCLLException(INMCLE_UNPUBLISH_FAILURE, new Object[] {gatewayType}));

        }finally{
            if (conn != null) {
                conn.disconnect();
            }
        }


    }
    
    /**
     * Reads the API key header name from the deployment properties in the registry's WebDAV store
     * and falls back to x-SyneNia-APIKey.
     */
    public String getApiKeyHeaderNameFromWebdav(String gatewaytype) throws CLLException {
		// Appended to the registry's query manager URL, so the file is read from the server the
		// session is connected to.
		String CONFIGURATION_FILE = "/ino:dav/ino:dav/projects/SyneNia/configuration/DeploymentConfiguration.properties";
		Properties properties = null;
		URLAccess urlAccess = null;
		String apiKeyHeaderKey = "com.zallador.synenia.runtime.deployment.ApiKeyHeaderName";
		String apiKeyHeaderValue = "";

		SyneNiaConnection connection = this.session.getConnection();

		// get the WebDAV URL of the SyneNia registry
		String dbUrl = connection.getQueryManagerURL();
		try {

			URL configurationURL = new URL(dbUrl + CONFIGURATION_FILE);

			JAXRAccessor jaxr = new JAXRAccessor(connection);
			// The file is read through URLAccess with a JAXRAccessor on the session connection
			// rather than by opening the URL directly.
			urlAccess = new URLAccess(configurationURL, jaxr);

			// Load the properties from the configuration file
			properties = new Properties();
			try (InputStream inputStream = urlAccess.getInputStream()) {
				properties.load(inputStream);
			}

		} catch (Exception exception) {
			// Any exception while building the URL or loading the file aborts the publish with
			// INMCLE_FAILURE; only a missing or empty key falls back to the default header name.
			throw(CLLException.createCLLException(INMCLE_FAILURE, this.session.getOwnerLocale(), exception, new Object[] {gatewaytype}));
		}

		// get the value of the apikey header
		apiKeyHeaderValue = (String) properties.get(apiKeyHeaderKey);

		if (apiKeyHeaderValue == null || apiKeyHeaderValue.isEmpty())
			apiKeyHeaderValue = "x-SyneNia-APIKey";

		return apiKeyHeaderValue;
	}

    /**
     * POSTs the communication details as JSON to the gateway and returns the response's webAppUrl,
     * or null when the response has none. Success needs HTTP 200 and a JSON object whose
     * StatusCode is OK. A 423 (Locked) maps to INMCLE_UNAUTH_PUBLISH_CS_COMMUNICATION, other
     * statuses and unreachable hosts to INMCLE_CONN_FAILURE, and other I/O errors and a non-OK
     * StatusCode to INMCLE_FAILURE.
     */
    private String invokeGatewayRESTService(String gatewayEndpoint, String gatewayUsername, String gatewayPassword,
                                            SyneNiaCommunicationDetails csComm, String gatewayType) throws CLLException {
        if (GatewayDeploymentManager.IS_DEBUG) LOGGER.debug("GatewayDeploymentManager.invokeGatewayRESTService()");

        String response = null;

        HttpURLConnection conn = null;
        BufferedReader responseReader = null;
        OutputStreamWriter requestWriter = null;
        if (gatewayEndpoint == null || gatewayEndpoint.isEmpty()) {
            LOGGER.error("Gateway End Point cannot be null or empty!");
            throw(CLLException.createCLLException(INMCLE_FAILURE, this.session.getOwnerLocale(), new Object[] {gatewayType}));
        }

        // Strip off the trailing '/' if exists
        if (gatewayEndpoint.endsWith("/")) {
            // Same reason as in the DELETE path: an endpoint ending in "/" would have the path "/"
            // and skip the default REST path.
            gatewayEndpoint = gatewayEndpoint.substring(0, gatewayEndpoint.length() - 1);
        }

        if (GatewayDeploymentManager.IS_DEBUG) LOGGER.debug("gatewayType: " + gatewayType + " gatewayEndpoint: " + gatewayEndpoint);

        try {
            // Construct username:password for basic authentication
            StringBuilder creds = new StringBuilder(gatewayUsername)
                    .append(":").append(gatewayPassword);
            String encCreds = new String(Base64.encodeBase64(creds.toString().getBytes(GatewayDeploymentManager.ENCODING_FORMAT), false), GatewayDeploymentManager.ENCODING_FORMAT);

            // Without a path the endpoint (POST) will be <host>:<port>/rest/pub/apigateway/csCommunications
            URL gatewayEndPointURL = new URL(gatewayEndpoint);
            if (RegistryUtil.isEmpty(gatewayEndPointURL.getPath())) {
                gatewayEndPointURL = new URL(gatewayEndPointURL.getProtocol(), gatewayEndPointURL.getHost(),
                        gatewayEndPointURL.getPort(), GatewayDeploymentManager.DEPLOYMENT_REST_URL);
            }

            conn = (HttpURLConnection) gatewayEndPointURL.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty(GatewayDeploymentManager.ACCEPT_TYPE, GatewayDeploymentManager.APPLICATION_JSON);
            conn.setRequestProperty(GatewayDeploymentManager.CONTENT_TYPE, GatewayDeploymentManager.APPLICATION_JSON);
            conn.setRequestProperty(GatewayDeploymentManager.AUTHORIZATION, GatewayDeploymentManager.BASIC_PREFIX + encCreds);

            // serialize the SyneNiaCommunicationDetails to JSON
            String requestString = new Gson().toJson(csComm);
            // the payload carries the SyneNia password, so only its size is logged
            if (GatewayDeploymentManager.IS_DEBUG) LOGGER.debug("The JSON content that will be send has " + requestString.length() + " characters");

            requestWriter = new OutputStreamWriter(conn.getOutputStream(), GatewayDeploymentManager.ENCODING_FORMAT);
            requestWriter.write(requestString);
            requestWriter.flush();
            requestWriter.close();
            // Nulling the writer after closing it stops the finally block from closing it a second
            // time; the reader below follows the same pattern.
            requestWriter = null;

            // get response code, if not 200 suppose something went wrong
            int responseCode = conn.getResponseCode();

            if (GatewayDeploymentManager.IS_DEBUG) LOGGER.debug("HTTP responseCode: " + responseCode + " HTTP responseMessage: " + conn.getResponseMessage());

            if (responseCode == 423) {
                throw(CLLException.createCLLException(
                        INMCLE_UNAUTH_PUBLISH_CS_COMMUNICATION, new Object[] {gatewayType}));
            } else if (responseCode != HttpURLConnection.HTTP_OK) {
                throw(CLLException.createCLLException(INMCLE_CONN_FAILURE, new Object[] {gatewayType}));
            }

            // read response
            StringBuilder sb = new StringBuilder();
            // The body is read line by line and joined without the line breaks before it is
            // parsed.
            responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), GatewayDeploymentManager.ENCODING_FORMAT));
            String line = responseReader.readLine();
            while (line != null) {
                sb.append(line);
                line = responseReader.readLine();
            }
            responseReader.close();
            responseReader = null;

            if (GatewayDeploymentManager.IS_DEBUG) LOGGER.debug("Response from API Gateway: " + sb);

            // A body that is not a JSON object, or that lacks StatusCode, raises a Gson or runtime
            // exception here rather than a CLLException, and publish then wraps it as
            // INMCLE_FAILURE.
            JsonElement jelem = new Gson().fromJson(sb.toString(), JsonElement.class);
            JsonObject jobj = jelem.getAsJsonObject();
            String statusCode = jobj.get(STATUS_CODE).getAsString();
            if(!STATUS_CODE_OK.equals(statusCode)) {
            	
                // The gateway's StatusMessage, Exception and DetailedException are only logged;
                // the thrown error carries just the gateway type.
                String statusMessage = "\nStatus Message: " + jobj.get(STATUS_MESSAGE).getAsString();
                String exception = "\nException: " + jobj.get("Exception").getAsString();
                String detailedException = "\nDetailedException: " + jobj.get("DetailedException").getAsString();
                CLLException e =  CLLException.createCLLException(INMCLE_FAILURE, this.session.getOwnerLocale(), new Object[] {gatewayType});
                LOGGER.error(e);                
                LOGGER.error(statusMessage);
                LOGGER.error(exception);
                LOGGER.error(detailedException);
                throw e;
            }

            //Read "webAppUrl" value from response
            JsonElement webAppUrlAttr = jobj.get("webAppUrl");
            if(webAppUrlAttr !=null) {
            	response = webAppUrlAttr.getAsString();
            }

        } catch(ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are subclasses of IOException, so this
            // clause must come before the IOException one for them to map to INMCLE_CONN_FAILURE.
            LOGGER.error(e.getMessage(), e);
            throw(CLLException.createCLLException(INMCLE_CONN_FAILURE, new Object[] {gatewayType}));
        } catch(IOException e) {
            LOGGER.error(e.getMessage(), e);
            throw(CLLException.createCLLException(INMCLE_FAILURE, this.session.getOwnerLocale(), new Object[] {gatewayType}));

        } finally {
            if(requestWriter != null) {
                try {
                    requestWriter.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if(responseReader != null) {
                try {
                    responseReader.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    private SyneNiaCommunicationDetails extractCSCommunicationDetails(GatewayConfiguration gatewayConfig)
            throws CLLException {
        if(gatewayConfig == null) {
            throw(CLLException.createCLLException(INMCLE_NULL_CONFIG, new Object[0]));
        }

        SyneNiaCommunicationDetails csCommDetails = new SyneNiaCommunicationDetails();
        csCommDetails.setCsUsername(gatewayConfig.getCsUser());

        String plainPassword = gatewayConfig.getCsPassoword(); 
        if(plainPassword != null) {
        	// The password is sent MIME Base64 encoded from the platform-default bytes of the
        	// string, and a null password leaves the field unset.
        	csCommDetails.setCsPassword(java.util.Base64.getMimeEncoder().encodeToString(plainPassword.getBytes()));
        }

        /**
         * The logic below expects the targetName to be unique for an API gateway instance.
         */
        csCommDetails.setTargetName(gatewayConfig.getName());

        /**
         * SyneNia End point is in the format protocol://hostname[:port]
         */
        String csEndPoint = gatewayConfig.getSyneNiaEndPoint();

        if(RegistryUtil.isEmpty(csEndPoint)) {
            throw(CLLException.createCLLException(INMCLE_INVALID_SYNENIA_ENDPOINT, new Object[] {gatewayConfig.getType()}));
        }
        //Remove the trailing '/' if exists as it is required for creating target on API Gateway
        if(csEndPoint.endsWith("/")) {
            csEndPoint = csEndPoint.substring(0, csEndPoint.length() - 1);
        }

        String[] split = csEndPoint.split(":");

        //split should have a lenght of 2 if the port number is not specified in the endpoint
        if(split.length != 2 && split.length != 3) {
            throw(CLLException.createCLLException(INMCLE_INVALID_SYNENIA_ENDPOINT, new Object[] {gatewayConfig.getType()}));
        }
        //split[1] always starts with // characters
        csCommDetails.setProtocol(split[0]);

        // substring(2) removes the two characters after the scheme's colon, turning //host into
        // host.
        csCommDetails.setHostName(split[1].substring(2));
        if(split.length != 2) {
            csCommDetails.setPort(split[2]);
        }

        // The asset key goes into the JSON payload posted to the gateway along with the endpoint
        // parts.
        csCommDetails.setGatewayAssetId(gatewayConfig.getKey());

        return csCommDetails;
    }

    /**
     * Fetches the SNMP properties with an authenticated GET and attaches them to the details. An
     * empty response or an IOException raises INMCLE_UNABLE_TO_UPDATE_SNMP_DETAILS with the
     * gateway type.
     */
    private void updateSNMPDetails(SyneNiaCommunicationDetails csDetails, String gatewayType) throws CLLException {
        try {
            INMConfiguration config = INMConfiguration.getInstance();
            PrivilegeServiceClient client = new PrivilegeServiceClient(config.getSNMPServiceEndpoint());

            client
                    .setBasicAuthHeader(BasicAuth.encode(this.session))
                    .setContentType(GatewayDeploymentManager.APPLICATION_JSON)
                    .setRequestMethod("GET");
            client.run();

            String response = client.getResponse();

            if(RegistryUtil.isEmpty(response)) {
                throw CLLException.createCLLException(INMCLE_UNABLE_TO_UPDATE_SNMP_DETAILS, new Object[] {gatewayType});
            }

            //convert response back to Java object
            SNMPProperties snmp = new Gson().fromJson(response, SNMPProperties.class);

            // Only a null host name is replaced with the host parsed from the SyneNia endpoint; an
            // empty string from the service is kept as sent.
            if(snmp.getHostName() == null) {
                snmp.setHostName(csDetails.getHostName());
            }

            csDetails.setSnmp(snmp);

        } catch (IOException e) {
            LOGGER.error(e);
            throw CLLException.createCLLException(INMCLE_UNABLE_TO_UPDATE_SNMP_DETAILS, new Object[] {gatewayType});
        }
    }
}
