/*
 * Wraps the view-report action as a global report activity: it lists the global report templates
 * that apply, creates and saves scheduled reports for the session owner, and gives the activity's
 * id and display name. Each method uses the session from the constructor for its connection, owner
 * and locale. JAXR failures become ActionException with a localized message. The activity is
 * offered to every user, and execute simply runs the inherited next step.
 */
package com.zallador.synenia.api.activity.impl;

import com.synenia.report.ReportTemplateManager;
import com.zallador.synenia.api.activity.GlobalReportActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.synenia.api.csom.ScheduledReportManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.ActionException;
import com.zallador.synenia.api.csom.action.impl.ViewReportActionImpl;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.util.messages.I18NString;

import java.util.Collection;
import java.util.MissingResourceException;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class GlobalReportActivityImpl extends ViewReportActionImpl implements GlobalReportActivity {

	private String activityId=null;
	private String activityName=null;

	public GlobalReportActivityImpl(String pActivityId, String pActivityName, SyneNiaSession sess) throws CLLException{
		super(sess);
		this.activityId=pActivityId;
		this.activityName=pActivityName;
	}

	public Collection<SyneNiaObject> getApplicableReports() throws CLLException {
		// The cast assumes the session passed to the constructor is a SyneNiaSessionImpl; any
		// other implementation fails here with ClassCastException.
		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl) session;
		try {
			ReportTemplateManager rtm = new ReportTemplateManager(sessionImpl.getConnection());
			Collection<RegistryObject> applicableGlobalReportTemplates = rtm.getGlobalReportTemplates();
			// Templates arrive as JAXR registry objects and are wrapped as SyneNia objects for
			// callers.
			return CSOActionUtils.convertToCSOs(session, applicableGlobalReportTemplates);
		}
		catch (JAXRException e) {
			// A registry failure while reading templates is reported with message INMCLE0199 in
			// the owner's locale, and the JAXR exception is kept as the cause.
			CLLMessage msgObject = new CLLMessage("INMCLE0199", this.session.getOwnerLocale()); 
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * The report is built for the session owner, takes the owner's locale string and renders as
	 * PDF, but nothing is stored yet; the caller must pass it to saveScheduledReport.
	 */
	public ScheduledReport createScheduledReport(String reportTemplateId) throws CLLException {
		ScheduledReportManager srm = super.getScheduledReportManager();
		try {
			ScheduledReport scheduledReport = srm.createScheduledReport(session.getOwner().getId(), reportTemplateId);
			scheduledReport.setLocale(session.getOwnerLocale().toString());
			scheduledReport.setRenderAsPdf(true);
			return scheduledReport;
		}
		catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0423", this.session.getOwnerLocale());
			throw new ActionException(msgObject, e);
		}
	}

	/**
	 * Save failures use the same message key, INMCLE0423, as creation failures, so callers can't
	 * tell the two steps apart by the message.
	 */
	public void saveScheduledReport(ScheduledReport scheduledReport) throws CLLException {
		try {
			scheduledReport.save();
		}
		catch (JAXRException e) {
			CLLMessage msgObject = new CLLMessage("INMCLE0423", this.session.getOwnerLocale());
			throw new ActionException(msgObject, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.GlobalReportActivity#getId()
	 */
	public String getId() {
		return activityId;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.api.activity.GlobalReportActivity#getName()
	 */
	public String getName() throws CLLException {
		// The stored name is treated as a resource key and resolved in the session's display
		// language; when no resource exists the raw name is returned, and a null name gives an
		// empty string.
		if (activityName != null) {
			try {
				I18NString i18NString = new I18NString(activityName);
				return i18NString.getMessage(session.getDisplayLanguage());
			} catch (MissingResourceException resourceMissing) {
				return activityName;
			}
		}
		return "";
	}

	public boolean isApplicable(User user) {
		// Applies to every user; the user argument is not looked at.
		return true;
	}

	public void execute() {
		try {
			// execute declares no checked exception, so a CLLException from the inherited step is
			// rethrown wrapped in a RuntimeException.
			executeNextStep();
		} catch (CLLException e) {
			throw new RuntimeException(e);
		}
	}

}
