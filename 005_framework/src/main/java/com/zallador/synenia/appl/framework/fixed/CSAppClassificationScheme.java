package com.zallador.synenia.appl.framework.fixed;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;

/**
 * Representation of a classification scheme from the fixed SyneNia registry
 *
 */
public class CSAppClassificationScheme extends CSAppTaxonomy implements
		CSAppConceptCollection {

	private final String value;

	/**
	 * Create an application-specific classification scheme based on the
	 * specified JAXR classification scheme.
	 * 
	 * @param pValue
	 *            The application-specific identifier of this scheme
	 * @param pScheme
	 *            The underlying JAXR classification scheme
	 * @throws JAXRException
	 *             If JAXR processing problems occurred
	 */
	public CSAppClassificationScheme (String pValue, ClassificationScheme pScheme)
			throws JAXRException {
		super (pScheme);
		// Not checked for null. It becomes the first segment of every CSAppConcept app path built
		// on this scheme, for example "/V/a" for value "V".
		this.value = pValue;
	}

	/**
	 * Get the application-specifc identifier of this scheme
	 * 
	 * @return The value
	 */
	public String getValue () {
		return value;
	}

}
