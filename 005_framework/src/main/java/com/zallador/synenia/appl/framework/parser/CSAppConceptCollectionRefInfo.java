/*
 * Holds the child concept entries of a taxonomy or concept in insertion order without duplicate
 * values, plus a flag that the parser sets when a cache element asks for child caching.
 */
package com.zallador.synenia.appl.framework.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CSAppConceptCollectionRefInfo {
	private boolean cachingChilds;
	private List<CSAppConceptRefInfo> childConcepts = new ArrayList<CSAppConceptRefInfo>();

	protected CSAppConceptCollectionRefInfo() {}

	/**
	 * Compares by the concept reference's value string. A second child with an equal value is
	 * refused and false is returned, so the caller can report the duplicate.
	 */
	public boolean add(CSAppConceptRefInfo pConceptRef) {
		final String value = pConceptRef.getConceptRef().getValue();
		for (CSAppConceptRefInfo ref : childConcepts) {
			if (ref.getConceptRef().getValue().equals(value)) { return false; }
		}
		childConcepts.add(pConceptRef);
		return true;
	}

	public boolean isCachingChilds() { return cachingChilds; }
	public void setCachingChilds(boolean pCachingChilds) { cachingChilds = pCachingChilds; }
	public Collection<CSAppConceptRefInfo> getChildConcepts() { return Collections.unmodifiableCollection(childConcepts); }
}
