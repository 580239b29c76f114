/*
 * Lets this property match only attributes whose data type is xs:date, xs:dateTime or xs:time
 * during the attribute description lookup.
 */
package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

/**
 * The date attribute property.
 * 
 * @see Slot
 * @see ClassificationAttribute
 */
public class DateAttribute extends Slot {

	protected Set<String> getSupportedDataTypes() {
		Set<String> supportedDataTypes = new HashSet<String>();
		supportedDataTypes.add("xs:date");
		supportedDataTypes.add("xs:dateTime");
		supportedDataTypes.add("xs:time");
		return supportedDataTypes;
	}

}
