/*
 * Converts boolean slot values between text and Boolean, and inherits the quoted query literal
 * from AbstractSlotHandler.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * Boolean slot handler.
 * 
 * 
 */
public class BooleanSlotHandler extends AbstractSlotHandler {


	// ------------------------ IMPLEMENTATION OF SlotHandler
	
	public boolean isHandling(Class<?> pClass, Slot prop) {
		// Matches on the BOOLEAN slot type or on either the primitive or the wrapper class.
		return prop.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.BOOLEAN)||
		boolean.class.equals(pClass) || Boolean.class.equals(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}
		// Boolean.valueOf ignores case and gives false for any text but true, so "yes" reads as
		// false.
		return Boolean.valueOf(s);
	}

	public String toString(Object pValue) {
		return ((Boolean) pValue).toString();
	}

}
