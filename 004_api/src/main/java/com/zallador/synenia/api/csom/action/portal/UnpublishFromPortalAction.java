package com.zallador.synenia.api.csom.action.portal;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;

/**
 * This <code>UnpublishFromPortalAction</code> interface provides methods to unpublish a published API from one
 * or more API-portals.
 * For every SyneNia object and each <tt>SyneNiaObject</tt> type, different implementation
 * classes must be provided by the client application.
 *
 */
@SuppressWarnings("unchecked")
public interface UnpublishFromPortalAction extends CSOAction {

    /**
     * Gets the API-portals that have been registered with SyneNia instance.
     *
     * @return the collection of API-portals that have been registered with SyneNia instance.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getRegisteredApiPortals() throws CLLException;

    /**
     * Gets the API-portals applicable for unpublishing.
     *
     * @return the collection of all the <tt>APIPortal</tt> applicable for unpublishing.
     * @throws CLLException if an error occurred while fetching the API-portals.
     */
    Collection<APIPortal> getApplicableApiPortals() throws CLLException;

    /**
     * Sets the API-portals to unpublish.
     *
     * @param apiPortals the collection of the API-portals to unpublish.
     * @throws CLLException if an error occurred while setting the API-portals.
     */
    void setSelectedApiPortals(Collection<APIPortal> apiPortals) throws CLLException;

    /**
     * Unpublishes the API from one or more API-portals
     *
     * @return the unpublish report which has information of unpublished, failed and preserved aliases
     * @throws CLLException if an error occurred while unpublishing the API
     */
    String getUnpublishReport() throws CLLException;

   /**
    * Gets the result message of unpublishing the API from one or more API-portals
    *
    * @return the unpublish result message which has information of unpublished, failed and preserved aliases
    */
    String getUnublishResultString();
}
