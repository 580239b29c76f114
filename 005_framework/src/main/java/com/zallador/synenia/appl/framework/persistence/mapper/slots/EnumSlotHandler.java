/*
 * Maps enum fields to their constant names and back, and matches on the field class alone.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * Enum slot handler.
 * 
 * 
 */
public class EnumSlotHandler extends AbstractSlotHandler {

	// ------------------------ IMPLEMENTATION OF SlotHandler

	
	public boolean isHandling(Class<?> pClass, Slot property) {
		return Enum.class.isAssignableFrom(pClass);
	}

	
	public Object toObject(Class<?> pClass, String pValue) {
		// Null or empty text gives null; any other text must be an exact constant name, or
		// Enum.valueOf throws IllegalArgumentException.
		return (pValue == null || pValue.length() == 0) ? null : Enum.valueOf(
				(Class<Enum>) pClass, pValue);
	}

	
	public String toString(Object pValue) {
		return (pValue == null) ? null : pValue.toString();
	}

	
}
