package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * This class represents DesignTimePolicyScope which includes the included categories, the
 * type of SyneNia Objects and excluded categories necessary for searching.
 * 
 * @see CSOSearchScope
 */
public class DesignTimePolicyScope extends CSOSearchScopeImpl {

    private static final Logger LOGGER = Logger.getLogger(DesignTimePolicyScope.class);

    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

    /**
     * Creates the DesignTimePolicyScope.
     * 
     * @throws CLLException If the scope cannot be created.
     */
    public DesignTimePolicyScope() throws CLLException {
    }

    /**
     * Creates the DesignTimePolicyScope with scope id, scope name, session and isExpandable flag.
     * 
     * @param id The ID of the scope.
     * @param name The name of the scope.
     * @param session The user's SyneNia session.
     * @param isExpandable Specifies whether the search scope is expandable.
     * @throws CLLException If the scope cannot be created.
     */
    public DesignTimePolicyScope(String id, String name, SyneNiaSession session,
            boolean isExpandable) throws CLLException {
        super(id, name, session, 0, isExpandable);
    }

    /**
     * Resolved on first call and kept in m_includeCategories. A value already set through
     * setIncludedCategories is returned as is, without a lookup.
     */
    @Override
    public Collection<Category> getIncludedCategories() throws CLLException {
        if (IS_DEBUG) {
            LOGGER.debug("Setting the included categories for DesignTimePolicyScope-getIncludedCategories");
        }
        if (m_includeCategories == null) {
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            // The category is fetched by its fixed registry key, once per instance.
            Category designTimePolicy = (Category) objectManager
                    .getObject("uddi:7d2f6168-750b-11dd-b203-bad3a5abfdb1");
            // singletonList gives a fixed one-element list.
            setIncludedCategories(Collections.singletonList(designTimePolicy));
        }
        return m_includeCategories;
    }

    /**
     * Only the Policy type is searched. Like the categories, it is loaded on first call and then
     * reused.
     */
    @Override
    public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
        if (IS_DEBUG) {
            LOGGER.debug("Loading the needed types for DesignTimePolicyScope-getTypes");
        }
        if (m_csoTypes == null) {
            SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
            SyneNiaRegistryObjectType policy = (SyneNiaRegistryObjectType) objectTypeManager
                    .getType("{http://namespaces.SyneNia.com/Schema}Policy");
            setCSOTypes(Collections.singletonList(policy));
        }
        return m_csoTypes;
    }

    /**
     * Results in the category fetched below are left out. This list is a mutable ArrayList, unlike
     * the singleton lists above, so further categories can be added to it.
     */
    @Override
    public Collection<Category> getExcludedCategories() throws CLLException {
        if (IS_DEBUG) {
            LOGGER.debug("Loading the needed types for DesignTimePolicyScopeget-ExcludedCategories");
        }
        if (m_excludeCategories == null) {
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            Category hidden = (Category) objectManager.getObject("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00");
            Collection<Category> categoriesToExclude = new ArrayList<Category>(2);
            categoriesToExclude.add(hidden);
            setExcludedCategories(categoriesToExclude);
        }
        return m_excludeCategories;
    }
}
