package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface LegacyPortalPublishAction extends CSOAction {

    /**
     * Gets the API-portals applicable for publishing.
     *
     * @return the collection of all the APIPortal applicable for publishing.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getApiPortals() throws CLLException;

    /**
     * Sets the API Gateway on which the published API needs to be deployed.
     *
     * @param gateways the collection of the API Gateway on which the API needs to be deployed.
     */
    void setGateways(Collection<Gateway> gateways);

    /**
     * Gets the error messages for deployment to specified API Gateway.
     *
     * @return the map of API Gateway and its corresponding error messages for deployment to that API Gateway.
     * @throws CLLException if an error occurred while fetching the error messages.
     */
    Map<Gateway, String> getFailedDeploymentMessages() throws CLLException;

    /**
     * Gets the error messages for publishing of aliases to specified API portal.
     *
     * @return the failed messages for publishing of aliases to specified API portal.
     * @throws CLLException if an error occurred while fetching the error messages.
     */
    String getFailedPortalMessages() throws CLLException;

    /**
     * Gets the progress information.
     *
     * @return the progress in percentage.
     * @throws CLLException if an error occurred while progress information.
     */
    int getProgress() throws CLLException;

    /**
     * Gets the aliases that can be published.
     *
     * @return the collection of aliases applicable for publishing.
     * @throws CLLException if an error occurred while fetching the aliases.
     */
    List<SyneNiaRegistryObject> getAliases() throws CLLException;

    /**
     * Sets the aliases to be published.
     *
     * @param aliases the collection of the aliases to be published.
     */
    void setSelectedAliases(List<SyneNiaRegistryObject> aliases);

    /**
     * Gets the aliases selected for publishing.
     *
     * @return the collection of aliases selected for publishing.
     * @throws CLLException if an error occurred while fetching the aliases
     */
    List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException;

    /**
     * Checks if API is of type base.
     *
     * @return true, if the API is of type base else false.
     */
    boolean isBaseType();

    /**
     * Gets the API-portals that have been registered with SyneNia instance.
     *
     * @return the collection of API-portals that have been registered with SyneNia instance.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getRegisteredApiPortals() throws CLLException;

    /**
     * Sets the Portal endpoint semantics to publish.
     *
     * @param portalEndpointSemantics the portal as key and endpoint semantics collection as value.
     */
    void setSelectedPortalEndpointSemantics(Map<APIPortal, Collection<Category>> portalEndpointSemantics);

    /**
     * Gets the endpoint semantics applicable for publishing
     *
     * @return the collection of endpoint semantics applicable for publishing
     * @throws CLLException if an error occurred while fetching the endpoint semantics.
     */
    Collection<Category> getEndpointSemantics() throws CLLException;

    /**
     * Gets the sandboxes applicable for publishing
     *
     * @return the collection of sandboxes applicable for publishing
     * @throws CLLException if an error occurred while fetching the sandboxes.
     */
    Collection<Category> getAllSandboxes() throws CLLException;

    /**
     * Sets the API-portal communities to publish.
     *
     * @param selectedCommunitiesMap the API-portal keys and the communities with their roles as the value.
     */
    void setSelectedCommunities(Map<String, Collection<String[]>> selectedCommunitiesMap);

    /**
     * Checks if API portal publish is enabled.
     *
     * @return message if the API portal publish is enabled.
     * @throws Exception if an error occurred while enabling the portal publish
     */
    String getPortalPublishStatus() throws Exception;

    /**
     * Gets API is published previously or not
     *
     * @return true/false based on API is published previously or not
     */
    boolean isPrevious();

    /**
     * Sets API is published previously or not
     *
     * @param previous true/false based on API is published previously or not
     */
    void setPrevious(boolean previous);

    /**
     * Checks if all mediator publish failed or not.
     *
     * @return true, if all mediator publish failed else false.
     * @throws CLLException if an error occurred while validating the mediator publish.
     */
    boolean doesAllMediatorPublishFailed() throws CLLException;

    /**
     * Gets error messages for publishing of mediator to specified API Gateway.
     *
     * @return the map containing the API Gateway and its corresponding error messages for mediator publish.
     */
    Map<Gateway, String> getFailedMediatorMessages();

    /**
     * Sets API is published from bulk modal or not.
     *
     * @param fromBulk true/false based on API is published from bulk modal or not
     */
    void setFromBulk(boolean fromBulk);

    /**
     * Checks if portal publish is permitted for the given gateway targets.
     *
     * @param gatewayTargets the gateway targets.
     * @return true, if portal publish is permitted else false.
     * @throws CLLException if an error occurred while fetching the API.
     */
    boolean isPortalPublishPermitted(List<String> gatewayTargets) throws CLLException;

    /**
	 * Sets the gateways to which the API can be deployed.
	 *
	 * @param gatewayTargets the selected gateway targets.
	 */
	void setApiGatewayTargetsToActivate(List<String> gatewayTargets) throws CLLException ;
}
