/*
 * Holds four name parts: first, middle, last and full. Each has a getter and setter that may throw
 * CSAppFrameworkException, none carries @Property, and nothing here ties the full name to the
 * other parts.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

public interface PersonName {
	void setFirstName(String name)
		throws CSAppFrameworkException;

	void setFullName(String name)
		throws CSAppFrameworkException;

	void setLastName(String name)
		throws CSAppFrameworkException;

	void setMiddleName(String name)
		throws CSAppFrameworkException;

	String getFirstName()
		throws CSAppFrameworkException;

	String getFullName()
		throws CSAppFrameworkException;

	String getLastName()
		throws CSAppFrameworkException;

	String getMiddleName()
		throws CSAppFrameworkException;
}
