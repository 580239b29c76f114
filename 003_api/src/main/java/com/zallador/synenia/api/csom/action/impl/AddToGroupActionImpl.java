/*
 * Adds one user to groups the caller picks, as a two-step action driven by executeNextStep. The
 * first step runs from INITIAL when isAllowed and isApplicable both hold. It builds a name-sorted
 * keyword search over Group objects and stores it for getGroupsSearch. Between the two steps the
 * caller must pass its picks in through setSelectedGroups. The second step adds the single object
 * from setObjects to each picked group, saves the changed groups in one call through the session's
 * GroupManager, and marks the action COMPLETED.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.managers.GroupManager;
import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddToGroupAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.GroupImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;

public class AddToGroupActionImpl extends CSOActionImpl implements AddToGroupAction {

	/**
	 * Null until the first step builds it; getGroupsSearch hands it out as it is.
	 */
	CSOSearch allGroupsSearch;
	/**
	 * Set by the caller between the two steps; the second step adds the user to each group in it.
	 */
	Collection<Group> selectedGroups;
	
	public AddToGroupActionImpl(SyneNiaSession session, ConfiguratorItem item) throws CLLException {
		super(session, item);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		User user = session.getOwner();
		if (user.isGuest())
			return false;
		return user.canManageOrganizations();
	}

	@Override
	public void setObjects(Collection<SyneNiaObject> objects)
			throws CLLException {
		if (objects != null && objects.size() >= 1) {
			if (objects.size() > 1) {
				throw new ActionException(
						new CLLMessage("INMCLE0137", session.getOwnerLocale(), new Object[]{this.getId()}));
			}
			this.csObjects = new ArrayList<SyneNiaObject>(objects);
		} else {
			throw new ActionException(
					new CLLMessage("INMCLE0103", session.getOwnerLocale(), new Object[]{}));
		}
	}

	@Override
	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable() && this.currentState == ActionStateEnum.INITIAL) {
			// builds the group search offered through getGroupsSearch()
            createCSOUsersSearch();
            currentState = ActionStateEnum.SHOW_SEARCH_RESULT_GROUPS;
		} else if ( this.currentState == ActionStateEnum.SHOW_SEARCH_RESULT_GROUPS ) {
			try{
				// The session must be a SyneNiaSessionImpl, since that is where the resource
				// access managers used for the save are reached.
				GroupManager gcManager = ((SyneNiaSessionImpl)session).getResourceAccessManager().getGroupManager();
				SyneNiaGroup syneNiaGroup;
				Collection<SyneNiaGroup> groupsToBeSaved= new ArrayList<SyneNiaGroup>();
				//Only one user can be "added" to many selected Groups
				User cllUser= (User)csObjects.iterator().next();
				// addUsers takes a collection, so the one user is wrapped in a list of one.
				Collection<User> cllUsers= new ArrayList<User>();
				cllUsers.add(cllUser);
				// When RegistryUtil.isNotEmpty rejects selectedGroups, nothing is added or saved,
				// yet the state below still becomes COMPLETED.
				if(RegistryUtil.isNotEmpty(selectedGroups)) {
					for(Group cllGroup : selectedGroups) {
						// Every selected group must be a GroupImpl for addUsers and
						// getSyneNiaGroup to be reachable.
						GroupImpl cllGroupImpl = (GroupImpl) cllGroup;
						cllGroupImpl.addUsers(cllUsers);				
						syneNiaGroup = cllGroupImpl.getSyneNiaGroup();
						groupsToBeSaved.add(syneNiaGroup);
					}
					gcManager.save(groupsToBeSaved); //saves the CSGroup only
				}
				currentState = ActionStateEnum.COMPLETED;
			}catch (SagGeneralSecurityException secEx){
				// Security and registry failures both surface as INMCLE0051 with the argument
				// Users, keeping the cause. Because the throw comes before the state change, the
				// state stays SHOW_SEARCH_RESULT_GROUPS.
				throw CLLException.createCLLException("INMCLE0051" , secEx, new Object[] {"Users"});
			}catch (JAXRException jaxrEx){
				throw CLLException.createCLLException("INMCLE0051" , jaxrEx, new Object[] {"Users"});
			}
		}
		return getCurrentState();
	}
	
    /**
     * Assembles the search from four parts made by the session's search manager: scope, condition,
     * sort and result columns. Each call replaces any earlier search in allGroupsSearch.
     */
    private void createCSOUsersSearch() throws CLLException {
        CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
        List<CSOSearchScope> searchScopes = createGroupSearchScopes(searchManager);
        Collection<CSOSearchCondition> conditionList = createKeyWordSearchConditions(searchManager);
        List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);
        List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);

        allGroupsSearch = searchManager.createSearch();
        allGroupsSearch.setSearchScopes(searchScopes);
        allGroupsSearch.setConditions(conditionList);
        allGroupsSearch.setSortSpecifier(sortSpecifiers);
        allGroupsSearch.setResultAttributes(resultAttributes);
    }

    /**
     * Looks for the common attribute whose QName, in its {namespace}localPart string form, is the
     * jaxr name, and sorts ascending by it. The loop keeps scanning, so the last match wins. If
     * nothing matches, the list is empty and the search is unsorted.
     */
    private List<CSOSortSpecifier> createSortSpecifiers(CSOSearchManager searchManager) throws CLLException {
        CSOSortSpecifier nameSortSpecifier = null;

        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(syneNiaObjectAttribute.getQName().toString())) {
                nameSortSpecifier = searchManager.createSortSpecifier(syneNiaObjectAttribute, CSOSortSpecifier.Direction.SORT_ASCENDING);
            } 
        }

        List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
        if (nameSortSpecifier != null) {
            sortSpecifiers.add(nameSortSpecifier);
        }
        return sortSpecifiers;
    }

    /**
     * Picks the name, description and submitting organization attributes. They are added in that
     * fixed order whatever order getCommonAttributes uses. Any attribute not found is left out, so
     * the list holds zero to three entries.
     */
    private List<SyneNiaObjectAttribute> createResultAttributes(CSOSearchManager searchManager) throws CLLException {
        List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
        SyneNiaObjectAttribute nameAttribute = null;
        SyneNiaObjectAttribute descAttribute = null;
        SyneNiaObjectAttribute submittingOrganizationAttribute = null;
        for (SyneNiaObjectAttribute commonAttribute : commonAttributes) {
            if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(commonAttribute.getQName().toString())) {
                nameAttribute = commonAttribute;
            } else if ("{http://namespaces.SyneNia.com/Schema/jaxr}description".equals(commonAttribute.getQName().toString())) {
                descAttribute = commonAttribute;
            } else if ("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization".equals(commonAttribute.getQName().toString())) {
            	submittingOrganizationAttribute = commonAttribute;
            }
        }

        List<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
        if (nameAttribute != null) {
            resultAttributes.add(nameAttribute);
        }
        if (descAttribute != null) {
            resultAttributes.add(descAttribute);
        }
        if (submittingOrganizationAttribute != null) {
        	resultAttributes.add(submittingOrganizationAttribute);
        }
        return resultAttributes;
    }

    /**
     * Makes one keyword condition whose only value is the literal text ${keyWord}; nothing here
     * replaces that text.
     */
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
     * Limits the search to one scope holding the single type looked up by the Group QName; the
     * cast fails if the type manager returns another kind of type.
     */
    private List<CSOSearchScope> createGroupSearchScopes(CSOSearchManager searchManager) throws CLLException {
        SyneNiaRegistryObjectType roleType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager()
                .getType("{http://namespaces.SyneNia.com/Schema}Group");
        List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
        searchScopeTypes.add(roleType);
        CSOSearchScope roleTypeScope = searchManager.createSearchScope(searchScopeTypes);
        List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
        searchScopes.add(roleTypeScope);
        return searchScopes;
    }

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		return null;
	}

	@Override
	public boolean isApplicable()throws CLLException {
		return this.isEnforceLocked();
	}

	/**
	 * Null until the first step of executeNextStep has built the search.
	 */
	public CSOSearch getGroupsSearch() throws CLLException {
		return this.allGroupsSearch;
	}
	
	/**
	 * Stores the caller's collection itself, not a copy; it must be set before the second
	 * executeNextStep call.
	 */
	public void setSelectedGroups(Collection<Group> selectedGroups) {
		this.selectedGroups=selectedGroups;
	}

	
}
