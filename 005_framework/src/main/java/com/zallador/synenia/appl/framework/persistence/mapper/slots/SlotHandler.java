package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * Contract for slot handler for single object type.
 * 
 * 
 */
public interface SlotHandler {

	/**
	 * Is this handler handling given class?.
	 * 
	 * @param pClass to be handled
	 * @param property slot description
	 * @return true if handled
	 */
	boolean isHandling(Class<?> pClass, Slot property);

	/**
	 * Convert given value to string.
	 * 
	 * @param pValue - value to be converted
	 * @return string representation of value
	 */
	
	String toString(Object pValue);

	/**
	 * Convert from string to object.
	 * 
	 * @param pClass class to object to be created
	 * @param pValue string representation
	 * @return converted object
	 */
	Object toObject(Class<?> pClass, String pValue);

	/**
	 * Getting query function. For example for date slot return xs:date or xs:date('2008-01-01T00:00:00')
	 * @param value actual values
	 * @param property annotation
	 * 
	 * @return query function for example xs:date
	 */
	String getQueryFunction(Object value, Property property);
}
