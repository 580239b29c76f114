package com.zallador.synenia.api.csom.search;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * The CSOSearchConditionManager is responsible for creating CSOSearchCondition
 * objects.
 * 
 * @see CSOSearchCondition
 * 
 *
 */
public interface CSOSearchConditionManager {
	/**
	 * Creates a CSOSearchCondition of the specified type.
	 * 
	 * @param type
	 *            the condition type.
	 * @return a CSOSearchCondition object which can be added to a CSOSearch.
	 * @throws CLLException
	 * @see CSOSearchCondition
	 */
	public CSOSearchCondition createCondition(String type) throws CLLException;
}
