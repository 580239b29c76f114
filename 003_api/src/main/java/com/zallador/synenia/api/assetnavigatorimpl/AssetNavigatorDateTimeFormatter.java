package com.zallador.synenia.api.assetnavigatorimpl;

import com.zallador.synenia.api.assetnavigator.AssetNavigatorDateTimeFormatMapper;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.csom.UserPreferences;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Class which handles the date/time formating
 * 
 */
public class AssetNavigatorDateTimeFormatter{

	public static final String USER_LOCALE = "/GUIConfiguration/USER_LOCALE";
	private static final Logger logger = Logger.getLogger(AssetNavigatorDateTimeFormatter.class);
	/**
	 * A single space that separates the date pattern from the time pattern.
	 */
	private static final String STR_EMPTY = " ";

	private SyneNiaSession session;

	public AssetNavigatorDateTimeFormatter(SyneNiaSession session) {
		this.session = session;
	}
	
	
	
	/**
     * Function to format date according to user locale
     *  
     * @param date object
     * @param includeTimeZone - whether the preferred timezone is appended
     *
     * @return Formated date
     */
	public String format(Date date, boolean includeTimeZone){
		if(logger.isDebugEnabled()) {
			logger.info("Formatting date according to user locale");
		}
		// Stays null when any exception is raised, so callers must handle a null result.
		String formattedDate=null;
		try {
			UserPreferences userPreferences = session.getOwner().getUserPreferences();

			// If the preferred date format has no entry in the map, building the pattern throws
			// and null is returned.
			String preferredDateFormat = AssetNavigatorDateTimeFormatMapper.getFormatMap().get(userPreferences.getPreferredDateFormat()); 
			String preferredTimeFormat = AssetNavigatorDateTimeFormatMapper.getFormatMap().get(userPreferences.getPreferredTimeFormat());
			Locale preferredLocale = userPreferences.getPreferredLocale();
			if (preferredLocale == null) {
				Configurator configurator = this.session.getConfigurator(this.session.getOwner());
				// The configured value gives the locale's language and country.
				preferredLocale = I18NString.createLocale(configurator.getItemValue(USER_LOCALE));
			}

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getFormatPattern(preferredDateFormat, preferredTimeFormat), preferredLocale);
			if (includeTimeZone) {
				TimeZone preferredTimezone = userPreferences.getPreferredTimezone();
				if (preferredTimezone != null) {
					// The trailing " z" appends the zone name; the zone is set only when the user
					// has a preferred timezone.
					simpleDateFormat = new SimpleDateFormat(getFormatPattern(preferredDateFormat, preferredTimeFormat) + " z", preferredLocale);
					simpleDateFormat.setTimeZone(preferredTimezone);
				}
			}

			formattedDate = simpleDateFormat.format(date);
		}  catch (CLLException e) {
			logger.error("Error while formatting date format according to user preference" + e.getMessage());
		} catch (Exception e) {
			logger.error("Error while formatting date format according to user preference" + e.getMessage());
		}
		return formattedDate;
	}

	/**
     * Method to create the full date format string that includes Date
     * and Time
     *
     * @param dateFormat string
     * @param timeFormat string
     * @return formated string in the following format: "dateFormat timeFormat"
     * example: "dd/MM/yyyy HH:mm"
     */
	private String  getFormatPattern(String dateFormat, String timeFormat)throws Exception{
		boolean isRTL = false;
		if(isRTL){
		   return this.getPattern(timeFormat, dateFormat);
		}else{
		   // The result is the date pattern, a space, then the time pattern, e.g. "dd/MM/yyyy" and
		   // "HH:mm" give "dd/MM/yyyy HH:mm".
		   return this.getPattern(dateFormat, timeFormat);
		}
	}

	/**
	 * Builds the pattern
	 * @param patter1
	 * @param pattern2
	 * @return both patterns separated by a space
	 */
	private String getPattern(String patter1, String pattern2){
			StringBuilder patternBuilder = new StringBuilder(patter1);
			patternBuilder.append(STR_EMPTY);
			patternBuilder.append(pattern2);
			return patternBuilder.toString();
	}
}
