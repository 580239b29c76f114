/*
 * Declares a report engine contract: read the parameters a report template defines, then render
 * that template with a parameter collection into PDF, HTML, Word, Excel or CSV output on a stream
 * the caller supplies.
 */
package com.zallador.synenia.api.report;

import com.zallador.synenia.api.csom.ReportParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public interface ReportEngine {

  /**
   * The fully qualified name of an implementation class, given as a plain string, so this
   * interface has no compile-time link to that class.
   */
  public static final String IMPLEMENTATION_NAME = "com.zallador.synenia.api.report.impl.ReportEngineImpl";

  public Collection<ReportParameter> getReportParameters(InputStream reportTemplateStream) throws Exception;

  /**
   * Each output method takes the destination stream first and returns an OutputStream, and each
   * declares the broad Exception.
   */
  public OutputStream generateReportAsPdf(OutputStream out,InputStream reportTemplateStream, Collection<ReportParameter> array) throws Exception;

  public OutputStream generateReportAsHtml(OutputStream out, InputStream reportTemplateStream, Collection<ReportParameter> array) throws Exception;

  public OutputStream generateReportAsWord(OutputStream out, InputStream reportTemplateStream, Collection<ReportParameter> array) throws Exception;

  public OutputStream generateReportAsExcel(OutputStream out, InputStream reportTemplateStream, Collection<ReportParameter> array) throws Exception;

  public OutputStream getReportDataAsCsv(OutputStream out, InputStream reportTemplateStream, Collection<ReportParameter> array) throws Exception;
}
