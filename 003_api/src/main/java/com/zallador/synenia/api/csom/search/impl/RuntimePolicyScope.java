/*
 * Defines a search scope whose types, included categories and excluded categories are looked up
 * through the session on first request and then kept in fields inherited from CSOSearchScopeImpl.
 * Each getter checks its field for null, fetches one object by key or qualified name, wraps it in
 * a one-element list and stores it through the matching setter. Later calls return the stored
 * collection without asking the managers again. The three getters do not depend on one another and
 * may be called in any order.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.PolicyConstants;

import java.util.Collection;
import java.util.Collections;

/**
 * Search scope of the run-time policies: objects of the Policy type classified with the run-time
 * policy action type, leaving out hidden ones (as DesignTimePolicyScope does for design-time
 * policies).
 */
public class RuntimePolicyScope extends CSOSearchScopeImpl {

	public RuntimePolicyScope(String id, String name, SyneNiaSession session, boolean isExpandable)
			throws CLLException {
		super(id, name, session, 0, isExpandable);
	}

	@Override
	public Collection<Category> getIncludedCategories() throws CLLException {
		// Null marks the collection as not yet looked up; once the setter has run, the field is
		// non-null and the lookup is not repeated.
		if (m_includeCategories == null) {
			SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
			// The cast assumes that the object stored under the run-time action type key is a
			// Category; any other kind fails here with a ClassCastException.
			Category runtimePolicy = (Category) objectManager.getObject(PolicyConstants.POLICY_ACTION_TYPE_KEY_RUNTIME);
			setIncludedCategories(Collections.singletonList(runtimePolicy));
		}
		return m_includeCategories;
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
		if (m_csoTypes == null) {
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			// The type is looked up by its qualified name in {namespace}local form.
			SyneNiaRegistryObjectType policy = (SyneNiaRegistryObjectType) objectTypeManager
					.getType("{http://namespaces.SyneNia.com/Schema}Policy");
			setCSOTypes(Collections.singletonList(policy));
		}
		return m_csoTypes;
	}

	@Override
	public Collection<Category> getExcludedCategories() throws CLLException {
		if (m_excludeCategories == null) {
			SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
			Category hidden = (Category) objectManager.getObject("uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00");
			setExcludedCategories(Collections.singletonList(hidden));
		}
		return m_excludeCategories;
	}
}
