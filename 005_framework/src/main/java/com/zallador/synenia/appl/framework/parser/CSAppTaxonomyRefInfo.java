/*
 * A taxonomy entry that wraps its taxonomy reference and, through the base class, holds the
 * taxonomy's top-level concepts.
 */
package com.zallador.synenia.appl.framework.parser;

import com.zallador.synenia.appl.framework.data.CSAppTaxonomyRef;

public class CSAppTaxonomyRefInfo extends CSAppConceptCollectionRefInfo {
	private final CSAppTaxonomyRef csAppTaxonomyRef;
	public CSAppTaxonomyRefInfo(CSAppTaxonomyRef pTaxonomyRef) {
		csAppTaxonomyRef = pTaxonomyRef;
	}

	public CSAppTaxonomyRef getTaxonomyRef() { return csAppTaxonomyRef; }
}
