/*
 * Answers governance questions for one session: which management scopes a user may use, which
 * virtual and alias registry types exist, and which organizations exist. Every method works
 * through the session held from construction, for the owner locale in error messages and for the
 * managers it hands out, and several cast it to SyneNiaSessionImpl. getOrganizations runs a search
 * that getSearch builds, with asset types resolved by getAssetTypes. getAllScopes and
 * hasAPIRuntimeProviderRole share the same administrator test: either an administrator flag or a
 * fixed role key in the user's own organization.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.runtime.impl.GatewayManager;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class ManageGovernanceRulesUtil {

	/**
	 * Used for the owner locale in errors and for query, search and object managers; getType,
	 * getAllScopes, getAllAliasesType and hasAPIRuntimeProviderRole cast it to SyneNiaSessionImpl,
	 * so another session implementation fails with ClassCastException there.
	 */
	private SyneNiaSession syneNiaSession;

	public ManageGovernanceRulesUtil(SyneNiaSession syneNiaSession) {
		this.syneNiaSession = syneNiaSession;
	}

	/**
	 * Resolves each id from ServiceUtil.getAllVirtualServiceIds through getType, keeping their
	 * order; a JAXRException from any lookup aborts the loop and is rethrown as CLLException
	 * INMCLE0050 with the locale and method name.
	 */
	public List<SyneNiaRegistryObjectType> getVirtualTypes() throws CLLException {
		// The capacity of 4 is only a sizing hint; the list grows past it.
		List<SyneNiaRegistryObjectType> runtimeTypes = new ArrayList<SyneNiaRegistryObjectType>(4);
		try {
			for (String type : ServiceUtil.getAllVirtualServiceIds()) {
				runtimeTypes.add(getType(type));
			}
			return runtimeTypes;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, //$NON-NLS-1$
					new Object[] { this.syneNiaSession.getOwnerLocale(), "getVirtualTypes" }); //$NON-NLS-1$
		}

	}

	/**
	 * Requires the session to be a SyneNiaSessionImpl and the key to resolve to a Concept;
	 * otherwise the cast fails.
	 */
	private SyneNiaRegistryObjectType getType(String typeId) throws CLLException, JAXRException {
		BusinessQueryManager bqm = ((SyneNiaSessionImpl) this.syneNiaSession).getBusinessQueryManager();
		return new SyneNiaRegistryObjectTypeImpl(this.syneNiaSession,
				(Concept) bqm.getRegistryObject(typeId));

	}

	/**
	 * Builds the ordered list of scope names the user may manage from role checks and the runtime
	 * enforcement flag; any exception while computing the administrator test becomes an
	 * ActionException with message INMCLE0138.
	 */
	public List<String> getAllScopes(final User user) throws CLLException {
		boolean isAdministrator = false;
		try {
			isAdministrator = user.isSyneNiaAdministrator()
					|| user.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", user.getOrganization()); //$NON-NLS-1$
		} catch (final Exception e) {
			final CLLMessage msgObject = new CLLMessage("INMCLE0138", this.syneNiaSession.getOwnerLocale(), //$NON-NLS-1$
					new Object[] { "canShowManageGovernanceActivity" }); //$NON-NLS-1$
			throw new ActionException(msgObject, e);
		}
		// LinkedHashSet keeps first insertion order and drops repeats, so a name added twice, such
		// as "API Gateway" from the gateway type list and again below, appears once at its first
		// position.
		Set<String> applicableScopes = new LinkedHashSet<String>();
		// Read once and reused both to offer the two runtime scopes and to strip "Mediator" from
		// the gateway types.
		boolean isRunTimeAllowed = CLLUtil.isRunTimeEnforcementEnabled();
		if (isRunTimeAllowed) {
			if (isAdministrator
					|| user.hasRole("uddi:eb049b8f-feac-11e2-986f-a9718c60fb7d", //$NON-NLS-1$
							user.getOrganization())) {
				applicableScopes.add("RuntimePolicy"); //$NON-NLS-1$
				applicableScopes.add("RuntimeAlias"); //$NON-NLS-1$
			}
		}
		if (isAdministrator
				|| user.hasRole("uddi:993e7351-e0da-11e3-9278-e36c0431ea70", //$NON-NLS-1$
						user.getOrganization())) {
			applicableScopes.add("API-Portal"); //$NON-NLS-1$
		}
		if (isAdministrator
				|| user.hasRole("uddi:2ea04be3-f42d-43ba-a17f-9de61a0305de", //$NON-NLS-1$
						user.getOrganization())) {
			GatewayManager gatewayUtils = ((SyneNiaSessionImpl) this.syneNiaSession).getGatewayManager();
			List<String> allGatewayTypes = gatewayUtils.getAllGatewayTypes();
			// Example: a non-administrator with the gateway role but no role in any organization
			// for the second key, and with enforcement off, loses both "API Gateway" and
			// "Mediator" from the gateway type list before it is added.
			if (!isAdministrator && !user.hasRoleInAnyOrganization("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9")) { //$NON-NLS-1$
				allGatewayTypes.remove("API Gateway"); //$NON-NLS-1$
			}
			if(!isRunTimeAllowed){
				allGatewayTypes.remove("Mediator"); //$NON-NLS-1$
			}
			applicableScopes.addAll(allGatewayTypes);
		}
		// Independent of the gateway role check above, so "API Gateway" can be added even when the
		// gateway type list was never fetched.
		if (isAdministrator || user.hasRoleInAnyOrganization("uddi:d9aa6a8c-24af-11e7-9641-cedd71beb8c9")) { //$NON-NLS-1$
			applicableScopes.add("API Gateway"); //$NON-NLS-1$
		}
		
		// Only the role in the user's own organization counts here; the administrator test alone
		// does not add "Mediator" at this step.
		if (isRunTimeAllowed) {
			if (user.hasRole("uddi:894c4111-0fa8-11e3-abab-b167a4d4f783", //$NON-NLS-1$
					user.getOrganization())) {
				applicableScopes.add("Mediator"); //$NON-NLS-1$
			}
		}
		return new ArrayList<String>(applicableScopes);
	}

	/**
	 * Asks the connection's query manager, cast to SyneNiaQueryManager, for the Alias type
	 * description and wraps the Concept of each of its virtual types; any Exception, including a
	 * failed cast, becomes CLLException INMCLE0050 labelled "getRunTimeAliasesTypes".
	 */
	public List<SyneNiaRegistryObjectType> getAllAliasesType() throws CLLException {
		List<SyneNiaRegistryObjectType> runtimeTypes = new ArrayList<SyneNiaRegistryObjectType>();
		SyneNiaQueryManager bqm = null;
		try {
			BusinessQueryManager businessQueryManager = ((SyneNiaSessionImpl) this.syneNiaSession)
					.getConnection().getRegistryService().getBusinessQueryManager();
			bqm = (SyneNiaQueryManager) businessQueryManager;

			SyneNiaBaseTypeDescription aliasTypeDesc = (SyneNiaBaseTypeDescription) bqm
					.getTypeDescription("{http://namespaces.SyneNia.com/Schema}Alias"); //$NON-NLS-1$
			Collection<SyneNiaVirtualTypeDescription> virtualTypes = aliasTypeDesc.getVirtualTypes();
			for (SyneNiaVirtualTypeDescription csVirtualTypeDesc : virtualTypes) {
				Concept concept = csVirtualTypeDesc.getConcept();
				runtimeTypes.add(new SyneNiaRegistryObjectTypeImpl(this.syneNiaSession, concept));

			}
			return runtimeTypes;
		} catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0050", e, //$NON-NLS-1$
					new Object[] { this.syneNiaSession.getOwnerLocale(), "getRunTimeAliasesTypes" }); //$NON-NLS-1$

		}

	}

	/**
	 * Searches one fixed asset type with a wildcard keyword, sorted by name when available, and
	 * casts every hit to Organization.
	 */
	public List<Organization> getOrganizations() throws CLLException {
		final CSOSearch search = getSearch(Collections.singletonList("uddi:b0b195f4-cad3-8936-53ca-480ebee74c03")); //$NON-NLS-1$
		final CSOSearchResult searchResult = search.execute();
		final int numberOfResult = searchResult.size();
		if (numberOfResult == 0) {
			// Zero hits return the immutable Collections.emptyList, while any hit returns a new
			// ArrayList, so callers may only modify the non-empty result.
			return Collections.emptyList();
		} else {
			final List<Organization> applicableOrganizations = new ArrayList<Organization>(numberOfResult);
			Organization organization = null;
			Iterator<SyneNiaObject> iterator = searchResult.iterator();
			while (iterator.hasNext()) {
				SyneNiaObject cso = iterator.next();
				organization = (Organization) cso;
				applicableOrganizations.add(organization);
			}
			return applicableOrganizations;
		}
	}

	/**
	 * The scope comes from the resolved asset types, and the single keyword condition matches "*";
	 * ascending sorting uses the first scope attribute for the jaxr name QName, and when none
	 * exists no sort specifier is set.
	 */
	private CSOSearch getSearch(final List<String> assetTypeKeys) throws CLLException {
		final CSOSearchManager searchManager = this.syneNiaSession.getSyneNiaObjectSearchManager();
		final CSOSearch search = searchManager.createSearch();
		final CSOSearchScope scope = searchManager.createSearchScope(getAssetTypes(assetTypeKeys));
		search.setSearchScope(scope);
		final CSOSearchConditionManager conditionManager = searchManager.getSearchConditionManager();
		CSOSearchCondition keywordCondn = conditionManager.createCondition("KeywordConditon"); //$NON-NLS-1$
		keywordCondn.setValues(Collections.singletonList("*")); //$NON-NLS-1$
		search.setConditions(Collections.singleton(keywordCondn));
		Collection<SyneNiaObjectAttribute> attributes = scope.getAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"); //$NON-NLS-1$
		if (RegistryUtil.isNotEmpty(attributes)) {
			CSOSortSpecifier sortByName = searchManager.createSortSpecifier(attributes.iterator().next(),
					CSOSortSpecifier.Direction.SORT_ASCENDING);
			search.setSortSpecifier(Collections.singletonList(sortByName));
		}
		return search;
	}

	/**
	 * Which determines the types of the assets to be searched.
	 */
	private List<SyneNiaRegistryObjectType> getAssetTypes(final List<String> assetTypeKeys) throws CLLException {
		// An empty key list yields null instead of an empty list, and that null goes straight into
		// createSearchScope.
		if (RegistryUtil.isEmpty(assetTypeKeys)) {
			return null;
		}
		final SyneNiaObjectManager syneNiaObjectManager = this.syneNiaSession.getSyneNiaObjectManager();
		SyneNiaRegistryObjectType assetType = null;
		final List<SyneNiaRegistryObjectType> assetTypes = new ArrayList<SyneNiaRegistryObjectType>(
				assetTypeKeys.size());
		for (String assetTypeKey : assetTypeKeys) {
			assetType = (SyneNiaRegistryObjectType) syneNiaObjectManager.getObject(assetTypeKey);
			// Keys that resolve to no object are skipped, so two keys with one unknown give a
			// one-element list.
			if (assetType == null) {
				continue;
			}
			assetTypes.add(assetType);
		}
		return assetTypes;
	}

	/**
	 * Uses the session owner, cast to UserImpl, with the same administrator test as getAllScopes;
	 * otherwise it checks the same role that grants the runtime scopes there, in the owner's own
	 * organization, without consulting the enforcement flag.
	 */
	public boolean hasAPIRuntimeProviderRole() throws CLLException {
		final UserImpl currentUser = (UserImpl) this.syneNiaSession.getOwner();
		boolean isAdministrator = false;
		try {
			isAdministrator = currentUser.isSyneNiaAdministrator()
					|| currentUser.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", currentUser.getOrganization()); //$NON-NLS-1$
		} catch (final Exception e) {
			final CLLMessage msgObject = new CLLMessage("INMCLE0138", this.syneNiaSession.getOwnerLocale(), //$NON-NLS-1$
					new Object[] { "canShowManageGovernanceActivity" }); //$NON-NLS-1$
			throw new ActionException(msgObject, e);
		}
		if(isAdministrator){
			return isAdministrator;
		}
		return currentUser.hasRole("uddi:eb049b8f-feac-11e2-986f-a9718c60fb7d", //$NON-NLS-1$
				currentUser.getOrganization());
	}

}
