package com.zallador.synenia.api.csom.attribute;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.List;

/**
 * Interface to get all attributes of a given object type form schema.
 */
public interface CSODefaultAttributes {

	/**
	 * Method to get all system defined attributes of an object type.
	 * 
	 * @param type the object type
	 * @return List - list of all attributes object
	 * @throws CLLException unexpected error
	 */
	List<SyneNiaObjectAttribute> getAllAttributes(SyneNiaRegistryObjectType type) throws CLLException;


}
