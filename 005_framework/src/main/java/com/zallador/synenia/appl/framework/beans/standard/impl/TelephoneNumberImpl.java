/*
 * Adapts a JAXR TelephoneNumber to the standard-API TelephoneNumber interface by forwarding each
 * getter and setter to the wrapped object. Each accessor catches JAXRException and rethrows it
 * inside a CSAppFrameworkException, so callers of the standard API handle one checked exception
 * type. No field values are kept here: reads and writes go straight to the JAXR object.
 * StandardMappingUtils builds this wrapper in getTelephoneNumber and unwraps it by casting and
 * calling getJaxrTelephoneNumber, so edits made through the wrapper are present in the object it
 * hands back.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;

import javax.xml.registry.JAXRException;

public class TelephoneNumberImpl implements TelephoneNumber {

	/**
	 * The only state. It is set once in the constructor and never replaced, so every accessor acts
	 * on the same JAXR object.
	 */
	private javax.xml.registry.infomodel.TelephoneNumber jaxrTelephoneNumber;

	/**
	 * @param jaxrTelephoneNumber
	 */
	public TelephoneNumberImpl(
			javax.xml.registry.infomodel.TelephoneNumber jaxrTelephoneNumber) {
		// Not checked for null. With null, each accessor would throw NullPointerException, which
		// the catch blocks do not translate, instead of CSAppFrameworkException.
		this.jaxrTelephoneNumber = jaxrTelephoneNumber;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getAreaCode()
	 */
	@Override
	public String getAreaCode() throws CSAppFrameworkException {

		// Only JAXRException is translated, and the original exception is handed to the
		// CSAppFrameworkException constructor. Unchecked exceptions from the JAXR object pass
		// through unchanged.
		try {
			return jaxrTelephoneNumber.getAreaCode();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setAreaCode(java.lang.String)
	 */
	@Override
	public void setAreaCode(String areaCode) throws CSAppFrameworkException {

		try {
			// The value is passed on without validation. The JAXR implementation decides what it
			// accepts, and a rejection surfaces as CSAppFrameworkException.
			jaxrTelephoneNumber.setAreaCode(areaCode);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getCountryCode()
	 */
	@Override
	public String getCountryCode() throws CSAppFrameworkException {

		try {
			return jaxrTelephoneNumber.getCountryCode();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setCountryCode(java.lang.String)
	 */
	@Override
	public void setCountryCode(String countryCode)
			throws CSAppFrameworkException {

		try {
			jaxrTelephoneNumber.setCountryCode(countryCode);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getExtension()
	 */
	@Override
	public String getExtension() throws CSAppFrameworkException {

		try {
			return jaxrTelephoneNumber.getExtension();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setExtension(java.lang.String)
	 */
	@Override
	public void setExtension(String extension) throws CSAppFrameworkException {

		try {
			jaxrTelephoneNumber.setExtension(extension);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getNumber()
	 */
	@Override
	public String getNumber() throws CSAppFrameworkException {

		try {
			return jaxrTelephoneNumber.getNumber();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setNumber(java.lang.String)
	 */
	@Override
	public void setNumber(String number) throws CSAppFrameworkException {

		try {
			jaxrTelephoneNumber.setNumber(number);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getType()
	 */
	@Override
	public String getType() throws CSAppFrameworkException {

		try {
			return jaxrTelephoneNumber.getType();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setType(java.lang.String)
	 */
	@Override
	public void setType(String type) throws CSAppFrameworkException {

		try {
			jaxrTelephoneNumber.setType(type);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #getUrl()
	 */
	@Override
	public String getUrl() throws CSAppFrameworkException {

		try {
			return jaxrTelephoneNumber.getUrl();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber
	 * #setUrl(java.lang.String)
	 */
	@Override
	public void setUrl(String url) throws CSAppFrameworkException {

		try {
			jaxrTelephoneNumber.setUrl(url);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * @return javax.xml.registry.infomodel.TelephoneNumber
	 */
	public javax.xml.registry.infomodel.TelephoneNumber getJaxrTelephoneNumber() {
		// Returns the wrapped object itself, so later setter calls on this wrapper change the
		// object the caller received.
		return jaxrTelephoneNumber;
	}
}
