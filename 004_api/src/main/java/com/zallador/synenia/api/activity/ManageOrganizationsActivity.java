package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * This activity allows users to create, edit, and delete Organizations.
 *
 */
public interface ManageOrganizationsActivity extends Activity {
	/**
	 * Returns organizations directly, while getManageOrgsSearch returns a search object; both can
	 * throw CLLException.
	 */
	public Collection<Organization> getOrganizations() throws CLLException;

	public CSOSearch getManageOrgsSearch() throws CLLException;
}
