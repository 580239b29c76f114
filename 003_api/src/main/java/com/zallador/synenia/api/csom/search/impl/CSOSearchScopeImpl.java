package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.DisplayNameComparator;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

/**
 * An instance of this class will hold information that will be used in the search criteria.
 * The search scope properties (types and included/excluded categories) are used to construct
 * the predicates of the search.
 *
 */
public class CSOSearchScopeImpl implements CSOSearchScope {

    /** Logger for this class */
    private static final Logger LOGGER = Logger.getLogger(CSOSearchScopeImpl.class);
    /**
     * Id of another scope whose included and excluded categories are added to this scope's. It is
     * resolved through the session on every read.
     */
    protected String referenceScopeId = null;
    protected SyneNiaSession session = null;
    /** Collection containing Category Objects to be excluded from the scope. */
    protected Collection<Category> m_excludeCategories = null;
    /** Collection containing Category Objects to be included in the scope. */
    protected Collection<Category> m_includeCategories = null;
    /** Collection containing the types included in the scope. */
    protected Collection<SyneNiaRegistryObjectType> m_csoTypes = null;

    /** Variable to hold the search scope identifier. */
    private String id;
    /** Variable to hold the display name associated with the CSOSearchScope. */
    private String name;
    private int searchMainType;
    /** Field to indicate whether the search scope is expanded or not. */
    private boolean isExpandable;
    private CSOSearchScope referenceScope;

    /**
     * Default constructor
     * @throws CLLException
     */
    public CSOSearchScopeImpl() throws CLLException {
        // No id, name or session, main type 0, expandable.
        this(null,null,null, 0, true);
    }

    /**
     * constructor
     * @param id id of the scope
     * @param name display name of the scope
     * @param isExpandable indicates if scope is expandable
     * @throws CLLException
     */
    public CSOSearchScopeImpl(String id, String name, SyneNiaSession session, int searchMainType, boolean isExpandable) throws CLLException {
        this.id = id;
        this.name = name;
        this.session = session;
        this.isExpandable = isExpandable;
        this.searchMainType = searchMainType;
        this.referenceScope = null;
    }

    /**
     * Returns the scope id. equals compares scopes through this value.
     */
    @Override
    public String getName() {
        return id;
    }//getName

    /**
     * Returns the display name in the display language of the session, or null if there is no session.
     */
    public String getDisplayName() throws CLLException {
        // Returns null when there is no session. getDisplayName(Locale) instead returns "" when
        // the name is null.
        if (session != null) {
            return getDisplayName(session.getDisplayLanguage());
            }
            return null;
    }

    /**
     * The trimmed name is resolved as an I18NString for the locale. If the resource is missing,
     * the error is logged and the raw, untrimmed name is returned.
     */
    public String getDisplayName(Locale locale) {
        if (name != null) {
            try {
                I18NString i18NString = new I18NString(name.trim());
                return i18NString.getMessage(locale);
            } catch (MissingResourceException t) {
                LOGGER.error(t.getMessage(), t);
            }
            return name;
        }
        return "";
    }//getDisplayName

    /**
     * Helper method to set the name of CSOSearchScope
     *
     * @param name
     *            - String
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Helper method to set the id for CSOSearchScope
     *
     * @param id
     *            - String
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Appends to the existing types rather than replacing them. Null or empty input leaves the
     * current types untouched, so this method cannot clear them.
     */
    public void setCSOTypes(Collection < SyneNiaRegistryObjectType > mCSOTypesIn) {
        if (mCSOTypesIn != null && !mCSOTypesIn.isEmpty()) {
            if (m_csoTypes == null) {
                m_csoTypes = new ArrayList < SyneNiaRegistryObjectType > ();
            }
            m_csoTypes.addAll(mCSOTypesIn);
        }

    }//setCSOTypes

    /**
     * Appends like setCSOTypes. Null or empty input changes nothing.
     */
    public void setIncludedCategories(Collection<Category> mIncludeCategoriesIn) {
        if (mIncludeCategoriesIn != null && !mIncludeCategoriesIn.isEmpty()) {
            if (m_includeCategories == null) {
                m_includeCategories = new ArrayList<Category>();
            }
            m_includeCategories.addAll(mIncludeCategoriesIn);
        }

    }//setIncludedCategories

