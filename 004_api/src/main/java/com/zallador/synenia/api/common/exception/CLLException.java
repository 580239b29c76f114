/*
 * Carries a localized error as a checked exception that holds a CLLMessage. getMessage,
 * getExplanation, getAction and toString return texts that the message resolved when it was built.
 * The static factories build the message from an id, an optional locale and positional parameters,
 * then wrap it with or without a cause.
 */
package com.zallador.synenia.api.common.exception;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;

import java.util.Locale;

public class CLLException extends Exception {

    private static final long serialVersionUID = -4532501485175937024L;
    
    private CLLMessage msgObject = null;

    public CLLException(CLLMessage msgObject) {
        this.msgObject = msgObject;
    }
    
    public CLLException(CLLMessage msgObject, Throwable cause) {
        super(cause);
        this.msgObject = msgObject;
    }

    @Override
    public String getMessage() {
        return msgObject.getMessage();
    }

    public String getExplanation() {
        return msgObject.getExplanation();
    }

    public String getAction() {
        return msgObject.getAction();
    }
    
    @Override
    public String toString() {
        return getMessage();
    }

    public CLLMessage getMessageObject() {
        return msgObject;
    }


    /**
     * A null locale makes CLLMessage use the JVM default locale, and CLLMessage drops null
     * positional parameters before it formats the text.
     */
    public static CLLException createCLLException(String id, Throwable throwable, Object... positionalParams){
        CLLMessage msg = new CLLMessage(id,null, positionalParams);
        return new CLLException(msg, throwable);
    }

    public static CLLException createCLLException(String id, Object... positionalParams){
        CLLMessage msg = new CLLMessage(id, null, positionalParams);
        return new CLLException(msg);
    }

    public static CLLException createCLLException(String id, Locale locale, Throwable throwable, Object... positionalParams){
        CLLMessage msg = new CLLMessage(id, locale, positionalParams);
        return new CLLException(msg, throwable);
    }

    /**
     * When a Locale is the second argument, Java picks this overload over the plain Object... one,
     * so the Locale sets the language instead of becoming a message parameter.
     */
    public static CLLException createCLLException(String id, Locale locale, Object... positionalParams){
        CLLMessage msg = new CLLMessage(id, locale, positionalParams);
        return new CLLException(msg);
    }

}
