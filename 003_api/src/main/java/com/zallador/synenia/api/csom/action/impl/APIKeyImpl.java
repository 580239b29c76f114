/*
 * Wraps a registry object as an API key. The constructor fetches the matching key record through
 * the session's ApiKeyManager, and the getters read expiration, consumer and virtual service from
 * that record. The permission checks combine the user's full permission on this object with two
 * organization roles. Each renew or revoke method posts a JSON access token request to its own
 * configured endpoint through invokePrivilegeService, then passes the HTTP status to
 * analyzeResponse, which turns selected codes into localized CLLExceptions. Equality and hashing
 * depend only on the wrapped registry object.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.action.runtime.impl.privilege.PrivilegeServiceClient;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.privilege.service.AccessTokenPolicyRequest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.infomodel.api.ApiKey;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.io.IOException;
import java.util.Date;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class APIKeyImpl extends SyneNiaRegistryObjectImpl implements APIKey{

		private INMConfiguration config = INMConfiguration.getInstance();
		
		private static final Logger LOGGER = Logger.getLogger(SyneNiaRegistryObjectImpl.class);

		private static final Gson gson = new Gson();
		
	/**
	 * Set once in the constructor; the getters, canBeRenewedAsProvider and getVirtualService all
	 * read it.
	 */
	private com.zallador.synenia.soalink.infomodel.api.ApiKey apiKey;

	public APIKeyImpl(SyneNiaSession session, RegistryObject registryObject)
			throws CLLException {
		super(session, registryObject);
		// The cast requires the session to be a SyneNiaSessionImpl; any other session type fails
		// here with a ClassCastException.
		ApiKeyManager apiKeyManager = ((SyneNiaSessionImpl)session).getApiKeyManager();
		// If the lookup fails, the exception is printed and a CLLException is thrown.
		try {
			apiKey = apiKeyManager.getApiKey((SyneNiaRegistryObject)getRegistryObject());
		} catch (SOALinkException e) {
			e.printStackTrace();
			throw new CLLException(new CLLMessage("INMCLI0002", session.getOwnerLocale()));
		} catch (JAXRException e) {
			e.printStackTrace();
			throw new CLLException(new CLLMessage("INMCLI0002", session.getOwnerLocale()));
		}
	}

	@Override
	public Date getExpirationDate() {
		try {
			return apiKey.getExpirationAsDate();
		} catch (SOALinkException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getConsumer() {
		try {
			if (apiKey.getConsumer() == null)
				return null;

			return apiKey.getConsumer().getKey().getId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public boolean canBeRenewedAsProvider(User user) {
		try {
			// Evaluated left to right with short-circuiting: the key needs an expiration date, the
			// user needs full permission on this key, and the user must hold either of the two
			// roles in the key's organization. A CLLException or SOALinkException gives false.
			return apiKey.getExpirationAsDate() != null && 
					user.hasFullPermission(this) && 
					(user.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", getOrganization()) || user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", getOrganization()));
		} catch (CLLException e) {
			e.printStackTrace();
		} catch (SOALinkException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean canBeRevokedAsProvider(User user) {
		try {
			// Grouped differently from renewal: the second role in the key's organization is
			// enough on its own, the first role also needs full permission, and expiration is not
			// checked. A CLLException gives false.
			return (user.hasFullPermission(this) && user.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", getOrganization())) || 
					user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", getOrganization());
		} catch (CLLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void revokeAsConsumer() throws CLLException {
			String endPoint = config.getKeyDeletionConsumerEndPoint();
	        // Example: a 403 status makes analyzeResponse throw INMCLE0331, while 200 returns
	        // normally.
	        int response=invokePrivilegeService(endPoint);
	        analyzeResponse(response);
	   
	}

	/**
	 * Only 401, 403, 412, 500 and the -1 that invokePrivilegeService returns on I/O failure
	 * raise an exception. Any other code returns normally.
	 */
	private void analyzeResponse(int response) throws CLLException {
        switch (response) {
        case 401:
			throw new CLLException(new CLLMessage("INMCLE0330",
					session.getOwnerLocale()));
        case 403:
			throw new CLLException(new CLLMessage("INMCLE0331",
					session.getOwnerLocale()));
        case 412:
			throw new CLLException(new CLLMessage("INMCLE0332",
					session.getOwnerLocale()));
        case -1:
        case 500:
			throw new CLLException(new CLLMessage("INMCLI0002",
					session.getOwnerLocale()));
        default:
            return;
            }
    }
	
	public void renewAsConsumer() throws CLLException {
		String endPoint = config.getKeyRenewalConsumerEndPoint();
        int response=invokePrivilegeService(endPoint);
        analyzeResponse(response);
	}

	public void revokeAsProvider() throws CLLException {			
		String endPoint = config.getKeyDeletionProviderEndPoint();
        int response=invokePrivilegeService(endPoint);
        analyzeResponse(response);		
	}

	public void renewAsProvider() throws CLLException {
		String endPoint = config.getKeyRenewalProviderEndPoint();
        int response=invokePrivilegeService(endPoint);
        analyzeResponse(response);
	}
	
	/**
	 * Builds the request from this key's id, the API_KEY token type and the owner's registry key
	 * id, then posts it as JSON with the session's basic auth header. Returns the HTTP status, or
	 * -1 after an IOException.
	 */
	private int invokePrivilegeService(String endPoint) throws CLLException {
		 AccessTokenPolicyRequest request = new AccessTokenPolicyRequest();
	        request.setAccessTokenId(getId());
	        request.setTokenType(AccessTokenPolicyRequest.AccessTokenType.API_KEY);
	        // If the owner's key cannot be read, the error is logged and the request is still
	        // sent, but without a caller id.
	        try {
				RegistryObject caller= (RegistryObject) session.getOwner().getRegistryObject();
				request.setCallerId(caller.getKey().getId());
			} catch (JAXRException jaxre) {
				LOGGER.error(jaxre);
			}
		String jsonContent = gson.toJson(request);
		try {
			PrivilegeServiceClient client= new PrivilegeServiceClient(endPoint);
			client.setBasicAuthHeader(BasicAuth.encode(session))
			.setContentType("text/plain")
			.setRequestMethod("POST")
			.setBodyText(jsonContent);
			client.run();
			return client.getResponseCode();
		} catch (IOException exception) {
			LOGGER.error(exception);
		}
		 return -1;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the registry object. The null check comes before the identity
		// test, so an instance whose registry object is null is unequal even to itself.
		if(obj==null||registryObject==null){
			return false;
		}
		if(!(obj instanceof APIKey)){
			return false;
		}
		if(this==obj){
			return true;
		}
		APIKeyImpl other=(APIKeyImpl)obj;
		if(!registryObject.equals(other.registryObject)){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only the registry object, matching equals; with a null one the result is 151 * 1
		// + 0 = 151.
		final int prime=151;
		int result=1;
		result=prime*result+((registryObject==null)?0:registryObject.hashCode());
		return result;	
	}

	@Override
	public Service getVirtualService() throws CLLException {
		try {
			// Resolves the key's JAXR service to the session's object by its key id. Returns null
			// when there is no service, or when a SOALink or JAXR error is logged.
			javax.xml.registry.infomodel.Service jaxrService = apiKey.getService();
			if (jaxrService == null)
				return null;
			return (Service)session.getSyneNiaObjectManager().getObject(jaxrService.getKey().getId());
		} catch (SOALinkException e) {
			LOGGER.error("SOALink error while getting virtual service of the OAuth2 Client", e);
		} catch (JAXRException e) {
			LOGGER.error("JAXR error while getting virtual service of the OAuth2 Client", e);
		}
		return null;
	}	
}
