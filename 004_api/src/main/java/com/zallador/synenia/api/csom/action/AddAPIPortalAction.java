/*
 * Declares the inputs a caller sets before running the add-API-portal action: portal name,
 * description, endpoint and credentials, SyneNia credentials, tenant id, organizations and retry
 * settings. It also declares lookups for provider and consumer organizations and for failed
 * portals, and each of these lookups can throw CLLException.
 */
package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Organization;

import java.util.Collection;
import java.util.List;

public interface AddAPIPortalAction extends CSOAction {

    void setName(String name);

    void setDescription(String description);

    void setEndpoint(String endpoint);

    void setUserName(String userName);

    void setPassword(String password);

    void setDedicatedConsumerOrganization(boolean isDedicatedOrg);

    void setPublish(boolean isPublishRequired);

    void setConsumerOrganizationName(String cOrgName);

    void setConsumerOrganization(Organization consumerOrganization);

    void setPortalTenantId(String sTenantId);

    void setSyneNiaUserId(String csUserId);


    void setSyneNiaUserPwd(String csPwd);

    String getSyneNiaEndpoint();

    String getPortalTenantId();

    void setOrganization(Organization selectedOrganization);

    List<Organization> getProviderOrganizations() throws CLLException;

    List<Organization> getConsumerOrganizations() throws CLLException;

    Collection<APIPortal> getFailedAPIPortals() throws CLLException;
    
    /**
     * The retry count and intervals are passed as strings, not numbers, and each retry setter has
     * a matching getter below.
     */
    void setRetryEnabled(boolean isRetryEnabled);
    
    void setRetryCount(String retryCount);
    
    void setRetryIntervals(String retryIntervals);
    
	boolean isRetryEnabled();
	
	String getRetryCount();
	
	String getRetryIntervals();
}
