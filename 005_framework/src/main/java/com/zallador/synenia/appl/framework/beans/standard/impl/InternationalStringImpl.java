package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.LocalizedString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;

/**
 * Wraps a JAXR InternationalString. All reads and writes go to that shared object, and JAXR
 * failures surface as CSAppFrameworkException.
 */
public class InternationalStringImpl implements InternationalString{
	
	/**JAXR international string object as defined in javax.xml.registry.infomodel.InternationalString   */
	private javax.xml.registry.infomodel.InternationalString jaxrInternationalString;
	
	/**
	 * constructor
	 */
	public InternationalStringImpl(javax.xml.registry.infomodel.InternationalString jaxrInternationalString){
		// No null check. A null argument makes every later call throw NullPointerException.
		this.jaxrInternationalString = jaxrInternationalString;
	}
	
	/**
	 * Adds the specified localizedString to this InternationalString.
	 */
	
	public void addLocalizedString(LocalizedString localizedString) throws CSAppFrameworkException{
		try{
			// Only LocalizedStringImpl is accepted. Any other LocalizedString implementation
			// throws ClassCastException.
			jaxrInternationalString.addLocalizedString(((LocalizedStringImpl)localizedString).getJaxrLocalizedString());
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Adds all elements of the localizedStrings parameter to this InternationalString. 
	 */
	
	public void addLocalizedStrings(Collection<LocalizedString> localizedStrings) throws CSAppFrameworkException{
		try{
			// The whole list is converted before the JAXR call, so a wrong element type throws
			// before anything is added. A null collection throws NullPointerException, and an
			// empty one passes an empty list on.
			Collection<javax.xml.registry.infomodel.LocalizedString> jaxrLocalizedStrings = new ArrayList<javax.xml.registry.infomodel.LocalizedString>();
			for(LocalizedString localizedString: localizedStrings){
				jaxrLocalizedStrings.add(((LocalizedStringImpl)localizedString).getJaxrLocalizedString());
			}
			jaxrInternationalString.addLocalizedStrings(jaxrLocalizedStrings);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Get the specified LocalizedString. The parameters are used to match the locale and charset of a localized string.
	 */

	public LocalizedString getLocalizedString(Locale locale, String charsetName) throws CSAppFrameworkException{
		javax.xml.registry.infomodel.LocalizedString localizedString = null;
		try{
			localizedString = jaxrInternationalString.getLocalizedString(locale,charsetName);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
		// The JAXR result is wrapped when present; a missing entry is returned as null.
		return localizedString == null ? null : new LocalizedStringImpl(localizedString);
	}
	
	/**
	 * Get all the internal LocalizedString objects
	 * @returns Collection of LocalizedString objects
	 */
	
	public Collection<LocalizedString> getLocalizedStrings() throws CSAppFrameworkException{
		// Builds a fresh list of new wrappers on each call. Adding to or removing from it does not
		// change this InternationalString.
		Collection<LocalizedString> localizedStrings = new ArrayList<LocalizedString>();
		try{
			Collection<javax.xml.registry.infomodel.LocalizedString> jaxrLocalizedStrings = jaxrInternationalString.getLocalizedStrings();
			for(javax.xml.registry.infomodel.LocalizedString jaxrLocalizedString : jaxrLocalizedStrings){
				localizedStrings.add(new LocalizedStringImpl(jaxrLocalizedString));
			}
		}catch (JAXRException e){
			throw new CSAppFrameworkException(e);
		}
		return localizedStrings;
	}
	
	/**
	 * Get string value for the default locale. 
	 */
	
	public String getValue() throws CSAppFrameworkException{
		try{
			return jaxrInternationalString.getValue();
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Get string value for internal LocalizedString for specified Locale.
	 */
	
	public String getValue(Locale locale) throws CSAppFrameworkException{
		try{
			return jaxrInternationalString.getValue(locale);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Remove specified LocalizedString from this InternationalString. 
	 */
	
	public void removeLocalizedString(LocalizedString localizedString) throws CSAppFrameworkException{
		try{
			// The wrapped JAXR object is what gets passed for removal, so which wrapper instance
			// the caller holds does not matter.
			jaxrInternationalString.removeLocalizedString(((LocalizedStringImpl)localizedString).getJaxrLocalizedString());
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Delete all internal LocalizedStrings that are in the localizedStrings parameter. 
	 */
	
	public void removeLocalizedStrings(Collection<LocalizedString> localizedStrings) throws CSAppFrameworkException{
		try{
			// This uses the same conversion as addLocalizedStrings. Every element must be a
			// LocalizedStringImpl, and a failing cast throws before anything is removed.
			Collection<javax.xml.registry.infomodel.LocalizedString> jaxrLocalizedStrings = new ArrayList<javax.xml.registry.infomodel.LocalizedString>();
			for(LocalizedString localizedString : localizedStrings){
				jaxrLocalizedStrings.add(((LocalizedStringImpl)localizedString).getJaxrLocalizedString());
			}
			jaxrInternationalString.removeLocalizedStrings(jaxrLocalizedStrings);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets string value for the specified locale.
	 */
	
	public void setValue(Locale locale, String value) throws CSAppFrameworkException{
		try{
			jaxrInternationalString.setValue(locale, value);
		}catch (JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * Sets string value for the default locale.
	 */
	
	public void setValue(String value) throws CSAppFrameworkException{
		try{
			jaxrInternationalString.setValue(value);
		}catch(JAXRException e){
			throw new CSAppFrameworkException(e);
		}
	}
	
	/**
	 * gets the JAXRInternationalString
	 */
	
	public javax.xml.registry.infomodel.InternationalString getJaxrInternationalString(){
		return jaxrInternationalString;
	}
}
