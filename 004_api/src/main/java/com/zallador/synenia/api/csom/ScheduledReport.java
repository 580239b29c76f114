package com.zallador.synenia.api.csom;

import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Represents a predefined report that should be auto-generated and sent to a specified user via email based on a schedule defined by the user.
 */
public interface ScheduledReport {
	
	// Occurrence types
	public static final String OCCURRENCE_DAILY = "uddi:0606a11c-68cc-11e4-9198-d08219eeb454";
	/**
	 * Weekly is the documented default of createScheduledReport(id, reportId). A weekly report
	 * takes DAY_* values, and DAY_MONDAY is used unless a day is given.
	 */
	public static final String OCCURRENCE_WEEKLY = "uddi:0f135f0c-68cc-11e4-9198-c7e8c55e7fac";
	/**
	 * A monthly report pairs an ORDINAL_* value with a DAY_* value. For example, ORDINAL_FIRST
	 * with DAY_MONDAY means the first Monday, which is the documented default. setDayOfMonth takes
	 * 1 to 31 for a fixed date in the month.
	 */
	public static final String OCCURRENCE_MONTHLY = "uddi:148f7c2c-68cc-11e4-9198-88bedb2bfecc";
	
	// Days of week
	public static final String DAY_MONDAY = "uddi:bc9682ac-68cd-11e4-9198-d467312a914d";
	/**
	 * The DAY_* values are what setDay and setDays accept and what getDay and getDays return. A
	 * null day means none is set, and in that case getDays gives null rather than an empty
	 * collection.
	 */
	public static final String DAY_TUESDAY = "uddi:c30711ec-68cd-11e4-9198-b847355e1241";
	public static final String DAY_WEDNESDAY = "uddi:c8eaca7c-68cd-11e4-9198-b103bc58e546";
	public static final String DAY_THURSDAY = "uddi:ce22d9bc-68cd-11e4-9198-8feb2c5b14a2";
	public static final String DAY_FRIDAY = "uddi:d3634d6c-68cd-11e4-9198-a4bd67189bac";
	public static final String DAY_SATURDAY = "uddi:dbcc2a3c-68cd-11e4-9198-fb3e17ebdd57";
	/**
	 * These fields are independent strings and carry no weekday numbering. Code must match the URN
	 * value, not the position of the field in this list.
	 */
	public static final String DAY_SUNDAY = "uddi:e20a5edc-68cd-11e4-9198-cf5d551d6b40";
	
	// Additional ordinal information, e.g., occurs every first Monday, etc.
	public static final String ORDINAL_FIRST = "uddi:2134d4bc-68cd-11e4-9198-ee386f219dd0";
	/**
	 * Ordinals only place a day within a month. A null from getOrdinal means the ordinal does not
	 * matter.
	 */
	public static final String ORDINAL_SECOND = "uddi:277468ec-68cd-11e4-9198-97c4c9c78760";
	public static final String ORDINAL_THIRD = "uddi:2d94190c-68cd-11e4-9198-fb5adc58eb92";
	/**
	 * Every month has at least 28 days, so each weekday occurs at least four times and
	 * ORDINAL_FOURTH always falls on a date.
	 */
	public static final String ORDINAL_FOURTH = "uddi:331eb51c-68cd-11e4-9198-a947f7d55a35";
	/**
	 * ORDINAL_LAST differs from ORDINAL_FOURTH because a month can hold five of one weekday. In a
	 * 31-day month that starts on a Monday, Mondays fall on the 1st, 8th, 15th, 22nd and 29th, so
	 * the last one is the fifth. There is no ORDINAL_FIFTH.
	 */
	public static final String ORDINAL_LAST = "uddi:38ef81ec-68cd-11e4-9198-c391888c5c97";
	
	/**
	 * @return The UUID of this scheduled report as a URN.
	 * 
	 * @throws JAXRException
	 */
	public String getId() throws JAXRException;

	/**
	 * @return The name of this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public String getName() throws JAXRException;
	
	/**
	 * @param locale The locale for the literal value in the LocalizedString.
	 * 
	 * @return The name of this scheduled report.
	 * @throws JAXRException
	 */
	public String getName(Locale locale) throws JAXRException;

	/**
	 * Changes the name of this scheduled report.
	 * 
	 * @param name The new name.
	 * @throws JAXRException
	 */
	public void setName(String name) throws JAXRException;
	
	/**
	 * Changes the name of this scheduled report.
	 * 
	 * @param name The new name.
	 * @param locale The locale for the literal value in the LocalizedString.
	 * @throws JAXRException
	 */
	public void setName(String name, Locale locale) throws JAXRException;

	/**
	 * Changes the name of this scheduled report.
	 * 
	 * @param name The new name.
	 * @throws JAXRException
	 */
	public void setName(InternationalString name) throws JAXRException;

