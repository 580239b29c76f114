/*
 * Builds ready-to-run CSOSearch objects for design-time scope filters and for browse popups.
 * getScopeFilter passes the scope id straight to a ManageDesignTimeGovernanceHelper that shares
 * this session. getBrowsePopupData maps a data type string either to that helper's policy search
 * or to one of the local builders. Each local builder looks up one or two registry object types
 * through the session's type manager and hands them to createObjectsSearch, which puts the scope,
 * the excluded categories, a name sort and the result attributes into one search. Nothing is
 * cached, so every call builds new search objects from the session.
 */
package com.zallador.synenia.api.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.designtime.DesignTimeScopeFilterManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DesignTimeScopeFilterManagerImpl implements DesignTimeScopeFilterManager {
    /**
     * Built in the constructor from the same session, so the helper's searches and the local ones
     * run against one session.
     */
    private ManageDesignTimeGovernanceHelper helper;
    private SyneNiaSession session;

    public DesignTimeScopeFilterManagerImpl(SyneNiaSession session) {
        helper = new ManageDesignTimeGovernanceHelper(session);
        this.session = session;
    }

    public CSOSearch getScopeFilter(String scopeId) throws CLLException {
        return helper.getCSOSearchByScope(scopeId);
    }

    /**
     * Any data type that no case matches returns null. This includes spellings that differ only in
     * case, because a String switch compares with equals. A null dataType throws
     * NullPointerException at the switch.
     */
    public CSOSearch getBrowsePopupData(String dataType) throws CLLException {
        CSOSearch csoSearch = null;
        switch (dataType) {
            case "Policy":
                csoSearch = helper.getSearchForDesignTimePolicy();
                break;
            case "uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d":
                csoSearch = createGroupSearchScopes();
                break;
            // getCategoriesForExclusion checks this same key against type ids, so the user search
            // chosen here also excludes the extra user category.
            case "uddi:6758ba09-aa38-f064-86bf-aa78e040f316":
                csoSearch = createUserSearchScopes();
                break;
            // User and group types go into one scope, so the popup gets a single search rather
            // than two.
            case "User/Group":
                csoSearch = createUserGroupSearchScopes();
                break;
            case "uddi:b36ccdaa-e023-11e3-be45-db8e4250790d":
                csoSearch = createAPIPortalSearchScopes();
                break;
            default:
                break;
        }
        return csoSearch;
    }

    private CSOSearch createAPIPortalSearchScopes() throws CLLException {
        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();

        // The cast requires the type manager to return a registry object type for this name; any
        // other type throws ClassCastException.
        SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("API-Portal");

        searchScopeTypes.add(userType);

        CSOSearch csoSearch = createObjectsSearch(searchScopeTypes);

        return csoSearch;
    }

    private CSOSearch createUserGroupSearchScopes() throws CLLException {
        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();

        SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("User");

        searchScopeTypes.add(userType);


        // Groups are looked up by a braced qualified name while users use a plain name; getType
        // receives both forms unchanged.
        SyneNiaRegistryObjectType GroupType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}Group");

        searchScopeTypes.add(GroupType);

        CSOSearch csoSearch = createObjectsSearch(searchScopeTypes);

        return csoSearch;
    }

    /**
     * Public, unlike the portal and user/group builders, so callers can build the user search
     * without going through getBrowsePopupData.
     */
    public CSOSearch createUserSearchScopes() throws CLLException {
        SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("User");

        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
        searchScopeTypes.add(userType);

        CSOSearch csoSearch = createObjectsSearch(searchScopeTypes);

        return csoSearch;
    }

    public CSOSearch createGroupSearchScopes() throws CLLException {

        SyneNiaRegistryObjectType GroupType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}Group");

        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
        searchScopeTypes.add(GroupType);

        CSOSearch csoSearch = createObjectsSearch(searchScopeTypes);

        return csoSearch;
    }

    /**
     * The scope has to exist first, because the excluded categories and the result attributes are
     * read from it. The search is created last and receives the single scope, the sort list and
     * the attributes.
     */
    private CSOSearch createObjectsSearch(List<SyneNiaRegistryObjectType> searchScopeTypes) throws CLLException {
        CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();

        // create a search scope containing the specified types
        CSOSearchScope searchScope = searchManager.createSearchScope(searchScopeTypes);
        // The scope always excludes one fixed category, and excludes a second one when the types
        // include the user type id. A user-only or user/group search therefore excludes two
        // categories, and a group or portal search excludes one.
        searchScope.setExcludedCategories(getCategoriesForExclusion(searchScopeTypes));

        // Empty when the manager's common attributes have no name attribute; the search then has
        // no sort order.
        List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);

        // Attributes are read from the scope, so only names that the scope's types define end up
        // in the result.
        Collection<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager, searchScope);

        // create the search object and set the search's scope
        CSOSearch objectsSearch = searchManager.createSearch();
        objectsSearch.setSearchScopes(Collections.singletonList(searchScope));
        objectsSearch.setSortSpecifier(sortSpecifiers);
        objectsSearch.setResultAttributes(resultAttributes);

        return objectsSearch;

    }

    private Collection<CSOSearchCondition> createKeyWordSearchConditions(CSOSearchManager searchManager) throws CLLException {
        CSOSearchConditionManager conditionManager = searchManager.getSearchConditionManager();
        CSOSearchCondition keywordCondition = conditionManager.createCondition("KeywordConditon");
        Collection<CSOSearchCondition> conditionList = new ArrayList<CSOSearchCondition>();
        conditionList.add(keywordCondition);

        List<String> values = new ArrayList<String>();
        values.add("${keyWord}");

        keywordCondition.setValues(values);

        return conditionList;
    }

    /**
     * Returns zero to four attributes. A QName for which the scope returns nothing is dropped
     * silently, and no error is raised.
     */
    private static Collection<SyneNiaObjectAttribute> createResultAttributes(CSOSearchManager searchManager, CSOSearchScope searchScope) {
        Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
        // name, description, submitting organization and type of the scope's types
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}description"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}type"), resultAttributes);

        return resultAttributes;

    }

    /**
     * The fixed category is added before the empty check, so a null or empty type list still
     * returns one category. Each type whose id equals the user key adds the user category, so a
     * list containing that type twice adds it twice.
     */
    private Collection<Category> getCategoriesForExclusion(List<SyneNiaRegistryObjectType> objectTypes) throws CLLException {
        Collection<Category> subtypes = new ArrayList<Category>();

        Category externalTypeCategory = (Category) session.getSyneNiaObjectManager().getObject("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00");
        subtypes.add(externalTypeCategory);

        if (RegistryUtil.isEmpty(objectTypes)) {
            return subtypes;
        }
        for (SyneNiaRegistryObjectType objectType : objectTypes) {
            if (objectType.getId().equals("uddi:6758ba09-aa38-f064-86bf-aa78e040f316")) {
                Category userCategory = (Category) session.getSyneNiaObjectManager().getObject("uddi:d3146e0f-0a26-11de-a069-fc9adc8a523c");
                subtypes.add(userCategory);
            }
        }
        return subtypes;
    }

    /**
     * The loop runs over every common attribute without breaking, so if several attributes have
     * the name QName, the sort specifier is built from the last one.
     */
    private List<CSOSortSpecifier> createSortSpecifiers(CSOSearchManager searchManager) throws CLLException {
        CSOSortSpecifier nameSortSpecifier = null;
        // create a sort specifier for name attribute
        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
            // Matches on the string form of getQName() against the braced literal, so a namespace
            // or local part that differs in any way is not matched.
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(syneNiaObjectAttribute.getQName().toString())) {
                nameSortSpecifier = searchManager.createSortSpecifier(syneNiaObjectAttribute, CSOSortSpecifier.Direction.SORT_ASCENDING);
            }
        }
        // put the sort specifier in a list
        List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
        if (nameSortSpecifier != null) {
            sortSpecifiers.add(nameSortSpecifier);
        }

        return sortSpecifiers;
    }

    /**
     * Keeps only the first element that getAttribute returned for a name. An empty collection adds
     * nothing.
     */
    private static void addAttributeToCollection(Collection<SyneNiaObjectAttribute> attributes, Collection<SyneNiaObjectAttribute> resultAttributes) {
        if (RegistryUtil.isNotEmpty(attributes)) {
            resultAttributes.add(attributes.iterator().next());
        }
    }

}
