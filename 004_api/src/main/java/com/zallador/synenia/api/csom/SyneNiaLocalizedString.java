package com.zallador.synenia.api.csom;

import java.util.Locale;

/**
* SyneNiaLocalizedString represents a string represented in a specified locale
*/
public interface SyneNiaLocalizedString {

    /**
     * The charset is a free string here. SyneNiaInternationalString.getLocalizedString takes a
     * locale together with a charset.
     */
    String getCharsetName();

    /**
     * Get the locale associated to this string.
     * @return The locale associate to this string.
     */
    Locale getLocale();

    /**
     * The value associated to this string.
     * @return The string value
     */
    String getValue();

    /**
     * Pairs with getCharsetName. No value is checked by this interface.
     */
    void setCharsetName(String charset);

    /**
     * Set the locale for this string.
     * @param locale The locale to associate to this string.
     */
    void setLocale(Locale locale);

    /**
     * The value associated to this string.
     * @param value The string value
     */
    void setValue(String value);

}