    /**
     * Collects the attribute with this schema name from each type, skipping types that lack it. A
     * CLLException stops the loop and returns what was collected so far.
     */
    @Override
    public Collection<SyneNiaObjectAttribute> getAttribute(String schemaName) {

        Collection<SyneNiaObjectAttribute> attributeToReturn = new ArrayList<SyneNiaObjectAttribute>();

        try {
            Collection<SyneNiaRegistryObjectType> types = getTypes();
            for(SyneNiaRegistryObjectType objectType : types == null ? Collections.<SyneNiaRegistryObjectType>emptyList() : types){
                SyneNiaObjectAttribute attribute = objectType.getAttribute(schemaName);
                if(attribute != null){
                    attributeToReturn.add(attribute);
                }
            }
        }
        catch (CLLException cllException) {
            LOGGER.error(cllException.getMessage(), cllException);
        }
        return attributeToReturn;
    }

    @Override
    public Collection<SyneNiaObjectAttribute> getAttributes() {
        // Builds the union of all types' attributes, without duplicates by equals, sorted by
        // display name. On a CLLException the partial list is returned unsorted.
        List<SyneNiaObjectAttribute> attrCollection = new ArrayList<SyneNiaObjectAttribute>();

        try {
        Collection<SyneNiaRegistryObjectType> types = getTypes();
        for (SyneNiaRegistryObjectType objectType : types == null ? Collections.<SyneNiaRegistryObjectType>emptyList() : types) {
                Collection<SyneNiaObjectAttribute> attributes = objectType.getAttributes();

                for (SyneNiaObjectAttribute attribute : attributes) {
                    if (!attrCollection.contains(attribute)) {
                        attrCollection.add(attribute);
                    }
                }
            }

            Collections.sort(attrCollection, new DisplayNameComparator());
        } catch (CLLException cllException) {
            LOGGER.error(cllException.getMessage(), cllException);
        }
        return attrCollection;
    }//getAttributes

    /**
     * Helper method to fetch all categories to be excluded from the search
     *
     * @return Collection<Category>
     */
    @Override
    public Collection<Category> getExcludedCategories() throws CLLException{
        // This scope's own excluded categories come first, then the referenced scope's. Duplicates
        // are not removed. The result is a new list each call.
        ArrayList<Category> list = new ArrayList<Category>();
        if (m_excludeCategories != null) {
            list.addAll(m_excludeCategories);
        }
        list.addAll(getReferencedScopeExcludeCategories());

        return list;
    }//getExcludedCategories

