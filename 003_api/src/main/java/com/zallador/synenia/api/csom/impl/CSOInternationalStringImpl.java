/*
 * Adapts a SyneNia JAXR international string to the SyneNiaInternationalString interface for one
 * session. Both constructors run init, which stores the session's business life cycle manager and
 * creates a string only if none was supplied. That manager and the wrapped string are the state
 * every other method shares. Add and remove calls convert each argument to a JAXR LocalizedString
 * through toLocalizedString. Read calls turn results back through fromLocalizedString, which
 * builds a new object of the session's LocalizedString type. Value reads, writes and checks go
 * straight to the wrapped string.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaInternationalString;
import com.zallador.synenia.api.csom.SyneNiaLocalizedString;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.LocalizedString;

import org.apache.log4j.Logger;

/**
 * Wraps a SyneNia JAXR international string and converts between SyneNiaLocalizedString and
 * JAXR LocalizedString. JAXR failures are logged and not thrown, so callers get null, false or an
 * empty collection instead.
 */
public class CSOInternationalStringImpl extends SyneNiaObjectImpl implements
		SyneNiaInternationalString {
	
	private static final Logger LOGGER = Logger.getLogger(CSOInternationalStringImpl.class);
	
	/**
	 * fromLocalizedString uses it to reach the type manager and the object manager, and init casts
	 * it to SyneNiaSessionImpl.
	 */
	private SyneNiaSession session = null;
	/**
	 * Stays null if init cannot create it.
	 */
	private com.synenia.jaxr.infomodel.SyneNiaInternationalString internationalString;
	/**
	 * Set by init and used by toLocalizedString as the factory for every LocalizedString this
	 * wrapper hands to the wrapped string.
	 */
	private LifeCycleManager lifeCycleManger;
	
	/**
	 * Starts from a new, empty international string that init creates.
	 */
	public CSOInternationalStringImpl(SyneNiaSession session)
	{
		this.session = session;
		init();
	}
	
	/**
	 * Keeps istr as it is; a null istr behaves like the one-argument constructor, because init
	 * then creates a new string.
	 */
	public CSOInternationalStringImpl(SyneNiaSession session, com.synenia.jaxr.infomodel.SyneNiaInternationalString istr)
	{
		this.session = session;
		this.internationalString = istr;
		init();
	}

	/**
	 * Sets lifeCycleManger, which toLocalizedString needs, and creates an empty string only when
	 * none was passed in. The session must be a SyneNiaSessionImpl; a failed cast or lookup is
	 * only logged.
	 */
	private void init() {
	
		try {
			lifeCycleManger = ((SyneNiaSessionImpl)session).getBusinessLifeCycleManager();
			// keep a wrapped string passed to the constructor
			if (internationalString == null) {
				internationalString = (com.synenia.jaxr.infomodel.SyneNiaInternationalString)lifeCycleManger.createInternationalString();
			}
			
		} catch(JAXRException jaxrE) {
			LOGGER.error("Failed to instantiate the CSOInternationalString", jaxrE);
		} catch(Exception e) {
			LOGGER.error("Failed to instantiate the CSOInternationalString", e);
		}
	}

	@Override
	public void addLocalizedString(SyneNiaLocalizedString localizedString) {
		LocalizedString lString = null;
		try {
			// toLocalizedString returns null when conversion fails, and that null is still passed
			// on to the wrapped string.
			lString = toLocalizedString(localizedString);
			internationalString.addLocalizedString(lString);
		} catch (JAXRException e) {
			LOGGER.error("Failed to add the Localized String into the SyneNiaInternationalString");
		}
	}

	@Override
	public void addLocalizedStrings(
			Collection<SyneNiaLocalizedString> localizedStrings) {
		// All items are converted first and handed over in one call. A conversion failure does not
		// stop the loop; that item is added as null.
		Collection<LocalizedString> localizedStringList = new ArrayList<LocalizedString>();
		try {
			for (SyneNiaLocalizedString localizedString : localizedStrings) {
				LocalizedString lString = toLocalizedString(localizedString);
				localizedStringList.add(lString);
			}
			internationalString.addLocalizedStrings(localizedStringList);
		} catch (JAXRException e) {
			LOGGER.error("Failed to add the list of Localized Strings into the SyneNiaInternationalString");
		}

	}

	@Override
	public SyneNiaLocalizedString getLocalizedString(Locale locale,
			String charsetName) {

		SyneNiaLocalizedString csoLocalizedString = null;
		try {
			// The result is null both when no entry matches the locale and charset and when the
			// lookup throws.
			LocalizedString lString = internationalString.getLocalizedString(
					locale, charsetName);
			if (lString != null) {
				csoLocalizedString = fromLocalizedString(lString);
			}
		} catch (JAXRException jaxrE) {
			LOGGER.error("Failed to get the Localized String for the given Locale and charsetName");
		}
		return csoLocalizedString;
	}

	@Override
	public Collection<SyneNiaLocalizedString> getLocalizedStrings() {

		// Never null. It is empty when the lookup throws, and an entry whose conversion fails
		// shows up as a null element.
		Collection<SyneNiaLocalizedString> localizedStrings = new ArrayList<SyneNiaLocalizedString>();
		try {
			Collection<LocalizedString> lStrings = internationalString
					.getLocalizedStrings();
			for (LocalizedString lString : lStrings) {
				SyneNiaLocalizedString csoLocalizedString = fromLocalizedString(lString);
				localizedStrings.add(csoLocalizedString);
			}
		} catch (JAXRException jaxrE) {
			LOGGER.error("Failed to get the Localized Strings from the SyneNiaInternationalString");
		}

		return localizedStrings;
	}

	@Override
	public String getValue() {

		String value = null;
		try {
			// Null when the read fails, which callers cannot tell apart from a stored null.
			value = internationalString.getValue();
		} catch (JAXRException jaxrE) {
			LOGGER.error("Failed to get value");
		}
		return value;
	}

	@Override
	public String getValue(Locale locale) {
		String value = null;
		try {
			value = internationalString.getValue(locale);
		} catch (JAXRException jaxrE) {
			LOGGER.error("Failed to get value for the given locale");
		}
		return value;
	}

	@Override
	public void removeLocalizedString(SyneNiaLocalizedString localizedString) {
		LocalizedString lString;
		try {
			// Removal is requested with a newly created LocalizedString built from the argument's
			// locale, value and charset, not with an object that this wrapper returned earlier.
			lString = toLocalizedString(localizedString);
			internationalString.removeLocalizedString(lString);
		} catch (JAXRException jaxrE) {
			LOGGER.error("Failed to remove the LocalizedString");
		}
	}

	@Override
	public void removeLocalizedStrings(
			Collection<SyneNiaLocalizedString> localizedStrings) {
		try {
			Collection<LocalizedString> lStrings = new ArrayList<LocalizedString>();
			for (SyneNiaLocalizedString localizedString : localizedStrings) {
				LocalizedString lString = toLocalizedString(localizedString);
				lStrings.add(lString);
				internationalString.removeLocalizedStrings(lStrings);
			}
		} catch (JAXRException e) {
			LOGGER.error("Failed to remove the LocalizedStrings");
		}
	}

	@Override
	public void setValue(Locale locale, String value) {
		try {
			internationalString.setValue(locale, value);
		} catch (JAXRException e) {
			LOGGER.error("Failed to set the given value");
		}
	}

	@Override
	public void setValue(String value) {
		try {
			internationalString.setValue(value);
		} catch (JAXRException e) {
			LOGGER.error("Failed to set the given value");
		}

	}

	/**
	 * Returns the wrapped JAXR object itself, so changes made through it are seen by this wrapper.
	 */
	public com.synenia.jaxr.infomodel.SyneNiaInternationalString getInternationalString() {
		return internationalString;
	}
	
	@Override
	public boolean containsValue(String value) {
		// False both when the value is absent and when the check throws.
		boolean iscontains = false;
		try {
			iscontains = internationalString.containsValue(value);
		} catch (JAXRException e) {
			LOGGER.error("Failed to check weather the given value contains in the international string");
		}
		return iscontains;
	}
	
	@Override
	public String getLocalStringValue(Locale locale) {
		String value = null;
		try {
			value = internationalString.getLocalStringValue(locale);
		} catch (JAXRException e) {
			LOGGER.error("Failed to get the locale string value");
		}
		return value;
	}
	
	
	/**
	 * Uses the three-argument factory call only when a charset is set; otherwise the charset is
	 * left out of the call. Returns null when creation fails, and it reads lifeCycleManger, so
	 * init must have succeeded.
	 */
	private LocalizedString toLocalizedString(
			SyneNiaLocalizedString localizedString) {

		LocalizedString lString = null;
		try {
			if (localizedString.getCharsetName() != null) {
				lString = lifeCycleManger.createLocalizedString(localizedString.getLocale(), localizedString.getValue(), localizedString.getCharsetName());
			} else {
				lString = lifeCycleManger.createLocalizedString(localizedString.getLocale(), localizedString.getValue());
			}
		} catch (JAXRException e) {
			LOGGER.error("Failed to convert the given CSOLocalizedString to LocalizedString");
		}
		return lString;
	}

	
	/**
	 * Creates the result through the session's object manager, using the type registered under
	 * "LocalizedString", then copies the charset, locale and value. Returns null if the type
	 * lookup or the creation throws.
	 */
	private SyneNiaLocalizedString fromLocalizedString(LocalizedString lString) {

		SyneNiaLocalizedString csoLocalizedString = null;
		try {
			SyneNiaRegistryObjectType csoType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType("LocalizedString");
			csoLocalizedString = (SyneNiaLocalizedString) session.getSyneNiaObjectManager().createObject(csoType);
			csoLocalizedString.setCharsetName(lString.getCharsetName());
			csoLocalizedString.setLocale(lString.getLocale());
			csoLocalizedString.setValue(lString.getValue());
		} catch (JAXRException e) {
			LOGGER.error("Failed to convert the given LocalizedString to CSOLocalizedString");
		} catch (CLLException e) {
			LOGGER.error("Failed to convert the given LocalizedString to CSOLocalizedString");
		}

		return csoLocalizedString;
	}
	
	// Implementation of the generic methods of CSO
	public String getId() throws CLLException {
		return null;
	}

	public SyneNiaObjectType getType() throws CLLException {
		return null;
	}

	
	public Collection<Object> getAttributeValue(String name) {
		return null;
	}
	public void setAttributeValue(String name, Collection<Object> value) {

	}
	public Collection<Object> getAttributeValue(QName name) {
		return null;
	}
	public void setAttributeValue(QName name, Collection<Object> value) {

	}

	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) {
		return null;
	}

	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> value) {
	}

	
	
	public void save() throws CLLException {
		
	}

	public void delete() throws CLLException {
		
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isModified() throws CLLException {
		return false;
	}

}
