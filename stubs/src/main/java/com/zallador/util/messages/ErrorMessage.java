/*
 * Stand-in for the registry server's message library (com.zallador.util.messages): an error
 * message, read like any I18NString from the message bundles.
 */
package com.zallador.util.messages;

public class ErrorMessage extends I18NString {

    public ErrorMessage(String key) {
        super(key);
    }

    public ErrorMessage(String key, Object arg) {
        super(key, new Object[]{arg});
    }

    public ErrorMessage(String key, Object[] args) {
        super(key, args);
    }
}
