package com.zallador.synenia.api.csom.search.impl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.datatype.Duration;

/**
 * Builds the XQuery predicates on a stored object ($ro) that compare a simple attribute (the
 * path below $ro) with a number, a string, a date, a time or a duration. Date and time values are
 * written in XML Schema form; attribute values are cast to the attribute's data type.
 */
public final class PredicateUtils {

	private PredicateUtils() {
	}

	/**
	 * Numeric comparison, e.g. "($ro/p:size > 5.0)".
	 */
	public static String addComparison(final String path, final double value, final String operator) {
		return "($ro/" + path + " " + operator + " " + value + ")";
	}

	/**
	 * String comparison, e.g. "($ro/p:name != \"abc\")".
	 */
	public static String addComparison(final String path, final String value, final String operator) {
		return "($ro/" + path + " " + operator + " " + quote(value) + ")";
	}

	/**
	 * Matches when a value lies between the two strings, both included.
	 */
	public static String addBetweenStringComparision(final String path, final String fromValue, final String toValue) {
		return "($ro/" + path + "[. >= " + quote(fromValue) + " and . <= " + quote(toValue) + "])";
	}

	/**
	 * Compares a date, time or date-time attribute with the given date. For xs:dateTime only the
	 * day is compared unless customTime is true; xs:date compares days and xs:time times of day.
	 */
	public static String addDateComparision(final String path, final Date date, final String operator,
			final String dataType, final Boolean customTime) {
		final String castType = getCastType(dataType, customTime);
		return "($ro/" + path + "[" + castValue(castType) + " " + operator + " " + castLiteral(castType, date) + "])";
	}

	/**
	 * Matches when the attribute lies between the two dates, both included, compared as in
	 * addDateComparision.
	 */
	public static String addBetweenDateComparision(final String path, final Date fromDate, final Date toDate,
			final String dataType, final Boolean customTime) {
		final String castType = getCastType(dataType, customTime);
		final String value = castValue(castType);
		return "($ro/" + path + "[" + value + " >= " + castLiteral(castType, fromDate) + " and " + value + " <= "
				+ castLiteral(castType, toDate) + "])";
	}

	/**
	 * Compares a duration attribute with the given duration, e.g. "P1DT2H".
	 */
	public static String addDurationComparision(final String path, final Duration duration, final String operator,
			final String dataType) {
		return "($ro/" + path + "[xs:duration(.) " + operator + " xs:duration(" + quote(duration.toString()) + ")])";
	}

	/**
	 * Turns an offset in minutes, signed as Date.getTimezoneOffset (east of UTC negative), into
	 * the XML Schema zone form: -120 gives "+02:00", 300 gives "-05:00", 0 gives "Z".
	 */
	public static String getXMLFormatTimezoneOffset(final int timezoneOffset) {
		if (timezoneOffset == 0) {
			return "Z";
		}
		final int minutes = Math.abs(timezoneOffset);
		return String.format("%s%02d:%02d", timezoneOffset < 0 ? "+" : "-", minutes / 60, minutes % 60);
	}

	/**
	 * xs:date and xs:time compare as such; xs:dateTime compares whole instants only with
	 * customTime, else by day.
	 */
	private static String getCastType(final String dataType, final Boolean customTime) {
		if ("xs:time".equalsIgnoreCase(dataType)) {
			return "xs:time";
		}
		if ("xs:dateTime".equalsIgnoreCase(dataType) && Boolean.TRUE.equals(customTime)) {
			return "xs:dateTime";
		}
		return "xs:date";
	}

	/**
	 * A day is taken from the first ten characters of the stored value, so that a date-time or a
	 * date with a zone compares by the day it was written for.
	 */
	private static String castValue(final String castType) {
		if ("xs:date".equals(castType)) {
			return "xs:date(substring(string(.), 1, 10))";
		}
		return castType + "(.)";
	}

	private static String castLiteral(final String castType, final Date date) {
		final String zone = getXMLFormatTimezoneOffset(getTimezoneOffset(date));
		final String text;
		if ("xs:time".equals(castType)) {
			text = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(date) + zone;
		} else if ("xs:dateTime".equals(castType)) {
			text = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(date) + zone;
		} else {
			text = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
		}
		return castType + "(" + quote(text) + ")";
	}

	private static int getTimezoneOffset(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
	}

	/**
	 * A double-quoted XQuery string literal: '&' is written as an entity and '"' doubled.
	 */
	static String quote(final String value) {
		return "\"" + value.replace("&", "&amp;").replace("\"", "\"\"") + "\"";
	}
}
