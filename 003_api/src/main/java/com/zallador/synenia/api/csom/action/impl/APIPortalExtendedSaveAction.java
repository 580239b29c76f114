/*
 * Pushes an API portal's settings to the configured portal service endpoint as part of a save. It
 * rolls back the session's connection and takes a portal configuration from the session context,
 * or builds one from the first portal in the list through ApiPortalManager. It then overwrites
 * that configuration's fields from the portal and the session owner and posts it as UTF-8 JSON
 * with basic authentication. The context entry is removed only once the response stream opens, and
 * any exception inside the request block becomes an INMCLE0403 CLLException carrying the cause's
 * message.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ExtendedSaveAction;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class APIPortalExtendedSaveAction implements ExtendedSaveAction{

	private SyneNiaSession session;
	
	/**
	 * Replaced on every save, so concurrent saves on one instance would share it; the synchronized
	 * block below serializes them on this object.
	 */
	private APIPortalConfiguration apiPortalConfiguration;
	
	private static final String STR_ENCODING_FORMAT = "UTF-8";
    
	private static final String STR_TEXT_PLAIN = "text/plain";
	
	private static final String CONTENT_TYPE = "Content-type";
	
	private static final String STR_AUTHORIZATION = "authorization";

	private static final Gson gson = new Gson();


	private static final Logger logger = Logger.getLogger(APIPortalExtendedSaveAction.class);
	
	public APIPortalExtendedSaveAction(SyneNiaSession csSession){
		session = csSession;
	}
	
	@Override
	public void saveObjects(Collection<SyneNiaObject> entryList) throws CLLException {
		synchronized(this){//This block must be executed each time only by one thread
			// The cast assumes a SyneNiaSessionImpl; a rollback failure is only printed and the
			// save continues.
			try {
				((SyneNiaSessionImpl)session).getConnection().rollback();
			} catch (JAXRException e) {
				e.printStackTrace();
			}	
			
			// A configuration placed in the context under this key is reused. Anything else stored
			// there, or nothing, leads to a fresh one from ApiPortalManager.
			Object object = session.getObjectFromContext("apiportal.configuration");
			if (object != null && object instanceof APIPortalConfiguration)
				apiPortalConfiguration = (APIPortalConfiguration)object;
			else
				apiPortalConfiguration = new ApiPortalManager(session).getApiPortalConfiguration(((APIPortal)entryList.iterator().next()));
	
			// Only the first entry is used and it must be an APIPortal; an empty collection makes
			// next() throw NoSuchElementException before any request is made.
			APIPortal apiPortal = (APIPortal)entryList.iterator().next();
	
			apiPortalConfiguration.setName(apiPortal.getName());
			apiPortalConfiguration.setDescription(apiPortal.getDescription());
			// These calls sit outside the try, so a null organization or consumer organization
			// raises a NullPointerException that is not wrapped as INMCLE0403.
			apiPortalConfiguration.setProviderOrganizationId(apiPortal.getOrganization().getId());
			apiPortalConfiguration.setConsumerOrganizationName(apiPortal.getConsumerOrganization().getName());
			apiPortalConfiguration.setConsumerOrganizationId(apiPortal.getConsumerOrganization().getId());
			apiPortalConfiguration.setLoggedInUserId(session.getOwner().getId());
			apiPortalConfiguration.setAPIPortalId(apiPortal.getId());
			apiPortalConfiguration.setRetryEnabled(apiPortal.isRetryEnabled());
			apiPortalConfiguration.setRetryCount(apiPortal.getRetryCount());
			apiPortalConfiguration.setRetryIntervals(apiPortal.getRetryIntervals());
			
			OutputStreamWriter requestWriter = null;
			BufferedReader responseReader = null;
	
		try{
			INMConfiguration inmConfiguration = INMConfiguration.getInstance();
			
			//Reading the Tomcat URL of the api portal service
			String tomcatURL = inmConfiguration.getAPIPortalServiceEndPoint();			
	 		
	 		//Initializing URL and opening connection
	 		URL promotionURL = new URL(tomcatURL);
	 		// openConnection does not connect yet; the request goes out when getOutputStream is
	 		// called below.
	 		HttpURLConnection conn = (HttpURLConnection) promotionURL.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
	
			//Setting headers to request
	 		conn.setRequestProperty(CONTENT_TYPE, STR_TEXT_PLAIN);
	 		conn.setRequestProperty(STR_AUTHORIZATION, BasicAuth.encode(session));
	 		conn.setRequestMethod("POST");
	 		
	 		//Writing the api configuration to request body using output stream writer
	 		requestWriter = new OutputStreamWriter(conn.getOutputStream(), STR_ENCODING_FORMAT);		
	 		// Gson serializes the whole configuration object by reflection, so every field it
	 		// holds is sent in the body.
	 		String requestString= gson.toJson(apiPortalConfiguration);

	 		requestWriter.write( requestString );
			requestWriter.flush();
			
			// HttpURLConnection throws IOException here for an error status, which fails the save.
			// In that case the context entry is not removed. The response body is never read.
			responseReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), STR_ENCODING_FORMAT));
	
			session.removeObjectFromContext("apiportal.configuration");
	
		} catch (Exception e){
			e.printStackTrace();
			// Any exception here, including URL, I/O and HTTP error status failures, is rethrown
			// as INMCLE0403 with its message as the positional parameter.
			throw CLLException.createCLLException("INMCLE0403", e, new Object[] { e.getMessage() });
		} finally {
			// The writer and reader are closed separately, so a failure closing one still lets the
			// other close; close errors are only logged at debug level.
			if (requestWriter != null) {
				try {
					requestWriter.close();
				} catch (IOException e) {
		    		logger.debug("Exception occurred in SyneNiaCommunicationProfile.updateAsset()");
		    		logger.debug(e);
				}
			}
			if (responseReader != null) {
				try {
					responseReader.close();
				} catch (IOException e) {
		    		logger.debug("Exception occurred in SyneNiaCommunicationProfile.updateAsset()");
		    		logger.debug(e);
				}
			}
		}
	}
}
}
