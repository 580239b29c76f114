package com.zallador.synenia.api.csom;

import java.util.Collection;
import java.util.Locale;

/**
* SyneNiaInternationalString represents a collection of Localized Strings
* @see com.zallador.synenia.api.csom.SyneNiaLocalizedString
*/
public interface SyneNiaInternationalString {

    /**
     * Add a Localized String to the international string.
     * @param string The Localized string to add.
     */
    void addLocalizedString(SyneNiaLocalizedString string);

    /**
     * Add a collection of Localized String to the internation string.
     * @param localizedStrings The collection of Localized string to add.
     */
    void addLocalizedStrings(Collection<SyneNiaLocalizedString> localizedStrings);

    /**
     * Get the Localized String translated according to a locale.
     * @param locale The locale for translation.
     * @param charset The charset for translation.
     * @return The translation.
     */
    SyneNiaLocalizedString getLocalizedString(Locale locale, String charset);

    /**
     * Get the collection of Localized String.
     * @return The collection of Localized String.
     */
    Collection<SyneNiaLocalizedString> getLocalizedStrings();

    /**
     * Get the value to use if no SyneNiaLocalizedString is
     *              available in the required Locale.
     * @return the value to use if no SyneNiaLocalizedString is
     *              available in the required Locale.
     */
    String getValue();

    /**
     * Get the value of the SyneNiaLocalizedString for the given locale.
     * @param locale the locale associated to the SyneNiaLocalizedString to get
     * @return The value of the SyneNiaLocalizedString for the given locale.
     */
    String getValue(Locale locale);

    /**
     * Remove a Localized String to the international string.
     * @param string The Localized string to Remove.
     */
    void removeLocalizedString(SyneNiaLocalizedString string);

    /**
     * Remove a collection of Localized String to the international
     * string.
     * @param localizedStrings The collection of Localized string to remove.
     */
    void removeLocalizedStrings(Collection<SyneNiaLocalizedString> localizedStrings);

    /**
     * Set the value of this internationalized string for a locale.
     * @param locale the locale to associate to this value
     * @param value the value
     */
    void setValue(Locale locale, String value);

    /**
     * Set the default value of this internationalized string.
     * @param value the default value
     */
    void setValue(String value);

    /**
     * Determine whether a given string value would be associated to one of the localized strings composing this international string.
     * @param value  the searched string value
     * @return true if found any localized string is has a value equals to specified one.
     */
    boolean containsValue(String value);

    /**
    * Get the value of the localized string object for a given locale.
    * @param locale the locale which we wanted to retrieve the value for
    * @return The localized value of the given locale.
    */
    String getLocalStringValue(Locale locale);

}
