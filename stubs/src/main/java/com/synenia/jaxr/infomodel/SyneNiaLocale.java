/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a locale as
 * a registry object. The locales saved in the registry are the ones its users are restricted to
 * (SyneNiaRegistryService.getRestrictedLocales); cs:locale in the XML form holds its language tag.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.Locale;

public class SyneNiaLocale extends SyneNiaRegistryObject {

    private static final long serialVersionUID = 1L;

    private Locale locale;

    public SyneNiaLocale(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Locale");
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        text(xml, "cs:locale", locale == null ? null : locale.toLanguageTag());
    }
}