	/**
	 * @return The description of this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public String getDescription() throws JAXRException;
	
	/**
	 * @param locale The locale for the literal value in the LocalizedString.
	 * 
	 * @return The description of this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public String getDescription(Locale locale) throws JAXRException;

	/**
	 * Changes the description of this scheduled report.
	 * 
	 * @param description The new description.
	 * @throws JAXRException
	 */
	public void setDescription(String description) throws JAXRException;
	
	/**
	 * Changes the description of this scheduled report.
	 * 
	 * @param description The new description.
	 * @param locale The locale for the literal value in the LocalizedString.
	 * @throws JAXRException
	 */
	public void setDescription(String description, Locale locale) throws JAXRException;

	/**
	 * Changes the description of this scheduled report.
	 * 
	 * @param description The new description.
	 * @throws JAXRException
	 */
	public void setDescription(InternationalString description) throws JAXRException;
	
	/**
	 * @return The occurrence/frequency with which this report should be emailed.  Should be a URN value equal to one of this class's OCCURRENCE_* fields.
	 * 
	 * @throws JAXRException
	 */
	public String getOccurrence() throws JAXRException;
	
	/**
	 * Changes the occurrence/frequency that this report should be emailed.
	 * 
	 * @param occurrence The new occurrence.  This should be one of this class's OCCURRENCE_* fields.
	 * @throws JAXRException
	 */
	public void setOccurrence(String occurrence) throws JAXRException;
	
	/**
	 * @param locale
	 * 
	 * @return The user-friendly name for this report's frequency, represented by a URN, e.g., "Daily", "Weekly", etc.
	 * 
	 * @throws JAXRException
	 */
	public String getOccurrenceName(Locale locale) throws JAXRException;
	
	/**
	 * @return The place in a month for this report: first, second, third, last, etc.  If null, the ordinal does not matter.  This should be one of this class's ORDINAL_* fields.
	 * 
	 * @throws JAXRException
	 */
	public String getOrdinal() throws JAXRException;
	
	/**
	 * Changes the ordinal of this report.
	 * 
	 * @param ordinal This should be one of this class's ORDINAL_* fields.
	 * 
	 * @throws JAXRException
	 */
	public void setOrdinal(String ordinal) throws JAXRException;
	
	/**
	 * @return The day of this report, e.g., Monday, Tuesday, etc. represented by a URN.  If null, this property is unspecified.
	 * 
	 * @throws JAXRException
	 */
	public String getDay() throws JAXRException;
	
	/**
	 * Get a collection of URNs representing the specified days of this scheduled report.
	 * 
	 * @return A collection of URNs representing the specified days of this scheduled report, or null if day is not specified.
	 * @throws JAXRException
	 */
	public Collection<String> getDays() throws JAXRException;
	
	/**
	 * Sets the specified day for this scheduled report.
	 * 
	 * @param day The URN for the day, e.g., DAY_MONDAY, DAY_TUESDAY, etc.  May be null to indicate no specific day has been defined.
	 * 
	 * @throws JAXRException
	 */
	public void setDay(String day) throws JAXRException;
	
	/**
	 * Sets the days of this report.
	 * 
	 * @param days A Collection of day URNs for the specified days, e.g., DAY_MONDAY, DAY_TUESDAY, etc.
	 * 
	 * @throws JAXRException
	 */
	public void setDays(Collection<String> days) throws JAXRException;

	/**
	 * Callers have a choice between getRecipient() (which will be slower but give a User object) or getRecipientId() (which will be faster but give a String URN).
	 * 
	 * @return The recipient associated with this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public String getRecipientId() throws JAXRException;
	
	/**
	 * Changes the recipient for this scheduled report.  Callers can specify either a URN identifying the recipient or a User object itself.
	 * 
	 * @param recipientId The recipient's URN.
	 * 
	 * @throws JAXRException
	 */
	public void setRecipientId(String recipientId) throws JAXRException;
	
	/**
	 * Gets the recipient of this scheduled report.  May return null if no recipient exists.
	 * 
	 * @return The recipient associated with this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public javax.xml.registry.infomodel.User getRecipient() throws JAXRException;
	
	/**
	 * Changes the recipient for this scheduled report.
	 * 
	 * @param recipient The User object for the recipient.
	 * 
	 * @throws JAXRException
	 */
	public void setRecipient(javax.xml.registry.infomodel.User recipient) throws JAXRException;
	
	/**
	 * @return A human-readable label for the user who is supposed to receive this scheduled report.
	 * 
	 * @throws JAXRException
	 */
	public String getRecipientDisplayName() throws JAXRException;
	
	/**
	 * @return The URN for the scheduled report's report.
	 * 
	 * @throws JAXRException
	 */
	public String getReportId() throws JAXRException;
	
