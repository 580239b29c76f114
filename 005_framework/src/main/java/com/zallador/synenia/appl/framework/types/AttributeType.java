package com.zallador.synenia.appl.framework.types;

/**
 * Defines type of an attribute.
 *
 */
public enum AttributeType {

	/**
	 * Slot represents the value for each object.
	 */
	SLOT,
	/**
	 * Represents file attribute in SyneNia.
	 */
	FILE,
	/** 
	 * Represents classification type in SyneNia. 
	 * Using this attribute we can add classification to an object.
	 * */
	CLASSIFICATION,
	/**
	 * Represents relationship attribute in SyneNia.
	 */	
	RELATIONSHIP
}
