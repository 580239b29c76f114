package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.LocalizedString;

import java.util.Locale;

import javax.xml.registry.JAXRException;

/**
 * Setters write straight to the wrapped JAXR object. No state is kept in this class.
 */
public class LocalizedStringImpl implements LocalizedString {

	/**JAXR Localized String object as defined in {@link javax.xml.registry.infomodel.LocalizedString}   */
	private javax.xml.registry.infomodel.LocalizedString jaxrLocalizedString;
	
	/**
	 * constructor
	 */
	public LocalizedStringImpl(javax.xml.registry.infomodel.LocalizedString jaxrLocalizedString){
		// No null check. A null argument makes every later call throw NullPointerException.
		// InternationalStringImpl.getLocalizedString wraps its JAXR result unchecked, so such an
		// instance can come from there.
		this.jaxrLocalizedString = jaxrLocalizedString;
	}
	
	/**
	 * Gets the charset name for this LocalizedString 
	 * @return charset name 
	 */
	public String getCharsetName() throws CSAppFrameworkException{
		try{
			return jaxrLocalizedString.getCharsetName();
		}catch (JAXRException e){
			// JAXRException is rewrapped so callers see only the framework exception type.
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets the charset name for this LocalizedString . 
	 */
	public void setCharsetName(String charsetName) throws CSAppFrameworkException {
		try{
			jaxrLocalizedString.setCharsetName(charsetName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Gets the locale for the LocalizedString. 
	 */
	public Locale getLocale() throws CSAppFrameworkException {
		try{
			return jaxrLocalizedString.getLocale();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets the locale for the LocalizedString. 
	 */
	public void setLocale(Locale locale) throws CSAppFrameworkException {
		try{
			jaxrLocalizedString.setLocale(locale);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Gets the String value for this LocalizedString. 
	 */
	public String getValue() throws CSAppFrameworkException {
		try{
			return jaxrLocalizedString.getValue();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets the String value for this LocalizedString. 
	 */
	public void setValue(String value) throws CSAppFrameworkException {
		try{
			jaxrLocalizedString.setValue(value);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * gets the JAXR Localized String Object
	 */
	public  javax.xml.registry.infomodel.LocalizedString getJaxrLocalizedString() {
		// Returns the same instance, not a copy. InternationalStringImpl relies on this to add and
		// remove entries.
		return jaxrLocalizedString;
	}
}
