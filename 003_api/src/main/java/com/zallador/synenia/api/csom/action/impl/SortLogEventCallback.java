/*
 * Gathers per-object import or export outcomes and renders them as a self-contained XHTML log page
 * with a click-to-sort table. The constructor writes the page head, the style, the sort script and
 * the table header into one buffer. Each accept, warning or reject callback turns a registry
 * object or a WebDAV path into a row, sets its status and bumps a counter only when the run is an
 * import or the item is in the object set handed over through accept(Object). Rows stay ordered by
 * type in a list and are written out, escaped, when toString closes the page, so toString should
 * be called after all callbacks.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class SortLogEventCallback implements IEventCallback {

    private static Logger logger = Logger.getLogger(SortLogEventCallback.class);

    private static final String TABLE_ID = "logTableId";

    /**
     * These are counted only for rows that receive a status, so on an export, items outside
     * objectSet are listed but never counted.
     */
    protected int validCount;
    protected int warningCount;
    protected int errorCount;
    /**
     * Holds the page from the constructor onward; toString appends the rows and closing tags to
     * this same buffer and returns it whole.
     */
    private StringBuilder loghistory = new StringBuilder(1024 * 2);
    private SyneNiaSession session;
    /**
     * Empty until accept(Object) replaces it with the caller's HashSet, which may mix registry
     * objects (matched by contains) and WebDAV path strings (matched by
     * webDavContainsInObjectSet).
     */
    private HashSet<Object> objectSet = new HashSet<Object>();

    /**
     * Relative paths already matched once by webDavContainsInObjectSet, so a second document under
     * the same path is not counted again.
     */
    private HashSet<Object> mapValue = new HashSet<Object>();

    /**
     * Kept sorted by type through addLogValue and only turned into HTML in appendLogRows.
     */
    private List<LogValue> logValues = new ArrayList<LogValue>();;
    /**
     * Chooses the page title and makes every callback count, regardless of objectSet.
     */
    private boolean isImport;

    /** Creates a new instance of SortLogEventCallback */
    public SortLogEventCallback(SyneNiaSession session, boolean isImport) throws CLLException {
        this.session = session;
        this.isImport = isImport;
        // Column headers and titles are looked up in the session's display language, while status
        // labels later use the owner locale through getLocale.
        String name = getI18NString("INMCL_COLUMN_ASSET_NAME", session);
        String type = getI18NString("INMCL_COLUMN_ASSET_TYPE", session);
        String desc = getI18NString("INMCL_COMMON_ATTR_DESC", session);
        String status = getI18NString("INMCL_COMMON_LOG_STATUS", session);
        String importLog = getI18NString("INMCL_COMMON_IMPORT_LOG", session);
        String exportLog = getI18NString("INMCL_COMMON_EXPORT_LOG", session);
        String title = isImport ? importLog : exportLog;
        errorCount = 0;
        warningCount = 0;
        validCount = 0;

        loghistory.append("<?xml version='1.0' encoding='utf-8'?>");
        loghistory.append("<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>");
        loghistory.append("<html xmlns='http://www.w3.org/1999/xhtml' xml:lang='en' lang='en'>");
        loghistory.append("<head>");
        loghistory.append("<meta http-equiv='content-language' content='en'/>");
        loghistory.append("<meta http-equiv='content-type' content='text/html; charset=utf-8'/>");
        loghistory.append("<title>SyneNia - " + title + "</title>");

        // generate style
        generateStyle();

        // generate script
        generateScript();

        loghistory.append("</head>");
        loghistory.append("<h1>SyneNia - " + title + "</h1>");

        // Each header cell passes its column index to the script's sortTable, so the order of
        // these four cells must match the order of the cells written in appendLogRows.
        loghistory.append("<table id=\"" + TABLE_ID + "\" border='0' cellpadding='0' cellspacing='0' summary=''>");
        loghistory.append("<thead><tr valign='top'>");
        loghistory.append("<th onclick='sortTable(0)'>" + name + "</th>");
        loghistory.append("<th onclick='sortTable(1)'>" + type + "</th>");
        loghistory.append("<th onclick='sortTable(2)'>" + desc + "</th>");
        loghistory.append("<th onclick='sortTable(3)'>" + status + "</th>");
        loghistory.append("</tr></thead>");
        loghistory.append("<tbody>");
    }

    private void generateStyle() {
        loghistory.append("<style>");
        loghistory.append("body { font-family:tahoma; font-size:12px }");
        loghistory.append("h1 { font-size:16px; font-weight:bold }");
        loghistory.append("table, td { border:1px solid #CCC; border-collapse:collapse }");
        loghistory.append("thead, tbody { background:#ededed; color: #666 }");
        loghistory.append("tbody { background:#ffffff }");
        loghistory.append("tr td { padding:5px 10px }");
        loghistory.append("td { word-break:keep-all }");
        loghistory.append("th { padding:5px 10px;  font-size:15px; font-weight:bold; text-align: left; }");
        loghistory.append("</style>");
    }

    /**
     * The emitted script sorts the table in place in the browser; the Java side never sorts by
     * column.
     */
    private void generateScript() {
        loghistory.append("<script>");
        loghistory.append("var asccol = -1;");
        loghistory.append("function sortTable(col) {");
        loghistory.append("\t var table, rows, switching, i, x, y, shouldSwitch, ascend;");
        // Clicking the same column twice flips the order, because an ascending sort records the
        // column and a descending one resets asccol to -1, so a third click sorts ascending again.
        loghistory.append("  ascend = asccol != col;");
        loghistory.append("  asccol = (ascend) ? col : -1;");
        loghistory.append("  table = document.getElementById(\"" + TABLE_ID + "\");");
        loghistory.append("  switching = true;");
        loghistory.append("  while (switching) {");
        loghistory.append("    switching = false;");
        loghistory.append("    rows = table.getElementsByTagName(\"TR\");");
        // Starts at 1 to skip the header row; after each swap of two neighbouring rows the scan
        // restarts from the top until a full pass makes no swap.
        loghistory.append("    for (i = 1; i < (rows.length - 1); i++) {");
        loghistory.append("      shouldSwitch = false;");
        loghistory.append("      x = rows[i].getElementsByTagName(\"TD\")[col];");
        loghistory.append("      y = rows[i + 1].getElementsByTagName(\"TD\")[col];");
        // Compares the cells' markup text in lower case, so the escaped entities written by
        // escapeHtml take part in the ordering.
        loghistory.append("      if ( (ascend && x.innerHTML.toLowerCase() > y.innerHTML.toLowerCase()) || ");
        loghistory.append("\t        (!ascend && x.innerHTML.toLowerCase() < y.innerHTML.toLowerCase())) { ");
        loghistory.append("        shouldSwitch= true;");
        loghistory.append("        break;");
        loghistory.append("      }");
        loghistory.append("    }");
        loghistory.append("    if (shouldSwitch) {");
        loghistory.append("      rows[i].parentNode.insertBefore(rows[i + 1], rows[i]);");
        loghistory.append("      switching = true;");
        loghistory.append("    }");
        loghistory.append("  }");
        loghistory.append("}");
        loghistory.append("</script>");
    }

    /**
     * Every field goes through escapeHtml, so names or messages containing markup characters
     * appear as text and cannot break the table.
     */
    private void appendLogRows() {
        for (LogValue l : logValues) {
            loghistory.append("<tr valign='top'>");
            loghistory.append("<td>" + escapeHtml(l.name) + "</td>");
            loghistory.append("<td>" + escapeHtml(l.type) + "</td>");
            loghistory.append("<td>" + escapeHtml(l.description) + "</td>");
            loghistory.append("<td>" + escapeHtml(l.status) + "</td>");
            loghistory.append("</tr>");
        }
    }

    // escapes markup characters so that object names and messages are written as plain text
    private static String escapeHtml(String value) {
        // Null stays null; LogValue fields start as empty strings, so this case arises only if a
        // field is set to null.
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    public String toString() {
        // Rows are written here rather than as callbacks arrive, so the output follows the type
        // order built by addLogValue.
        appendLogRows();
        loghistory.append("</tbody>");
        loghistory.append("</table>");
        loghistory.append("</html>");
        return loghistory.toString();
    }

    /**
     * Builds a fresh I18NString for each lookup; any CLLException from the session propagates and
     * aborts the constructor.
     */
    private String getI18NString(String messageId, SyneNiaSession session) throws CLLException {
        I18NString i18NString = new I18NString(messageId);
        return i18NString.getMessage((session.getDisplayLanguage()));
    }

    /**
     * These progress notifications are accepted but ignored; only per-object outcomes end up in
     * the log.
     */
    public void setSteps(int steps) {
    }

    public void start() {
    }

    public void end() {
    }

    public void incStep() {
    }

    public void actionMsg(String msg) {
    }

    public void stepMsg(String msg) {
    }

    private String toLocalString(InternationalString name) {
        String returnval = "";
        try {
            // A cast or lookup failure that is a JAXRException is logged as a warning and yields
            // an empty string; a null value is also mapped to empty.
            returnval = ((SyneNiaInternationalString) name).getLocalStringValue(null);
        } catch (JAXRException e) {
            logger.warn("toLocalString " + e.getMessage());
        }
        return (returnval == null) ? "" : returnval;
    }

    public void accept(RegistryObject ro) {
        accept(ro, null);
    }

    /**
     * A null exportException makes the row show the default success text from ValidLogItem.
     */
    public void accept(RegistryObject ro, ExportException exportException) {
        try {
            LogValue logValue = new LogValue(ro);
            // On export, an object outside objectSet still gets a row but keeps an empty status
            // and adds nothing to validCount.
            if (isImport || objectSet.contains(ro)) {
                addValid(exportException, logValue);
            }
            // Any exception, including one from LogValue reading the object's name or type, is
            // caught below, so that object gets no row at all.
            addLogValue(logValue);
        } catch (Exception e) {
            logger.warn("accept" + e.getMessage());
        }
    }

    public void warning(RegistryObject ro, ExportException e) {
        try {
            LogValue logValue = new LogValue(ro);
            if (isImport || objectSet.contains(ro)) {
                addWarning(e, logValue);
            }
            addLogValue(logValue);
        } catch (Exception ex) {
            logger.warn("warning " + ex.getMessage());
        }
    }

    public void reject(RegistryObject ro, ExportException e) {
        try {
            LogValue logValue = new LogValue(ro);

            if (isImport || objectSet.contains(ro)) {
                addReject(e, logValue);
            }
            addLogValue(logValue);
        } catch (Exception ex) {
            logger.warn("reject " + ex.getMessage());
        }
    }

    public void accept(String webdavDocument) {
        accept(webdavDocument, null);
    }

    public void accept(String webdavDocument, ExportException exportException) {
        // The row shows only the part after the last slash; with no slash, lastIndexOf returns -1
        // and the whole string is kept, for example "docs/spec.pdf" becomes "spec.pdf".
        int cutFolderName = webdavDocument.lastIndexOf('/');
        String webdavName = webdavDocument.substring(cutFolderName + 1);

        LogValue logValue = new LogValue(webdavName);
        // Unlike the registry-object callbacks, these WebDAV callbacks have no try block, so an
        // exception from here reaches the caller.
        if (isImport || webDavContainsInObjectSet(webdavDocument)) {
            addValid(exportException, logValue);
        }
        addLogValue(logValue);
    }

    public void warning(String webdavDocument, ExportException e) {
        int cutFolderName = webdavDocument.lastIndexOf('/');
        String webdavName = webdavDocument.substring(cutFolderName + 1);

        LogValue logValue = new LogValue(webdavName);
        if (isImport || webDavContainsInObjectSet(webdavDocument)) {
            addWarning(e, logValue);
        }
        addLogValue(logValue);
    }

    public void reject(String webdavDocument, ExportException e) {
        int cutFolderName = webdavDocument.lastIndexOf('/');
        String webdavName = webdavDocument.substring(cutFolderName + 1);

        LogValue logValue = new LogValue(webdavName);
        if (isImport || webDavContainsInObjectSet(webdavDocument)) {
            addReject(e, logValue);
        }
        addLogValue(logValue);
    }

    /**
     * Errors not tied to an item are only logged; they add no row and change no counter.
     */
    public void error(ExportException e) {
        logger.error("error", e);
    }

    /**
     * Only a HashSet is taken, and it replaces the whole set rather than merging with it; any
     * other argument is ignored.
     */
    public void accept(Object obj) {
        if (obj instanceof HashSet) {
            objectSet = (HashSet) obj;
        }
    }

    public void reject(Object obj) {
    }

    public void warning(Object obj) {
    }

    /**
     * Inserts before the first entry whose type compares greater, so equal types keep arrival
     * order; with types Asset, File, Service, a new File goes after the existing File and before
     * Service. The comparison is case-sensitive.
     */
    private void addLogValue(LogValue logValue) {
        for (int i = 0; i < logValues.size(); i++) {
            String currentType = logValues.get(i).type;
            if (currentType.compareTo(logValue.type) > 0) {
                logValues.add(i, logValue);
                return;
            }
        }
        logValues.add(logValue);
    }

    /**
     * The counter moves together with the status, so the counts always match the rows that carry a
     * status.
     */
    private void addValid(ExportException e, LogValue logValue) {
        ValidLogItem logItem = new ValidLogItem(e);
        logValue.setItem(logItem);
        validCount++;
    }

    private void addWarning(ExportException e, LogValue logValue) {
        WarningLogItem logItem = new WarningLogItem(e);
        logValue.setItem(logItem);
        warningCount++;
    }

    private void addReject(ExportException e, LogValue logValue) {
        ErrorLogItem logItem = new ErrorLogItem(e);
        logValue.setItem(logItem);
        errorCount++;
    }

    /**
     * Falls back to null when the owner locale cannot be read, and the stack trace is printed
     * instead of being rethrown.
     */
    private Locale getLocale() {
        Locale locale = null;
        try {
            locale = session.getOwnerLocale();
        } catch (CLLException e) {
            e.printStackTrace();
        }
        return locale;
    }

    /**
     * Its default text depends on whether the run is an import or an export; a passed exception's
     * localized message replaces it.
     */
    class ValidLogItem implements Item {
        private Exception e;

        ValidLogItem(Exception e) {
            this.e = e;
        }

        @Override
        public String getStatus() {
            return new I18NString("INMCL_Export_Log_Label_Valid").getMessage(getLocale());
        }

        @Override
        public String getMessage() {
            return e == null ? getDefaultMessage() : e.getLocalizedMessage();
        }

        public String getDefaultMessage() {

            if (isImport()) {
                return new I18NString("INMCL_Import_Sucessfully_Processed").getMessage(getLocale());
            }
            return new I18NString("INMCL_Export_Log_Sucessfully_Processed").getMessage(getLocale());
        }
    }

    /**
     * With no exception the message part is null.
     */
    class WarningLogItem implements Item {
        private Exception e;

        WarningLogItem(Exception e) {
            this.e = e;
        }

        @Override
        public String getStatus() {
            return new I18NString("INMCL_Export_Log_Label_Warn").getMessage(getLocale());
        }

        @Override
        public String getMessage() {
            String message;
            if (e == null)
                message = getDefaultMessage();
            else
                message = e.getLocalizedMessage();
            return message;
        }

        public String getDefaultMessage() {
            return null;
        }
    }

    class ErrorLogItem implements Item {
        private Exception e;

        ErrorLogItem(Exception e) {
            this.e = e;
        }

        @Override
        public String getStatus() {
            return new I18NString("INMCL_Export_Log_Label_Error").getMessage(getLocale());
        }

        @Override
        public String getMessage() {
            String message;
            if (e == null)
                message = getDefaultMessage();
            else
                message = e.getLocalizedMessage();
            return message;
        }

        public String getDefaultMessage() {
            return null;
        }
    }

    public int getValidObjectsCount() {
        return validCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public boolean isImport() {
        return isImport;
    }

    /**
     * Returns true only for the first not yet recorded stored path whose ino:dav-relative part
     * occurs in the given document path, and records that path. For example, a stored
     * "x/ino:dav/p/a.xml" gives "/p/a.xml"; "…/ino:dav/p/a.xml" then matches and is recorded, and
     * a later call with the same document returns false.
     */
    private boolean webDavContainsInObjectSet(String webDavValue) {
        Iterator<Object> iterator = objectSet.iterator();
        boolean check = false;
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (!(value instanceof String))
                continue;
            String chkVal = (String) value;
            // strip everything up to the ino:dav root from the stored path
            chkVal = relativePath(chkVal);

            // Overwritten on each string entry, so the result reflects the matching entry at the
            // break or otherwise the last string checked.
            check = webDavValue.contains(chkVal) && !mapValue.contains(chkVal);
            // a matching path is accepted only once; already recorded paths are skipped
            if (!mapValue.contains(chkVal)) {
                if (check && mapValue.add(chkVal)) {
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Keeps what follows the last occurrence of "ino:dav", for example "host/ino:dav/p/a.xml"
     * becomes "/p/a.xml".
     */
    private String relativePath(String chkVal) {

        StringBuffer buff = new StringBuffer(chkVal);
        String remInoDav = "ino:dav";
        int x = buff.lastIndexOf(remInoDav);
        chkVal = buff.substring(x + remInoDav.length(), chkVal.length());
        return chkVal;
    }

    /**
     * Fields default to empty strings, so a row with no status item still renders four cells.
     */
    class LogValue {
        String name = "";
        String type = "";
        String description = "";
        String status = "";

        /**
         * Name, type and description come from the object's international strings; the type is the
         * name of the object's type concept, which drives row ordering.
         */
        LogValue(RegistryObject ro) throws JAXRException {
            name = toLocalString(ro.getName());
            type = toLocalString(ro.getObjectType().getName());
            description = toLocalString(ro.getDescription());
        }

        /**
         * WebDAV documents carry only a name and the fixed type File, so they sort among registry
         * objects by that word.
         */
        LogValue(String webdavName) {
            name = webdavName;
            type = "File";
        }

        /**
         * The status cell combines the localized label and the message, separated by " : ".
         */
        void setItem(Item item) {
            status = item.getStatus() + " : " + item.getMessage();
        }
    }

    interface Item {
        public String getStatus();

        public String getMessage();
    }
}
