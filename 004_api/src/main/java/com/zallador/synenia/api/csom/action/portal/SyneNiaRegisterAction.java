package com.zallador.synenia.api.csom.action.portal;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.action.CSOAction;

import java.util.Collection;

/**
 * This <code>SyneNiaRegisterAction</code> interface provides methods to manage the published API and register it on the API-portal
 * with own API-gateway as one for the API-portals. For every SyneNia object and
 * each <tt>SyneNiaObject</tt> type, different implementation classes must be provided by the client application.
 *
 */
@SuppressWarnings("unchecked")
public interface SyneNiaRegisterAction extends CSOAction {

    /**
     * Sets the API-portals to register.
     *
     * @param apiPortals the collection of <tt>APIPortal</tt> that need to be registered.
     * @throws CLLException if an error occurred while setting the API-portals.
     */
    void setSelectedApiPortals(Collection<APIPortal> apiPortals) throws CLLException;
}
