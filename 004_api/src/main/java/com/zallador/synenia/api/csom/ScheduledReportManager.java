package com.zallador.synenia.api.csom;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Use to manage Scheduled Reports and execute Reports.
 */
public interface ScheduledReportManager {
	
	/**
	 * Creates a ScheduledReport with defaults values, i.e., one that executes weekly.  You must save the ScheduledReport to the database in order to commit it.
	 * 
	 * @param id The URN representing the scheduled report to create.
	 * @param reportId The URN representing which report to run.
	 * 
	 * @return The new ScheduledReport.
	 * 
	 * @throws JAXRException
	 */
	public ScheduledReport createScheduledReport(String id, String reportId) throws JAXRException;
	
	/**
	 * Creates a ScheduledReport with the specified occurrence.  Other values will have default values, e.g., weekly report will have a day value for Monday, etc. unless the occurrence is daily.  
	 * If occurrence is monthly, the monthly occurrence will be the first Monday of the month unless otherwise specified.  
	 * You must save the ScheduledReport to the database in order to commit it.
	 * 
	 * @param id The URN representing the scheduled report to create.
	 * @param reportId The URN representing which report to run.
	 * @param occurrence The URN for the scheduled report's occurrence.  Should be one of the ScheduledReport.OCCURRENCE_* fields.
	 * 
	 * @return The new ScheduledReport.
	 * 
	 * @throws JAXRException
	 */
	public ScheduledReport createScheduledReport(String id, String reportId, String occurrence) throws JAXRException;
	
	/**
	 * Creates a ScheduledReport, with parameters specifying the occurrence.  You must save the ScheduledReport to the database in order to commit it.
	 * 
	 * @param id The URN representing the scheduled report to create.
	 * @param reportId The URN representing which report to run.
	 * @param occurrence The URN for the scheduled report's occurrence.  Should be one of the ScheduledReport.OCCURRENCE_* fields.
	 * @param day The URN for the scheduled report's day.  Should be one of the ScheduledReport.DAY_* fields.
	 * @param ordinal The URN for the scheduled report's ordinal.  Should be one of the ScheduledReport.ORDINAL_* fields.
	 * 
	 * @return The new ScheduledReport.
	 * 
	 * @throws JAXRException
	 */
	public ScheduledReport createScheduledReport(String id, String reportId, String occurrence, String day, String ordinal) throws JAXRException;
	
	/**
	 * Creates a ScheduledReport, with parameters specifying the occurrence.  You must save the ScheduledReport to the database in order to commit it.
	 * 
	 * @param id The URN representing the scheduled report to create.
	 * @param reportId The URN representing which report to run.
	 * @param occurrence The URN for the scheduled report's occurrence.  Should be one of the ScheduledReport.OCCURRENCE_* fields.
	 * @param day The URN for the scheduled report's day.  Should be one of the ScheduledReport.DAY_* fields.
	 * @param ordinal The URN for the scheduled report's ordinal.  Should be one of the ScheduledReport.ORDINAL_* fields.
	 * @param locale The locale for the scheduled report's report.
	 * 
	 * @return The new ScheduledReport.
	 * 
	 * @throws JAXRException
	 */
	public ScheduledReport createScheduledReport(String id, String reportId, String occurrence, String day, String ordinal, Locale locale) throws JAXRException;
	
	/**
	 * Creates a ScheduledReport based on the specified registry object.
	 * 
	 * @param registryObject The source registry object for the Scheduled Report, from which other fields can be derived
	 * 
	 * @return The new ScheduledReport.
	 * 
	 * @throws Exception
	 */
	public ScheduledReport createScheduledReport(RegistryObject registryObject) throws Exception;
	
	/**
	 * Creates a Collection of ScheduledReports based on the passed Collection of registry objects.
	 * 
	 * @param registryObjects The source registry objects for the Scheduled Reports, from which other fields can be derived
	 * 
	 * @return The new ScheduledReports.
	 * 
	 * @throws Exception
	 */
	public Collection<ScheduledReport> createScheduledReports(Collection<RegistryObject> registryObjects) throws Exception;

