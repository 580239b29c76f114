package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The search scope defines the extent match that the search should span. The search scope defines
 * the search criteria. This class represents {@link GatewaySearchScope}s and provides access for
 * the provided attributes.
 * 
 * @see CSOSearchScope
 */
public class GatewaySearchScope extends CSOSearchScopeImpl {

    private GatewayManager gatewayUtils;

    private String selectedId;

    /**
     * Creates the GatewaySearchScope.
     * 
     * @throws CLLException If the scope is not created.
     */
    public GatewaySearchScope() throws CLLException {
    }

    /**
     * Creates the GatewaySearchScope with id, name, session and flag.
     * 
     * @param id The ID of the scope.
     * @param name The name of the scope.
     * @param session The users SyneNia session.
     * @param isExpandable Specifies whether the search scope is expandable.
     * @throws CLLException If the scope cannot be created.
     */
    public GatewaySearchScope(String id, String name, SyneNiaSession session,
            boolean isExpandable) throws CLLException {
        super(id, name, session, 0, isExpandable);
        // The scope id doubles as the local name of the gateway type to select.
        this.selectedId = id;
        gatewayUtils = ((SyneNiaSessionImpl) session).getGatewayManager();
        // Searches under this scope refer to the Assets scope.
        setReferencedScopeId("Assets");
    }

    /**
     * If a gateway type's QName local part equals the scope id, only that type is searched;
     * otherwise all gateway types are. The result is computed once and then reused.
     */
    @Override
    public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
        if (m_csoTypes == null) {
            SyneNiaRegistryObjectType selectedTypeId = getSelectedTypeId();
            List<SyneNiaRegistryObjectType> allGatewayCSOTypes = new ArrayList<SyneNiaRegistryObjectType>();
            if (selectedTypeId != null) {
                allGatewayCSOTypes.add(selectedTypeId);
            } else {
                allGatewayCSOTypes = gatewayUtils.getAllGatewayCSOTypes();
            }

            setCSOTypes(allGatewayCSOTypes);
        }
        return m_csoTypes;
    }

    /**
     * equals and hashCode both delegate to the superclass, so they stay consistent; selectedId and
     * gatewayUtils take no part.
     */
    @Override
    public boolean equals(Object otherObj) {
        return super.equals(otherObj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 
     * Retrieves gateway type which has id <code>selectedId</code> from all Gateway Types.
     * 
     * @return gateway type matching selectedId
     * @throws CLLException If there is an error occurred while getting the selected type id.
     */
    public SyneNiaRegistryObjectType getSelectedTypeId() throws CLLException {
        if (selectedId != null) {
            List<SyneNiaRegistryObjectType> allGatewayCSOTypes = gatewayUtils
                    .getAllGatewayCSOTypes();
            for (SyneNiaRegistryObjectType croType : allGatewayCSOTypes) {
                if (selectedId.equals(croType.getQName().getLocalPart())) {
                    return croType;
                }
            }
        }
        return null;
    }
}
