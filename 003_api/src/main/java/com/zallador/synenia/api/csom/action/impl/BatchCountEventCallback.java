/*
 * Builds an HTML log table of import or export results while counting valid, warning and rejected
 * items. The constructor writes the page head and column headers into a shared StringBuilder, and
 * each event callback appends one row. Every row gets its name, type and description cells first;
 * a status cell and the closing row tag come from addValid, addWarning or addReject, which also
 * raise the matching counter. In import mode every event is counted, while in export mode only
 * items found in the set handed over through accept(Object) are counted. toString closes the table
 * and returns the whole page, so it belongs after the last event.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class BatchCountEventCallback implements IEventCallback {
	private static Logger logger=Logger.getLogger(BatchCountEventCallback.class);
	/**
	 * Raised only by addValid, addWarning and addReject; the constructor resets all three counters
	 * to zero.
	 */
	protected int validCount;
	protected int warningCount;
	protected int errorCount;		
	/**
	 * Shared by every callback and by toString, with rows appended in the order the events arrive.
	 */
	private StringBuilder loghistory = new StringBuilder(2048);
	private SyneNiaSession session;
	/**
	 * Starts empty, so in export mode nothing is counted until accept(Object) hands over a set;
	 * the passed set is used by reference, not copied.
	 */
	private HashSet<Object> objectSet = new HashSet<Object>();
	/**
	 * Stripped paths that have already matched a WebDAV document in webDavContainsInObjectSet,
	 * which lets that loop move past an entry that matched before.
	 */
	private HashSet<Object> mapValue = new HashSet();
	private boolean isImport;

	/**
	 * Every header label is resolved before any markup is written, so a CLLException from a lookup
	 * leaves the constructor without producing a callback. The title and heading use the import or
	 * export label depending on isImport.
	 */
	public BatchCountEventCallback(SyneNiaSession session,boolean isImport) throws CLLException{
		  this.session = session;
		  this.isImport = isImport;
		String name=getI18NString("INMCL_COLUMN_ASSET_NAME",session);
		String type=getI18NString("INMCL_COLUMN_ASSET_TYPE",session);
		String desc=getI18NString("INMCL_COMMON_ATTR_DESC",session);
		String status=getI18NString("INMCL_COMMON_LOG_STATUS",session);
		String importLog = getI18NString("INMCL_COMMON_IMPORT_LOG",session);
		String exportLog = getI18NString("INMCL_COMMON_EXPORT_LOG",session);
		
		errorCount = 0;
		warningCount= 0;
		validCount = 0;
			
		loghistory.append("<?xml version='1.0' encoding='utf-8'?>");
		loghistory.append("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>");
		loghistory.append("<html xmlns='http://www.w3.org/1999/xhtml' xml:lang='en' lang='en'>");
		loghistory.append("<head>");
		loghistory.append("<meta http-equiv='content-language' content='en'/>");
		loghistory.append("<meta http-equiv='content-type' content='text/html; charset=utf-8'/>");
		String title = isImport?importLog:exportLog;
		loghistory.append("<title>SyneNia - "+title+"</title>");	
		loghistory.append("<style>");
		loghistory.append("body { font-family:tahoma; font-size:12px }");
		loghistory.append("h1 { font-size:16px; font-weight:bold }");
		loghistory.append("table, td { border:1px solid #CCC; border-collapse:collapse }");
		loghistory.append("thead, tbody { background:#ededed; color: #666 }");
		loghistory.append("tbody { background:#ffffff }");
		loghistory.append("tr td { padding:5px 10px }");
		loghistory.append("td { word-break:keep-all }");
		loghistory.append("</style>");
		loghistory.append("</head>");
		loghistory.append("<body>");
		loghistory.append("<h1>SyneNia - "+ title +" Log </h1>");
		// The four header columns are name, type, description and status; the event callbacks fill
		// the first three and the add* methods fill the fourth.
		loghistory.append("<table border='0' cellpadding='0' cellspacing='0' summary=''>");
		loghistory.append("<thead><tr valign='top'>");
		loghistory.append("<td name='Name'><b>"+ name +"</b></td>");
		loghistory.append("<td name='Type'><b>"+ type +"</b></td>");
		loghistory.append("<td name='Description'><b>"+ desc +"</b></td>");
		loghistory.append("<td name='status'><b>"+ status +"</b></td>");
		loghistory.append("</tr></thead>");
		loghistory.append("<tbody>");
	}
	
	/**
	 * Resolves a message id in the display language of the session.
	 */
	public String getI18NString(String messageId,SyneNiaSession session) throws CLLException{
		// Uses the session's display language, whereas the status cells written later use the
		// owner locale returned by getLocale.
		I18NString i18NString = new I18NString(messageId);
		return i18NString.getMessage(session.getDisplayLanguage());
	}
	
	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#setSteps(int)
	 */
	public void setSteps(int steps) {		
		logger.info("setSteps: steps="+steps);
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#start()
	 */
	public void start() {		
		logger.info("start");
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#end()
	 */
	public void end() {		
		logger.info("end");
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#incStep()
	 */
	public void incStep() {		
		logger.info("incStep");
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#actionMsg(java.lang.String)
	 */
	public void actionMsg(String msg) {		
		logger.info("actionMsg: "+msg);
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#stepMsg(java.lang.String)
	 */
	public void stepMsg(String msg) {		
		logger.info("stepMsg: "+msg);
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#accept(javax.xml.registry.infomodel.RegistryObject)
	 */
	public void accept(RegistryObject ro) {
		// Any exception while building the cells, for example a null name or object type, is only
		// logged; the row may then be partial, but the event is still counted below.
		try {
				loghistory.append("<tr valign='top'>");
				loghistory.append("<td name='Name'>"+escapeHtml(toLocalString(ro.getName()))+"</td>");
				loghistory.append("<td name='Type'>"+escapeHtml(toLocalString(ro.getObjectType().getName()))+"</td>");
				loghistory.append("<td name='Description'>"+escapeHtml(toLocalString(ro.getDescription()))+"</td>");
			
		} catch (Exception e) {
			logger.warn("accept"+e.getMessage());
		}		
		logger.info("accept: "+ro);
		// In export mode an item counts only if objectSet contains it, which depends on the
		// RegistryObject's equals and hashCode.
		if (isImport || objectSet.contains(ro)){
			addValid(null);
		}		
	}
	
	/**
	 * @param name
	 * @return String object
	 */
	public String toLocalString(InternationalString name){
		String returnval = "";
		try {
			// The cast lets a non-SyneNia InternationalString throw ClassCastException, which this
			// catch does not handle and which reaches the caller; a JAXRException instead yields
			// the empty string.
			returnval = ((SyneNiaInternationalString)name).getLocalStringValue(null);
		} catch (JAXRException e) {
			logger.warn("toLocalString "+e.getMessage());

		}
		return returnval;
	}
	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#accept(javax.xml.registry.infomodel.RegistryObject, com.synenia.jaxr.importexport.ExportException)
	 */
	public void accept(RegistryObject ro, ExportException e) {		
		// Same row-building as the single-argument accept, but the exception is handed to
		// addValid, so its localized message replaces the default success text in the status cell.
		try {
			loghistory.append("<tr valign='top'>");
			loghistory.append("<td name='Name'>"+escapeHtml(toLocalString(ro.getName()))+"</td>");
			loghistory.append("<td name='Type'>"+escapeHtml(toLocalString(ro.getObjectType().getName()))+"</td>");
			loghistory.append("<td name='Description'>"+escapeHtml(toLocalString(ro.getDescription()))+"</td>");
		} catch (Exception ex) {
			logger.warn("accept"+ex.getMessage());
		}		
		logger.info("accept: "+ro);
		if (isImport || objectSet.contains(ro)){
			addValid(e);
		}		
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#warning(javax.xml.registry.infomodel.RegistryObject, com.synenia.jaxr.importexport.ExportException)
	 */
	public void warning(RegistryObject ro, ExportException e) {
		try {
			loghistory.append("<tr valign='top'>");
			loghistory.append("<td name='Name'>"+escapeHtml(toLocalString(ro.getName()))+"</td>");
			loghistory.append("<td name='Type'>"+escapeHtml(toLocalString(ro.getObjectType().getName()))+"</td>");
			loghistory.append("<td name='Description'>"+escapeHtml(toLocalString(ro.getDescription()))+"</td>");
		} catch (Exception ex) {
			logger.warn("warning "+ex.getMessage());
		}
		// The full stack trace of the warning goes to the logger, while the HTML row shows only
		// its localized message.
		logger.warn("warning",e);
		if (isImport || objectSet.contains(ro)){
			addWarning(e);
		}
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#reject(javax.xml.registry.infomodel.RegistryObject, com.synenia.jaxr.importexport.ExportException)
	 */
	public void reject(RegistryObject ro, ExportException e) {
		try {
			loghistory.append("<tr valign='top'>");
			loghistory.append("<td name='Name'>"+escapeHtml(toLocalString(ro.getName()))+"</td>");
			loghistory.append("<td name='Type'>"+escapeHtml(toLocalString(ro.getObjectType().getName()))+"</td>");
			loghistory.append("<td name='Description'>"+escapeHtml(toLocalString(ro.getDescription()))+"</td>");
		} catch (Exception ex) {
			logger.warn("reject "+ex.getMessage());
		}
		logger.error("reject",e);
		// A rejected item that is not in objectSet during export still gets its three cells, but
		// no status cell or error count.
		if (isImport || objectSet.contains(ro)){
			addReject(e);
		}
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#accept(java.lang.String)
	 */
	public void accept(String webdavDocument) {
		// Unlike the RegistryObject variants, this path has no try block, so a null document name
		// throws out of the callback.
		loghistory.append("<tr valign='top'>");
		// Keeps only the part after the last slash, so "dav/folder/svc.wsdl" shows as "svc.wsdl";
		// with no slash, lastIndexOf returns -1 and the whole string is kept.
		int cutFolderName = webdavDocument.lastIndexOf('/');
		String wsdlName = webdavDocument.substring(cutFolderName+1);
		loghistory.append("<td name='Name'>"+ escapeHtml(wsdlName) +"</td>");
		loghistory.append("<td name='Type'>File</td>");
		loghistory.append("<td name='Description'>&nbsp;</td>");		
		logger.info("accept: "+webdavDocument);
		// Membership is tested by a path match in webDavContainsInObjectSet, not by set lookup,
		// because the set holds path strings rather than the document names passed here.
		if (isImport || webDavContainsInObjectSet(webdavDocument)){
			addValid(null);
		}
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#accept(java.lang.String, com.synenia.jaxr.importexport.ExportException)
	 */
	public void accept(String webdavDocument, ExportException e) {
		loghistory.append("<tr valign='top'>");
		int cutFolderName = webdavDocument.lastIndexOf('/');
		String wsdlName = webdavDocument.substring(cutFolderName+1);
		loghistory.append("<td name='Name'>"+ escapeHtml(wsdlName) +"</td>");
		loghistory.append("<td name='Type'>File</td>");
		loghistory.append("<td name='Description'>&nbsp;</td>");	
		logger.info("accept: "+webdavDocument);
		if (isImport || webDavContainsInObjectSet(webdavDocument)){
			addValid(e);
		}		
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#warning(java.lang.String, com.synenia.jaxr.importexport.ExportException)
	 */
	public void warning(String webdavDocument, ExportException e) {
		loghistory.append("<tr valign='top'>");
		int cutFolderName = webdavDocument.lastIndexOf('/');
		String wsdlName = webdavDocument.substring(cutFolderName+1);
		loghistory.append("<td name='Name'>"+ escapeHtml(wsdlName) +"</td>");
		loghistory.append("<td name='Type'>File</td>");
		loghistory.append("<td name='Description'>&nbsp;</td>");
		logger.warn("warning",e);
		if (isImport || webDavContainsInObjectSet(webdavDocument)){
			addWarning(e);
		}
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#reject(java.lang.String, com.synenia.jaxr.importexport.ExportException)
	 */
	public void reject(String webdavDocument, ExportException e) {
		loghistory.append("<tr valign='top'>");
		int cutFolderName = webdavDocument.lastIndexOf('/');
		String wsdlName = webdavDocument.substring(cutFolderName+1);
		loghistory.append("<td name='Name'>"+ escapeHtml(wsdlName) +"</td>");
		loghistory.append("<td name='Type'>File</td>");
		loghistory.append("<td name='Description'>&nbsp;</td>");
		logger.error("reject",e);
		if (isImport || webDavContainsInObjectSet(webdavDocument)){
			addReject(e);
		}
	}

	/**
	 * @see com.synenia.jaxr.importexport.IEventCallback#error(com.synenia.jaxr.importexport.ExportException)
	 */
	public void error(ExportException e) {
		// Only logged; an error without an item adds no row and changes no counter.
		logger.error("error",e);
	}
	
	/**
	 * Takes over a HashSet as the set of objects to be counted.
	 */
	public void accept(Object obj) {
		// Any other argument type is ignored and the current set stays in place.
		if (obj instanceof HashSet<?>){
			this.objectSet = (HashSet<Object>)obj;
		}
	}

	public void reject(Object obj) {
		
	}

	public void warning(Object obj) {
		
	}	

	/**
	 * Appends the status cell of a valid item, closes its row and counts it.
	 */
	private synchronized ValidLogItem addValid(ExportException e) {
		// Synchronized on this callback, so the status cell, the closing row tag and the counter
		// increment are not interleaved with another add* call.
		ValidLogItem logItem = new ValidLogItem(e);		
		loghistory.append("<td name='info'>"+ escapeHtml(logItem.getStatus()) +" : "+ escapeHtml(logItem.getMessage()) +"</td>");
		loghistory.append("</tr>");
		validCount++;
		return logItem;
	}
	
	public String toString() {		
		// Each call appends the closing tags again, so calling it once, after the last event,
		// gives a single well-formed ending.
		loghistory.append("</tbody>");
		loghistory.append("</table>");
		loghistory.append("</html>");
		return loghistory.toString();
	}	
	
	/**
	 * Appends the status cell of a warning item, closes its row and counts it.
	 */
	private synchronized WarningLogItem addWarning(ExportException e) {
		// WarningLogItem has no default message, so with a null exception the concatenation writes
		// the text null after the colon.
		WarningLogItem logItem = new WarningLogItem(e);		
		loghistory.append("<td name='info'>"+ escapeHtml(logItem.getStatus()) +" : "+ escapeHtml(logItem.getMessage()) +"</td>");
		loghistory.append("</tr>");
		warningCount++;
		return logItem;
	}

	/**
	 * Appends the status cell of a rejected item, closes its row and counts it.
	 */
	private synchronized ErrorLogItem addReject(ExportException e) {
		ErrorLogItem logItem = new ErrorLogItem(e);		
		loghistory.append("<td name='info'>"+ escapeHtml(logItem.getStatus()) +" : "+ escapeHtml(logItem.getMessage()) +"</td>");
		loghistory.append("</tr>");
		errorCount++;
		return logItem;
	}
	
	/**
	 * Gets the locale object for this event
	 * @return Locale
	 */
	private Locale getLocale(){
		// Stays null if the session throws CLLException, and that null is what the log items then
		// pass to I18NString.getMessage.
		Locale locale = null;
		try {
			locale = session.getOwnerLocale();
		} catch (CLLException e) {
			e.printStackTrace();
		}
		return locale;
	}
	
	/**
	 * Gives each log item the status label and message text that the add* methods write into the
	 * fourth cell.
	 */
	interface Item {
		/**
		 * Gets the status of the event
         * @return String
		 */
		String getStatus();
		
		/**
		 * Gets the message associated with the event
		 * @return String
		 */
		String getMessage();
	}

	/**
	 * This class represents a valid item. That is an item that has been imported
	 * successful.
	 */
	class ValidLogItem implements Item{
		
		private Exception e;
		
		ValidLogItem(Exception e) {
			this.e = e;
		}
		
		public String getStatus(){
			return new I18NString("INMCL_Export_Log_Label_Valid").getMessage(getLocale());
		}
		
		/**
		 * A non-null exception's localized message replaces the default text; only ValidLogItem
		 * has a non-null default.
		 */
		public String getMessage(){
			String message;			
			if (e == null) {
				message = getDefaultMessage();					
			}else {
				message = e.getLocalizedMessage();
			} 
			return message;
		}
		
		public String getDefaultMessage(){			
			// Chooses the import or export success text from the enclosing callback's mode, since
			// the inner class reads the outer isImport.
			if( isImport() ) {
				return new I18NString("INMCL_Import_Sucessfully_Processed").getMessage(getLocale());
			}else {
				return new I18NString("INMCL_Export_Log_Sucessfully_Processed").getMessage(getLocale());
			}			
		}		
	}	
	
	
	/**
	 * This class represents a warning event during import. This will be created whenever
	 * a warning event occurs.
	 */
	class WarningLogItem implements Item{
		
		private Exception e;
		
		WarningLogItem(Exception e) {
			this.e = e;
		}
		
		public String getStatus(){
			return new I18NString("INMCL_Export_Log_Label_Warn").getMessage(getLocale());
		}
		
		public String getMessage(){
			String message;			
			if (e == null) {
				message = getDefaultMessage();					
			}else {
				message = e.getLocalizedMessage();
			} 
			return message;
		}
		
		public String getDefaultMessage(){
			return null;
		}		
	}
	
	/**
	 * This class represents a reject event during import. This will be created whenever 
	 * a reject event occurs.
	 */
	class ErrorLogItem implements Item{
		
		private Exception e;		
		ErrorLogItem(Exception e) {
			this.e = e;
		}
		
		public String getStatus(){
			return new I18NString("INMCL_Export_Log_Label_Error").getMessage(getLocale());
		}
		
		public String getMessage(){
			String message;			
			if (e == null) {
				message = getDefaultMessage();					
			}else {
				message = e.getLocalizedMessage();
			} 
			return message;
		}
		
		public String getDefaultMessage(){
			return null;
		}		
	}
	
	/**
	 * gets the valid Objects Count
	 * @return int
	 */
	public int getValidObjectsCount () {			
		return validCount;
	}
	
	/**
	 * gets the warning count
	 * @return int
	 */
	public int getWarningCount () {				
		return warningCount;
	}

	/**
	 * gets the errorCount
	 * @return int
	 */
	public int getErrorCount () {					
		return errorCount;
	}	
	
	/**
	 * gets the import status
	 * @return boolean
	 */
	public boolean isImport() {
		return isImport;
	}
	
	/**
	 * Does the objectSet contains a given webDavValue
	 * @param webDavValue
	 * @return boolean
	 */
	private boolean webDavContainsInObjectSet (String webDavValue) {
		// Walks every string entry in objectSet and skips any other type. For each one it strips
		// everything up to the last "ino:dav" and checks whether the document path contains the
		// rest.
		Iterator<Object> iterator = objectSet.iterator();
		boolean check = false;
		while(iterator.hasNext()) {
			Object value = iterator.next();
			if(value instanceof String) {
				String chkVal = (String)value; 
				chkVal = relativePath(chkVal);
				// check is overwritten on every string entry, so when the loop does not break the
				// result is the match of the last string examined.
				check = webDavValue.contains(chkVal);					
				// Breaks at the first entry that matches and has not matched before, recording it
				// in mapValue; an entry that matched earlier is passed over and the loop
				// continues.
				if ( (mapValue.contains(chkVal) == false) && check) {
					if ( mapValue.add(chkVal) == true) {						
						break;
					}					
				}				
			}
		}
		return check;			
	}
	
	/**
	 * get the relative path of the given chkVal
	 * @param chkVal
	 * @return String
	 */
	private String relativePath(String chkVal) {							
		StringBuffer buff = new StringBuffer(chkVal);
		String remInoDav = "ino:dav";
		// Example: "ino:dav/a/b.wsdl" gives index 0, so the substring starts at 7 and yields
		// "/a/b.wsdl", which must then occur inside the document path.
		int x = buff.lastIndexOf(remInoDav);		
		chkVal = buff.substring(x+remInoDav.length(),chkVal.length());		
		return chkVal;
	}

	/**
	 * Encodes plain text for insertion into the HTML log.
	 * @param text
	 * @return String
	 */
	private static String escapeHtml(String text) {
		// Returns null for null input, so the callers' string concatenation writes the text null
		// into the cell.
		if (text == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Encodes the five characters that are significant in HTML text and attributes, so
			// item names and messages cannot change the table markup; for example "a<b" becomes
			// "a&lt;b".
			switch (c) {
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '&': escaped.append("&amp;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

}
