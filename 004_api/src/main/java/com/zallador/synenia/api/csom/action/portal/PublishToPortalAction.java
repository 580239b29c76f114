package com.zallador.synenia.api.csom.action.portal;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;

/**
 * This <code>PublishToPortalAction</code> interface provides methods to publish a published API to one or more API-portals.
 * For every SyneNia object and each <tt>SyneNiaObject</tt> type, different implementation classes
 * must be provided by the client application.
 *
 */
@SuppressWarnings("unchecked")
public interface PublishToPortalAction extends CSOAction {

    /**
     * Gets the API-portals that have been registered with SyneNia instance.
     *
     * @return the collection of API-portals that have been registered with SyneNia instance.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getRegisteredApiPortals() throws CLLException;

    /**
     * Gets the API-portals on which the published API has already been published.
     *
     * @return the collection of all the <tt>APIPortal</tt> on which the published API has already been published.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getAlreadyPublishedApiPortals() throws CLLException;

    /**
     * Gets the API-portals applicable for publishing.
     *
     * @return the collection of all the <tt>APIPortal</tt> applicable for publishing.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getApplicableApiPortals() throws CLLException;

    /**
     * Sets the API-portals to publish.
     *
     * @param apiPortals the collection of APIPortal to publish.
     * @throws CLLException if an error occurred while setting the API-portals.
     */
    void setSelectedApiPortals(Collection<APIPortal> apiPortals) throws CLLException;

    /**
     * Gets the endpoint semantics applicable for publishing
     *
     * @return the collection of endpoint semantics applicable for publishing
     * @throws CLLException if an error occurred while fetching the endpoint semantics.
     */
    Collection<Category> getEndpointSemantics() throws CLLException;

    /**
     * Sets endpoint semantics to publish.
     *
     * @param endpointSemantics the collection of endpoint semantics to publish.
     * @throws CLLException if an error occurred while setting the endpoint semantics
     */
    void setSelectedEndpointSemantics(Collection<Category> endpointSemantics) throws CLLException;

    /**
     * Publishes the API to one or more API-portals
     *
     * @return the publish report which has information of published, failed and preserved aliases
     * @throws CLLException if an error occurred while publishing the API
     */
    String getPublishReport() throws CLLException;

    /**
     * Publishes the API reason message to one or more API-portals
     *
     * @return the publish result message which has information of published, failed and preserved aliases
     */
    String getPublishResultString();

}
