package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Taxonomy;

/**
 * Interface that represents essential properties of classification attributes
 * on SyneNia assets.
 */
public interface ClassificationAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Method to get the system defined taxonomy object associated with this classification
	 * attribute.
	 * 
	 * @return the taxonomy object
	 * @throws CLLException unexpected error
	 */
	public Taxonomy getTaxonomy() throws CLLException;
	
	/**
	 * Method to get the attribute key value such as AKV, key etc.
	 * @return attributeKey
	 * @throws CLLException unexpected error
	 */
	public String getAttributeKey() throws CLLException;
	
}
