/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): one text
 * of an international string, in one locale.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.registry.infomodel.LocalizedString;

public class SyneNiaLocalizedString implements LocalizedString, Serializable {

    private static final long serialVersionUID = 1L;

    private Locale locale;
    private String value;
    private String charsetName = DEFAULT_CHARSET_NAME;

    public SyneNiaLocalizedString(Locale locale, String value) {
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.value = value;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