    /**
     * Helper method to fetch all categories to be included in the search
     *
     * @return Collection<Category>
     */
    @Override
    public Collection<Category> getIncludedCategories() throws CLLException {
        // This scope's own included categories come first, then the referenced scope's. Duplicates
        // are not removed.
        ArrayList<Category> list = new ArrayList<Category>();
        if (m_includeCategories != null) {
            list.addAll(m_includeCategories);
        }
        list.addAll(getReferencedScopeIncludeCategories());

        return list;
    }
     /**
     * Helper method to fetch all CSOTypes related to this search results
     *
     * @return Collection<CSOType>
     */
    @Override
    public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
        // Returns the internal collection itself, or null if no types were ever set. Changes made
        // by a caller affect this scope.
        return m_csoTypes;
    }

    /**
     * Returns an indicator whether the search scope is expandable or not
     *
     * @return boolean
     */
    public boolean isExpandable() {
        return isExpandable;
    }


    /**
     * equals method
     */
    @Override
    public boolean equals(Object otherObj){
        if(otherObj == this){
            return true;
        }
        try {
            // Any CSOSearchScope implementation can compare equal, not only this class.
            if(!(otherObj instanceof CSOSearchScope)){
                return false;
            }

        CSOSearchScope otherScope = (CSOSearchScope)otherObj;
            boolean isTypesEqual = false;
            boolean isNameEqual = false;
            // Compare types referenced by the Scope
            if (otherScope.getTypes() != null && !otherScope.getTypes().isEmpty() && getTypes() != null && !getTypes().isEmpty()
                    && otherScope.getTypes().size() == getTypes().size()) {
                for (SyneNiaRegistryObjectType objectType : otherScope.getTypes()) {
                    isTypesEqual = false;
                    for (SyneNiaRegistryObjectType currentType : getTypes()) {
                        if (objectType.equals(currentType)) {
                            isTypesEqual = true;
                            break;
                    }
                }
                    if (!isTypesEqual) {
                        break;
                }
            }
                isTypesEqual = isTypesEqual && otherScope.getTypes().containsAll(getTypes());
            } else if ((otherScope.getTypes() == null || otherScope.getTypes().isEmpty()) && (getTypes() == null || getTypes().isEmpty())) {
                isTypesEqual = true;
            }

            // Compare id of the scope
            if (otherScope.getName() != null && getName() != null) {
                if (otherScope.getName().equals(getName())) {
                    isNameEqual = true;
                }

            } else if (otherScope.getName() == null && getName() == null) {
                isNameEqual = true;
        }

            if (isTypesEqual && isNameEqual) {
                return true;
            }
        } catch (Exception e) {
            LOGGER.warn("Ignoring the exception in equals() of CSOSearchScopeImpl. This method will now return false", e);
        }
        return false;
    }//equals

    @Override
    public int hashCode() {
        // Adds the number of types to the id hash. For example, 2 types and an id hash of 10 give
        // 217 + 2 + 10 = 229.
        int result = 217;
        try {
            result += (getTypes() == null ? 0 : getTypes().size()) + (id == null ? 0 : id.hashCode());
        } catch (CLLException e) {
            LOGGER.error("Exception occured while getting the hash code");
        }
        return result;
    }//hashCode

    @Override
    public void setExcludedCategories(Collection<Category> mExcludeCategoriesIn) {
        if (mExcludeCategoriesIn != null && !mExcludeCategoriesIn.isEmpty()) {
            if (m_excludeCategories == null) {
                m_excludeCategories = new ArrayList<Category>();
            }
            m_excludeCategories.addAll(mExcludeCategoriesIn);
        }
    }

    @Override
    public void setReferencedScopeId(String scopeId) {
        this.referenceScopeId = scopeId;
    }

    @Override
    public String getReferencedScopeId() {
        return referenceScopeId;
    }

    /**
     * Looks up the referenced scope through the session on each call and stores it in
     * referenceScope. A lookup failure is logged and an empty list is returned.
     */
    private Collection<Category> getReferencedScopeIncludeCategories() {
        ArrayList<Category> includeList = new ArrayList<Category>();
        if (this.referenceScopeId != null) {
            if (session != null) {
                try {
                    referenceScope = session.getSyneNiaObjectSearchManager().createSearchScope(referenceScopeId);
                    if (referenceScope != null && referenceScope.getIncludedCategories() != null) {
                        return referenceScope.getIncludedCategories();
                    }
                } catch (CLLException e) {
                    LOGGER.warn("Ignoring the exception in getReferenceScope() of CSOSearchScopeImpl.", e);
                }
            }
        }
        return includeList;
    }

    /**
     * Same lookup as for included categories. The fallback here is an immutable empty list, which
     * getExcludedCategories only copies from.
     */
    private Collection<Category> getReferencedScopeExcludeCategories() {
        if (this.referenceScopeId != null) {
            if (session != null) {
                try {
                referenceScope = session.getSyneNiaObjectSearchManager().createSearchScope(referenceScopeId);
                    if (referenceScope != null && referenceScope.getExcludedCategories() != null) {
                        return referenceScope.getExcludedCategories();
                    }
                } catch (CLLException e) {
                    LOGGER.warn("Ignoring the exception in getReferenceScope() of CSOSearchScopeImpl.", e);
                }
            }
        }
        return Collections.emptyList();
    }

    public int getSearchMainType() {
        return searchMainType;
    }

    public void setSearchMainType(int searchMainType) {
        this.searchMainType = searchMainType;
    }

}
