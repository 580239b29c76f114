/*
 * Converts Integer slot values to text and back. Both conversions depend on the data type that
 * isHandling copies into the inherited dataType field, so isHandling must run first.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * Integer slot handler.
 * 
 * 
 */
public class IntegerSlotHandler extends AbstractSlotHandler {

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		if (property.getAttributeDescription() != null) {
			dataType = property.getAttributeDescription().getDataType();
			// The INTEGER slot type or a primitive int matches whatever the data type is, but the
			// Integer wrapper matches only for the four listed types.
			return property.getSlotType().equals(com.zallador.synenia
					.appl.framework.persistence.mapper.annotations.Slot.Type.INTEGER)
					|| int.class.equals(pClass)
					|| (Integer.class.equals(pClass) && (dataType
							.equals("xs:integer")
							|| dataType
									.equals("xs:string")
							|| dataType
									.equals("xs:double") || dataType
							.equals("xs:decimal")));
		}
		return property.getSlotType().equals(
				com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.INTEGER)
				|| int.class.equals(pClass) || Integer.class.equals(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}
		if (dataType.equals("xs:integer")
				|| dataType.equals("xs:string")) {
			// Integer.valueOf throws NumberFormatException on text such as "1.5".
			return Integer.valueOf(s);
		} else if (dataType.equals("xs:double")
				|| dataType.equals("xs:decimal")) {
			// The fraction is cut toward zero, so 2.9 gives 2 and -2.9 gives -2; values outside
			// the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
			return Integer.valueOf(Double.valueOf(s).intValue());
		}
		return null;
	}

	public String toString(Object pValue) {
		if (dataType.equals("xs:integer")
				|| dataType.equals("xs:double")
				|| dataType.equals("xs:decimal")
				|| dataType.equals("xs:string")) {
			return ((Integer) pValue).toString();
		}
		// Any data type outside the four gives null.
		return null;
	}

}
