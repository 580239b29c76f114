/*
 * Converts Calendar slot values through the inherited Date conversion: reading parses a Date and
 * wraps it in a Calendar, and writing formats the Calendar's instant. The format follows the
 * inherited dataType field, which isHandling sets, so isHandling has to run before the
 * conversions.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar slot handler. Delegates actual operation to Date handler.
 * 
 * 
 */
public class CalendarSlotHandler extends DateSlotHandler {

	public CalendarSlotHandler(ConfigurationManager pConfigurationManager) {
		super(pConfigurationManager);
	}

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		if (property.getAttributeDescription() != null) {
			// Overwrites the shared dataType that the inherited toObject and toString branch on.
			dataType = property.getAttributeDescription().getDataType();
			return property.getSlotType().equals(com.zallador.synenia
					.appl.framework.persistence.mapper.annotations.Slot.Type.CALENDAR)
					|| (Calendar.class.isAssignableFrom(pClass) && (dataType.equals("xs:string")
							|| dataType.equals("xs:time")
							|| dataType.equals("xs:dateTime")
							|| dataType.equals("xs:date")));
		}
		// Without an attribute description, dataType keeps its last value, which starts as
		// xs:string.
		return property.getSlotType().equals(
				com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.CALENDAR)
				|| Calendar.class.isAssignableFrom(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		Date date = (Date) super.toObject(pClass, pValue);
		if (date == null) {
			return null;
		}
		// Builds the Calendar in the same configured zone that the inherited formatter uses.
		Calendar cal = Calendar.getInstance(getTimeZone());
		cal.setTime(date);
		return cal;
	}

	public String toString(Object pValue) {
		return super.toString(((Calendar) pValue).getTime());
	}

}
