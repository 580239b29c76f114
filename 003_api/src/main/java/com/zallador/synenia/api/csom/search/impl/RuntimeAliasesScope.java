package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.policy.impl.ManageGovernanceRulesUtil;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;

/**
 * Search scope of the runtime aliases: objects of the alias types (the virtual types of the
 * Alias base type).
 */
public class RuntimeAliasesScope extends CSOSearchScopeImpl {

	public RuntimeAliasesScope(String id, String name, SyneNiaSession session, boolean isExpandable)
			throws CLLException {
		super(id, name, session, 0, isExpandable);
	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
		if (m_csoTypes == null) {
			setCSOTypes(new ManageGovernanceRulesUtil(session).getAllAliasesType());
		}
		return m_csoTypes;
	}
}
