package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.Collection;

/**
 * This interface contains the method to validate the search criteria, such as
 * the search area, the search conditions, the result attributes and the sort
 * specifiers.
 */
public interface Validator {

	/**
	 * Validates the search criteria specified in the given {@link CSOSearch}
	 * object.
	 * 
	 * @param search Object of Type {@link CSOSearch}
	 * 
	 * @return collection of objects containing {@code CSOValidationInfo}
	 * @throws CLLException - Exception occurred while performing this
	 *             operation.
	 */
	
	Collection<CSOValidationInfo> validate(CSOSearch search)
			throws CLLException;

}
