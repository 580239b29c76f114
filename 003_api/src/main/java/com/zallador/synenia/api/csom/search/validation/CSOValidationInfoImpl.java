/*
 * Holds one validation finding: a localized message, a severity string, and optional links to the
 * part of the search it concerns (scope, condition, result attribute or sort specifier). A
 * validator creates one, fills it through setters and adds it to the collection it returns. Any
 * field left unset stays null, so readers must check which link is present.
 */
package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;

public class CSOValidationInfoImpl implements CSOValidationInfo {

	private String message;
	/**
	 * Holds the string form of a ValidationInfoType, for example WARNING from AttributeValidator
	 * or ERROR from NullValidator.
	 */
	private String infoType;
	private CSOSearchScope scope;
	private CSOSearchCondition condition;
	private SyneNiaObjectAttribute resultAttribute;
	private CSOSortSpecifier sortSpecifier;

	public CSOSortSpecifier getSortSpecifier() {
		return sortSpecifier;
	}

	public void setSortSpecifier(CSOSortSpecifier sortSpecifier) {
		this.sortSpecifier = sortSpecifier;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public void setScope(CSOSearchScope scope) {
		this.scope = scope;
	}

	public void setCondition(CSOSearchCondition condition) {
		this.condition = condition;
	}

	public String getMessage() {
		return message;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.csom.search.validation.CSOValidationInfo#getInfoType()
	 */
	public String getInfoType() {
		return infoType;
	}

	public CSOSearchScope getScope() {
		return scope;
	}

	public CSOSearchCondition getCondition() {
		return condition;
	}

	public SyneNiaObjectAttribute getResultAttribute() {
		return resultAttribute;
	}

	public void setResultAttribute(SyneNiaObjectAttribute resultAttribute) {
		this.resultAttribute = resultAttribute;
	}

}
