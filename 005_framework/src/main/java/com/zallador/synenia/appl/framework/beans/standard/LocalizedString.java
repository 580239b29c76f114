/*
 * One text value tagged with a Locale and a charset name, the unit that InternationalString
 * collects. All three getters carry @Property, and each accessor may throw
 * CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

import java.util.Locale;

public interface LocalizedString {
	void setValue(String value)
		throws CSAppFrameworkException;

	void setLocale(Locale locale)
		throws CSAppFrameworkException;

	void setCharsetName(String charsetName)
		throws CSAppFrameworkException;

	@Property
	Locale getLocale()
		throws CSAppFrameworkException;

	@Property
	String getValue()
		throws CSAppFrameworkException;

	@Property
	String getCharsetName()
		throws CSAppFrameworkException;
}
