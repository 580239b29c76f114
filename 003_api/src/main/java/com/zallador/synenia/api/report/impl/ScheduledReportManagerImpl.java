/*
 * Creates, looks up and renders scheduled reports kept as JAXR registry entries. Either
 * constructor takes the business query and life-cycle managers from the connection. The session
 * constructor also keeps the session, whose presence later decides the default locale of wrapped
 * entries and which constructor builds the report engine. Scheduled reports are marked by a
 * classification against one concept, fetched once and cached, and lookups query by that concept's
 * value before wrapping each result. The export methods share one path: load the report template
 * into memory, append the recipient's user key parameter, then pass both to a lazily created
 * engine that is kept for later calls.
 */
package com.zallador.synenia.api.report.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.report.ReportTemplateManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ReportParameter;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.report.ReportEngine;
import com.zallador.synenia.api.report.ScheduledReportHandler;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.cst.util.base.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.JAXRResponse;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class ScheduledReportManagerImpl implements ScheduledReportManager {
	/**
	 * Created on first use by one of the getReportEngine overloads and reused afterwards, so the
	 * first engine built serves every later call on this manager, whichever overload is then
	 * reached.
	 */
	private ReportEngine reportEngine = null;
	/**
	 * Filled by getScheduledReportConcept on the first create or query and reused after that.
	 */
	private Concept scheduledReportConcept = null;
	/**
	 * Stays null when the manager is built from a bare connection; wrapped entries then get no
	 * default locale and the engine is built from the connection.
	 */
	private SyneNiaSession session = null;
	private SyneNiaConnection connection;
	private SyneNiaQueryManager queryManager;
	private BusinessLifeCycleManager lifeCycleManager;

	/**
	 * Delegates to the connection constructor first, so both managers are set before the session
	 * is stored.
	 */
	public ScheduledReportManagerImpl(SyneNiaSession session)
			throws JAXRException, CLLException {
		this(session.getConnection());
		this.session = session;
	}

	public ScheduledReportManagerImpl(javax.xml.registry.Connection connection)
			throws JAXRException {
		// The casts need the registry's own connection and query manager types; any other
		// implementation fails here with a ClassCastException.
		this.connection = (SyneNiaConnection) connection;
		this.lifeCycleManager = connection.getRegistryService()
				.getBusinessLifeCycleManager();
		this.queryManager = (SyneNiaQueryManager) connection
				.getRegistryService().getBusinessQueryManager();
	}

	/**
	 * Each shorter overload fills its missing trailing arguments with null and ends in the
	 * six-argument version.
	 */
	@Override
	public ScheduledReport createScheduledReport(String recipientId,
			String reportId) throws JAXRException {
		return this.createScheduledReport(recipientId, reportId, null);
	}

	public ScheduledReport createScheduledReport(String recipientId,
			String reportId, String occurrenceId) throws JAXRException {
		return this.createScheduledReport(recipientId, reportId, occurrenceId,
				null, null);
	}

	public ScheduledReport createScheduledReport(String recipientId,
			String reportId, String occurrenceId, String name,
			String description) throws JAXRException {
		return this.createScheduledReport(recipientId, reportId, occurrenceId,
				name, description, null);
	}

	public ScheduledReport createScheduledReport(String recipientId,
			String reportId, String occurrenceId, String name,
			String description, Locale locale) throws JAXRException {
		// The entry is built in memory and tagged with the scheduled-report classification; this
		// method does not save it.
		SyneNiaRegistryObject registryObject = (SyneNiaRegistryObject) this.lifeCycleManager
				.createObject("RegistryEntry");
		Classification typeClassification = this.lifeCycleManager
				.createClassification(this.getScheduledReportConcept());
		registryObject.addClassification(typeClassification);

		ScheduledReport newScheduledReport = new ScheduledReportImpl(
				registryObject);

		RegistryObject report = queryManager
				.getRegistryObject(reportId);
		newScheduledReport.setReport(report);
		newScheduledReport.setRecipientId(recipientId);
		newScheduledReport.setOccurrence(occurrenceId);
		// New schedules always start with a frequency of 1.
		newScheduledReport.setFrequency(1);

		// A null or empty name falls back to the target report's own name, so the locale is not
		// used for the name; the description is still set with the given locale, even when both
		// are null.
		if (StringUtil.isNonEmpty(name))
			newScheduledReport.setName(name, locale);
		else
			newScheduledReport.setName(report.getName());

		newScheduledReport.setDescription(description, locale);

		return newScheduledReport;
	}

	public ScheduledReport createScheduledReport(RegistryObject registryObject)
			throws Exception {
		// Only a manager built with a session whose owner locale is set passes a default locale;
		// otherwise the wrapper receives null.
		Locale defaultLocale = null;

		if (this.session != null && this.session.getOwnerLocale() != null) {
			defaultLocale = session.getOwnerLocale();
		}

		return new ScheduledReportImpl(registryObject, defaultLocale);
	}

	public Collection<ScheduledReport> createScheduledReports(
			Collection<RegistryObject> registryObjects) throws Exception {
		Collection<ScheduledReport> scheduledReports;

		// A null input gives an immutable empty list; otherwise there is one wrapper per object,
		// in the input's iteration order.
		if (registryObjects == null) {
			scheduledReports = Collections.emptyList();
		} else {
			scheduledReports = new ArrayList<ScheduledReport>(
					registryObjects.size());

			for (RegistryObject registryObject : registryObjects) {
				scheduledReports.add(createScheduledReport(registryObject));
			}
		}

		return scheduledReports;
	}

	public Collection<ScheduledReport> getScheduledReports() throws Exception {
		// Returns every entry carrying the scheduled-report concept's value, unsorted.
		BulkResponse response = queryManager.findObjects(
				SyneNiaQueryManager.NO_SORT_QUALIFIER,
				getScheduledReportConcept().getValue(), null, null);

		return createScheduledReports(getRegistryObjects(response));
	}

	public Collection<ScheduledReport> getScheduledReports(String recipientId)
			throws Exception {
		Collection<ScheduledReport> result = new ArrayList<ScheduledReport>();

		// A null or empty recipient returns an empty list without querying. Otherwise all
		// scheduled reports are loaded and kept only where the recipient id matches exactly and
		// case-sensitively.
		if (StringUtil.isNonEmpty(recipientId)) {
			BulkResponse response = queryManager.findObjects(
					SyneNiaQueryManager.NO_SORT_QUALIFIER,
					getScheduledReportConcept().getValue(), null, null);

			for (ScheduledReport scheduledReport : createScheduledReports(getRegistryObjects(response))) {
				if (recipientId.equals(scheduledReport.getRecipientId())) {
					result.add(scheduledReport);
				}
			}
		}

		return result;
	}

	/**
	 * Turns a bulk response into a non-null collection, or throws the response's first exception
	 * when the query did not succeed.
	 */
	private Collection<RegistryObject> getRegistryObjects(BulkResponse response)
			throws JAXRException {
		Collection<RegistryObject> result = new ArrayList<RegistryObject>();

		if (response.getStatus() == JAXRResponse.STATUS_SUCCESS) {
			Collection<RegistryObject> tmpResult = response.getCollection();

			if (tmpResult != null) {
				result = tmpResult;
			}
		} else {
			// Only the first exception is thrown; a failed response that carries none yields an
			// empty list.
			Iterator<JAXRException> it = response.getExceptions().iterator();

			if (it.hasNext()) {
				throw it.next();
			}
		}

		return result;
	}

	public ScheduledReport getScheduledReport(String scheduledReportId)
			throws Exception {
		RegistryObject regObj = queryManager
				.getRegistryObject(scheduledReportId);

		// An unknown id gives null rather than an exception; the id-based generateReport turns
		// that null into an IllegalArgumentException.
		return regObj == null ? null : createScheduledReport(regObj);
	}

	public void generateAndSendReport(ScheduledReport scheduledReport)
			throws Exception {
		// A new handler is built per call and given this manager; with a connection-built manager
		// the session passed is null.
		ScheduledReportHandler srh = new ScheduledReportHandlerImpl(
				this.session, this);
		srh.handleScheduledReport(scheduledReport);
	}

	public OutputStream generateReport(OutputStream outputStream,
			String scheduledReportId) throws Exception {
		ScheduledReport scheduledReport = getScheduledReport(scheduledReportId);

		if (scheduledReport == null) {
			// Fails before any template is loaded or engine created.
			throw new IllegalArgumentException("No scheduled report found with id "
					+ scheduledReportId);
		}

		return generateReport(outputStream, scheduledReport);
	}

	@Override
	public OutputStream generateReport(OutputStream outputStream,
			ScheduledReport scheduledReport) throws Exception {
		// Only PDF or HTML is chosen here, by the report's renderAsPdf flag; the stored locale
		// value is converted through ReportTemplateManager.createLocale before use.
		return scheduledReport.renderAsPdf() ? 
				generateReportAsPdf(outputStream, 
						scheduledReport.getRecipientId(), 
						scheduledReport.getReportId(), 
						ReportTemplateManager.createLocale(scheduledReport.getLocale()), 
						scheduledReport.getParameters()) : 
				generateReportAsHtml(outputStream, 
						scheduledReport.getRecipientId(), 
						scheduledReport.getReportId(), 
						ReportTemplateManager.createLocale(scheduledReport.getLocale()), 
						scheduledReport.getParameters());
	}
	
	@Override
	public OutputStream generateReportAsPdf(OutputStream outputStream,
			String recipientId, String reportId, Locale locale,
			Collection<ReportParameter> parameters) throws Exception {
		// The template is read fully into memory before the engine is created, so a missing report
		// fails before any engine work.
		InputStream inputStream = getReportTemplate(reportId, locale);
		List<ReportParameter> parameterList = getParameterList(recipientId,
				parameters);
		// The session-based engine is preferred; a connection-built manager uses the connection
		// constructor instead.
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);

		return reportEngine.generateReportAsPdf(outputStream, inputStream,
				parameterList);
	}

	@Override
	public OutputStream generateReportAsHtml(OutputStream outputStream,
			String recipientId, String reportId, Locale locale,
			Collection<ReportParameter> parameters) throws Exception {
		InputStream inputStream = getReportTemplate(reportId, locale);
		List<ReportParameter> parameterList = getParameterList(recipientId,
				parameters);
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);

		return reportEngine.generateReportAsHtml(outputStream, inputStream,
				parameterList);
	}

	@Override
	public OutputStream generateReportAsWord(OutputStream outputStream,
			String recipientId, String reportId, Locale locale,
			Collection<ReportParameter> parameters) throws Exception {
		// Same steps as the PDF and HTML exports, differing only in the engine method called.
		InputStream inputStream = getReportTemplate(reportId, locale);
		List<ReportParameter> parameterList = getParameterList(recipientId,
				parameters);
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);
		
		return reportEngine.generateReportAsWord(outputStream, inputStream,
				parameterList);
	}

	@Override
	public OutputStream generateReportAsExcel(OutputStream outputStream,
			String recipientId, String reportId, Locale locale,
			Collection<ReportParameter> parameters) throws Exception {
		InputStream inputStream = getReportTemplate(reportId, locale);
		List<ReportParameter> parameterList = getParameterList(recipientId,
				parameters);
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);
		
		return reportEngine.generateReportAsExcel(outputStream, inputStream,
				parameterList);
	}

	@Override
	public OutputStream getReportDataAsCsv(OutputStream outputStream,
			String recipientId, String reportId, Locale locale,
			Collection<ReportParameter> parameters) throws Exception {
		// Uses the same template and parameter list as the rendered exports, but asks the engine
		// for CSV data.
		InputStream inputStream = getReportTemplate(reportId, locale);
		List<ReportParameter> parameterList = getParameterList(recipientId,
				parameters);
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);

		return reportEngine.getReportDataAsCsv(outputStream, inputStream,
				parameterList);
	}

	@Override
	public Collection<ReportParameter> getReportParameters(String reportId,
			Locale locale) throws Exception {
		// Unlike the exports, no user key parameter is added; the engine reads parameters from the
		// template alone.
		InputStream inputStream = getReportTemplate(reportId, locale);
		ReportEngine reportEngine = this.session == null ? getReportEngine(connection)
				: getReportEngine(this.session);

		return reportEngine.getReportParameters(inputStream);
	}

	/**
	 * Always ends the list with the recipient's user key parameter. For example, two supplied
	 * parameters give a new list of three with the user key at index 2, and the caller's
	 * collection is not changed.
	 */
	private List<ReportParameter> getParameterList(String recipientId,
			Collection<ReportParameter> parameters) throws Exception {
		List<ReportParameter> parameterList = null;
		ReportParameter userParameter = ReportParameter
				.createUserKeyParameter(recipientId);

		if (parameters == null || parameters.isEmpty()) {
			// With no supplied parameters the result is an immutable one-element list.
			parameterList = Collections.singletonList(userParameter);
		} else {
			parameterList = new ArrayList<ReportParameter>(parameters);
			parameterList.add(userParameter);
		}

		return parameterList;
	}

	private Concept getScheduledReportConcept() throws JAXRException {
		// A null lookup result is cached as null, so the lookup runs again on the next call.
		if (this.scheduledReportConcept == null)
			this.scheduledReportConcept = (Concept) queryManager
					.getRegistryObject("uddi:a6fa0484-6a6d-11e4-a79b-e0b64d254ca0");

		return this.scheduledReportConcept;
	}

	private InputStream getReportTemplate(String reportId, Locale locale)
			throws Exception {
		InputStream inputStream = null;
		// The template source is written into this in-memory buffer and then exposed as an input
		// stream over its bytes.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		SyneNiaQueryManager queryManager = (SyneNiaQueryManager) connection
				.getRegistryService().getBusinessQueryManager();

		try {
			ReportTemplateManager rtm = new ReportTemplateManager(connection);
			rtm.obtainSource(queryManager.getRegistryObject(reportId),
					outputStream, locale);
			inputStream = new ByteArrayInputStream(outputStream.toByteArray());
			// Closing and then nulling the buffer means the finally block closes it only when an
			// exception left it open.
			outputStream.close();
			outputStream = null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignore) {
				}
			}
		}

		return inputStream;
	}

	private ReportEngine getReportEngine(SyneNiaSession session)
			throws Exception {
		if (this.reportEngine == null) {
			// Loaded by name at run time and built with the constructor that takes a session; a
			// missing class or constructor surfaces as a reflection exception.
			Class<? extends ReportEngine> clazz = (Class<? extends ReportEngine>) Class
					.forName("com.zallador.synenia.api.report.impl.ReportEngineImpl");
			Constructor<? extends ReportEngine> constructor = clazz
					.getConstructor(SyneNiaSession.class);

			this.reportEngine = constructor.newInstance(session);
		}

		return this.reportEngine;
	}

	private ReportEngine getReportEngine(SyneNiaConnection connection)
			throws Exception {
		if (this.reportEngine == null) {
			Class<? extends ReportEngine> clazz = (Class<? extends ReportEngine>) Class
					.forName("com.zallador.synenia.api.report.impl.ReportEngineImpl");
			// Mirrors the session overload but looks up the constructor that takes a connection.
			Constructor<? extends ReportEngine> constructor = clazz
					.getConstructor(SyneNiaConnection.class);

			this.reportEngine = constructor.newInstance(connection);
		}

		return this.reportEngine;
	}
}
