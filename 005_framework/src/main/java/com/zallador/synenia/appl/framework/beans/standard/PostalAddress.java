/*
 * Holds street-level address fields plus a type string, each with a setter and getter that may
 * throw CSAppFrameworkException. Through ExtensibleObject it also has a Slot collection. That
 * inherited getSlots is the only getter here marked @Property, since none of its own getters carry
 * the mark.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

public interface PostalAddress
	extends ExtensibleObject {
	void setCity(String city)
		throws CSAppFrameworkException;

	void setCountry(String country)
		throws CSAppFrameworkException;

	void setPostalCode(String postalCode)
		throws CSAppFrameworkException;

	void setStateOrProvince(String stateOrProvince)
		throws CSAppFrameworkException;

	void setStreet(String street)
		throws CSAppFrameworkException;

	void setStreetNumber(String streetNumber)
		throws CSAppFrameworkException;

	void setType(String type)
		throws CSAppFrameworkException;

	String getCity()
		throws CSAppFrameworkException;

	String getCountry()
		throws CSAppFrameworkException;

	String getPostalCode()
		throws CSAppFrameworkException;

	String getStateOrProvince()
		throws CSAppFrameworkException;

	String getStreet()
		throws CSAppFrameworkException;

	String getStreetNumber()
		throws CSAppFrameworkException;

	String getType()
		throws CSAppFrameworkException;
}
