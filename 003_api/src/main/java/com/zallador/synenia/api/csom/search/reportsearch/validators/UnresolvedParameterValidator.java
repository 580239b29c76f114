package com.zallador.synenia.api.csom.search.reportsearch.validators;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfoImpl;
import com.zallador.synenia.api.csom.search.validation.ValidationInfoType;
import com.zallador.synenia.api.csom.search.validation.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Validator to check if there are any left out un-resolved parameters at the time of XQuery execution.
 */
public class UnresolvedParameterValidator implements Validator {

	private Locale locale;

	/**
	 * Every unresolved-token finding is reported as an ERROR, never as a warning.
	 */
	private static final ValidationInfoType validationInfoType = ValidationInfoType.ERROR;
	
	public UnresolvedParameterValidator(Locale locale) {
		this.locale=locale;
	}

	/**
	 * Validates the parameters passed to the XQuery before execution. If any parameters
	 * still remains as tokens (not replaced by value), validator raises an error so
	 * the Query execution stops.
	 */
	public Collection<CSOValidationInfo> validate(CSOSearch csoSearch)
			throws CLLException {
		Collection<CSOValidationInfo> validationInfos = new ArrayList<CSOValidationInfo>();
		
		/** Check for parameter tokens that were not replaced */
		Collection<String> unResolvedParams = csoSearch.getParameterTokens();
		// All leftover tokens go into a single ERROR as message arguments. With no tokens the
		// returned list is empty, not null.
		if (!unResolvedParams.isEmpty()) {
			CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
			validationInfo.setInfoType(validationInfoType.toString());
			CLLMessage cllmessage = new CLLMessage("INMCLE0183", locale, unResolvedParams.toArray());
			validationInfo.setMessage(cllmessage.getMessage());
			validationInfos.add(validationInfo);
		}
		
		return validationInfos;
	}

}
