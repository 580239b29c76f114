/*
 * Declares one callback that processes a ScheduledReport and can fail with JAXRException or
 * CLLException.
 */
package com.zallador.synenia.api.report;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ScheduledReport;

import javax.xml.registry.JAXRException;

public interface ScheduledReportHandler {

  public void handleScheduledReport(ScheduledReport scheduledReport) throws JAXRException, CLLException;

}
