/*
 * Holds permission checks and search builders for design-time governance, all tied to one session.
 * Each permission method first asks the session owner for a system-wide right. If that fails, it
 * tests the owner against each organization from getAvailableOrganizations, which runs a live
 * search over the Organization type. getCSOSearchByScope maps a scope id to one of three builders.
 * Each builder creates a single-scope search with a fixed list of requested result attributes, and
 * the policy search also adds a condition from the policy classification provider. Security and
 * registry exceptions from the system-wide checks are logged and count as denial.
 */
package com.zallador.synenia.api.designtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.designtime.PolicyClassficationSearchConditionProvider;
import com.zallador.synenia.api.designtime.PolicyClassficationSearchConditionProviderFactory;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class ManageDesignTimeGovernanceHelper {
    private static final Logger LOGGER = Logger.getLogger(ManageDesignTimeGovernanceHelper.class);

    private SyneNiaSession session;

    public ManageDesignTimeGovernanceHelper(SyneNiaSession session) {
        this.session = session;
    }

   
    /**
     * Returns as soon as the system-wide check passes, so the organization search runs only for
     * owners without that right. It then stops at the first organization the owner can manage.
     */
    public boolean isAllowedForLifeCycleModel() throws CLLException {
        User owner = session.getOwner();
        if (isAllowedForLifeCycleStage()) {
            return true;
        }
        // Runs a registry search on every call; the result is not cached.
        Collection<Organization> applicableOrganizations = getAvailableOrganizations();
        for (Organization organization : applicableOrganizations) {
            if (owner.canManageLCM(organization)) {
                return true;
            }

        }

        return false;
    }

   
    public boolean isAllowedForLifeCycleStage() throws CLLException {
        User owner = session.getOwner();
        try {
            // Administrators pass without the system-wide LCM right being checked.
            return owner.isSyneNiaAdministrator() || owner.canManageSystemWideLCM();
        } catch (SagGeneralSecurityException | JAXRException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

   
    /**
     * Same order as isAllowedForLifeCycleModel, but with policy rights: the system-wide right
     * first, then each organization.
     */
    public boolean isAllowedForDesignTimePolicy() throws CLLException {
        User owner = session.getOwner();
        if (isAllowedSystemWideManagePolicy()) {
            return true;
        }
        Collection<Organization> applicableOrganizations = getAvailableOrganizations();
        for (Organization organization : applicableOrganizations) {
            if (owner.canManagePolicy(organization)) {
                return true;
            }

        }

        return false;
    }

   
    public boolean isAllowedSystemWideManagePolicy() throws CLLException {
        User owner = session.getOwner();
        try {
            // Like isAllowedForLifeCycleStage, administrators pass before the system-wide policy
            // right is checked, and the caught exceptions give false.
            return owner.isSyneNiaAdministrator() || owner.canManageSystemWideDesignTimePolices();
        } catch (SagGeneralSecurityException | JAXRException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns null for an unknown scope id; a null scopeId throws NullPointerException at the
     * String switch. DesignTimeScopeFilterManagerImpl.getScopeFilter passes its ids here
     * unchanged.
     */
    public CSOSearch getCSOSearchByScope(String scopeId) throws CLLException {
        switch (scopeId) {
            case "LifeCycleModel":
                return getDefaultSearchForLifeCycleModel();
            case "LifeCycleStage":
                return getSearchForLifeCycleStage();

            case "Policy":
                return getSearchForDesignTimePolicy();

            default:
                break;

        }

        return null;
    }
    /**
     * Requests eight attribute QNames in a fixed order. Any that the LifeCycleModel scope does not
     * return are left out, so the list can be shorter. No conditions are set, so the search covers
     * the whole scope.
     */
    public CSOSearch getDefaultSearchForLifeCycleModel() throws CLLException {
        CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
        CSOSearch csoSearch = csoSearchManager.createSearch();
        CSOSearchScope searchScope = csoSearchManager.createSearchScope("LifeCycleModel");
        csoSearch.setSearchScopes(Collections.singletonList(searchScope));

        Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}description"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}owner"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}state"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}lcmEnabledTypes"), resultAttributes);
        csoSearch.setResultAttributes(resultAttributes);
        return csoSearch;
    }

    /**
     * Same as the model search but without state and lcmEnabledTypes, so at most six attributes.
     */
    public CSOSearch getSearchForLifeCycleStage() throws CLLException {
        CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
        CSOSearch csoSearch = csoSearchManager.createSearch();
        CSOSearchScope searchScope = csoSearchManager.createSearchScope("LifeCycleStage");
        csoSearch.setSearchScopes(Collections.singletonList(searchScope));

        Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}description"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}owner"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"), resultAttributes);

        csoSearch.setResultAttributes(resultAttributes);
        return csoSearch;
    }

  
    public CSOSearch getSearchForDesignTimePolicy() throws CLLException {
        CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
        CSOSearch csoSearch = csoSearchManager.createSearch();
        CSOSearchScope searchScope = csoSearchManager.createSearchScope("Policy");

        csoSearch.setSearchScopes(Collections.singletonList(searchScope));

        Collection<CSOSearchCondition> excludePreAndSystemDefinedPoliciesCondition = new ArrayList<CSOSearchCondition>(2);
        PolicyClassficationSearchConditionProvider conditionProvider = PolicyClassficationSearchConditionProviderFactory.getInstance().getProvider(session);
        // This single condition is the only one set on the search. What it matches for the
        // argument true is decided by the provider that the factory returns for this session.
        excludePreAndSystemDefinedPoliciesCondition.add(conditionProvider.createPreloadedDesignTimePolicyCondition(true));

        csoSearch.setConditions(excludePreAndSystemDefinedPoliciesCondition);

        Collection<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}description"), resultAttributes);
        // Priority is looked up in the Schema namespace, while the other nine attributes use the
        // jaxr namespace.
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema}priority"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}owner"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}userVersion"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}state"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}policyEventTypes"), resultAttributes);
        addAttributeToCollection(searchScope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}policyEnableTypes"), resultAttributes);

        csoSearch.setResultAttributes(resultAttributes);
        return csoSearch;
    }

    /**
     * Gathers every object that an unconditioned search over the Organization type returns.
     * Results that are not Organization instances are skipped, so the collection can be empty but
     * is never null.
     */
    public Collection<Organization> getAvailableOrganizations() throws CLLException {
        Collection<Organization> availableOrganizations = new ArrayList<Organization>();
        CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
        CSOSearch search = csoSearchManager.createSearch();
        SyneNiaObjectTypeManager typeManager = session.getSyneNiaObjectTypeManager();
        SyneNiaRegistryObjectType organizationType = (SyneNiaRegistryObjectType) typeManager.getType("Organization");
        CSOSearchScope searchScope = csoSearchManager.createSearchScope(Collections.singleton(organizationType));
        search.setSearchScopes(Collections.singletonList(searchScope));
        CSOSearchResult searchResult = search.execute();
        Iterator<SyneNiaObject> iterator = searchResult.iterator();
        while (iterator.hasNext()) {
            SyneNiaObject object = iterator.next();
            if(object instanceof Organization) {
                availableOrganizations.add((Organization) object);
            }
        }
        return availableOrganizations;
    }

    /**
     * Unlike isAllowedForLifeCycleModel, this checks every organization and has no system-wide
     * shortcut, so it returns each organization the owner can manage LCM for.
     */
    public Collection<Organization> getApplicableOrganizationsForLCM() throws CLLException {
        Collection<Organization> applicableOrganizations = new ArrayList<Organization>();
        Collection<Organization> availableOrganizations = getAvailableOrganizations();

        User owner = session.getOwner();
        for (Organization organization : availableOrganizations) {
            if (owner.canManageLCM(organization)) {
                applicableOrganizations.add(organization);
            }
        }
        return applicableOrganizations;
    }

 
    /**
     * Keeps only the first attribute returned for a name. An empty result adds nothing, so a
     * missing attribute shortens the list and raises no error.
     */
    private static void addAttributeToCollection(Collection<SyneNiaObjectAttribute> attributes, Collection<SyneNiaObjectAttribute> resultAttributes) {
        if (RegistryUtil.isNotEmpty(attributes)) {
            resultAttributes.add(attributes.iterator().next());
        }
    }

}
