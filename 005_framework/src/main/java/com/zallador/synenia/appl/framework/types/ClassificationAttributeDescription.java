package com.zallador.synenia.appl.framework.types;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * Represents attribute description for classification type in SyneNia.
 * An attribute stores information about the object instance.
 *
 */
public interface ClassificationAttributeDescription extends AttributeDescription {
	
	/**
	 * Gets the key of the classification scheme (taxonomy).
	 *
	 * @return The key of classification scheme.
	 * @throws CSAppFrameworkException
	 */
	public String getClassificationSchemeKey() throws CSAppFrameworkException;	
	

}
