package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * This interface fulfills the requirements for the Manage Taxonomies Activity, which allows users
 * to create custom Taxonomy types.
 *
 */
public interface ManageTaxonomiesActivity extends Activity {

	/**
	 * Returns taxonomies directly, while getTaxonomiesSearch returns a search object; both can
	 * throw CLLException.
	 */
	public Collection<Taxonomy> getTaxonomies() throws CLLException;

	public CSOSearch getTaxonomiesSearch() throws CLLException;

}
