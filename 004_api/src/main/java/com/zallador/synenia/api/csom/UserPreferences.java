package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains information about the user's preferences, such as the display language and the property settings.
 */
public interface UserPreferences {

	/**
	 * Gets the notification settings of all NotificationTypes for this user.
	 * 
	 * @return A Collection of NotificationOptions containing notification information for all of the valid NotificationTypes.
	 * 
	 * @throws CLLException
	 */
	public Collection<NotificationOption> getNotificationSettings() throws CLLException;
	
	/**
	 * Changes the notification settings for this user.
	 * 
	 * @param notificationPrefs This attribute gets the assigned notification settings of a user as a list of the type NotificationOptions.
	 * 
	 * @throws CLLException
	 */
	public void setNotificationSettings(Collection<NotificationOption> notificationPrefs) throws CLLException;

	/**
	 * @return All the date formats available for the specific language settings.
	 * 
	 * @throws CLLException
	 */
	public Collection<String> getAvailableDateFormats()  throws CLLException;

	/**
	 * @return This user preference is returned as a String that describes the user preference for date only.
	 * 
	 * @throws CLLException
	 */
	public String getPreferredDateFormat()  throws CLLException;

	/**
	 * Sets the date format preferred by this user.
	 * 
	 * @param dateFormat
	 * 
	 * @throws CLLException
	 */
	public void setPreferredDateFormat(String dateFormat)  throws CLLException;

	/**
	 * @return All the timeformats available for the specific language settings.
	 * 
	 * @throws CLLException
	 */
	public Collection<String> getAvailableTimeFormats()  throws CLLException;

	/**
	 * @return This user preference is returned as a String that describes the user preference for time only.
	 * 
	 * @throws CLLException
	 */
	public String getPreferredTimeFormat()  throws CLLException;

	/**
	 * Changes the time format preference for this user's settings.
	 * 
	 * @param timeFormat
	 * 
	 * @throws CLLException
	 */
	public void setPreferredTimeFormat(String timeFormat)  throws CLLException;

	/**
	 * @return A Collection of all available timezones.
	 * 
	 * @throws CLLException
	 */
	public Collection<TimeZone> getAvailableTimezones()  throws CLLException;

	/**
	 * @return the time zone preferred by this user.
	 * 
	 * @throws CLLException
	 */
	public TimeZone getPreferredTimezone()  throws CLLException;

	/**
	 * Changes this user's timezone.
	 * 
	 * @param timezone
	 * 
	 * @throws CLLException
	 */
	public void setPreferredTimezone(TimeZone timezone)  throws CLLException;

	/**
	 * @return the available locales for display languages.
	 * 
	 * @throws CLLException
	 */
	public List<Locale> getAvailableLocales()  throws CLLException;

	/**
	 * @return This user preference is returned as a Locale that describes the user preference for the display language.
	 * 
	 * @throws CLLException
	 */
	public Locale getPreferredLocale()  throws CLLException;

	/**
	 * Changes the preference for the display language to the specified one.
	 * 
	 * @param locale
	 * 
	 * @throws CLLException
	 */
	public void setPreferredLocale(Locale locale)  throws CLLException;

	/**
	 * @return whether the number separator should be enabled, e.g., 1000 should be "1,000.00"
	 * 
	 * @throws CLLException
	 */
	public boolean isNumberSeparatorEnabled()  throws CLLException;

	/**
	 * Sets the number separator option for this user.
	 * 
	 * @param enableSeparator Whether to enable the separator
	 * 
	 * @throws CLLException
	 */
	public void setNumberSeparator(boolean enableSeparator)  throws CLLException;

	/**
	 * @return All supported display language locales.
	 * 
	 * @throws CLLException
	 */
	public List<Locale> getAvailableDisplayLanguages()  throws CLLException;

	/**
	 * @return the display language preferred by this user.
	 * 
	 * @throws CLLException
	 */
	public Locale getPreferredDisplayLanguage()  throws CLLException;

	/** Changes the display language preferred by this user.
	 * 
	 * @param locale
	 * 
	 * @throws CLLException
	 */
	public void setPreferredDisplayLanguage(Locale locale)  throws CLLException;

	/**
	 * Sets the Mail-Me option for this user.
	 * 
	 * @param mailMe Whether to enable the mail-me option
	 * 
	 * @throws CLLException
	 */
	public void setMailMeOption(boolean mailMe)  throws CLLException;

	/**
	 * @return whether the Mail-Me option is active or not.
	 * 
	 * @throws CLLException
	 */
	public boolean isMailMeEnabled() throws CLLException;

}
