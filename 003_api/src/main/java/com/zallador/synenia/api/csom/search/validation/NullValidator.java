package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOSearch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Validates the required fields of the search object. Raises an error if any of
 * the required fields are empty.
 */
public class NullValidator implements Validator {

	/**
	 * Each flag means the field may be null or empty. With these defaults only the search scopes
	 * are required.
	 */
	private boolean searchScopes;
	private boolean conditions;
	private boolean resultAttributes;
	private boolean sortSpecifier;
	private Locale locale;

	/**
	 * Same defaults as the no-argument constructor; only the message locale differs.
	 */
	public NullValidator(Locale locale) {
		this.searchScopes = false;
		this.conditions = true;
		this.resultAttributes = true;
		this.sortSpecifier = true;
		this.locale = locale;
	}

	public NullValidator() {
		this.searchScopes = false;
		this.conditions = true;
		this.resultAttributes = true;
		this.sortSpecifier = true;
		this.locale = Locale.getDefault();
	}

	/**
	 * Validates whether the required fields of the search object are null. If
	 * a required field is null or empty, validation error is raised.
	 * 
	 * @see com.zallador.synenia.api.csom.search.validation.Validator#validate(
	 *      com.zallador.synenia.api.csom.search.CSOSearch)
	 */
	public Collection<CSOValidationInfo> validate(CSOSearch csoSearch) {
		ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
		Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();

		// Each failing field adds its own ERROR with the same message code, naming the field.
		// Several failures give several entries, checked in this fixed order.
		if (isInvalid(csoSearch.getSearchScopes(), this.searchScopes)) {
			CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale,
					new Object[] { "CSOSearchScope" });
			validationInfo.setMessage(cllmessage.getMessage());
			validationInfos.add(validationInfo);
		}

		if (isInvalid(csoSearch.getConditions(), this.conditions)) {
			CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale,
					new Object[] { "CSOSearchCondition" });
			validationInfo.setMessage(cllmessage.getMessage());
			validationInfos.add(validationInfo);
		}

		if (isInvalid(csoSearch.getResultAttributes(), this.resultAttributes)) {
			CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale,
					new Object[] { "ResultAttribute" });
			validationInfo.setMessage(cllmessage.getMessage());
			validationInfos.add(validationInfo);
		}

		if (isInvalid(csoSearch.getSortSpecifier(), this.sortSpecifier)) {
			CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0145", locale,
					new Object[] { "CSOSortSpecifier" });
			validationInfo.setMessage(cllmessage.getMessage());
			validationInfos.add(validationInfo);
		}
		return validationInfos;
	}

	/**
	 * Checks whether a collection is invalid. If value of isCanNull is false
	 * and the collection is either null or empty, then the collection is
	 * invalid. If the value of isCanNull is false and the collection is not
	 * empty or null, then the collection is valid.
	 * 
	 * @param property
	 * @param isCanNull
	 * 
	 * @return boolean
	 */
	public boolean isInvalid(Collection<?> property, boolean isCanNull) {
		boolean isInvalid = false;
		if (!isCanNull && isEmpty(property)) {
			isInvalid = true;
		}
		return isInvalid;
	}

	/**
	 * Checks whether a collection is empty or not
	 * 
	 * @param objects
	 * 
	 * @return Boolean whether a collection is empty or not
	 */
	private boolean isEmpty(Collection<?> objects) {
		boolean isEmpty = false;
		if (objects == null || objects.isEmpty()) {
			isEmpty = true;
		}
		return isEmpty;
	}
}
