/*
 * Gathers the taxonomies, object types and association types read from one definition document,
 * each in its own list in the order added. Every add method scans its list and rejects an entry
 * whose qualified name is already present, returning false instead of throwing so the parser can
 * raise an error with a position. The getters give read-only views.
 */
package com.zallador.synenia.appl.framework.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

public class FixedRegistryObjectCollection {
	private final List<CSAppTaxonomyRefInfo> taxonomies = new ArrayList<CSAppTaxonomyRefInfo>();
	private final List<CSAppObjectTypeRefInfo> objectTypes = new ArrayList<CSAppObjectTypeRefInfo>();
	private final List<CSAppAssociationTypeRefInfo> associationTypes = new ArrayList<CSAppAssociationTypeRefInfo>();

	/**
	 * The linear scan makes adding n entries cost O(n²) comparisons. QName equality compares
	 * namespace URI and local part but ignores the prefix.
	 */
	public boolean add(CSAppTaxonomyRefInfo pTaxonomyRefInfo) {
		final QName qName = pTaxonomyRefInfo.getTaxonomyRef().getQName();
		for (CSAppTaxonomyRefInfo ref : taxonomies) {
			if ( ref.getTaxonomyRef().getQName().equals(qName) ) { return false; }
		}
		taxonomies.add(pTaxonomyRefInfo);
		return true;
	}

	public Collection<CSAppTaxonomyRefInfo> getTaxonomies() { return Collections.unmodifiableCollection(taxonomies); }

	public boolean add(CSAppObjectTypeRefInfo pObjectTypeRefInfo) {
		final QName qName = pObjectTypeRefInfo.getObjectTypeRef().getQName();
		for (CSAppObjectTypeRefInfo ref : objectTypes) {
			if ( ref.getObjectTypeRef().getQName().equals(qName) ) { return false; }
		}
		objectTypes.add(pObjectTypeRefInfo);
		return true;
	}

	public Collection<CSAppObjectTypeRefInfo> getObjectTypes() { return Collections.unmodifiableCollection(objectTypes); }

	public boolean add(CSAppAssociationTypeRefInfo pAssociationTypeRefInfo) {
		final QName qName = pAssociationTypeRefInfo.getAssociationTypeRef().getQName();
		for (CSAppAssociationTypeRefInfo ref : associationTypes) {
			if ( ref.getAssociationTypeRef().getQName().equals(qName) ) { return false; }
		}
		associationTypes.add(pAssociationTypeRefInfo);
		return true;
	}

	public Collection<CSAppAssociationTypeRefInfo> getAssociationTypes() { return Collections.unmodifiableCollection(associationTypes); }
}
