package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.type.impl.SyneNiaRegistryObjectTypeImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.Connection;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

/**
 * AssetScope is a "marker" search scope within SyneNia. It's sole purpose is to group all types/instances of
 * "Assets".
 */
public final class AssetScope extends CSOSearchScopeImpl {
	
	private static final Logger logger = Logger.getLogger(AssetScope.class);

	/**
	 * Constructors
	 * 
	 * @param id
	 *            scope identifier
	 * @param name
	 *            descriptive name
	 * @param session
	 *            SyneNia session to use to retrieve data
	 * @param isExpandable
	 *            whether the search scope can be expanded to its children.
	 * @throws CLLException
	 *             if the scope cannot be created.
	 */
	public AssetScope(String id, String name, SyneNiaSession session, boolean isExpandable)
            throws CLLException {
		super(id, name, session, 2, isExpandable);
	}

	
	
	@Override
	public Collection<SyneNiaRegistryObjectType> getTypes() {
		if (m_csoTypes == null) {
			Collection<SyneNiaRegistryObjectType> types = fetchTypes();
			if (types == null) {
				return new ArrayList<SyneNiaRegistryObjectType>();
			}
			setCSOTypes(types);
		}
		return m_csoTypes;
	}
	
	/**
	 * @return assets supported by SyneNia, depending on
	 *         the main search type of the scope.
	 */
	private Collection<SyneNiaRegistryObjectType> fetchTypes()  {
		Collection<SyneNiaRegistryObjectType> result = new ArrayList<SyneNiaRegistryObjectType>();
		try {
			Collection<Concept> concepts = null;
			Connection connection = ((SyneNiaSessionImpl) session).getConnection();
			if (this.getSearchMainType() == 1) {
				concepts = ConceptFetcherImpl.getInstance().fetchBrowseableConcepts(connection);
			} else {
				concepts = ConceptFetcherImpl.getInstance().fetchTopLevelConcepts(connection);
			}

			if (concepts != null) {
				for (Concept concept : concepts) {
					SyneNiaRegistryObjectType csoType = new SyneNiaRegistryObjectTypeImpl(session, concept);
					result.add(csoType);
				}
			}
		} catch (CLLException exception) {
			logger.error("AssetScope.populateRequiredAssets() " + exception.getMessage(), exception);
			return null;
		}
		
		return result;

	}

}
