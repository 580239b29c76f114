package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.reportsearch.validators.UnresolvedParameterValidator;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * A validation service that runs the several validation checks to make 
 * sure all the search conditions provided in the search object are valid.
 */

public class SearchValidationService {
	
	private Collection<Validator> validators;
	private Locale locale;
	/**
	 * Create an instance of <code>SearchValidationService</code> 
	 * using the default validation checks.
	 * 
	 * @param session the session object that represents a valid session with the registry
	 * @throws CLLException the exception that wraps all internationalized messages.
	 */
	public SearchValidationService(SyneNiaSession session) throws CLLException {
		// The locale comes from the session owner and is handed to every default validator, so
		// messages follow that user's locale.
		locale = session.getOwnerLocale();		
		// This must run after the locale is assigned, because getDefaultValidators() reads the
		// locale field when it builds each validator.
		validators = getDefaultValidators();
	}
	
	/**
	 * Create an instance of <code>SearchValidationService</code> using a collection of validators 
	 * provided by the caller.
	 * 
	 * @param session the session object that represents a valid session with the registry
	 * @param validators the collection of validator objects (required)
	 * @throws CLLException the exception that wraps all internationalized messages.
	 */
	public SearchValidationService(SyneNiaSession session, Collection<Validator> validators) throws CLLException {
		locale = session.getOwnerLocale();
		// The caller's collection is kept as given, so later changes to it affect validate(). A
		// null collection makes validate() fail with a NullPointerException.
		this.validators = validators;
	}
	
	/**
	 * Run through the list of validators and return the validation infos 
	 * generated from the validation process.
	 * 
	 * @param csoSearch the search object (required)
	 * @return a collection of validation infos generated from the 
	 *  run through the available validators  
	 * @throws CLLException the exception that wraps all internationalized messages.
	 */
	public Collection<CSOValidationInfo> validate(CSOSearch csoSearch) throws CLLException {
		// Every validator runs, and there is no early stop on the first problem. The results come
		// out in validator order, and an empty validator collection gives an empty result.
		Collection<CSOValidationInfo> validationInfos=new ArrayList<CSOValidationInfo>();
		for (Validator validator : validators) {
			Collection<CSOValidationInfo> vi=validator.validate(csoSearch);
			// Each validator must return a non-null collection, because addAll(null) throws a
			// NullPointerException.
			validationInfos.addAll(vi);
		}
		return validationInfos;
	}
	
	/**
	 * Create a collection of default validators to seed with objects that the <code>validate()</code> method
	 * can use to validate the search conditions against. 	  
	 * 
	 * @return a collection of search validator objects
	 */
	private Collection<Validator> getDefaultValidators() {
		// The order here sets the order of the results: null checks first, then attributes,
		// duplicate conditions and unresolved parameters.
		Collection<Validator> validators=new ArrayList<Validator>();
		Validator nullValidator=new NullValidator(locale);
		Validator attributeValidator=new AttributeValidator(locale);
		Validator duplicateConditionValidator=new DuplicateConditionValidator(locale);
		Validator parameterValidator=new UnresolvedParameterValidator(locale);
		validators.add(nullValidator);
		validators.add(attributeValidator);
		validators.add(duplicateConditionValidator);
		validators.add(parameterValidator);
		return validators;
	}

}
