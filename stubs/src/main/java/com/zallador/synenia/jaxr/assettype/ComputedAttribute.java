/*
 * Stand-in for the registry server's asset type plug-in API (com.zallador.synenia.jaxr.assettype):
 * the class of a computed attribute, loaded from the attribute's template archive. init gives it
 * its input (the registry object and more) and the user's locale.
 */
package com.zallador.synenia.jaxr.assettype;

import java.util.Collection;
import java.util.Locale;

public interface ComputedAttribute extends ProfileAttribute {

    void init(Collection<Object> input, Locale locale);

    void setValue(Collection<Object> values);
}
