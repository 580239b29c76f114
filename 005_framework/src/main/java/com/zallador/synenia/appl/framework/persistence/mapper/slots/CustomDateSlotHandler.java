/*
 * Converts Date slot values to and from the xs:dateTime text form, and writes query values as
 * xs:dateTime literals whatever data type the property declares.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Slot;

import java.util.Date;

/**
 * Date slot handler.
 * 
 * 
 */
public class CustomDateSlotHandler extends AbstractSlotHandler {

	

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.DATE) || Date.class.isAssignableFrom(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}

		// Passes the untrimmed value on, so the trim above only serves the emptiness check.
		return XMLDataTypeConverter.toDate(pValue);

	}

	public String toString(Object pValue) {
		return XMLDataTypeConverter.toXMLFormat((Date) pValue);
	}
	@Override
	public String getQueryFunction(Object value, Property property) {
		// Quotes the formatted text directly and leaves out the escaping and the declared type
		// that the inherited version applies.
		return "xs:dateTime" + "('" + toString(value) + "')";
	}
	
}
