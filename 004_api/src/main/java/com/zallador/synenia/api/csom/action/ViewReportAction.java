package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.ReportParameter;

import java.util.Collection;

/**
 * Interface for Report Action.
 */
public interface ViewReportAction extends CSOAction {
    
    /**
     * Gets the list of applicable reports for the selected SyneNiaObjects.
     * 
     * @return Collection of reports(Report instances) should be returned or an empty Collection
     *         if the selected SyneNiaObject's types do not match to any report.
     * @throws CLLException
     */
    public Collection<SyneNiaObject> getApplicableReports() throws CLLException;
    
    /**
     * Sets the selected report.
     * @param report The selected report.
     */
    public void setSelectedReport(SyneNiaObject report);
    
    /**
     * Gets the selected report.
     * @return The selected report or null if no report was specified
     * @throws CLLException
     */
    public SyneNiaObject getSelectedReport() throws CLLException;
    
    /**
     * Generate report for the given parameters and return the resulting output as html.
     * If errors occur or vital parameters are empty, it is thrown CLLException.
     * @param reportId The report for this ID should be generated
     * @param parameters The parameters of the report
     * @return The resulting report as html.
     * @throws CLLException
     */
    public String generateReportAsHtml(String reportId, Collection<ReportParameter> parameters) throws CLLException;
    
    /**
     * Generate report for the given parameters and return the resulting output as pdf.
     * If errors occur or vital parameters are empty, it is thrown CLLException.
     * @param reportId The report for this ID should be generated
     * @param parameters The parameters of the report
     * @return The resulting output of the report as pdf.
     * @throws CLLException
     */
    public String generateReportAsPdf(String reportId, Collection<ReportParameter> parameters) throws CLLException;
    
    /**
     * Generate report for the given parameters and return the resulting output as word document.
     * If errors occur or vital parameters are empty, it is thrown CLLException.
     * @param reportId The report for this ID should be generated
     * @param parameters The parameters of the report
     * @return The resulting output of the report as word document
     * @throws CLLException
     */
    public String generateReportAsWord(String reportId, Collection<ReportParameter> parameters) throws CLLException;
    
    /**
     * Generate report for the given parameters and return the resulting output as excel document.
     * If errors occur or vital parameters are empty, it is thrown CLLException.
     * @param reportId The report for this ID should be generated
     * @param parameters The parameters of the report
     * @return The resulting output of the report as excel document
     * @throws CLLException
     */
    public String generateReportAsExcel(String reportId, Collection<ReportParameter> parameters) throws CLLException;
    
    /**
     * Generate report of the specified type for the given parameters and return the resulting output.
     * If errors occur or vital parameters are empty, it is thrown CLLException.
     * @param reportId The report for this ID should be generated
     * @param type The output type of the report
     * @param parameters The parameters of the report
     * @return The resulting output of the report
     * @throws CLLException
     */
    public String generateReport(String reportId, String type, Collection<ReportParameter> parameters) throws CLLException;
     
    /**
     * Returns the set of parameters needed for the selected report. This set may be an empty one, if
     * the selected report doesn't required any report parameters. 
     * @return The set of report parameters.
     * @throws CLLException
     */
    public Collection<ReportParameter> getReportParameters() throws CLLException;

    /**
     * Gets the next state of the action.
     * @return The next state.
     */
    public ActionStateEnum getNextState();

    /**
     * Sets the next state of the action.
     * @param nextState The next state.
     */
    public void setNextState(ActionStateEnum nextState);

}
