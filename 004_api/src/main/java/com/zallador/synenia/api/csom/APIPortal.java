package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;

/**
 * A registry object holding the settings of one API Portal: endpoint, credentials, tenant id,
 * retry settings, consumer organization and sandbox. Retry intervals and retry count are set and
 * returned as strings, so any numeric check is left to the implementation. Some setter and getter
 * pairs differ in spelling: setEndpoint pairs with getEndPoint, and setSyneNiaUserPwd with
 * getCentrasitUserPwd. Callers must use the exact names. setPassword has no getter of the same
 * name. getPortalUserPwd is the only getter here for the portal user password. Every member except
 * the interface itself declares CLLException, so each call must handle it.
 */
public interface APIPortal extends SyneNiaRegistryObject {

    /**
    * Sets the API Portal endpoint
    * @param epURL The API Portal url.
    * @throws CLLException
    */
    void setEndpoint(String epURL) throws CLLException;

    /**
    * Returns the API Portal endpoint
    * @return The API Portal url.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getEndPoint() throws CLLException;

    /**
    * Sets the API Portal installation username
    * @param syneNiaUser The API Portal installation username.
    * @throws CLLException
    */
    void setUserName(String syneNiaUser) throws CLLException;

    /**
    * Returns the API Portal installation username
    * @return The API Portal installation username.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getUserName() throws CLLException;

    /**
    * Sets the API Portal installation password
    * @param pwd The API Portal installation password.
    * @throws CLLException
    */
    void setPassword(String pwd) throws CLLException;

    /**
    * Associates an Organization to an API Portal
    * @param consumerOrg The Organization associated to this API Portal.
    * @throws CLLException
    */
    public void setConsumerOrganization(Organization consumerOrg) throws CLLException;

    /**
    * Returns an Organization associated to an API Portal
    * @return The Organization associated to this API Portal.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Organization getConsumerOrganization() throws CLLException;

    /**
    * Returns a collection of APIs (VirtualService), related to the current API Portal
    * @return the published APIs
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Collection<SyneNiaObject> getPublishedAPIs() throws CLLException;

    /**
    * Sets the API Portal tenant Id
    * @param tenantId The API Portal tenant Id.
    * @throws CLLException
    */
    void setPortalTenantId(String tenantId) throws CLLException;

    /**
    * Returns the API Portal tenant Id
    * @return The API Portal tenant Id.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getPortalTenantId() throws CLLException;

    /**
    * Sets the API Portal SyneNia user id
    * @param syneNiaUser The API Portal SyneNia user id
    * @throws CLLException
    */
    void setSyneNiaUserId(String syneNiaUser) throws CLLException;

    /**
    * Returns the API Portal SyneNia user id
    * @return The API Portal SyneNia user id
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getSyneNiaUserId() throws CLLException;

    /**
    * Sets the API Portal SyneNia password
    * @param pwd The API Portal SyneNia password
    * @throws CLLException
    */
    void setSyneNiaUserPwd(String pwd) throws CLLException;

    /**
    * Returns the API Portal SyneNia password
    * @return The API Portal SyneNia password
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    String getCentrasitUserPwd() throws CLLException;

    /**
    * Returns the API Portal user password
    * @return The API Portal user password
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getPortalUserPwd() throws CLLException;
    
    /**
    * Sets whether the API Portal retry is enabled
    * @param isRetryEnabled true if the API Portal retry is enabled
    * @throws CLLException
    */
    void setRetryEnabled(boolean isRetryEnabled) throws CLLException;

    /**
    * Sets the API Portal retry intervals
    * @param interval The API Portal retry intervals
    * @throws CLLException
    */
    void setRetryIntervals(String interval) throws CLLException;

    /**
    * Sets the API Portal retry count
    * @param count The API Portal retry count
    * @throws CLLException
    */
    void setRetryCount(String count) throws CLLException;

    /**
    * Gets the API Portal retry is enabled
    * @return true if the retry is enabled
    */
    public boolean isRetryEnabled() throws CLLException;

    /**
    * Returns the API Portal retry intervals
    * @return the API Portal retry intervals
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    String getRetryIntervals() throws CLLException;

    /**
    * Returns the API Portal retry count
    * @return the API Portal retry count
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    public String getRetryCount() throws CLLException;

    /**
    * Sets the Sandbox associated to an API Portal
    * @param sandbox The Sandbox associated to this API Portal.
    * @throws com.zallador.synenia.api.common.exception.CLLException
    */
    public void setSandbox(Category sandbox) throws CLLException;

    /**
    * Returns the Sandbox associated to an API Portal
    * @return The Sandbox associated to this API Portal.
    * @throws com.zallador.synenia.api.common.exception.CLLException 
    */
    Category getSandbox() throws CLLException;
    
    /*
	 * Check if the API Portal has any onboarded users
	 */
    boolean hasOnboardedUsers()throws CLLException;
    
    /*
	 * Get all Communities for the given arrangement ids
	 */
    Collection<Community> getCommunities(Collection<String> arrids)throws CLLException;
    
    /**
     * Gets the API Portal registration status
     * 
     * @return tenant is registered or not
     * @throws CLLException
     */
    public boolean isRegistered() throws CLLException;


}
