package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

/**
 * The duration attribute property.
 * 
 * @see Slot
 * @see ClassificationAttribute
 */
public class DurationAttribute extends Slot {

	/**
	 * Only attributes of data type xs:duration match.
	 */
	protected Set<String> getSupportedDataTypes() {
		Set<String> supportedDataTypes = new HashSet<String>();
		supportedDataTypes.add("xs:duration");
		return supportedDataTypes;
	}

}
