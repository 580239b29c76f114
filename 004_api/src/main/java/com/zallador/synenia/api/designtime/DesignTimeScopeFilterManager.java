package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;

/**
 * 
 * It allows the user to interact with the SyneNiaSession.
 * 
 */
public interface DesignTimeScopeFilterManager 
{
		
	/**
	 * Gets the scope filter having the specified scope ID.
	 * 
	 * @param scopeId : Scope Id
	 * @return    : Search corresponding to getScopeFilter.
	 * @throws CLLException
	 * 
	 */
	CSOSearch getScopeFilter(String scopeId) throws CLLException;
	
	
	/**
	 * Gets the data to be presented in popup for browse button having the specified scope ID.
	 * 
	 * @param scopeId : Scope Id
	 * @return : Search corresponding to getBrowsePopupData.
	 * @throws CLLException
	 * 
	 */
	CSOSearch getBrowsePopupData(String scopeId) throws CLLException;
 
}
