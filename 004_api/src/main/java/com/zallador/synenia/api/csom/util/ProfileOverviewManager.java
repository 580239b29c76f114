package com.zallador.synenia.api.csom.util;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;

import java.util.List;

/**
 * Maps between a service and its aliases in both directions. Instances come from
 * ProfileOverviewManagerFactory, which builds one for a given SyneNiaSession.
 */
public interface ProfileOverviewManager {

	/**
	 * Get a list of aliases for the corresponding service
	 * 
	 * @param srv : SyneNiaRegistryObject
	 * @return : list of SyneNiaRegistryObject
	 * @throws CLLException 
	 */
	List<SyneNiaRegistryObject> getAliases(SyneNiaRegistryObject srv) throws CLLException;
	
	/**
	 * Get the corresponding service for the specified alias
	 * 
	 * @param alias : SyneNiaRegistryObject
	 * @return : SyneNiaRegistryObject
	 * @throws CLLException
	 */
	SyneNiaRegistryObject getService(SyneNiaRegistryObject alias)
			throws CLLException;
}
