package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ScheduledReport;
import com.zallador.synenia.api.csom.action.ViewReportAction;

/**
 * This interface fulfills the requirements for a Global Report Activity, which is an Activity that
 * can be used to run a Report across all Asset types and Organizations.
 *
 */
public interface GlobalReportActivity extends ViewReportAction, Activity {
	/**
	 * Creating and saving are separate calls; pass the result of createScheduledReport to
	 * saveScheduledReport to store it.
	 */
	public ScheduledReport createScheduledReport(String columnLayout) throws CLLException;

	public void saveScheduledReport(ScheduledReport scheduledReport) throws CLLException;
}
