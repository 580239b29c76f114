package com.zallador.synenia.appl.framework.mapping;

import java.util.HashSet;
import java.util.Set;

/**
 * The file attribute property.
 *
 * @see ExternalLink
 * @see ClassificationAttribute
 */
public class FileAttribute extends ExternalLink {

	/**
	 * Returns a set holding only "File"; nothing is added to the types supported by the
	 * superclass.
	 */
	protected Set<String> getSupportedDataTypes() {
		Set<String> supportedDataTypes = new HashSet<String>();
		supportedDataTypes.add("File");
		return supportedDataTypes;
	}

}
