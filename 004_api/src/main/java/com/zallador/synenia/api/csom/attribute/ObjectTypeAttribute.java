package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

/**
 * Interface that represents ObjectTypeName attributes such as EmailAddress, TelephoneNumber.
 */
public interface ObjectTypeAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Method to get list of attibuutes attached to the EmailAddress/TelephoneNumber 
	 * @return list of attributes
	 * @throws CLLException
	 */
	public List<SyneNiaObjectAttribute> getChildAttributes() throws CLLException;
}
