package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;

/**
 * One finding from validating a search. getInfoType returns text such as Error or Warning, and
 * ValidationInfoType.lookup maps that text back to the enum constant. The other getters name the
 * part of the search the finding concerns.
 */
public interface CSOValidationInfo {
	/**
	 * This method returns the message associated with the validation result.
	 * 
	 * @return Returns string indicating the message associated with the
	 *         validation result.
	 */
	String getMessage();

	/**
	 * This method returns the information type.
	 * 
	 * @return Returns value as <I>Error</I> or <I>Warning</I>
	 */
	String getInfoType();

	/**
	 * This method returns the search scope of the search criteria.
	 * 
	 * @return Object of Type {@link CSOSearchScope}
	 * 
	 */
	CSOSearchScope getScope();

	/**
	 * This method returns the search condition of the search criteria.
	 * 
	 * @return Object of Type {@link CSOSearchCondition}
	 * 
	 */
	CSOSearchCondition getCondition();

	/**
	 * This method returns the search result attribute values of the search
	 * criteria.
	 * 
	 * @return Object of Type {@link SyneNiaObjectAttribute}
	 */
	SyneNiaObjectAttribute getResultAttribute();

	/**
	 * This method returns the sort-specifer of the search criteria.
	 * 
	 * @return Object of Type {@link CSOSortSpecifier}
	 */
	CSOSortSpecifier getSortSpecifier();

}
