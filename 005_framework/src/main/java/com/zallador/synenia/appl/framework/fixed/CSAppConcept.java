package com.zallador.synenia.appl.framework.fixed;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * Wrapper for classification scheme concepts from the fixed SyneNia registry
 * 
 */
public class CSAppConcept extends CSAppFixedRegistryObject implements
		CSAppConceptCollection {

	private final CSAppClassificationScheme scheme;
	private final CSAppConcept parent;
	private final String value;
	private final String path;
	private final String fullPath;
	private final String appPath;

	/**
	 * Create a new concept based on a concept from the underlying
	 * implementation
	 * 
	 * @param pParent
	 *            The concept's parent
	 * @param pConcept
	 *            The underlying JAXR concept
	 * @throws JAXRException
	 *             If JAXR processing problems occurred
	 */
	public CSAppConcept (CSAppClassificationScheme pParent, Concept pConcept)
			throws JAXRException {
		this (pParent, null, pConcept);
	}

	/**
	 * Walks the JAXR parent chain to its root, one call per level. Example: concept "c" under "b"
	 * under root "a" yields "/a/b/c".
	 */
	private static String getPath (Concept pConcept) throws JAXRException {
		Concept parent = pConcept.getParentConcept ();
		if (parent == null) {
			return "/" + pConcept.getValue ();
		}
		else {
			return getPath (parent) + "/" + pConcept.getValue ();
		}
	}

	/**
	 * Create a new concept based on a concept from the underlying
	 * implementation
	 * 
	 * @param pTaxonomy
	 *            The concept's scheme
	 * @param pParent
	 *            The concept's parent - may be <code>null</code>
	 * @param pConcept
	 *            The underlying JAXR concept
	 * @throws JAXRException
	 *             If JAXR processing problems occurred
	 */
	private CSAppConcept (CSAppClassificationScheme pTaxonomy,
			CSAppConcept pParent, Concept pConcept) throws JAXRException {
		super (pConcept);
		this.scheme = pTaxonomy;
		parent = pParent;
		// Taken from the JAXR concept, not from pParent, so a concept built with a null parent
		// wrapper still gets its full path.
		path = getPath (pConcept);
		value = pConcept.getValue ();
		// Example: scheme key id "K", scheme value "V" and path "/a/b" give "/K/a/b" here and
		// "/V/a/b" below.
		fullPath = "/" + pTaxonomy.getKey ().getId () + path;
		appPath = "/" + pTaxonomy.getValue () + path;
	}

	/**
	 * Create a new concept based on a concept from the underlying
	 * implementation
	 * 
	 * @param pParent
	 *            The concept's parent
	 * @param pConcept
	 *            The underlying JAXR concept
	 * @throws JAXRException
	 *             If JAXR processing problems occurred
	 */
	public CSAppConcept (CSAppConcept pParent, Concept pConcept)
			throws JAXRException {
		// The scheme always comes from the parent wrapper. A null parent fails here with
		// NullPointerException.
		this (pParent.getClassificationScheme (), pParent, pConcept);
	}

	/**
	 * Get the concept's scheme
	 * 
	 * @return The scheme
	 */
	public CSAppClassificationScheme getClassificationScheme () {
		return scheme;
	}

	/**
	 * Get the concept's parent
	 * 
	 * @return The parent concept wrapper, or <code>null</code> if the concept
	 *         is a tree root
	 */
	public CSAppConcept getParent () {
		return parent;
	}

	/**
	 * Get the concept's value, i.e. element name
	 * 
	 * @return The value
	 */
	public String getValue () {
		return value;
	}

	/**
	 * Get the concept's naming path
	 * 
	 * @return The concept's naming path
	 */
	public String getFullPath () {
		return fullPath;
	}

	/**
	 * Get the concept's relative naming path
	 * 
	 * @return The concept's relative naming path
	 */
	public String getPath () {
		return path;
	}

	/**
	 * Get the concept's naming path in the custom fixed registry
	 * taxonomy
	 * 
	 * @return The concept's application naming path
	 */
	public String getAppPath () {
		return appPath;
	}

}
