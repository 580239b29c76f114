package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.GatewaysResponse;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Drives unpublishing of an API from API Gateways and API-portals. Gateways come in through two
 * setters taking the same List of Gateway, setGatewayListForUnpublish and
 * setSelectedGatewayListForUnpublish. Aliases come both as a plain list and as maps from each
 * alias to the gateways it is published on. Failures are reported per Gateway by
 * getFailedUnpublishMessages, as text by getUnpublishReport, and as a GatewaysResponse by
 * getResponseMessage.
 */
public interface LegacyPortalUnpublishAction extends CSOAction {

	/**
	 * Sets the visible-to-everyone flag. Unlike the other setters here, it declares CLLException,
	 * so callers must handle it.
	 */
	void setVisibleToEveryOne(boolean visibleToEveryOne)throws CLLException;

    /**
     * Gets the sandboxes applicable for publishing
     *
     * @return the collection of sandboxes applicable for publishing
     * @throws CLLException if an error occurred while fetching the sandboxes.
     */
    Collection<Category> getAllSandboxes() throws CLLException;

    /**
     * Gets the API Gateway which represents the API.
     *
     * @return the collection of API Gateways available for unpublishing represented by the API.
     * @throws CLLException if an error occurred while fetching the API Gateways.
     */
    List<Gateway> getGatewayListForUnpublish() throws CLLException;

    /**
     * Sets the API Gateway on which the specified API needs to be undeployed.
     *
     * @param gatewayListForUnpublish the collection of the API Gateway on which the specified API needs to be undeployed.
     */
    void setGatewayListForUnpublish(List<Gateway> gatewayListForUnpublish);

    /**
     * Sets the API Gateway on which the specified API needs to be undeployed.
     *
     * @param selectedGatewayList the collection of the API Gateway on which the specified API needs to be undeployed.
     */
    void setSelectedGatewayListForUnpublish(List<Gateway> selectedGatewayList);

    /**
     * Gets the error messages for undeployment of specified API to specified API Gateway.
     *
     * @return the map of API Gateway and its corresponding error messages.
     * @throws CLLException if an error occurred while fetching the error messages.
     */
    Map<Gateway, String> getFailedUnpublishMessages() throws CLLException;

    /**
     * Gets the progress information of the unpublish process.
     *
     * @return the progress in percentage.
     * @throws CLLException if an error occurred while fetching the progress.
     */
    int getProgress() throws CLLException;

    /**
     * Gets the API-portals applicable for unpublishing
     *
     * @return the collection of all the portal list to which this API can be unpublished or action selected for unpublish is permitted
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getPortalListforUnpublish() throws CLLException;

    /**
     * Sets the API-portals from which the API needs to be undeployed.
     *
     * @param portalList the selected portals from which the API needs to be unpublished.
     */
    void setSelectedPortalListforUnpublish(Collection<APIPortal> portalList);

    /**
     * Unpublishes the API from the selected API-portals.
     *
     * @return the report of the unpublished, failed and preserved portals
     * @throws CLLException if an error occurred while undeploying the API
     */
    String getUnpublishReport() throws CLLException;

    /**
     * Gets the result message of the unpublish run. Its signature matches
     * UnpublishFromPortalAction.getUnublishResultString, so a class implementing both interfaces
     * satisfies both with one method.
     */
    String getUnublishResultString();

    /**
     * Sets the list of alias by target gateway for unpublish operation.
     *
     * @param aliasList the alias list by target gateway.
     */
    void setAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> aliasList);

    /**
     * Checks if the API is of type base. It has the same signature as in
     * LegacyPortalPublishAction, so one method serves both interfaces.
     */
    boolean isBaseType();

    /**
     * Gets the list of alias by target gateway for unpublish operation.
     *
     * @return the map of the alias listed by the target gateway upon which it is published.
     * @throws CLLException if an error occurred while fetching the list of alias.
     */
    Map<SyneNiaRegistryObject, List<Gateway>> getUnPublishAliasList() throws CLLException;

    /**
     * Gets the aliases of the API. It is declared as in LegacyPortalPublishAction, so a class
     * implementing both shares one method.
     */
    List<SyneNiaRegistryObject> getAliases() throws CLLException;

    /**
     * Declares Exception rather than CLLException, so callers must handle any checked exception,
     * as with getPortalPublishStatus in the publish action.
     */
    String getPortalUnpublishStatus() throws Exception;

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
     * Sets the aliases to be unpublished.
     *
     * @param aliases the list of aliases to be unpublished.
     */
    void setSelectedAliases(List<SyneNiaRegistryObject> aliases);

    /**
     * Gets the list of aliases selected for unpublishing.
     *
     * @return the list of aliases selected for unpublishing.
     * @throws CLLException if an error occurred while fetching the aliases
     */
    List<SyneNiaRegistryObject> getSelectedAliases() throws CLLException;

    /**
     * Sets the list of alias by target gateway for unpublish operation.
     *
     * @param aliasList the alias list by target gateway.
     */
    void setSelectedAliasListForUnpublish(Map<SyneNiaRegistryObject, List<Gateway>> aliasList);

    /**
     * Gets the list of alias by target gateway for unpublish operation.
     *
     * @return the map of the alias listed by the target gateway upon which it is published.
     * @throws CLLException if an error occurred while fetching the list of alias.
     */
    Map<SyneNiaRegistryObject, List<Gateway>> getSelectedUnPublishAliasList() throws CLLException;

    /**
     * Sets API is unpublished from bulk modal or not.
     *
     * @param fromBulk true/false based on API is unpublished from bulk modal or not
     */
    void setFromBulk(boolean fromBulk);

    /**
     * Gets the list of all aliased to which this API is published.
     *
     * @return the list of all aliased to which this API is published.
     * @throws CLLException if an error occurred while fetching the list of alias.
     */
    List<SyneNiaRegistryObject> getPublishedAliases() throws CLLException;

    /**
     * Checks if API is LCM compliant or Not
     *
     * @return true, if the API is LCM compliant else false.
     * @throws CLLException if an error occurred while fetching the API.
     */
    boolean isLCMCompliant() throws CLLException;

    /**
     * Checks access token to undeploy
     *
     * @return true, if at least one access token in not inuse
     * @throws CLLException if an error occurred if user has access to preserved API-Portal.
     */
    boolean hasAtleastOneAccessToken() throws CLLException;

    /**
     * Gets response message of the operation.
     *
     * @return response messages .
     */
    GatewaysResponse getResponseMessage();

}
