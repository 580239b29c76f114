/*
 * Wraps one object-type reference so the parser can keep it in a collection that refuses a
 * repeated qualified name.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.data.CSAppObjectTypeRef;

public class CSAppObjectTypeRefInfo {
	private final CSAppObjectTypeRef csAppObjectTypeRef;

	public CSAppObjectTypeRefInfo(CSAppObjectTypeRef pObjectTypeRef) {
		csAppObjectTypeRef = pObjectTypeRef;
	}

	public CSAppObjectTypeRef getObjectTypeRef() { return csAppObjectTypeRef; }
}
