/*
 * Tests run reports from one template saved in the registry. The class saves an extrinsic object
 * holding greeting.rptdesign with the report template MIME type and keeps its key, and
 * selectTemplate picks that object from the Global Reports activity. Tests then render HTML and
 * PDF, check parameter validation and CSV export, create, list, run and mail a scheduled report,
 * and compute next run dates. Mails are written as files into a temporary folder named by a system
 * property set before the service is created, so the mailing test counts the files there.
 */
package com.zallador.synenia.api.report.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synenia.report.ReportTemplateManager;
import com.zallador.synenia.api.StandInSessions;
import com.zallador.synenia.api.activity.GlobalReportActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ReportParameter;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.service.SyneNiaService;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * BIRT reports run from a report template held in the registry, through the global reports
 * activity, and scheduled reports created, listed, run and mailed.
 */
public class ReportsTest {

	/**
	 * The folder is created before openSession runs, which reads its path.
	 */
	@ClassRule
	public static TemporaryFolder mailDir = new TemporaryFolder();

	private static SyneNiaService service;
	private static SyneNiaSession session;
	private static String templateId;

	@BeforeClass
	public static void openSession() throws Exception {
		// The mail folder property is set before the service is created.
		System.setProperty("synenia.standin.mailDir", mailDir.getRoot().getPath());
		service = StandInSessions.service();
		session = StandInSessions.adminSession(service);

		// The report template: an extrinsic object holding the report design.
		BusinessLifeCycleManager lcm = session.getConnection().getRegistryService().getBusinessLifeCycleManager();
		// The template's content is the report design read from a class resource, wrapped in a
		// DataHandler.
		ExtrinsicObject template = lcm.createExtrinsicObject(new DataHandler(ReportsTest.class.getResource("greeting.rptdesign")));
		// The template MIME type is set before saving; selectTemplate then finds the object by its
		// key among the activity's applicable reports.
		template.setMimeType(ReportTemplateManager.REPORT_TEMPLATE_MIME_TYPE);
		template.setName(lcm.createInternationalString("Greeting report"));
		lcm.saveObjects(Collections.singletonList(template));
		// The key is read after saveObjects; every test selects the template by this id.
		templateId = template.getKey().getId();
	}

	@AfterClass
	public static void closeSession() throws Exception {
		session.close();
		service.close();
	}

	/**
	 * Every applicable report is checked and the one with the template's id is selected; if none
	 * matches, no selection is made here.
	 */
	private static GlobalReportActivity selectTemplate() throws CLLException {
		GlobalReportActivity activity = (GlobalReportActivity) session.getActivityManager().getActivity("Global Reports");
		for (SyneNiaObject report : activity.getApplicableReports()) {
			if (report.getId().equals(templateId)) {
				activity.setSelectedReport(report);
			}
		}
		return activity;
	}

	private static List<ReportParameter> title(String title) throws Exception {
		// Returns a mutable list so that reportParametersAreChecked can add a second parameter.
		return new ArrayList<ReportParameter>(Collections.singletonList(new ReportParameter("title", title)));
	}

	@Test
	public void globalReportToHtmlAndPdf() throws Exception {
		GlobalReportActivity activity = selectTemplate();
		assertEquals(templateId, activity.getSelectedReport().getId());
		// The template declares one parameter, named title.
		Collection<ReportParameter> parameters = activity.getReportParameters();
		assertEquals(1, parameters.size());
		assertEquals("title", parameters.iterator().next().getName());

		// The output must contain the title followed by the owner's id.
		String html = activity.generateReportAsHtml(null, title("Registry users"));
		assertTrue(html, html.contains("Registry users for " + session.getOwner().getId()));

		String pdf = activity.generateReportAsPdf("Greeting report", title("Registry users"));
		// The PDF name comes back without a directory and is resolved under the session's base dir
		// in "report/"; with "Greeting report" it must start with "Greeting-report-" and end with
		// ".pdf".
		File file = new File(session.getBaseDir() + "report/" + pdf);
		assertTrue(pdf, pdf.startsWith("Greeting-report-") && pdf.endsWith(".pdf"));
		// Read as ISO-8859-1 so each byte maps to one character before the %PDF header is checked.
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	@Test
	public void reportParametersAreChecked() throws Exception {
		GlobalReportActivity activity = selectTemplate();
		try {
			// With no parameters the required title is missing and CLLException INMCLE0202 must be
			// thrown.
			activity.generateReportAsHtml(null, null);
			fail("the required title was not asked for");
		} catch (CLLException e) {
			assertEquals("INMCLE0202", e.getMessageObject().getMessageID());
		}
		List<ReportParameter> parameters = title("Registry users");
		// A dateTime parameter whose value is not a date must fail, with the cause message naming
		// the bad value.
		parameters.add(new ReportParameter("since", "dateTime", "yesterday"));
		try {
			activity.generateReportAsHtml(null, parameters);
			fail("a date that is none was taken");
		} catch (CLLException e) {
			assertEquals("Invalid date yesterday.", e.getCause().getMessage());
		}
	}

	@Test
	public void csvCellWithCommaAndQuote() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The CSV comes zipped with one entry, cells.csv; a cell holding a comma and quotes is
		// quoted and its inner quotes are doubled, so a, "b" is written as "a, ""b""". Line ends
		// are made LF before comparing.
		new ReportEngineImpl(session).getReportDataAsCsv(out, ReportsTest.class.getResourceAsStream("cells.rptdesign"),
				title("a, \"b\""));
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("cells.csv", zip.getNextEntry().getName());
		String csv = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		assertEquals("cell\n\"a, \"\"b\"\"\"\n", csv.replace("\r\n", "\n"));
	}

