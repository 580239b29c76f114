/*
 * Builds search conditions from the configurator. createCondition reads every SearchCondition item
 * on each call, with no caching, and takes the first item whose id attribute equals the requested
 * name. That item's class attribute is then instantiated by reflection through a constructor
 * taking two Strings. Only the session is kept as state.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementation of <code>CSOSearchConditionManager</code> interface for SyneNia.
 */
public class CSOSearchConditionManagerImpl implements CSOSearchConditionManager {
	
	//
	// STATIC
	//
	
	private static final Logger LOGGER = Logger.getLogger(CSOSearchConditionManagerImpl.class);
	
	//
	// INSTANCE DATA
	//
	
	private SyneNiaSession session;

	//
	// PUBLIC METHODS
	//
	
	/**
	 * Constructor.
	 * 
	 * @param session
	 *            current session that provides the conditions.
	 */
	public CSOSearchConditionManagerImpl(SyneNiaSession session) {
		this.session = session;
	}
	
	@Override
	public CSOSearchCondition createCondition(String name) throws CLLException {
		LOGGER.debug("Creating CSOSearchCondition");
		return loadSearchCondition(name);
	}
		
	/**
	 * The first match wins, so a duplicate id resolves to the earlier item. A null identifier
	 * never matches, and an unmatched name returns null rather than throwing.
	 */
	private CSOSearchCondition loadSearchCondition(String identifierIn) throws CLLException {
		LOGGER.debug("Loading all search conditions from configurator...");

		List<ConfiguratorItem> conditionConfigurations = CSOSearchUtils.getConfigurations(session,
				"/GUIConfiguration/CLLConfigurations/Search/SearchConditions/SearchCondition");
		// Looking for a search condition with the identifier passed as parameter.
		for (ConfiguratorItem configItem : conditionConfigurations) {
			String configItemId = configItem.getAttributeValue(CSOSearchConstants.SEARCH_ATTRIBUTE_ID);			
			if ((configItemId != null) && configItemId.equals(identifierIn)) {
				return getSearchCondition(configItem);
			}
		}
		return null;
	}

	private CSOSearchCondition getSearchCondition(ConfiguratorItem configItem) throws CLLException {
		
		String className = configItem.getAttributeValue(CSOSearchConstants.SEARCH_ATTRIBUTE_CLASS);
		LOGGER.debug("Getting CSOSearchCondition from the Configurator item....");
		
		try {
			// The class needs a (String, String) constructor. It receives the item's id and its
			// value, which in CSOSearchConditionImpl become the name and the display name.
			Class<?>[] parameterTypes = new Class[2];
			parameterTypes[0] = String.class;
			parameterTypes[1] = String.class;
			Object[] parameters = new Object[2];
			parameters[0] = configItem.getAttributeValue(CSOSearchConstants.SEARCH_ATTRIBUTE_ID);
			parameters[1] = configItem.getValue();
			return (CSOSearchCondition) CSOSearchUtils.constructInstance(
					className, parameterTypes, parameters);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// Any exception from construction or from the cast is wrapped, with the class name as
			// the message argument.
			throw CLLException.createCLLException("INMCLE0029", e,
					new Object[] { className });
		}
	}
	
}
