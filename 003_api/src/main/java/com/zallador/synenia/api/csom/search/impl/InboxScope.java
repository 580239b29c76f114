package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

/**
 * This class represents InboxScope which includes the included categories, the type of SyneNia
 * Objects and excluded categories necessary for searching.
 * 
 * @see CSOSearchScope
 */
public class InboxScope extends CSOSearchScopeImpl {

    /**
     * Creates the InboxScope
     * 
     * @param id The ID of the scope.
     * @param name The name of the scope.
     * @param session The user's SyneNia session.
     * @param isExpandable Specifies whether the search scope is expandable.
     * @throws CLLException If the scope cannot be created.
     */
    public InboxScope(String id, String name, SyneNiaSession session, boolean isExpandable)
            throws CLLException {
        // Adds no overrides: included categories, types and exclusions all come from
        // CSOSearchScopeImpl unchanged.
        super(id, name, session, 0, isExpandable);
    }
}
