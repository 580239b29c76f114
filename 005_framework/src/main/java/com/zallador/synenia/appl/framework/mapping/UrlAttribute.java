/*
 * Slot mapping that keeps every Slot field but narrows the supported data types to xs:anyURI
 * alone.
 */
package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

public class UrlAttribute extends Slot {

	/**
	 * @see com.zallador.synenia.appl.framework.mapping.BaseProperty#getSupportedDataTypes()
	 * @return <code>Set</code>
	 */
	@Override
	protected Set<String> getSupportedDataTypes() {
		// The set has one entry, xs:anyURI, which Slot's own set also contains; it is rebuilt on
		// each call.
		Set<String> supportedDataTypes = new HashSet<String>();
		// XML Schema type
		supportedDataTypes.add("xs:anyURI"); //$NON-NLS-1$
		return supportedDataTypes;
	}

}
