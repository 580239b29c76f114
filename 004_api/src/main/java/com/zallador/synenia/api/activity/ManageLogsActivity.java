/*
 * Contract for the log-management activity. It supplies a default search and its applicable
 * scopes. It also supplies category collections for asset types, event types, policy status and
 * approval status, and every lookup can throw CLLException.
 */
package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchScope;

import java.util.Collection;

/**
 * This interface defines the requirements for Manage Logs Activity, which provides access to SyneNia logs.
 *
 */
public interface ManageLogsActivity extends Activity {

	/**
	 * The default-search and scope getters have the same signatures as those in
	 * ManageDesignTimeActivity.
	 */
	public CSOSearch getDefaultSearch() throws CLLException;

	public Collection<CSOSearchScope> getApplicableScopes() throws CLLException;

	public Collection<Category> getAllAssetTypes() throws CLLException;

	public Collection<Category> getEventTypes() throws CLLException;

	public Collection<Category> getAllPolicyStatusValues() throws CLLException;

	public Collection<Category> getAllApprovalStatusValues() throws CLLException;

}
