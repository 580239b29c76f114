/*
 * Wraps one arbitrary object and reports whether it implements any of seven JAXR infomodel
 * interfaces (EmailAddress, PersonName, InternationalString, LocalizedString, PostalAddress,
 * TelephoneNumber, Slot) or any of the same-named standard-API interfaces. The object is fixed at
 * construction and only read afterwards, so the two checks can be called in any order and any
 * number of times. They mirror isJAXRSupportType and isCSAFSupportType in StandardMappingUtils,
 * but test the held object instead of a parameter.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.TelephoneNumber;

/**
 * It holds the value of {@link javax.xml.registry.infomodel} object.
 */
public class SupportType {


	/**
	 * Constructor.
	 * @param object
	 */
	public SupportType(final Object object) {
		// The object is stored as given. Null is accepted and makes both checks return false,
		// since instanceof is false for null.
		this.actualSupportTypeObject = object;
	}


	/** 
	 * Can hold any {@link javax.xml.registry.infomodel} or 
	 * {@link com.zallador.synenia.appl.framework.beans.standard} object.
	 * 
	 **/
	private Object actualSupportTypeObject = null;




	/**
	 *  Returns true if the object passed is of JAXR standard type. 
	 *  Otherwise false.
	 * @return boolean
	 */
	public boolean isJAXRSupportType() {
		// Starts false so that an object matching none of the seven JAXR branches, including null,
		// yields false.
		boolean isSupport = false;

		// An object implementing several of these interfaces stops at the first match, so the
		// order of the branches never changes the boolean result.
		if (actualSupportTypeObject instanceof EmailAddress) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof PersonName) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof InternationalString) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof LocalizedString) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof PostalAddress) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof TelephoneNumber) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof Slot) {
			isSupport = true;
		} 

		return isSupport;
	}

	/**
	 * Returns true if the object passed is of Standard API type. Otherwise false.
	 * @return boolean
	 */
	public boolean isCSAFSupportType() {
		// The standard-API interfaces are named by full package because the JAXR imports already
		// use the simple names. A plain JAXR object gives false here.
		boolean isSupport = false;

		if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.EmailAddress) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.PersonName) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.InternationalString) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.LocalizedString) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.PostalAddress) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber) {
			isSupport = true;
		} else if (actualSupportTypeObject instanceof com.zallador.synenia.appl.framework.beans.standard.Slot) {
			isSupport = true;
		} 

		return isSupport;

	}

	/**
	 * Returns the held object unchanged, whichever kind it is, or null if the constructor was
	 * given null.
	 */
	public Object getActualSupportTypeObject() {
		return actualSupportTypeObject;
	}
}
