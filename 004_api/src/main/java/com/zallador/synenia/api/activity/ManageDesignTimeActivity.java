package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchScope;

import java.util.Collection;

/**
 * This interface fulfills the requirements for the Manage Design/Change-Time Activity, allowing
 * users to manage a list of supported Design/Change-Time Asset Types.
 *
 */
public interface ManageDesignTimeActivity extends Activity {
	/**
	 * Every getter here can fail with CLLException.
	 */
	public CSOSearch getDefaultSearch() throws CLLException;

	public Collection<CSOSearchScope> getApplicableScopes() throws CLLException;

	public Collection<Organization> getApplicableOrganizations() throws CLLException;

	/**
	 * Asset types and event types come back as Category values, not as object types as in
	 * ManageAssetTypesActivity.
	 */
	public Collection<Category> getAllAssetTypes() throws CLLException;

	public Collection<Category> getEventTypes() throws CLLException;

}
