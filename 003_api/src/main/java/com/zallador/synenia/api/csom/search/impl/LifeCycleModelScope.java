/*
 * Search scope that limits a search to one fixed category and the ClassificationScheme type. Both
 * are resolved through the session on first request and kept in the inherited fields for reuse.
 * The four-argument constructor hands the session to the superclass along with a fixed 0.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * This class is used represent Life Cycle Model Scope object.
 */
public class LifeCycleModelScope extends CSOSearchScopeImpl {

    /**
     * Logger to log the messages
     */
    private static final Logger LOGGER = Logger.getLogger(LifeCycleModelScope.class);
    /**
     * Evaluated once at class load, so later log-level changes are not seen by these guards.
     */
    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
    /**
     * Default Constructor
     * @throws CLLException 
     */
    public LifeCycleModelScope() throws CLLException {
        super();
    }
    
    /**
     * Constructor
     * @param id
     * @param name
     * @param session
     * @param isExpandable
     * @throws CLLException 
     */
    public LifeCycleModelScope(String id, String name, SyneNiaSession session,
            boolean isExpandable) throws CLLException {
        super(id, name, session, 0, isExpandable);
    }

        
    /* (non-Javadoc)
     * @see com.zallador.synenia.api.csom.search.impl.CSOSearchScopeImpl#getIncludedCategories()
     */
    public Collection<Category> getIncludedCategories() throws CLLException{
        if(IS_DEBUG){
            LOGGER.debug("Setting the included categories for LifeCycleModelScope");
        }
        // The lookup happens only while the field is null, so a category already set by a caller
        // or an earlier call is returned as is.
        if(m_includeCategories == null){
            SyneNiaObjectManager objectManager = this.session.getSyneNiaObjectManager();
            // Fetched by a fixed key from the session's object manager and cast to Category.
            Category lcmCategory = (Category) objectManager.getObject("uddi:62410da4-ef68-11dc-a886-d365d156c97a");
            // singletonList gives an immutable one-element collection.
            setIncludedCategories(Collections.singletonList(lcmCategory));
        }
        return m_includeCategories;
    }

    /*Setting the required types for which the search will be done*/
    public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException{
        if(IS_DEBUG){
            LOGGER.debug("Loading the needed types for LifeCycleModelScope");
        }
        // Lazily resolved once; later calls return the cached list.
        if(m_csoTypes == null){
            SyneNiaObjectTypeManager typeManager = this.session.getSyneNiaObjectTypeManager();
            // Here the type is looked up by its plain local name rather than a {namespace}
            // qualified name.
            SyneNiaRegistryObjectType clfnSchemeType = (SyneNiaRegistryObjectType) typeManager
            .getType("ClassificationScheme");
            setCSOTypes(Collections.singletonList(clfnSchemeType));
        }
        return m_csoTypes;
    }
}
