/*
 * Generates a scheduled report into memory and emails it as an attachment to the report's
 * recipient. Subject and body come from configuration or from the built-in defaults, and every
 * report name placeholder in them is replaced with the report's name. The session supplies both
 * the connection used for sending and the object lookup that finds the recipient.
 */
package com.zallador.synenia.api.report.impl;

import com.synenia.util.EmailSender;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.report.ScheduledReportHandler;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collection;

import javax.xml.registry.JAXRException;

public class ScheduledReportHandlerImpl implements ScheduledReportHandler {
	private static final String MIME_TYPE_HTML = "html";
	private static final String REPORT_NAME_TOKEN = "${scheduled.report.name}";
	private static final String DEFAULT_EMAIL_SUBJECT = "Generated report: ${scheduled.report.name}";
	private static final String DEFAULT_EMAIL_MSG_BODY = "Please find the generated report \"${scheduled.report.name}\" as attachment.";

	private SyneNiaSession css;
	private ScheduledReportManager srm;
	
	
	public ScheduledReportHandlerImpl(SyneNiaSession css, ScheduledReportManager srm) {
		this.css = css;
		this.srm = srm;
	}

	
	/**
	 * Every failure, from generation to sending, is printed and passed on to the caller through
	 * the declared exceptions.
	 */
	@Override
	public void handleScheduledReport(ScheduledReport sr) throws JAXRException, CLLException {
		try {
			// The whole report is held in this buffer and passed to the mail sender as the
			// attachment content.
			final OutputStream reportData = new ByteArrayOutputStream();
			srm.generateReport(reportData, sr);
			final String reportName = sr.getName();
			// The extension follows the report's render setting, e.g. a report named Sales
			// rendered as PDF is attached as Sales.pdf.
			final String attachmentName = reportName + (sr.renderAsPdf() ? ".pdf" : ".html");
			final Configurator configurator = ConfiguratorFactory.getInstance();
			String emailSubject = configurator.getItemValue("/GUIConfiguration/CLLConfigurations/ScheduledReportConfiguration/EmailSubject");
			
			if (emailSubject == null) {
				emailSubject = DEFAULT_EMAIL_SUBJECT;
			}
			
			emailSubject = emailSubject.replace(REPORT_NAME_TOKEN, reportName);
			String emailBody = configurator.getItemValue("/GUIConfiguration/CLLConfigurations/ScheduledReportConfiguration/EmailMsgBody");
			
			if (emailBody == null) {
				emailBody = DEFAULT_EMAIL_MSG_BODY;
			}
			
			emailBody = emailBody.replace(REPORT_NAME_TOKEN, reportName);
			final Collection<String> emailAddresses = getEmailAddresses(sr);
			EmailSender emailUtilInstance = new EmailSender(css.getConnection());
			emailUtilInstance.sendEmail(emailAddresses, emailSubject, emailBody, MIME_TYPE_HTML, attachmentName, reportData);
		} catch (JAXRException | CLLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JAXRException(e);
		}
	}
	
	
	private Collection<String> getEmailAddresses(ScheduledReport sr) throws JAXRException, CLLException {
		final String recipientId = sr.getRecipientId();
		// The recipient ID is resolved through the session's object manager and must name a User,
		// whose email addresses become the recipient list.
		User user = (User)css.getSyneNiaObjectManager().getObject(recipientId);
		return user.getEmailAddresses();
	}
}
