/*
 * Association subclass that only narrows the supported data types to the single name
 * "Relationship".
 */
package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

public class Relationship extends Association {

	/**
	 * @see com.zallador.synenia.appl.framework.mapping.BaseProperty#getSupportedDataTypes()
	 * @return <code>Set</code>
	 */
	@Override
	protected Set<String> getSupportedDataTypes() {
		// A new set is built on each call, so changing a returned set does not affect later calls.
		Set<String> dataTypes = new HashSet<String>();
		dataTypes.add("Relationship"); //$NON-NLS-1$
		return dataTypes;
	}
}
