/*
 * Holds one text in several locales as a collection of LocalizedString entries. It offers
 * default-value accessors beside locale-specific ones, plus add and remove methods for single
 * entries or whole collections. Only getLocalizedStrings and the no-argument getValue carry
 * @Property, and every method may throw CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Collection;
import java.util.Locale;

public interface InternationalString {
	void setValue(String val)
		throws CSAppFrameworkException;

	void setValue(Locale locale, String val)
		throws CSAppFrameworkException;

	@Property
	Collection<LocalizedString> getLocalizedStrings()
		throws CSAppFrameworkException;

	@Property
	String getValue()
		throws CSAppFrameworkException;

	String getValue(Locale locale)
		throws CSAppFrameworkException;

	LocalizedString getLocalizedString(Locale locale, String qualifiedCharsetName)
		throws CSAppFrameworkException;

	void addLocalizedString(LocalizedString string)
		throws CSAppFrameworkException;

	void addLocalizedStrings(Collection<LocalizedString> strings)
		throws CSAppFrameworkException;

	void removeLocalizedString(LocalizedString string)
		throws CSAppFrameworkException;

	void removeLocalizedStrings(Collection<LocalizedString> strings)
		throws CSAppFrameworkException;
}
