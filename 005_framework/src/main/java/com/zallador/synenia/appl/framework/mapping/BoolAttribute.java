package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

/**
 * The bool attribute property.
 * 
 * @see Slot
 * @see ClassificationAttribute
 */
public class BoolAttribute extends Slot {

	/**
	 * Only attributes of data type xs:boolean match in findAttributeDescription.
	 */
	protected Set<String> getSupportedDataTypes() {
		Set<String> supportedDataTypes = new HashSet<String>();
		supportedDataTypes.add("xs:boolean");
		return supportedDataTypes;
	}

}
