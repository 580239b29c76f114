/*
 * A plain address-and-type pair, and every accessor may throw CSAppFrameworkException. Unlike the
 * registry object types, it carries no @Bean or @Property marks.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

public interface EmailAddress {
	void setAddress(String address)
		throws CSAppFrameworkException;

	void setType(String type)
		throws CSAppFrameworkException;

	String getAddress()
		throws CSAppFrameworkException;

	String getType()
		throws CSAppFrameworkException;
}
