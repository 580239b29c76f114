/*
 * Converts Date slot values to text and back, choosing the format by the XML Schema type in the
 * inherited dataType field. isHandling copies the property's data type into that field, so it has
 * to be called before toObject and toString. Without an attribute description the field keeps its
 * last value, which starts as xs:string. The xs:string form uses the pattern and time zone read
 * from the ConfigurationManager at construction, and the other forms use XMLDataTypeConverter.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.slots;

import com.synenia.jaxr.util.XMLDataTypeConverter;
import com.zallador.synenia.appl.framework.mapping.Slot;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date slot handler.
 * 
 * 
 */
public class DateSlotHandler extends AbstractSlotHandler {

	/**
	 * SimpleDateFormat keeps state while it parses and formats, so every use below locks on this
	 * instance.
	 */
	private final SimpleDateFormat df = (SimpleDateFormat) SimpleDateFormat
			.getDateInstance();
	private final TimeZone tz;

	public DateSlotHandler(ConfigurationManager pConfigurationManager) {
		df.applyPattern(pConfigurationManager.getDateFormat());
		tz = pConfigurationManager.getTimeZone();
		df.setTimeZone(tz);
	}

	protected TimeZone getTimeZone() {
		return tz;
	}

	// ------------------------ IMPLEMENTATION OF SlotHandler

	public boolean isHandling(Class<?> pClass, Slot property) {
		if (property.getAttributeDescription() != null) {
			dataType = property.getAttributeDescription().getDataType();
			// A DATE slot type always matches; a Date class matches only for the four listed data
			// types, so a Date property declared as xs:integer is left to another handler.
			return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.DATE)
					|| (Date.class.isAssignableFrom(pClass) && (dataType
							.equals("xs:string")
							|| dataType.equals("xs:time")
							|| dataType
									.equals("xs:dateTime") || dataType
							.equals("xs:date")));
		}
		return property.getSlotType().equals(com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slot.Type.DATE)
				|| Date.class.isAssignableFrom(pClass);
	}

	public Object toObject(Class<?> pClass, String pValue) {
		String s = pValue.trim();
		if (s.length() == 0) {
			return null;
		}
		// The formatter parses the untrimmed value, and a parse failure becomes an
		// IllegalArgumentException with a localized message that names the value.
		if (dataType.equals("xs:string")) {
			synchronized (df) {
				try {
					return df.parse(pValue);
				} catch (ParseException e) {
					throw new IllegalArgumentException(
							new I18NString("INMAFE0195", new Object[] { pValue })
									.getMessage(LocaleProvider.getInstance()
											.getLocale()));
				}
			}
		} else if (dataType.equals("xs:dateTime")) {
			return XMLDataTypeConverter.toDate(s);
		} else if (dataType.equals("xs:date")) {
			return XMLDataTypeConverter.getDateFromDate(s);
		} else if (dataType.equals("xs:time")) {
			// Values written by toString are epoch milliseconds; other text is read as xs:time.
			try {
				return new Date(Long.parseLong(s));
			} catch (NumberFormatException e) {
				return XMLDataTypeConverter.getDateFromTime(s);
			}
		}

		// Any other data type gives null here, just as it does in toString.
		return null;
	}

	public String toString(Object pValue) {
		if (dataType.equals("xs:string")) {
			synchronized (df) {
				return df.format((Date) pValue);
			}
		} else if (dataType.equals("xs:dateTime")) {
			return XMLDataTypeConverter.toXMLFormat((Date) pValue);
		} else if (dataType.equals("xs:date")) {
			return XMLDataTypeConverter.toXMLDateFormat((Date) pValue);
		} else if (dataType.equals("xs:time")) {
			// Writes epoch milliseconds, so a Date one second after the epoch gives "1000", which
			// toObject reads back through Long.parseLong.
			return String.valueOf(((Date) pValue).getTime());
		}
		return null;
	}

	
}
