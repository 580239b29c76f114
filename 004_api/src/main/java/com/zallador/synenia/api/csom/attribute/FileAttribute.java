package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Interface that represents essential properties of file attributes.
 * Example: the image file or contract document files attached to a
 * service.
 */
public interface FileAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Method to get the attribute key value such as AKV, key etc.
	 * @return attributeKey
	 * @throws CLLException unexpected error
	 */
	public String getAttributeKey() throws CLLException;
	
}
