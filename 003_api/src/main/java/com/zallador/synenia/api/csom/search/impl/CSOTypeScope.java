package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;

/**
 * CSOTypeScope provides a abstraction for specifying the search for SyneNiaObjects based on types.
 */
public final class CSOTypeScope extends CSOSearchScopeImpl {

    /**
     * Type scopes always use main type 0.
     */
    public CSOTypeScope(String id, String name, SyneNiaSession session, boolean isExpandable) throws CLLException {
        super(id, name, session, 0, isExpandable);
    }

    /**
     * Constructor which takes the repository types as a collection.
     *
     * @param types
     *            Collection of SyneNiaRegistryObjectType Objects
     * @param session
     *            the session of the scope
     * @throws CLLException
     *            if no types are given
     */
    public CSOTypeScope(Collection<SyneNiaRegistryObjectType> types, SyneNiaSession session) throws CLLException {
        // The types are the whole definition of this scope, so null or empty types are rejected
        // with INMCLE0049. All such scopes share the fixed id, so equals tells them apart by types
        // alone. The name stays null and the scope stays expandable from the default constructor.
        if(types != null && !types.isEmpty()){
            if (m_csoTypes == null) {
                m_csoTypes = new ArrayList<SyneNiaRegistryObjectType>();
            }
            m_csoTypes.addAll(types);
            setId("SAGSyneNiaTypes");
            // Set here because the implicit default constructor leaves the session null.
            this.session = session;

        }else{
            CLLMessage msg = new CLLMessage("INMCLE0049", null, new Object[]{"CSOSearchScope"});
        throw new CLLException(msg);
        }
    }//CSOTypeScope

}//CSOTypeScope
