/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a text held
 * in several locales. A value asked for in a locale falls back to the locale's language, then to
 * the default locale, then to the first text held.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

public class SyneNiaInternationalString implements InternationalString, Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SyneNiaLocalizedString> localizedStrings = new ArrayList<SyneNiaLocalizedString>();

    public SyneNiaInternationalString() {
    }

    public SyneNiaInternationalString(Locale locale, String value) {
        put(locale, value);
    }

    public String getValue() throws JAXRException {
        return nearest(Locale.getDefault());
    }

    public String getValue(Locale locale) throws JAXRException {
        SyneNiaLocalizedString exact = find(locale);
        return exact == null ? null : exact.getValue();
    }

    /** The text in the locale, or the nearest one held (language, default locale, first). */
    public String getLocalStringValue(Locale locale) throws JAXRException {
        return nearest(locale);
    }

    String nearest(Locale locale) {
        SyneNiaLocalizedString best = find(locale);
        if (best == null && locale != null) {
            for (SyneNiaLocalizedString ls : localizedStrings) {
                if (best == null && ls.getLocale().getLanguage().equals(locale.getLanguage())) {
                    best = ls;
                }
            }
        }
        if (best == null) {
            best = find(Locale.getDefault());
        }
        if (best == null && !localizedStrings.isEmpty()) {
            best = localizedStrings.get(0);
        }
        return best == null ? null : best.getValue();
    }

    public void setValue(String value) throws JAXRException {
        setValue(Locale.getDefault(), value);
    }

    public void setValue(Locale locale, String value) throws JAXRException {
        put(locale, value);
    }

    void put(Locale locale, String value) {
        SyneNiaLocalizedString existing = find(locale);
        if (existing != null) {
            localizedStrings.remove(existing);
        }
        localizedStrings.add(new SyneNiaLocalizedString(locale, value));
    }

    public void addLocalizedString(LocalizedString localizedString) throws JAXRException {
        setValue(localizedString.getLocale(), localizedString.getValue());
    }

    public void addLocalizedStrings(Collection localizedStrings) throws JAXRException {
        for (Object ls : localizedStrings) {
            addLocalizedString((LocalizedString) ls);
        }
    }

    public void removeLocalizedString(LocalizedString localizedString) throws JAXRException {
        localizedStrings.remove(localizedString);
    }

    public void removeLocalizedStrings(Collection localizedStrings) throws JAXRException {
        this.localizedStrings.removeAll(localizedStrings);
    }

    public LocalizedString getLocalizedString(Locale locale, String charsetName) throws JAXRException {
        return find(locale);
    }

    public Collection getLocalizedStrings() throws JAXRException {
        return new ArrayList<LocalizedString>(localizedStrings);
    }

    /** The value in the default locale or the nearest one held, as getValue() gives it. */
    @Override
    public String toString() {
        return nearest(Locale.getDefault());
    }

    private SyneNiaLocalizedString find(Locale locale) {
        for (Iterator<SyneNiaLocalizedString> it = localizedStrings.iterator(); it.hasNext();) {
            SyneNiaLocalizedString ls = it.next();
            if (ls.getLocale().equals(locale == null ? Locale.getDefault() : locale)) {
                return ls;
            }
        }
        return null;
    }

    // ---- added for the library (003_api)

    /** True when the text in one of the locales is the value. */
    public boolean containsValue(String value) throws JAXRException {
        for (SyneNiaLocalizedString ls : localizedStrings) {
            if (value == null ? ls.getValue() == null : value.equals(ls.getValue())) {
                return true;
            }
        }
        return false;
    }
}
