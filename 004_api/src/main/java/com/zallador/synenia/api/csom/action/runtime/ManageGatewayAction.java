package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.CSOAction;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This <code>ManageGatewayAction</code> interface provides methods to create or edit an API Gateway
 * and store it in SyneNia.
 * 
 */
@SuppressWarnings("unchecked")
public interface ManageGatewayAction extends CSOAction {
    
    /**
     * Gets the type of API Gateway applicable for the management.
     * 
     * @return the applicable API Gateway.
     */
    String getGatewayType();
    
    /**
     * Sets the type of API Gateway for management.
     * 
     * @param gatewayType the API Gateway.
     */
    void setGatewayType(String gatewayType);
    
    /**
     * Sets the flag to indicate if the API should be published on the stored API Gateway.
     * 
     * @param publish true for the API to be published on the stored API Gateway; false otherwise.
     */
    void setPublish(boolean publish);
    
    /**
     * Gets the organizations.
     * 
     * @return the organizations.
     * @throws CLLException if an error occurred while fetching the organizations.
     */
    List<Organization> getOrganizationsForUser() throws CLLException;
    
    /**
     * Gets all gateways available in SyneNia.
     *
     * @return Map of available gateways.
     * @throws CLLException if an error occurred while fetching the gateways.
     */
    public Map<String, String> getAllAvailableGateways() throws CLLException;
    
    /**
     * Gets the SyneNia endpoint.
     * 
     * @return the SyneNia endpoint.
     */
    String getSyneNiaEndpoint();
    
    /**
     * Gets the id of the newly created gateway object.
     * 
     * @return the SyneNiaObject as a string.
     */
    String getCreatedObjectID();
    
    /**
     * Sets the basic properties of a gateway instance.
     * 
     * @param gatewayConfiguration the configuration of the gateway instance.
     */    
    public void setGatewayConfiguration(GatewayConfiguration gatewayConfiguration);

    /**
     * Sets the basic properties of an API-portal instance.
     * 
     * @param apiPortalConfiguration the configuration of the API-portal instance.
     */
    public void setAPIPortalConfiguration(APIPortalConfiguration apiPortalConfiguration);

    /**
     * Gets the consumer organizations. This is a separate call from getOrganizationsForUser, and
     * failures surface as CLLException.
     */
    public List<Organization> getConsumerOrganizations() throws CLLException;
    
    /**
     * Gets the failed API-portals. The result is a Collection, so no order or uniqueness is
     * promised; callers that need either must sort or remove duplicates themselves. Failures while
     * fetching surface as CLLException.
     */
    public Collection<APIPortal> getFailedAPIPortals() throws CLLException;
    
    /**
     * Gets the API-portal tenant id.
     *
     * @return the API-portal tenant id.
     */
    String getPortalTenantId();

    /**
     * Sets the API-portal tenant id. 
     * 
     * @param tenant the API-portal tenant id.
     */
    void setPortalTenantId(String tenant);

    /**
     * Gets the API Gateway tenant id.
     *
     * @return the API Gateway tenant id.
     */
    String getGatewayTenantId();

    /**
     * Sets the API Gateway tenant id. 
     * 
     * @param tenant the API Gateway tenant id.
     */
    void setGatewayTenantId(String tenant);
}
