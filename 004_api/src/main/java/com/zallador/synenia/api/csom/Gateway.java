package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.action.GatewayConfiguration;

import java.util.Collection;

/**
 * Gateway interface represents the Gateway Object on which any services is
 * effected.
 * 
 * Please use the SyneNiaObjectManager interface for creating Gateway Objects.
 * @see SyneNiaObjectManager#createGateway(com.zallador.synenia.api.csom.type.SyneNiaObjectType)
 */

public interface Gateway extends SyneNiaRegistryObject {

    /**
     * Returns the value for the Gateway Type of a Gateway
     * @return String value for the Gateway Type
     * @throws CLLException
     */
    public String getGatewayType() throws CLLException;

    /**
     * Returns the value for the Endpoint of a Gateway
     * @return String value for the Endpoint
     * @throws CLLException
     */
    public String getEndpoint() throws CLLException;

    /**
     * Sets the value for the Endpoint of a Gateway
     * @param String value of the Endpoint
     * @throws CLLException
     */
    public void setEndpoint(final String endpoint) throws CLLException;

    /**
     * Returns the value for the User ID of a Gateway
     * @return String value for the User ID
     * @throws CLLException
     *            Exception which is thrown in case of invalid values of User ID
     */
    public String getUser() throws CLLException;

    /**
     * Sets the value for the User ID of a Gateway
     * @param String value of the User ID
     * @throws CLLException
     *            Exception which is thrown in case of invalid values of User ID
     */
    public void setUser(final String user) throws CLLException;

    /**
     * Returns the value for the Password of a Gateway
     * @return String value for the Password
     * @throws CLLException
     */
    public String getPassword() throws CLLException;

    /**
     * Sets the value for the Password of a Gateway
     * @param String value of the Password
     * @throws CLLException
     */
    public void setPassword(final String password) throws CLLException;

    /**
     * Returns the value for the SyneNia User ID of a Gateway
     * @return String value for the SyneNia User ID
     * @throws CLLException
     *            Exception which is thrown in case of invalid values of User ID
     */
    public String getSyneNiaUser() throws CLLException;

    /**
     * Sets the value for the SyneNia User ID of a Gateway
     * @param String value of the SyneNia User ID
     * @throws CLLException
     *            Exception which is thrown in case of invalid values of User ID
     */
    public void setSyneNiaUser(final String csUserName) throws CLLException;

    /**
     * Returns the value for the SyneNia Password of a Gateway
     * @return String value for the SyneNia Password
     * @throws CLLException
     */
    public String getSyneNiaPassword() throws CLLException;

    /**
     * Sets the value for the SyneNia Password of a Gateway
     * @param String value of the SyneNia Password
     * @throws CLLException
     */
    public void setSyneNiaPassword(final String csPassword)
	    throws CLLException;

    /**
     * Sets the Sandbox Taxonomy Category for a Gateway
     * @param Sandbox Taxonomy Category for a Gateway
     * @throws CLLException
     */
    public void setSandbox(final Category sandbox) throws CLLException;

    /**
     * Returns the Sandbox Taxonomy Category of a Gateway Object
     * @return Sandbox Taxonomy Category of a Gateway Object
     * @throws CLLException
     */
    public Category getSandbox() throws CLLException;

    /**
     * Sets the Gateway Tenant Id for a Gateway
     * @param Gateway Tenant Id for a Gateway
     * @throws CLLException
     */
    public void setGatewayTenantId(final String gatewayTenantId)
	    throws CLLException;

    /**
     * Returns the Gateway Tenant Id for a Gateway
     * @return Gateway Tenant Id for a Gateway
     * @throws CLLException
     */
    public String getGatewayTenantId() throws CLLException;

    /**
     * Sets the Gateway Web APplication URL for a Gateway
     * @param Gateway Web APplication URL for a Gateway
     * @throws CLLException
     */
    public void setGatewayWebAppUrl(final String gatewayWebAppUrl)
	    throws CLLException;

    /**
     * Returns the Gateway Web APplication URL for a Gateway
     * @return Gateway Web APplication URL for a Gateway
     * @throws CLLException
     */
    public String getGatewayWebAppUrl() throws CLLException;

    /**
     * Returns the Gateway specific configuration for a Gateway
     * @return Gateway specific configuration for a Gateway
     * @throws CLLException
     */
    public GatewayConfiguration getGatewayConfiguration() throws CLLException;
    
    /**
     * Return the list of assets(VirtualServices/Apis) deployed in the Gateway
     * @return List of assets(VirtualServices/Apis) deployed in the Gateway
     * @throws CLLException
     */
    public Collection<SyneNiaRegistryObject> getDeployedAssets() throws CLLException;
    
    /**
     * Return the list of Services deployed in the Gateway
     * @return List of Services deployed in the Gateway
     * @throws CLLException
     */
    public Collection<SyneNiaRegistryObject> getDeployedServices() throws CLLException;
    
    /**
     * Returns the list of Application deployed in the Gateway
     * @return List of Applications deployed in the Gateway
     * @throws CLLException
     */
    public Collection<SyneNiaRegistryObject> getDeployedConsumers() throws CLLException;
    
    /**
     * Returns the list of Aliases deployed in the Gateway
     * @return List of Aliases deployed in the Gateway
     * @throws CLLException
     */
    public Collection<SyneNiaRegistryObject> getDeployedAliases() throws CLLException;
    
    /**
     * Returns the list of Aliases associated with the Gateway
     * @return List of Aliases associated with the Gateway
     * @throws CLLException
     */
    public Collection<SyneNiaRegistryObject> getAssociatedAliases() throws CLLException;
    
    /**
     * Returns true if the Gateway is of Mediator Type
     * @return true if the Gateway is of Mediator Type
     */
    public boolean isMediator();
    
    /**
     * Returns true if the Gateway is of API Gateway Type, else false
     * @return true if the Gateway is of API Gateway Type, else false
     */
    public boolean isApiGateway();
}
