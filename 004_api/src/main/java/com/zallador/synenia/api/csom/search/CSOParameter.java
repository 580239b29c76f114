package com.zallador.synenia.api.csom.search;

import java.util.Locale;

/**
 * CSOParameter represents a search parameter. The search parameters are used as
 * input for SearchExecutionPolicies.
 * 
 * @see CSOSearch
 * 
 *
 */
public interface CSOParameter {
	/**
	 * Returns the parameter url use as the token in criteria of the search.
	 * 
	 * @return the parameter url.
	 */
	public String getName();

	/**
	 * Returns the display name of parameter.
	 * 
	 * @return the display name of the parameter.
	 */
	public String getDisplayName();

	/**
	 * Returns the display name of parameter.
	 * 
	 * @param locale
	 *            The user locale.
	 * 
	 * @return the display name of the parameter.
	 */
	public String getDisplayName(Locale locale);

	/**
	 * Returns the data type of parameter. For example : Policy/AllPolicies.
	 * 
	 * @return the data type of parameter.
	 */
	public String getType();

	/**
	 * Returns whether or not the property is multi-valued.
	 * 
	 * @return true if the property is multi-valued, false if not true.
	 */
	public boolean isMultiValued();
}