	/**
	 * @return A Collection of all ScheduledReports registered.
	 * 
	 * @throws Exception
	 */
	public Collection<ScheduledReport> getScheduledReports() throws Exception;
	
	/**
	 * @return A Collection of all ScheduledReports registered for the specified recipient (the URN for a User object typically).
	 * 
	 * @throws Exception
	 */
	public Collection<ScheduledReport> getScheduledReports(String recipientId) throws Exception;
	
	/**
	 * @return A ScheduledReport specified by the id, or null if no ScheduledReport exists with that id or there is some other error retrieving that ScheduledReport.
	 * 
	 * @throws Exception
	 */
	public ScheduledReport getScheduledReport(String id) throws Exception;
	
	/**
	 * @return A Collection of ReportParameters based on the report.
	 * 
	 * @throws Exception
	 */
	public Collection<ReportParameter> getReportParameters(String report, Locale locale) throws Exception;
	
	/**
	 * Immediately generates and sends the specified ScheduledReport.
	 * 
	 * @param scheduledReport The ScheduledReport to generate and send out immediately.
	 * 
	 * @throws Exception
	 */
	public void generateAndSendReport(ScheduledReport scheduledReport) throws Exception;
	
	/**
	 * Generate a ScheduledReport result from ScheduledReport.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param scheduledReport The ScheduledReport for which the file contents will be returned.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReport(OutputStream os, ScheduledReport scheduledReport) throws Exception;
	
	/**
	 * Generate a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.  Some reports require additional parameters to be set (such as the Asset id), 
	 *                 and so callers should use generateReport(OutputStream,ScheduledReport) in those cases.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReport(OutputStream os, String reportId) throws Exception;
	
	/**
	 * Generates or returns a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.
	 * @param assetId The asset for the Report the contents will be returned for.
	 * @param locale The language locale for the file contents.
	 * @param reportParameters A Collection of ReportParameter objects.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReportAsPdf(OutputStream os, String reportId, String assetId, Locale locale, Collection<ReportParameter> reportParameters) throws Exception;
	
	/**
	 * Generates or returns a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.
	 * @param assetId The asset for the Report the contents will be returned for.
	 * @param locale The language locale for the file contents.
	 * @param reportParameters A Collection of ReportParameter objects.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReportAsHtml(OutputStream os, String reportId, String assetId, Locale locale, Collection<ReportParameter> reportParameters) throws Exception;
	
	/**
	 * Generates or returns a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.
	 * @param assetId The asset for the Report the contents will be returned for.
	 * @param locale The language locale for the file contents.
	 * @param reportParameters A Collection of ReportParameter objects.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReportAsWord(OutputStream os, String reportId, String assetId, Locale locale, Collection<ReportParameter> reportParameters) throws Exception;
	
	/**
	 * Generates or returns a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.
	 * @param assetId The asset for the Report the contents will be returned for.
	 * @param locale The language locale for the file contents.
	 * @param reportParameters A Collection of ReportParameter objects.
	 * 
	 * @throws Exception
	 */
	public OutputStream generateReportAsExcel(OutputStream os, String reportId, String assetId, Locale locale, Collection<ReportParameter> reportParameters) throws Exception;
	
	/**
	 * Generates or returns a ScheduledReport result.
	 * 
	 * @param os The OutputStream where the file contents will be written to.
	 * @param reportId The URN for the Report the contents will be returned for.
	 * @param assetId The asset for the Report the contents will be returned for.
	 * @param locale The language locale for the file contents.
	 * @param reportParameters A Collection of ReportParameter objects.
	 * 
	 * @throws Exception
	 */
	public OutputStream getReportDataAsCsv(OutputStream os, String reportId, String assetId, Locale locale, Collection<ReportParameter> reportParameters) throws Exception;

}
