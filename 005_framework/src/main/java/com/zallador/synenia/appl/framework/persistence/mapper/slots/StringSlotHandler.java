/*
 * Passes String slot values through unchanged in both directions.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * String slot handler.
 * 
 * 
 */
public class StringSlotHandler extends AbstractSlotHandler {

	

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		// Claims any property with an attribute description, whatever its class; without one, only
		// String fields match.
		if (property.getAttributeDescription() != null) {
			return true;
		}
		return String.class.equals(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		return pValue;
	}

	public String toString(Object pValue) {
		return (String) pValue;
	}
	

}
