/*
 * Maps the upper-case date and time format codes used in the navigator configuration to pattern
 * strings in java.text.SimpleDateFormat letter syntax. The mapping lives in one static map, filled
 * once when the class loads. Callers look a code up in the map returned by getFormatMap and get
 * the matching pattern, or null for a code not listed.
 */
package com.zallador.synenia.api.assetnavigator;

import java.util.HashMap;
import java.util.Map;

public class AssetNavigatorDateTimeFormatMapper {

	// The simple date format patterns
	public static final String DATE_SIMPLE_DDPMMPYYYY = "dd.MM.yyyy";
	public static final String DATE_SIMPLE_MMSDDSYYYY = "MM/dd/yyyy";
	public static final String DATE_SIMPLE_DDSMMSYYYY = "dd/MM/yyyy";
	public static final String DATE_SIMPLE_YYYYMMMMDD = "yyyy-MM-dd";
	public static final String DATE_SIMPLE_YYYYSMMSDD = "yyyy/MM/dd";
	public static final String DATE_SIMPLE_DPMPYY = "d.M.yy";
	public static final String DATE_SIMPLE_MSDSYY = "M/d/yy";
	public static final String DATE_SIMPLE_DSMPYY = "d/M/yy";

	// The AN config date format code
	public static final String DATE_CONFIG_DDPMMPYYYY = "DD.MM.YYYY";
	/**
	 * Config codes write every field in capitals, with MM meaning month here; the date patterns
	 * lower-case the day and year letters, so D.M.YY becomes d.M.yy, which prints day and month
	 * without leading zeros and a two-digit year.
	 */
	public static final String DATE_CONFIG_MMSDDSYYYY = "MM/DD/YYYY";
	public static final String DATE_CONFIG_DDSMMSYYYY = "DD/MM/YYYY";
	public static final String DATE_CONFIG_YYYYMMMMDD = "YYYY-MM-DD";
	public static final String DATE_CONFIG_YYYYSMMSDD = "YYYY/MM/DD";
	public static final String DATE_CONFIG_DPMPYY = "D.M.YY";
	public static final String DATE_CONFIG_MSDSYY = "M/D/YY";
	public static final String DATE_CONFIG_DSMPYY = "D/M/YY";

	// The AN config time format code
	public static final String TIME_CONFIG_HHCMMCSS = "HH:MM:SS";
	public static final String TIME_CONFIG_HHCMM = "HH:MM";
	public static final String TIME_CONFIG_HHCMMCSSAMPM = "HH:MM:SS AMPM";
	public static final String TIME_CONFIG_HHCMMAMPM = "HH:MM AMPM";

	// The simple time format patterns (hours, minutes and seconds)
	public static final String TIME_SIMPLE_HHCMMCSS = "HH:mm:ss";
	/**
	 * Pattern letters are case-sensitive: HH is hour 0-23 and mm is minutes, while MM would mean
	 * month, so the config code HH:MM must become HH:mm.
	 */
	public static final String TIME_SIMPLE_HHCMM = "HH:mm";
	/**
	 * hh is the 12-hour clock and aaa prints the AM/PM marker, so 14:05:09 formats as 02:05:09 PM
	 * in an English locale.
	 */
	public static final String TIME_SIMPLE_HHCMMCSSAMPM = "hh:mm:ss aaa";
	public static final String TIME_SIMPLE_HHCMMAMPM = "hh:mm aaa";

	/**
	 * Keys match only as exact strings, so a code that differs in case or spacing, such as hh:mm,
	 * finds no pattern.
	 */
	private static Map<String, String> dateTimePatternMap = new HashMap<String, String>();
	
	static {
		dateTimePatternMap.put(DATE_CONFIG_DDPMMPYYYY, DATE_SIMPLE_DDPMMPYYYY);
		dateTimePatternMap.put(DATE_CONFIG_MMSDDSYYYY, DATE_SIMPLE_MMSDDSYYYY);
		dateTimePatternMap.put(DATE_CONFIG_DDSMMSYYYY, DATE_SIMPLE_DDSMMSYYYY);
		dateTimePatternMap.put(DATE_CONFIG_YYYYMMMMDD, DATE_SIMPLE_YYYYMMMMDD);
		dateTimePatternMap.put(DATE_CONFIG_YYYYSMMSDD, DATE_SIMPLE_YYYYSMMSDD);
		dateTimePatternMap.put(DATE_CONFIG_DPMPYY, DATE_SIMPLE_DPMPYY);
		dateTimePatternMap.put(DATE_CONFIG_MSDSYY, DATE_SIMPLE_MSDSYY);
		dateTimePatternMap.put(DATE_CONFIG_DSMPYY, DATE_SIMPLE_DSMPYY);
		dateTimePatternMap.put(TIME_CONFIG_HHCMMCSS, TIME_SIMPLE_HHCMMCSS);
		dateTimePatternMap.put(TIME_CONFIG_HHCMM, TIME_SIMPLE_HHCMM);
		dateTimePatternMap.put(TIME_CONFIG_HHCMMCSSAMPM, TIME_SIMPLE_HHCMMCSSAMPM);
		dateTimePatternMap.put(TIME_CONFIG_HHCMMAMPM, TIME_SIMPLE_HHCMMAMPM);
	}
	
	/**
	 * Returns the shared map itself, not a copy, so an entry that any caller puts or removes
	 * changes every later lookup.
	 */
	public static Map<String, String> getFormatMap() {
		return dateTimePatternMap;
	}
}
