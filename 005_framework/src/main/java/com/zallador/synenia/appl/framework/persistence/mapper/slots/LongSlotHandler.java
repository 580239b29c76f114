/*
 * Converts Long slot values to text and back. Both conversions branch on the data type that
 * isHandling stores in the inherited dataType field, so isHandling has to be called before them.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;

/**
 * Long slot handler.
 * 
 * 
 */
public class LongSlotHandler extends AbstractSlotHandler {

	

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		if (property.getAttributeDescription() != null) {
			dataType = property.getAttributeDescription().getDataType();
			// The LONG slot type or a primitive long always matches, but the Long wrapper matches
			// only for the four listed data types.
			return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.LONG)
			|| long.class.equals(pClass)
			|| (Long.class.equals(pClass) && (dataType.equals("xs:integer")
					|| dataType.equals("xs:string")
					|| dataType.equals("xs:double")
					|| dataType.equals("xs:decimal")));
		}
		return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.LONG)
				|| long.class.equals(pClass) || Long.class.equals(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}
		if (dataType.equals("xs:integer")
				|| dataType.equals("xs:string")) {
			return Long.valueOf(s);
		} else if (dataType.equals("xs:double")
				|| dataType.equals("xs:decimal")) {
			// BigDecimal keeps digits that a double would lose, so "9007199254740993.0" gives
			// 9007199254740993. The fraction is dropped toward zero, and for values beyond the
			// long range only the low 64 bits are kept.
			return Long.valueOf(new java.math.BigDecimal(s).longValue());
		}
		return null;
	}

	public String toString(Object pValue) {
		if(dataType.equals("xs:integer")
				|| dataType.equals("xs:double")
				|| dataType.equals("xs:decimal")
				|| dataType.equals("xs:string")){
		return ((Long) pValue).toString();}
		// Any data type outside the four gives null.
		return null;
	}

}
