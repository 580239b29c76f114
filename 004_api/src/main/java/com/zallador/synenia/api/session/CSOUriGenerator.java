/*
 * Converts a CSOLink into a URI string; sessions store one through setURIGenerator.
 */
package com.zallador.synenia.api.session;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOLink;

public abstract interface CSOUriGenerator {
	public abstract String getURI(CSOLink link) throws CLLException;
}
