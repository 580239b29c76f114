/*
 * Converts timestamp slot values between Date and text. xs:integer and xs:string store epoch
 * milliseconds, while xs:date and xs:dateTime use the XML forms. isHandling stores the property's
 * data type in the inherited dataType field, which the conversions branch on, so it must be called
 * first.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.types.AttributeDescription;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.Date;

/**
 * Timestamp slot handler.
 * 
 * 
 */
public class TimestampSlotHandler extends AbstractSlotHandler {

	

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		AttributeDescription ad = property.getAttributeDescription();
		if (ad != null) {

			dataType = ad.getDataType();
			// With an attribute description, both the TIMESTAMP slot type and one of the four data
			// types are required; without one, either the slot type or a Date class is enough.
			return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.TIMESTAMP)
					&& (dataType.equals("xs:integer")
							|| dataType.equals("xs:string")
							|| dataType.equals("xs:dateTime") || dataType.equals("xs:date"));
		}
		return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.TIMESTAMP)
				|| Date.class.isAssignableFrom(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		// Null text gives null here instead of failing on trim.
		if (pValue == null) {
			return null;
		}
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}

		try {
			if (dataType.equals("xs:integer") || dataType.equals("xs:string")) {
				// For example "1500" gives a Date 1.5 seconds after the epoch; text that is not a
				// whole number is reported as an IllegalArgumentException with a localized
				// message.
				return new Date(Long.parseLong(s));
			}
			if (dataType.equals("xs:dateTime")) {

				return XMLDataTypeConverter.toDate(s);

			} else if (dataType.equals("xs:date")) {
				return XMLDataTypeConverter.getDateFromDate(s);
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(new I18NString("INMAFE0194", new Object[] { s }).getMessage(LocaleProvider
					.getInstance().getLocale()));
		}
		// Reached only for a data type outside the four handled ones.
		return null;
	}

	public String toString(Object value) {
		if (dataType.equals("xs:integer") 
				|| dataType.equals("xs:string") ) {

			return String.valueOf(((Date) value).getTime());

		} else if (dataType.equals("xs:date")) {
			return XMLDataTypeConverter.toXMLDateFormat((Date) value);
		} else if (dataType.equals("xs:dateTime")) {
			return XMLDataTypeConverter.toXMLFormat((Date) value);
		}
		return null;
	}



}
