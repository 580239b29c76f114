package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Date;

/**
* APIKey represents API key associated to an asset
* An APIKey object is composed of:
    API Key Id
    Consumer access profile
    Expiration Date
    Organization that owns the consuming application
    Status (Active, Revoked or Expired)
    Access Token (Oauth token, API Key ....)
    Virtual Service
* @see com.zallador.synenia.api.csom.SyneNiaRegistryObject
*/
public interface APIKey extends SyneNiaRegistryObject {

    /**
    * Revoke the API key as consumer
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    void revokeAsConsumer() throws CLLException;

    /**
    * Renew the API key as consumer
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    void renewAsConsumer() throws CLLException;

    /**
    * Revoke the API key as provider
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    void revokeAsProvider() throws CLLException;

    /**
    * Renew the API key as provider
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    void renewAsProvider() throws CLLException;

    /**
     * Returns the Virtual Service
     * @return the Service
     * @throws com.zallador.synenia.api.common.exception.CLLException 
     */
    Service getVirtualService() throws CLLException;
    
    /**
    * Returns the Expiration Date of API Key
    * @return Expiration Date of the API Key
    */
    Date getExpirationDate();
    
    /**
    * Returns the api key consumer
    * @return consumer
    */
    public String getConsumer();

   /**
    * Returns if the API Keys can be renewed as Provider
    * @param user
    * @return true if the API Keys can be renewed as Provider
    */
    public boolean canBeRenewedAsProvider(User user);
    
    /**
    * Returns if the API Keys can be revoked as Provider
    * @param user
    * @return true if the API Keys can be revoked as Provider
    */
    public boolean canBeRevokedAsProvider(User user);
   
}
