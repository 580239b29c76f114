/*
 * Makes governance-rule management available as an activity: it decides whether the session owner
 * may use it and builds an empty policy search over a default scope. ManageGovernanceRulesUtil,
 * created from the session, supplies the owner's scope names, organizations, virtual types and
 * aliases. isAllowed and getDefaultSearch both depend on the scope list that the util returns,
 * which is fetched again on every call. Only executeNextStep changes state; finishing and
 * cancelling return null.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ManageGovernanceRulesActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.impl.CSOActionImpl;
import com.zallador.synenia.api.csom.policy.impl.ManageGovernanceRulesUtil;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

/**
 * This Class is Implementation class of ManageGovernanceRulesActivity Interface..
 */
public class ManageGovernanceRulesActivityImpl extends CSOActionImpl implements ManageGovernanceRulesActivity {

	private String activityId = null;
	private String activityName = null;
	/**
	 * Created in the constructor and used for the role check, the scope names and every lookup
	 * list.
	 */
	private ManageGovernanceRulesUtil manageGovernanceRulesUtil = null;

	/**
	 * Constructor.
	 */
	public ManageGovernanceRulesActivityImpl(String activityId, String activityName, SyneNiaSession session) throws CLLException {
		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		this.manageGovernanceRulesUtil = new ManageGovernanceRulesUtil(session);
	}

	/**
	 * (-- JavaDoc is inherited. --)
	 */
	@Override
	public String getId()
	{
		return this.activityId;
	}

	/**
	 * (-- JavaDoc is inherited. --)
	 */
	@Override
	public String getName() throws CLLException
	{
		// Returns an empty string for a null key, and the key itself when the bundle for the
		// display language has no entry for it.
		String name = "";
		if(activityName != null){
			try {
					I18NString i18NString = new I18NString(activityName);
					name = i18NString.getMessage(this.session.getDisplayLanguage());
			} catch (MissingResourceException resourceMissing) {
				name = activityName;
			}
		}
		return name;
	}

	public boolean isApplicable(User user) {
		return true;
	}

	public void execute(){
		//No implementation needed
	}

	/** (-- JavaDoc inherited. --) */
	@Override
	public boolean isAllowed() throws CLLException{
		// Passes if the util reports the API runtime provider role, or the owner holds one of four
		// role keys within the owner's own organization, or holds the last role key in any
		// organization.
		boolean isRoleAllowed = this.manageGovernanceRulesUtil.hasAPIRuntimeProviderRole() || this.session.getOwner().hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", session.getOwner().getOrganization()) ||
		this.session.getOwner().hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", session.getOwner().getOrganization()) ||
		this.session.getOwner().hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", session.getOwner().getOrganization()) ||
		this.session.getOwner().hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", session.getOwner().getOrganization()) ||
		this.session.getOwner().hasRoleInAnyOrganization("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9");
		// The scopes are fetched even when no role matched; both a non-empty scope list and a role
		// are needed.
		List<String> applicableScopes = getAllScopes();
		return RegistryUtil.isNotEmpty(applicableScopes) && isRoleAllowed;
	}

	/**
	 * (-- JavaDoc inherited. --)
	 */
	@Override
	public String executeNextStep() throws CLLException {
		// Only the INITIAL state moves to COMPLETED; any other state is returned as it is.
		if (ActionStateEnum.INITIAL.equals(currentState)) {
			currentState = ActionStateEnum.COMPLETED;
		}
		return getCurrentState();
	}

	/**
	 * Creates a policy search on the first available scope, or on the runtime policy scope.
	 */
	public CSOSearch getDefaultSearch() throws CLLException {
		CSOSearchManager csoSearchManager = session.getSyneNiaObjectSearchManager();
		CSOSearchScope defaultSearchScope = null;
		// The owner's first scope is used only when RuntimePolicy is absent. For example, ["A",
		// "B"] gives A, while ["A", "RuntimePolicy"] or an empty list gives RuntimePolicy. Each
		// getAllScopes call asks the util again.
		if(!getAllScopes().isEmpty() && !getAllScopes().contains("RuntimePolicy")) {
			defaultSearchScope = csoSearchManager.createSearchScope(getAllScopes().iterator().next());
		} else {
			defaultSearchScope = csoSearchManager.createSearchScope("RuntimePolicy");
		}
		// The result is a POLICY search with exactly one scope and an empty condition list, so
		// callers add their own conditions before running it.
		CSOSearch policySearch = csoSearchManager.createSearch();
		policySearch.setType(CSOSearch.SearchType.POLICY);
		policySearch.setSearchScopes(Collections.singletonList(defaultSearchScope));
		Collection<CSOSearchCondition> searchConditions = new ArrayList<CSOSearchCondition>();
		policySearch.setConditions(searchConditions);
		return policySearch;
	}

	/**
	 * (-- JavaDoc inherited. --)
	 */
	@Override
	public String finishAllSteps() throws CLLException {
		// Returns null and leaves the state unchanged.
		return null;
	}

	/**
	 * (-- JavaDoc inherited. --)
	 */
	@Override
	public String cancel() throws CLLException {
		return null;
	}

	/**
	 * (-- JavaDoc inherited. --)
	 */
	@Override
	public boolean isApplicable() throws CLLException {
		// Applicability follows the owner's canCreatePolicy answer for a null argument, unlike
		// isApplicable(User), which always returns true.
		return session.getOwner().canCreatePolicy(null);
	}

	/**
	 * This method gives list of organization.
	 *
	 * @return List of organization Object
	 */
	public List<Organization> getOrganizations() throws CLLException{
		return this.manageGovernanceRulesUtil.getOrganizations();
	}

	/**
	 * Gets VirtualTypes List.
	 *
	 * @return the virtual asset types
	 * @throws CLLException
	 *             the CLL exception
	 */
	public List<SyneNiaRegistryObjectType> getVirtualAssetTypes() throws CLLException{
		return this.manageGovernanceRulesUtil.getVirtualTypes();
	}

	/**
	 * This method gives list of virtual types and virtual aliases.
	 *
	 * @return the virtual types and virtual aliases
	 * @throws CLLException
	 */
	public List<SyneNiaRegistryObjectType> getAllAliasesTypes() throws CLLException{
		return this.manageGovernanceRulesUtil.getAllAliasesType();
	}

	/**
	 * Gets all the search scopes available to the session owner.
	 *
	 * @return the scope names
	 * @throws CLLException
	 *             the CLL exception
	 */
	public List<String> getAllScopes() throws CLLException{
		// Uses the current session owner each time, so results follow that owner's roles rather
		// than any user passed in elsewhere.
		return this.manageGovernanceRulesUtil.getAllScopes(this.session.getOwner());
	}
}
