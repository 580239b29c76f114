/*
 * Computes when a scheduled report should run next, starting from the date it last ran.
 * getNextExecDate reads the report's occurrence key and hands off to one of three calculators.
 * These add the report's frequency to the parsed last execution date, counted as 24-hour spans, as
 * weeks or as months. The week and month calculators also turn the report's day keys into sorted
 * Calendar weekday numbers and then place the result on a chosen weekday, a fixed day of the month
 * or an ordinal weekday. All methods are static and share no state apart from the logger and its
 * debug flag.
 */
package com.zallador.synenia.api.report.impl;

import com.zallador.synenia.api.csom.ScheduledReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class ScheduledReportExecTimeCalculator {
	private static final Logger LOGGER = Logger.getLogger(ScheduledReportExecTimeCalculator.class);
	/**
	 * Read once when the class loads, so a log level changed later does not switch this debug
	 * output on or off.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();
	
	
	/**
	 * An occurrence key matching none of the cases leaves the result at the current time; parse
	 * failures of the stored execution date propagate to the caller.
	 */
	public static Date getNextExecDate(ScheduledReport sr) throws JAXRException, ParseException {
		Date nextExecDate = new Date();
		
		final String occurrence = sr.getOccurrence();
		
		switch (occurrence) {
		case "uddi:0606a11c-68cc-11e4-9198-d08219eeb454":
			nextExecDate = getNextExecDateDaily(sr);
			
			break;
		case "uddi:0f135f0c-68cc-11e4-9198-c7e8c55e7fac":
			nextExecDate = getNextExecDateWeekly(sr);
			
			break;
		case "uddi:148f7c2c-68cc-11e4-9198-88bedb2bfecc":
			nextExecDate = getNextExecDateMonthly(sr);
		
			break;
		default:
			break;
		}
		
		return nextExecDate;
	}
	
	
	private static Date getNextExecDateDaily(ScheduledReport sr) throws JAXRException, ParseException {
		Calendar calendar = Calendar.getInstance();
		final Date lastExecDate = getLastExecDate(sr);
		final int frequency = sr.getFrequency();
		calendar.setTime(lastExecDate);
		// Moves forward in hours rather than days, e.g. frequency 2 gives 48 hours after the last
		// run.
		calendar.add(Calendar.HOUR, 24 * frequency);
		return calendar.getTime();
	}
	
	
	private static Date getNextExecDateWeekly(ScheduledReport sr) throws JAXRException, ParseException {
		Calendar calendar = Calendar.getInstance();
		final Date lastExecDate = getLastExecDate(sr);
		final int frequency = sr.getFrequency();
		calendar.setTime(lastExecDate);
	
		ArrayList<Integer> weekdays = getWeekdays(sr);
		
		// With no days chosen only whole weeks are added; with one, the weeks are added and the
		// date is moved to that weekday inside the resulting week, counted from the default
		// locale's first day of week.
		switch (weekdays.size()) {
		case 0:
			calendar.add(Calendar.WEEK_OF_YEAR, frequency);
			
			break;
		case 1:
			calendar.add(Calendar.WEEK_OF_YEAR, frequency);
			calendar.set(Calendar.DAY_OF_WEEK, weekdays.get(0));
			
			break;
		default:
			// With several days, e.g. [2, 4]: a last run on day 2 finds 4 and moves two days ahead
			// in the same week, while a last run on day 4 finds none, so the frequency in weeks is
			// added and the earliest listed day is set.
			final int nextDayInSameWeek = getNextWeekday(calendar, weekdays);
			
			if (nextDayInSameWeek > 0) {
				calendar.add(Calendar.DAY_OF_MONTH, nextDayInSameWeek - calendar.get(Calendar.DAY_OF_WEEK));
			} else {
				calendar.add(Calendar.WEEK_OF_YEAR, frequency);
				calendar.set(Calendar.DAY_OF_WEEK, weekdays.get(0));
			}
			
			break;
		}
		
		return calendar.getTime();
	}
	
	
	/**
	 * Returns the first listed day after the current weekday, or 0 if there is none, e.g.
	 * days [2, 4, 6]: on day 4 gives 6, on day 1 gives 2, on day 6 gives 0.
	 */
	private static int getNextWeekday(Calendar calendar, ArrayList<Integer> weekdays) {
		int nextWeekday = 0;
		
		for (int weekday : weekdays) {
			if (weekday > calendar.get(Calendar.DAY_OF_WEEK)) {
				nextWeekday = weekday;
				
				break;
			}
		}
		
		if (IS_DEBUG) {
			LOGGER.debug("ScheduleReportsTask.getPreviousWeekday(): nextWeekday = " + nextWeekday);
		}
		
		return nextWeekday;
	}

	
	private static Date getNextExecDateMonthly(ScheduledReport sr) throws JAXRException, ParseException {
		Calendar calendar = Calendar.getInstance();
		final Date lastExecDate = getLastExecDate(sr);
		int frequency = sr.getFrequency();
		calendar.setTime(lastExecDate);

		final int dayOfMonth = sr.getDayOfMonth();
		
		if (dayOfMonth > 0) {
			// The current month counts as the first step: with target day 20 and frequency 1, a
			// last run on the 5th gives the 20th of the same month, and a run on the 25th gives
			// the 20th of the next month. Month values past December roll into the next year
			// because the calendar is lenient.
			if (calendar.get(Calendar.DAY_OF_MONTH) < dayOfMonth) {
				frequency--;
			}
			
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + frequency);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		} else {
			final String[] ordinals = {"uddi:38ef81ec-68cd-11e4-9198-c391888c5c97",
					"uddi:2134d4bc-68cd-11e4-9198-ee386f219dd0", "uddi:277468ec-68cd-11e4-9198-97c4c9c78760",
					"uddi:2d94190c-68cd-11e4-9198-fb5adc58eb92", "uddi:331eb51c-68cd-11e4-9198-a947f7d55a35"};
			final String ordinal = sr.getOrdinal();
			int ordinalIndex = Arrays.asList(ordinals).indexOf(ordinal);
			
			// The first ordinal stands for the last occurrence in the month
			if (ordinalIndex == 0) {
				ordinalIndex = -1;
			}
			
			ArrayList<Integer> weekdays = getWeekdays(sr);
			
			// Compares the last run with the date of the chosen ordinal weekday in that same
			// month, so the current month counts when that date is still ahead; only the earliest
			// selected weekday is used, and the list must not be empty.
			if (calendar.get(Calendar.DAY_OF_MONTH) < getDayOfMonth(calendar, ordinalIndex, weekdays.get(0))) {
				frequency--;
			}
			
    		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + frequency);
    		calendar.set(Calendar.DAY_OF_WEEK, weekdays.get(0));
    		// An index of -1 picks the last such weekday in the month; other indices count from
    		// the first.
    		calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, ordinalIndex);
		}
		
		return calendar.getTime();
	}
	
	
	private static int getDayOfMonth(Calendar calendar, int ordinal, int weekday) {
		// Works on a copy so the caller's calendar keeps its date, e.g. ordinal 2 with weekday 3
		// gives the day of the month of the second Tuesday.
		Calendar calTmp = Calendar.getInstance();
		calTmp.setTime(calendar.getTime());
		calTmp.set(Calendar.DAY_OF_WEEK, weekday);
		calTmp.set(Calendar.DAY_OF_WEEK_IN_MONTH, ordinal);		
		return calTmp.get(Calendar.DAY_OF_MONTH);
	}
	
	
	private static Date getLastExecDate(ScheduledReport sr) throws JAXRException, ParseException {
		// Expects a date with a zone offset and no time, so the parsed Date is midnight at that
		// offset; the formatter is local to each call and never shared between threads.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddXXX", Locale.getDefault());
		
		String execDateStr = sr.getExecutionDate();
		
		if (execDateStr == null) {
			execDateStr = "1970-01-01+01:00";
		}
		
		final Date lastExecDate = sdf.parse(execDateStr);
		
		return lastExecDate;
	}
	
	
	private static ArrayList<Integer> getWeekdays(ScheduledReport sr) {
		ArrayList<Integer> weekdays = new ArrayList<Integer>();
		Collection<String> days = null;
		
		// A failure reading the days is only printed; days stays null and an empty list comes
		// back, which the weekly calculator treats as no chosen days.
		try {
			days = sr.getDays();
		} catch (JAXRException e) {
			e.printStackTrace();
		}
		
		if (days == null) {
			return weekdays;
		}
		
		// Index of each key matches the Calendar.DAY_OF_WEEK value
		final String[] weekdayKeys = {"", "uddi:e20a5edc-68cd-11e4-9198-cf5d551d6b40",
				"uddi:bc9682ac-68cd-11e4-9198-d467312a914d", "uddi:c30711ec-68cd-11e4-9198-b847355e1241",
				"uddi:c8eaca7c-68cd-11e4-9198-b103bc58e546", "uddi:ce22d9bc-68cd-11e4-9198-8feb2c5b14a2",
				"uddi:d3634d6c-68cd-11e4-9198-a4bd67189bac", "uddi:dbcc2a3c-68cd-11e4-9198-fb3e17ebdd57"};

		for (String day : days) {
			weekdays.add(Arrays.asList(weekdayKeys).indexOf(day));
		}
		
		// Sorting lets getNextWeekday return the nearest later day and makes the first element the
		// earliest chosen day.
		Collections.sort(weekdays);
		
		if (IS_DEBUG) {
			LOGGER.debug("ScheduleReportsTask.getWeekdays(): weekdays = " + weekdays.toString());
		}
		
		return weekdays;
	}
}
