/*
 * Wraps one association-type reference so the parser can keep it in a collection that refuses a
 * second entry with the same qualified name.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.data.CSAppAssociationTypeRef;

public class CSAppAssociationTypeRefInfo {
	private final CSAppAssociationTypeRef csAppAssociationTypeRef;

	public CSAppAssociationTypeRefInfo(CSAppAssociationTypeRef pAssociationTypeRef) {
		csAppAssociationTypeRef = pAssociationTypeRef;
	}

	public CSAppAssociationTypeRef getAssociationTypeRef() { return csAppAssociationTypeRef; }
}
