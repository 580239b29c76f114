/*
 * Marks a CLLException as a warning and adds only getMessageAsWarning, which puts
 * WARNING_INDICATOR before the resolved text; for example, "Disk low" becomes "WARNING-Disk low".
 */
package com.zallador.synenia.api.common.exception;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;

public class CLLWarningException extends CLLException {

    private static final long serialVersionUID = -3480819311810847264L;
    
    public static final String WARNING_INDICATOR ="WARNING-";

    public CLLWarningException(CLLMessage msgObject) {
        super(msgObject);
    }

    public CLLWarningException(CLLMessage msgObject, Throwable t) {
        super(msgObject, t);
    }

    public String getMessageAsWarning() {
        return WARNING_INDICATOR + getMessage();
    }
}
