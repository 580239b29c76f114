package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

/**
 * This interface fulfills the requirements for the Manage Asset Types Activity, which allows users
 * to create custom Asset types.
 *
 */
public interface ManageAssetTypesActivity extends Activity {

	/**
	 * Offers both a search over asset types and the resolved type collection; either call can fail
	 * with CLLException.
	 */
	public CSOSearch getAssetTypesSearch() throws CLLException;

	public Collection<SyneNiaObjectType> getAssetTypes() throws CLLException;

}