	@Test
	public void scheduledReportCreateListRunAndMail() throws Exception {
		User owner = session.getOwner();
		// The owner gets an email address, which the mailed report's To header must show.
		owner.setEmailAddresses(Collections.singletonList("administrator@localhost"));
		owner.save();
		GlobalReportActivity activity = selectTemplate();
		// A new scheduled report is given the template's name and a daily occurrence, as the
		// checks on the listed copy show.
		ScheduledReport scheduled = activity.createScheduledReport(templateId);
		scheduled.setParameters(title("Weekly users"));
		activity.saveScheduledReport(scheduled);

		ScheduledReportManager manager = session.getScheduledReportManager();
		ScheduledReport listed = null;
		// Scans the owner's scheduled reports for the one just saved; listed stays null if it is
		// absent, and the next assertion then fails.
		for (ScheduledReport report : manager.getScheduledReports(owner.getId())) {
			listed = report.getId().equals(scheduled.getId()) ? report : listed;
		}
		assertEquals(templateId, listed.getReportId());
		assertEquals("Greeting report", listed.getName());
		assertEquals(ScheduledReport.OCCURRENCE_DAILY, listed.getOccurrence());
		// A user id with no scheduled reports gives an empty list.
		assertTrue(manager.getScheduledReports("uddi:nobody").isEmpty());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Running by id writes the PDF to the stream, without mailing.
		manager.generateReport(out, scheduled.getId());
		assertTrue(new String(out.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

		manager.generateAndSendReport(listed);
		// Only this test writes mail into the class-wide folder, so exactly one file must be
		// there.
		File[] mails = mailDir.getRoot().listFiles();
		assertEquals(1, mails.length);
		String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
		// The mail starts with the To and Subject headers, each ended by CRLF, and attaches the
		// report as a PDF named after the report.
		assertTrue(mail, mail.startsWith("To: administrator@localhost\r\nSubject: Generated report: Greeting report\r\n"));
		assertTrue(mail, mail.contains("filename=\"Greeting report.pdf\""));
		assertFalse(mail, mail.contains("Exception"));
	}

	@Test
	public void failedScheduledReportReachesTheCaller() throws Exception {
		// No title is given, so the report is refused and no mail goes out.
		ScheduledReport scheduled = selectTemplate().createScheduledReport(templateId);
		try {
			// The failure must reach the caller as a JAXRException whose cause mentions title.
			session.getScheduledReportManager().generateAndSendReport(scheduled);
			fail("a report that was not generated passed as sent");
		} catch (JAXRException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("title"));
		}
	}

	@Test
	public void scheduledReportWithoutRecipientOrReport() throws Exception {
		ScheduledReport scheduled = selectTemplate().createScheduledReport(templateId);
		// Clearing recipient and report also clears their ids.
		scheduled.setRecipient(null);
		scheduled.setReport(null);
		assertNull(scheduled.getRecipientId());
		assertNull(scheduled.getReportId());
	}

	@Test
	public void weeklyNextRunDates() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		ScheduledReport scheduled = selectTemplate().createScheduledReport(templateId);
		scheduled.setOccurrence(ScheduledReport.OCCURRENCE_WEEKLY);
		// Tuesday 30 December 2025 lies in the first week of 2026.
		scheduled.setExecutionDate(new SimpleDateFormat("yyyy-MM-ddXXX").format(day.parse("2025-12-30")));
		assertEquals("2026-01-06", day.format(ScheduledReportExecTimeCalculator.getNextExecDate(scheduled)));
		// From Monday 5 January 2026 the Wednesday of the same week is due.
		scheduled.setExecutionDate(new SimpleDateFormat("yyyy-MM-ddXXX").format(day.parse("2026-01-05")));
		// With days set, the next run is the first listed weekday after the execution date rather
		// than seven days on.
		scheduled.setDays(Arrays.asList(ScheduledReport.DAY_WEDNESDAY, ScheduledReport.DAY_FRIDAY));
		assertEquals("2026-01-07", day.format(ScheduledReportExecTimeCalculator.getNextExecDate(scheduled)));
	}

	@Test
	public void scheduledReportWithoutExecutionDateIsAtZero() throws Exception {
		ScheduledReport scheduled = selectTemplate().createScheduledReport(templateId);
		// A new scheduled report has no execution date, and its time in milliseconds is then 0.
		assertNull(scheduled.getExecutionDate());
		assertEquals(0, scheduled.getExecutionDateInMilliseconds());
	}
}
