/*
 * Runs a two-step action that assigns chosen roles to exactly one user or group. setObjects must
 * first receive a single target. The first executeNextStep call runs only from INITIAL, and only
 * if the action is allowed and applicable. It builds a role search definition, which callers read
 * through getRolesSearch, and moves to SHOW_SEARCH_RESULT_ROLES. The caller then hands the picked
 * roles to setSelectedRoles. The second call adds those roles to the target, saves it and moves to
 * COMPLETED; any other call returns the state unchanged.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssignRoleAction;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.GroupImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;

public class AssignRoleActionImpl extends CSOActionImpl implements AssignRoleAction {
	/**
	 * Null until the first step builds it, so getRolesSearch returns null before then.
	 */
	CSOSearch allRolesSearch;
	/**
	 * Null until setSelectedRoles is called; the second step passes it to addRoles as it is.
	 */
	Collection<Role> selectedRoles;

	public AssignRoleActionImpl(SyneNiaSession session, ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	@Override
	public boolean isAllowed() throws CLLException {
		// Guests are refused outright; any other owner needs the right to manage organizations.
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}

		return owner.canManageOrganizations();
	}
	@Override
	public void setObjects(Collection<SyneNiaObject> syneNiaObjects) throws CLLException {
		// Exactly one target is accepted: a null or empty collection fails with one message, and
		// more than one fails with another that names this action's id.
		if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
			throw new ActionException(new CLLMessage(
					"INMCLE0103",
					session.getOwnerLocale(), new Object[] {}));
		}
		if (syneNiaObjects.size() > 1) {
			throw new ActionException(new CLLMessage(
					"INMCLE0137",
					session.getOwnerLocale(), new Object[] { getId() }));
		}
		// The objects go into a new list, so later changes to the caller's collection do not reach
		// the action.
		csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
	}

	@Override
	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable() && currentState == ActionStateEnum.INITIAL) {
			createCSORolesSearch();
			currentState = ActionStateEnum.SHOW_SEARCH_RESULT_ROLES;
		} else if (currentState == ActionStateEnum.SHOW_SEARCH_RESULT_ROLES) {
			try {
				// Only the first object is used; setObjects has already ensured there is exactly
				// one.
				SyneNiaObject syneNiaObject = csObjects.iterator().next();
				// The target is cast to its implementation class, because only that class gives
				// access to the underlying registry object that is saved. A target that is neither
				// Group nor User gets no roles, yet the state still becomes COMPLETED.
				if (syneNiaObject instanceof Group) {
					GroupImpl group = (GroupImpl) syneNiaObject;
					group.addRoles(selectedRoles);
					SyneNiaGroup syneNiaGroup = group.getSyneNiaGroup();
					syneNiaGroup.save();
				} else if (syneNiaObject instanceof User) {
					UserImpl user = (UserImpl) syneNiaObject;
					user.addRoles(selectedRoles);
					SyneNiaUser syneNiaUser = user.getSyneNiaUser();
					syneNiaUser.save();
				}
			} catch (SagGeneralSecurityException secEx) {
				// Security and registry failures from either branch are wrapped into the same
				// exception, with the same message arguments.
				throw CLLException.createCLLException("INMCLE0051", secEx, new Object[] { "Users" });
			} catch (JAXRException jaxrEx) {
				throw CLLException.createCLLException("INMCLE0051", jaxrEx, new Object[] { "Users" });
			}
			currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	private void createCSORolesSearch() throws CLLException {
		// Builds every part of the search from the session's search manager before creating the
		// search. It then sets scope, conditions, sort order and result columns on the new search.
		CSOSearchManager searchManager = session.getSyneNiaObjectSearchManager();
		List<CSOSearchScope> searchScopes = createRoleSearchScopes(searchManager);
		Collection<CSOSearchCondition> conditionList = createKeyWordSearchConditions(searchManager);
		List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);
		List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);
		allRolesSearch = searchManager.createSearch();
		allRolesSearch.setSearchScopes(searchScopes);
		allRolesSearch.setConditions(conditionList);
		allRolesSearch.setSortSpecifier(sortSpecifiers);
		allRolesSearch.setResultAttributes(resultAttributes);
	}

	private List<CSOSortSpecifier> createSortSpecifiers(CSOSearchManager searchManager) throws CLLException {
		// Scans the common attributes for the one whose qualified name is the registry's name
		// attribute. If several match, the last one wins. If none matches, the returned list is
		// empty and the search is left unsorted.
		SyneNiaObjectAttribute syneNiaObjectAttribute = null;
		CSOSortSpecifier nameSortSpecifier = null;
		List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
		for (Iterator<SyneNiaObjectAttribute> iterator = commonAttributes.iterator(); iterator.hasNext();) {
			syneNiaObjectAttribute = iterator.next();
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

	private List<SyneNiaObjectAttribute> createResultAttributes(CSOSearchManager searchManager) throws CLLException {
		SyneNiaObjectAttribute syneNiaObjectAttribute = null;
		// Picks name, description and submitting organization from the common attributes, and the
		// system-level flag from the role-specific attributes. The columns are added in that fixed
		// order, and any attribute not found is skipped. For example, with no description
		// attribute the result is name, submittingOrganization, systemLevel.
		List<SyneNiaObjectAttribute> commonAttributes = searchManager.getCommonAttributes();
		List<SyneNiaObjectAttribute> roleAttributes = searchManager.getRoleAttributes();
		SyneNiaObjectAttribute nameAttribute = null;
		SyneNiaObjectAttribute descAttribute = null;
		SyneNiaObjectAttribute submittingOrganizationAttribute = null;
		SyneNiaObjectAttribute isSystemLevelRoleAttribute = null;
		for (Iterator<SyneNiaObjectAttribute> iterator = commonAttributes.iterator(); iterator.hasNext();) {
			syneNiaObjectAttribute = iterator.next();
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(syneNiaObjectAttribute.getQName().toString())) {
				nameAttribute = syneNiaObjectAttribute;
			} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}description".equals(syneNiaObjectAttribute.getQName().toString())) {
				descAttribute = syneNiaObjectAttribute;
			} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization".equals(syneNiaObjectAttribute.getQName().toString())) {
				submittingOrganizationAttribute = syneNiaObjectAttribute;
			}
		}

		for (Iterator<SyneNiaObjectAttribute> iterator = roleAttributes.iterator(); iterator.hasNext();) {
			syneNiaObjectAttribute = iterator.next();
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel".equals(syneNiaObjectAttribute.getQName().toString())) {
				isSystemLevelRoleAttribute = syneNiaObjectAttribute;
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
		if (isSystemLevelRoleAttribute != null) {
			resultAttributes.add(isSystemLevelRoleAttribute);
		}

		return resultAttributes;
	}

	private Collection<CSOSearchCondition> createKeyWordSearchConditions(CSOSearchManager searchManager) throws CLLException {
		CSOSearchConditionManager csoSearchConditionManager = searchManager.getSearchConditionManager();
		// 1. Search Conditons for Keyword Text field
		CSOSearchCondition keywordCondition = csoSearchConditionManager.createCondition("KeywordConditon");
		Collection<CSOSearchCondition> conditionList = new ArrayList<CSOSearchCondition>();
		conditionList.add(keywordCondition);
		List<String> values = new ArrayList<String>();
		// The value is the literal placeholder text, not a real keyword; nothing in this class
		// replaces it.
		values.add("${keyWord}");
		keywordCondition.setValues(values);
		return conditionList;
	}

	private List<CSOSearchScope> createRoleSearchScopes(CSOSearchManager searchManager) throws CLLException {
		// The scope holds only the registry's Role type, so the search returns roles and no other
		// objects.
		SyneNiaRegistryObjectType roleType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("{http://namespaces.SyneNia.com/Schema}Role");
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
	public boolean isApplicable() throws CLLException {
		// When the target is the session owner, the action does not apply, so users cannot assign
		// roles to themselves. In every other case, and before setObjects has run, the result of
		// isEnforceLocked decides.
		if (csObjects != null) {
			SyneNiaObject syneNiaObject = csObjects.iterator().next();
			if (syneNiaObject instanceof User) {
				if (session.getOwner().getId().equals(syneNiaObject.getId())) {
					return false;
				}
			}
		}
		return isEnforceLocked();
	}

	public CSOSearch getRolesSearch() throws CLLException {
		return allRolesSearch;
	}

	public void setSelectedRoles(Collection<Role> selectedRoles) {
		// Must be called between the two steps; the second step reads this collection as it was
		// given.
		this.selectedRoles = selectedRoles;

	}
}
