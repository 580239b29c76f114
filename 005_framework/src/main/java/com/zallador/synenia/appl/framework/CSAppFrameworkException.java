/*
 * Checked framework exception whose message, when none is given, is derived from the cause.
 */
package com.zallador.synenia.appl.framework;

import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

/**
 * Checked exception of the application framework.
 */
public class CSAppFrameworkException extends Exception {

    private static final long serialVersionUID = -6678979252982446314L;

    /**
     * With no cause, returns a generic localized text in the LocaleProvider locale. Otherwise
     * returns the cause's message, or the cause's class name if that message is null or empty,
     * e.g. new IOException("") gives "java.io.IOException".
     */
    private static String getMessage( Throwable pCause ) {
        if (pCause == null) {
            return new I18NString("INMAFE0161").getMessage( LocaleProvider.getInstance().getLocale() );
        } else {
            String msg = pCause.getMessage();
            return (msg != null) && (msg.length() != 0) ? msg: pCause.getClass().getName(); 
        }        
    }

    public CSAppFrameworkException(String pMessage, Throwable pCause) {
        super( pMessage == null ? getMessage( pCause ) : pMessage, pCause);
    }

    public CSAppFrameworkException(String pMessage) {
        this( pMessage, null );
    }

    public CSAppFrameworkException(Throwable pCause) {
        this( null, pCause);
    }

}
