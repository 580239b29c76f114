/*
 * Runs a two-step action that adds users picked by the caller to a single group. The first call to
 * executeNextStep builds a user search (User-type scope, keyword condition, sort by name, a fixed
 * set of result columns) and moves the state to SHOW_SEARCH_RESULT_USERS. The caller then reads
 * that search through getUsersSearch and hands back its picks through setSelectedUsers. A second
 * executeNextStep adds those users to the group, saves it and sets COMPLETED. setObjects must
 * supply the group before the first step, since isApplicable and the second step both read it from
 * csObjects.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssignUsersToGroupAction;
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
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;

public class AssignUsersToGroupActionImpl extends CSOActionImpl implements
		AssignUsersToGroupAction {

	/**
	 * Stays null until the first step runs createCSOUsersSearch.
	 */
	CSOSearch allUsersSearch;
	/**
	 * Stays null until setSelectedUsers is called; the second step passes it unchanged to
	 * addUsers.
	 */
	Collection<User> selectedUsers;

	public AssignUsersToGroupActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Guests are refused before the organization-management permission is consulted.
	 */
	public boolean isAllowed() throws CLLException {
		User owner = session.getOwner();
		if (owner.isGuest())
			return false;

		return owner.canManageOrganizations();
	}

	public void setObjects(Collection<SyneNiaObject> syneNiaObjects)
			throws CLLException {
		// Exactly one object is accepted: null or empty input and more than one object each raise
		// an ActionException, the latter naming this action's id.
		if (syneNiaObjects == null || syneNiaObjects.isEmpty()) {
			throw new ActionException(new CLLMessage("INMCLE0103", session
					.getOwnerLocale(), new Object[0]));
		}
		if (syneNiaObjects.size() > 1) {
			throw new ActionException(new CLLMessage("INMCLE0137", session
					.getOwnerLocale(), new Object[] { getId() }));
		}
		// Copies into a new list, so later changes to the caller's collection do not reach
		// csObjects.
		this.csObjects = new ArrayList<SyneNiaObject>(syneNiaObjects);
	}

	@Override
	public String executeNextStep() throws CLLException {
		// The permission and applicability checks guard only the INITIAL branch; the second branch
		// checks just the state. In any other state, such as COMPLETED, nothing runs and the
		// current state is returned.
		if (isAllowed() && isApplicable()
				&& currentState == ActionStateEnum.INITIAL) {
			createCSOUsersSearch();
			currentState = ActionStateEnum.SHOW_SEARCH_RESULT_USERS;
		} else if (currentState == ActionStateEnum.SHOW_SEARCH_RESULT_USERS) {
			// The cast relies on the single object set by setObjects being a GroupImpl;
			// isApplicable only checked for Group.
			GroupImpl group = (GroupImpl) csObjects.iterator().next();
			group.addUsers(selectedUsers);

			SyneNiaGroup syneNiaGroup = group.getSyneNiaGroup();
			// Both failure types map to the same message code with the argument "Users". Because
			// the throw happens before the state change, the state stays SHOW_SEARCH_RESULT_USERS
			// and the step can be called again.
			try {
				syneNiaGroup.save();
			} catch (SagGeneralSecurityException secEx) {
				throw CLLException.createCLLException("INMCLE0051", secEx,
						new Object[] { "Users" });
			} catch (JAXRException jaxrEx) {
				throw CLLException.createCLLException("INMCLE0051", jaxrEx,
						new Object[] { "Users" });
			}

			currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	/**
	 * All parts are built from the same search manager first and only then attached to the newly
	 * created search.
	 */
	private void createCSOUsersSearch() throws CLLException {
		CSOSearchManager searchManager = session
				.getSyneNiaObjectSearchManager();

		List<CSOSearchScope> searchScopes = createUserSearchScopes(searchManager);
		Collection<CSOSearchCondition> conditionList = createKeyWordSearchConditions(searchManager);
		List<CSOSortSpecifier> sortSpecifiers = createSortSpecifiers(searchManager);
		List<SyneNiaObjectAttribute> resultAttributes = createResultAttributes(searchManager);

		allUsersSearch = searchManager.createSearch();
		allUsersSearch.setSearchScopes(searchScopes);
		allUsersSearch.setConditions(conditionList);
		allUsersSearch.setSortSpecifier(sortSpecifiers);
		allUsersSearch.setResultAttributes(resultAttributes);
	}

	private List<CSOSortSpecifier> createSortSpecifiers(
			CSOSearchManager searchManager) throws CLLException {
		CSOSortSpecifier nameSortSpecifier = null;
		List<SyneNiaObjectAttribute> commonAttributes = searchManager
				.getCommonAttributes();

		// The loop does not stop at a match, so if two common attributes share the name QName the
		// last one wins; with none, an empty sort list is returned and results come back unsorted
		// by this action.
		for (SyneNiaObjectAttribute syneNiaObjectAttribute : commonAttributes) {
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(syneNiaObjectAttribute.getQName()
					.toString())) {
				nameSortSpecifier = searchManager.createSortSpecifier(
						syneNiaObjectAttribute,
						CSOSortSpecifier.Direction.SORT_ASCENDING);
			}
		}
		List<CSOSortSpecifier> sortSpecifiers = new ArrayList<CSOSortSpecifier>();
		if (null != nameSortSpecifier)
			sortSpecifiers.add(nameSortSpecifier);

		return sortSpecifiers;
	}

	private List<SyneNiaObjectAttribute> createResultAttributes(
			CSOSearchManager searchManager) throws CLLException {
		List<SyneNiaObjectAttribute> commonAttributes = searchManager
				.getCommonAttributes();
		List<SyneNiaObjectAttribute> userAttributes = searchManager
				.getUserAttributes();

		SyneNiaObjectAttribute nameAttribute = null;
		SyneNiaObjectAttribute firstNameAttribute = null;
		SyneNiaObjectAttribute lastNameAttribute = null;
		SyneNiaObjectAttribute submittingOrganizationAttribute = null;
		SyneNiaObjectAttribute canLogOnAttribute = null;

		// Matching attributes are collected first, so the result columns always come out in the
		// order name, firstName, lastName, submittingOrganization, canLogOn, whatever order the
		// manager lists them in; any attribute not found is simply left out.
		for (SyneNiaObjectAttribute commonAttribute : commonAttributes) {
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}name".equals(commonAttribute.getQName().toString())) {
				nameAttribute = commonAttribute;
			} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization".equals(commonAttribute
					.getQName().toString())) {
				submittingOrganizationAttribute = commonAttribute;
			}
		}

		for (SyneNiaObjectAttribute userAttribute : userAttributes) {
			if ("{http://namespaces.SyneNia.com/Schema/jaxr}firstName".equals(userAttribute.getQName().toString())) {
				firstNameAttribute = userAttribute;
			} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}lastName"
					.equals(userAttribute.getQName().toString())) {
				lastNameAttribute = userAttribute;
			} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}canLogOn".equals(userAttribute.getQName()
					.toString())) {
				canLogOnAttribute = userAttribute;
			}
		}

		List<SyneNiaObjectAttribute> resultAttributes = new ArrayList<SyneNiaObjectAttribute>();

		if (nameAttribute != null)
			resultAttributes.add(nameAttribute);
		if (firstNameAttribute != null)
			resultAttributes.add(firstNameAttribute);
		if (lastNameAttribute != null)
			resultAttributes.add(lastNameAttribute);
		if (submittingOrganizationAttribute != null)
			resultAttributes.add(submittingOrganizationAttribute);
		if (canLogOnAttribute != null)
			resultAttributes.add(canLogOnAttribute);

		return resultAttributes;
	}

	private Collection<CSOSearchCondition> createKeyWordSearchConditions(
			CSOSearchManager searchManager) throws CLLException {
		CSOSearchConditionManager conditionManager = searchManager
				.getSearchConditionManager();
		// The condition is looked up by the exact string "KeywordConditon", spelled as the
		// condition manager expects it here.
		CSOSearchCondition keywordCondition = conditionManager
				.createCondition("KeywordConditon");

		Collection<CSOSearchCondition> conditionList = new ArrayList<CSOSearchCondition>();
		conditionList.add(keywordCondition);

		// placeholder value, resolved when the search is run
		List<String> values = new ArrayList<String>();
		values.add("${keyWord}");
		keywordCondition.setValues(values);
		return conditionList;
	}

	/**
	 * Builds one scope that limits the search to the type registered as "User"; the cast assumes
	 * the type manager returns a SyneNiaRegistryObjectType for it.
	 */
	private List<CSOSearchScope> createUserSearchScopes(
			CSOSearchManager searchManager) throws CLLException {
		SyneNiaRegistryObjectType userType = (SyneNiaRegistryObjectType) session
				.getSyneNiaObjectTypeManager().getType("User");
		List<SyneNiaRegistryObjectType> searchScopeTypes = new ArrayList<SyneNiaRegistryObjectType>();
		searchScopeTypes.add(userType);

		CSOSearchScope userTypeScope = searchManager
				.createSearchScope(searchScopeTypes);
		List<CSOSearchScope> searchScopes = new ArrayList<CSOSearchScope>();
		searchScopes.add(userTypeScope);
		return searchScopes;
	}

	/**
	 * Returns null and leaves currentState unchanged.
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	/**
	 * Like finishAllSteps, returns null and changes no state.
	 */
	@Override
	public String cancel() throws CLLException {
		return null;
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// Holds only when isEnforceLocked is true and an object has been set. That object must be
		// a Group that is user-defined and not registered, for example a registered group or a
		// non-group object yields false.
		if (isEnforceLocked() && RegistryUtil.isNotEmpty(csObjects)) {
			SyneNiaObject syneNiaObject = csObjects.iterator().next();
			if (syneNiaObject instanceof Group
					&& ((Group) syneNiaObject).isUserDefined()
					&& !((Group) syneNiaObject).isRegistered())
				return true;
		}
		return false;
	}

	/**
	 * Returns null until the first executeNextStep has built the search.
	 */
	public CSOSearch getUsersSearch() throws CLLException {
		return allUsersSearch;
	}

	/**
	 * Keeps the caller's collection by reference; changes to it before the second step are seen by
	 * addUsers.
	 */
	public void setSelectedUsers(Collection<User> selectedUsers) {
		this.selectedUsers = selectedUsers;
	}
}
