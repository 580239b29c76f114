/*
 * A concept entry that wraps its own concept reference and, through the base class, also holds its
 * nested child concepts.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.data.CSAppConceptRef;

public class CSAppConceptRefInfo extends CSAppConceptCollectionRefInfo {
	private final CSAppConceptRef csAppConceptRef;
	public CSAppConceptRefInfo(CSAppConceptRef pConceptRef) {
		csAppConceptRef = pConceptRef;
	}

	public CSAppConceptRef getConceptRef() { return csAppConceptRef; }
}
