/*
 * Reports, as warnings, search conditions that are equal to a later condition in the same search.
 */
package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.log4j.Logger;

public class DuplicateConditionValidator implements Validator {
	
	private static final Logger LOGGER = Logger.getLogger(DuplicateConditionValidator.class);
	
	/**
	 * This default applies when the no-argument constructor is used; the other constructor
	 * replaces it.
	 */
	private Locale locale= Locale.getDefault();

	public DuplicateConditionValidator() {
	}
	
	public DuplicateConditionValidator(Locale locale){
		this.locale= locale;	
	}
	public Collection<CSOValidationInfo> validate(CSOSearch csoSearch)
			throws CLLException {
		LOGGER.debug("validate method gets inovked");
		ValidationInfoType validationInfoType = ValidationInfoType.WARNING;
		
		Collection<CSOValidationInfo> duplicateConditions= new ArrayList<CSOValidationInfo>();
		Collection<CSOSearchCondition> conditions = csoSearch.getConditions();
		Object[] conditionArray;
		// A null condition collection gives an empty result rather than an error.
		if (conditions!=null){
			// Copying to an array allows index-based pairwise checks, so each pair with j greater
			// than i is compared once.
			conditionArray = conditions.toArray();
			for (int i=0; i<conditionArray.length; i++) {
				 LOGGER.debug("iterating i:"+i);
				for (int j=i+1; j<conditionArray.length; j++) {
					LOGGER.debug("iterating j:"+j);
					if (!((CSOSearchCondition)conditionArray[i]).equals((CSOSearchCondition)conditionArray[j])){
						LOGGER.warn("Condition's are not equal");
						continue;	
					}
						
					CSOValidationInfoImpl duplicateCondition= new CSOValidationInfoImpl();
					duplicateCondition.setInfoType(validationInfoType.toString());
					duplicateCondition.setCondition((CSOSearchCondition)conditionArray[i]);
					CLLMessage cllmessage = new CLLMessage("INMCLW0197", locale, new Object[]{});
					duplicateCondition.setMessage(cllmessage.getMessage());
					duplicateConditions.add(duplicateCondition);
					// The loop stops at the first match, so each condition gives at most one
					// warning. For three equal conditions A, B and C, A matches B and B matches C,
					// while C has no later partner, giving two warnings.
					break;
				}
			}
		}		
		return duplicateConditions;
	}

}
