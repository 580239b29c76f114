package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.google.gson.Gson;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.OAuth2Client;
import com.zallador.synenia.api.csom.Service;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.runtime.impl.BasicAuth;
import com.zallador.synenia.api.csom.action.runtime.impl.privilege.PrivilegeServiceClient;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.privilege.service.AccessTokenPolicyRequest;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.inmconfiguration.v2.INMConfiguration;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.io.IOException;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class OAuth2ClientImpl extends SyneNiaRegistryObjectImpl implements OAuth2Client {
	
	private INMConfiguration config = INMConfiguration.getInstance();
	
	/**
	 * Log output appears under the SyneNiaRegistryObjectImpl category.
	 */
	private static final Logger LOGGER = Logger.getLogger(SyneNiaRegistryObjectImpl.class);
	
	private static final Gson gson = new Gson();
	
    private com.zallador.synenia.soalink.infomodel.api.OAuth2Client oauth2Client;

	/**
	 * Constructor with {@link com.zallador.synenia.api.session.SyneNiaSession} and {@link RegistryObject} arguments. 
	 * @param session {@link com.zallador.synenia.api.session.SyneNiaSession} 
	 * @param registryObject {@link RegistryObject}
	 * @throws CLLException
	 */
	public OAuth2ClientImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
        super(session, registryObject);

        // Lookup failures are only logged, so oauth2Client may be null after construction.
        OAuth2ClientManager oAuth2ClientManager = ((SyneNiaSessionImpl)session).getOAuth2ClientManager();

                try {
                    oauth2Client = oAuth2ClientManager.getOAuth2Client((SyneNiaRegistryObject)getRegistryObject());
                } catch (SOALinkException e) {
                    LOGGER.error("Error while getting oauth2client", e);
                } catch (JAXRException e) {
                    LOGGER.error("Error while getting oauth2client", e);
                }
    }
	
	/**
	 * Method for analyzing response from invoking privilege service
	 * 
	 * @param response HTTP response code
	 * @throws CLLException
	 */
	private void analyzeResponse(int response) throws CLLException {
		// 401, 403, 412 and 500 have their own messages. Other error codes, and -1 from a failed
		// invocation, throw the generic one. Every other code returns normally.
		switch (response) {
		case 401:
			throw new CLLException(new CLLMessage("INMCLE0330",
					session.getOwnerLocale(), new Object[] {}));
		case 403:
			throw new CLLException(new CLLMessage("INMCLE0331",
					session.getOwnerLocale(), new Object[] {}));
		case 412:
			throw new CLLException(new CLLMessage("INMCLE0332",
					session.getOwnerLocale(), new Object[] {}));
		case 500: 
			throw new CLLException(new CLLMessage("INMCLI0002",
					session.getOwnerLocale(), new Object[] {}));
		default:
			if (response < 0 || response >= 400) {
				throw new CLLException(new CLLMessage("INMCLI0002",
						session.getOwnerLocale(), new Object[] {}));
			}
			return;
		}
	}	
	
	/**
	 * Method to check if given user can revoke given object as provider
	 * 
	 * @param user - {@link User}
	 * @return true if user can revoke object as provider else false
	 */
	public boolean canBeRevokedAsProvider(User user) {
    	try {
			// True with full permission plus the first role on this object's organization, or with
			// the second role alone. A lookup error gives false.
			return 	(user.hasFullPermission(this) && user.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", getOrganization())) 
					|| user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590",getOrganization());
		} catch (CLLException e) {
			LOGGER.error("Error while revoking oauth2client as provider", e);
		}
		return false;
	}

    /**
     * @see OAuth2Client#revokeAsConsumer()
     * @throws CLLException
     */
	public void revokeAsConsumer() throws CLLException {
		String endPoint = config.getKeyDeletionConsumerEndPoint();
		int response = invokePrivilegeService(endPoint);
		analyzeResponse(response);
	}    


    /**
     * @see OAuth2Client#revokeAsProvider()
     * @throws CLLException
     */
	public void revokeAsProvider() throws CLLException {
		String endPoint = config.getKeyDeletionProviderEndPoint();
		int response = invokePrivilegeService(endPoint);
		analyzeResponse(response);
	}
	
	/**
	 * Invokes the REST Privilege Service to revoke the given 
	 * Oauth2Client key from access
	 * 
	 * @param endPoint revoke endpoint
	 * @return status code, or -1 if the service could not be invoked
	 * @throws CLLException
	 */
	private int invokePrivilegeService(String endPoint) throws CLLException {

        AccessTokenPolicyRequest request = new AccessTokenPolicyRequest();
        // The token id sent to the service is this registry object's id.
        request.setAccessTokenId(getId());
        request.setTokenType(AccessTokenPolicyRequest.AccessTokenType.OAUTH2);

        try {
			RegistryObject caller = (RegistryObject)session.getOwner().getRegistryObject();
			// If the owner's key cannot be read, the request is still sent, without a caller id.
			request.setCallerId(caller.getKey().getId());
		} catch (JAXRException jaxre) {
			LOGGER.error("Error while invoking Privilege Service for OAuth2Client revoke", jaxre);
		}

		String jsonContent = gson.toJson(request);
		
		PrivilegeServiceClient client;
		try {
			client = new PrivilegeServiceClient(endPoint);
			client.setBasicAuthHeader(BasicAuth.encode(session))
			.setContentType("text/plain")
			.setRequestMethod("POST").setBodyText(jsonContent);
			client.run();
			return client.getResponseCode();
		} catch (IOException exception) {
			LOGGER.error("Error while invoking Privilege Service for OAuth2Client revoke", exception);
			// -1 stands for "not invoked" and is reported as an error by analyzeResponse.
			return -1;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality rests on registryObject alone. An instance whose registryObject is null equals
		// nothing, not even itself.
		if (obj == null || registryObject == null){
			return false;
		} else if (!(obj instanceof OAuth2Client)) {
			return false;
		} else if (this == obj) {
            return true;
        } else {
			OAuth2ClientImpl other = (OAuth2ClientImpl) obj;
			if (!registryObject.equals(other.registryObject)) {
				return false;
			}else {
                return true;
            }
		}
	}
	
	@Override
	public int hashCode() {
        int result = 1;
        final int prime = 151;
        // Matches equals. A null registryObject hashes to 151, otherwise 151 plus the object's
        // hash.
        result = prime * result + ((registryObject == null) ? 0 : registryObject.hashCode());
        return result;
    }

    public com.zallador.synenia.soalink.infomodel.api.OAuth2Client getOauth2Client() {
        return oauth2Client;
    }

    public void setOauth2Client(com.zallador.synenia.soalink.infomodel.api.OAuth2Client oauth2Client) {
        this.oauth2Client = oauth2Client;
    }

    @Override
    public String getConsumer(){
        try{
            // Returns the consumer's key id, or null when there is no consumer or the lookup
            // fails.
            if(oauth2Client.getConsumer() == null)
                return null;
            return oauth2Client.getConsumer().getKey().getId();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
	 * This method returns the Token Refresh Interval attribute of the OAuth2 Client type.
	 * If Token Refresh Interval is negative, or if an exception occurs, it returns the localized string "Unlimited"
	 * 
	 * @return Token Refresh Interval
	 * @throws CLLException
	 */
	public String getTokenRefreshInterval() throws CLLException {   	
		
		try{ 
			// For example, 3600 gives "3600", while -1 or an exception gives the localized
			// "Unlimited" text.
			long tokenRefreshInterval = oauth2Client.getTokenRefreshInterval();
			if(tokenRefreshInterval >=0)
			return String.valueOf(tokenRefreshInterval);
		} catch(Exception e){
			LOGGER.warn("Exception occured while getting value for TokenRefreshInterval. Defaulting the value to Unlimited. \n Exception:"+e);
		}
		CLLMessage msg = new CLLMessage("INMCL_STR_Unlimited", session.getOwnerLocale(), new Object[] {});
		return msg.getMessage();  
	}

    @Override
    public Service getVirtualService() throws CLLException {
        try{
            javax.xml.registry.infomodel.Service jaxrService = (oauth2Client == null) ? null : oauth2Client.getService();
            if (jaxrService == null)
                return null;
            String vsId = jaxrService.getKey().getId();
            // The cast assumes the object stored under the service's key id is a Service.
            return (Service) session.getSyneNiaObjectManager().getObject(vsId);
        } catch (SOALinkException e) {
            LOGGER.error("SOALink error while getting virtual service of the OAuth2 Client", e);
        } catch (JAXRException e) {
            LOGGER.error("JAXR error while getting virtual service of the OAuth2 Client", e);
        }
        return null;
    }
}
