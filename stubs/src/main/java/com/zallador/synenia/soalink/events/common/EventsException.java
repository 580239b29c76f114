/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.events.common): the error
 * of the runtime events queries.
 */
package com.zallador.synenia.soalink.events.common;

public class EventsException extends Exception {

    private static final long serialVersionUID = 1L;

    public EventsException(String message, Throwable cause) {
        super(message, cause);
    }
}
