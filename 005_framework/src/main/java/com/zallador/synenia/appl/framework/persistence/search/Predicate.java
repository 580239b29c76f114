package com.zallador.synenia.appl.framework.persistence.search;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * A condition that renders itself as a query fragment. The SearchQuery supplies context variable
 * names, namespace prefixes and prolog additions.
 */
public interface Predicate {

	/**
	 * Generates a SyneNia query string for the particular clause in this
	 * predicate. For example for the predicate object with
	 * [&#064;slotName="Lifecycle State"] as the predicate clause string will
	 * look like &lt;rim:Name language="en-us">Production&lt;/rim:Name>
	 * 
	 * @return a SyneNia like query string containing this predicate
	 *         specification
	 * @throws CSAppFrameworkException
	 */
	String getQueryString(SearchQuery query) throws CSAppFrameworkException;

}