	/**
	 * Changes this scheduled report's report to the specified report id.
	 * 
	 * @param reportId
	 * @throws JAXRException
	 */
	public void setReportId(String reportId) throws JAXRException;
	
	/**
	 * @return A RegistryObject object for this scheduled report's Report.
	 * 
	 * @throws JAXRException
	 */
	public RegistryObject getReport() throws JAXRException;
	
	/**
	 * Changes this scheduled report's report to the specified report.
	 * 
	 * @param report
	 * @throws JAXRException
	 */
	public void setReport(RegistryObject report) throws JAXRException;
	
	/**
	 * @return An ISO 639-1 compliant code representing the user's display language.
	 * 
	 * @throws JAXRException 
	 */
	public String getLocale() throws JAXRException;
	
	/**
	 * Changes this scheduled report's locale to the specified one.  The locale should follow ISO 639-1 standards (e.g., "en", "jp", "zh", etc.).  If null or unspecified, the default display language is chosen.
	 * @param locale
	 * @throws JAXRException
	 */
	public void setLocale(String locale) throws JAXRException;
	
	/**
	 * Get the frequency (i.e., the number of days) between reports if this scheduled report occurs periodically.  f is the periodicity of the schedule report 
	 * in number of days between subsequent occurrences. Positive values indicate a periodicity of number of days. 
	 * 
	 * @return Zero if this schedule report does not occur periodically.
	 * 
	 * @throws JAXRException
	 */
	public int getFrequency() throws JAXRException;
	
	/**
	 * Sets the frequency of the scheduled report occurrence interval in per number of days between subsequent occurrences. Positive values indicate a periodicity of number of days.
	 * 
	 * @param frequency
	 * @throws JAXRException
	 */
	public void setFrequency(int frequency) throws JAXRException;
	
	/**
	 * Get the date of this scheduled report's next execution.
	 * 
	 * @return The date in the format expected by the Synenia server (i.e., yyyy-MM-dd).
	 */
	public String getExecutionDate() throws JAXRException;
	
	/**
	 * Set the date of this scheduled report's next execution.
	 * 
	 * @param executionDate The date in the format expected by the Synenia server (i.e., yyyy-MM-dd).
	 */
	public void setExecutionDate(String executionDate) throws JAXRException;
	
	/**
	 * @return The date of this scheduled report's next execution, as a UTC timestamp in milliseconds since January 1st, 1970 at midnight GMT.
	 */
	public long getExecutionDateInMilliseconds() throws JAXRException;
	
	/**
	 * Get the day of the month on which to generate the report.
	 * 
	 * @return A number between 1 and 31, inclusive.
	 * 
	 * @throws JAXRException
	 */
	public int getDayOfMonth() throws JAXRException;
	
	/**
	 * Set the day of the month on which to generate the report.  Must be a value from 1 to 31, inclusive.   
	 * Even if not a valid day for one of the months (e.g., February 29), SyneNia will handle that.
	 * 
	 * @param dayOfMonth A value from 1 to 31, inclusive.
	 * 
	 * @throws JAXRException
	 */
	public void setDayOfMonth(int dayOfMonth) throws JAXRException;
	
	/**
	 * @return Whether this scheduled report should be rendered as a PDF.
	 * 
	 * @throws JAXRException
	 */
	public boolean renderAsPdf() throws JAXRException;
	
	/**
	 * Set whether this scheduled report should be rendered as a PDF.
	 * 
	 * @param b
	 * 
	 * @throws JAXRException
	 */
	public void setRenderAsPdf(boolean b) throws JAXRException;
	
	/**
	 * 
	 * @return A Collection of ReportParameter objects representing this scheduled report's parameters.
	 * 
	 * @throws JAXRException
	 */
	public Collection<ReportParameter> getParameters() throws JAXRException;
	
	/**
	 * Sets this scheduled report's parameters to the specified Collection of ReportParameter objects.
	 * 
	 * @param parameters
	 * @throws JAXRException
	 */
	public void setParameters(Collection<ReportParameter> parameters) throws JAXRException;
	
	/**
	 * Sets this scheduled report's organization.
	 * 
	 * @param organization
	 * @throws JAXRException
	 */
	public void setSubmittingOrganization(javax.xml.registry.infomodel.Organization organization) throws JAXRException;
	
	/**
	 * Sets this scheduled report's organization.
	 * @param organizationName Can be either a the name of an organization or a URN (which will be used instead).
	 * 
	 * @throws JAXRException
	 */
	public void setSubmittingOrganization(String organizationName) throws JAXRException;

	/**
	 * Save this scheduled report to the database.  The scheduled report will only be saved to the database after calling this method.
	 * 
	 * @throws JAXRException
	 */
	public void save() throws JAXRException;
	
	/**
	 * Delete this scheduled report from the database.
	 * 
	 * @throws JAXRException
	 */
	public void delete() throws JAXRException;
	
}
