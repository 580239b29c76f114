/*
 * Accepts only attributes whose data type is "Classification" when this association's attribute
 * description is looked up; an attribute with the same name but any other data type is not
 * matched.
 */
package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

/**
 * The classification property.
 * 
 * @see ClassificationMappedToConcept
 * @see ClassificationMappedToClassification 
 * @see ClassificationEnum 
 */
public class ClassificationAttribute extends Association {

	protected Set<String> getSupportedDataTypes() {
		Set<String> supportedDataTypes = new HashSet<String>();
		supportedDataTypes.add("Classification");
		return supportedDataTypes;
	}

}
