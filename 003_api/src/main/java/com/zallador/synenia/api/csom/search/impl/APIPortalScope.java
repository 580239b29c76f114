package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Search scope object for API-Portal objects.
 */
public class APIPortalScope extends CSOSearchScopeImpl {

	private static final Logger logger = Logger.getLogger(APIPortalScope.class);

	/**
	 * Constructor.
	 * 
	 * @param identifier
	 *            the identifier of the scope.
	 * @param name
	 *            the name of the scope.
	 * @param session
	 *            the session in which this CSO scope is associated.
	 * @param isExpandable
	 *            specifies if the search scope can be expanded to its children.
	 * @throws CLLException
	 *             if the scope cannot be created.
	 */
	public APIPortalScope(String identifier, String name, SyneNiaSession session, boolean isExpandable)
			throws CLLException {
		super(identifier, name, session, 0, isExpandable);

		setReferencedScopeId("Assets");

	}

	@Override
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
		logger.debug("object types for APIPortal scope");
		if (m_csoTypes == null) {
			// The type is looked up by its name
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaRegistryObjectType policy = (SyneNiaRegistryObjectType) objectTypeManager
					.getType("API-Portal");
			setCSOTypes(Collections.singletonList(policy));

		}
		return m_csoTypes;
	}
	

}
