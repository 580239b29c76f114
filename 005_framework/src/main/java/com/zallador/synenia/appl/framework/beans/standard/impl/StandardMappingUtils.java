package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.util.messages.I18NString;

import java.util.Locale;

import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.TelephoneNumber;

/**
 * Contain methods, which are used only for the standard API.
 * 
 * <p/>
 * How to write control objects in order to support standard objects:
 * 
 * <p/>
 * <code>
 * <li/><code>loadXXXXXXXMethod</code>:<br/>
 * <pre>
     public XXXXX loadXXXXX(String xxxxxid) throws CSAppFrameworkException {
		try {
		XXXXX xxxxx = frameworkContext.loadXXXXX(xxxxxid);
		JAXRXXXXX jaxrxxxxx = (JAXRXXXXX) SyneNiaRegistryUtil
						.getActualObject(xxxxx);
				xxxxx = StandardMappingUtils
						.getXXXXX(jaxrxxxxx);
				return xxxxx;
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}
	</pre> 
 * </code>
 * <li/><code>getXXXXXXX()</code>: Use to convert JAXR object to Standard API.<br/>
 * <pre>
     public static XXXXX getXXXXX(
			JAXRXXXXX jaxrxxxxx) {
		return new XXXXXImpl(jaxrxxxxx);
	}
   </pre> 
 * <li/><code>getJAXRXXXXXX()</code>: Use to convert Standard API object to JAXR.<br/>
 * <pre>
     public static JAXRXXXXX getJAXRXXXXX(XXXXX xxxxx) {
		return ((XXXXXImpl) xxxxx).getJAXRXXXXX ();
	}
   </pre> 
 * <li/><code>saveXXXXXXMethod</code>: Save the object. It contains code like,
 * <pre>
     public void saveXXXXX(XXXXX xxxxx)
			throws CSAppFrameworkException {
		com.zallador.synenia.appl.framework.beans.jaxr.XXXXX jaxrxxxxx = null;
		if (xxxxx instanceof XXXXXImpl)
			jaxrxxxxx = StandardMappingUtils.
					getJAXRXXXXX(xxxxx);
		else
			jaxrxxxxx = new JAXRXXXXXImpl(xxxxx);
		SyneNiaRegistryUtil.setActualObject(xxxxx, jaxrxxxxx);
		frameworkContext.saveXXXXX(jaxrxxxxx);
	}
   </pre> 
 * </code>
 */

public final class StandardMappingUtils {
    
	/**
	 * Only static helpers live here; the private constructor keeps the class from being
	 * instantiated.
	 */
	private StandardMappingUtils() {
	}
	
	
	/**
	 * 
	 * @param emailAdrress
	 * @return {@link EmailAddress}
	 */
	public static EmailAddress getJAXREmailAddress(com.zallador.synenia.appl.framework.beans.standard.EmailAddress emailAdrress) {
		// The cast accepts only the EmailAddressImpl built by getEmailAddress. Any other
		// implementation of the standard interface throws ClassCastException, which is why the
		// save pattern above checks instanceof first.
		return ((EmailAddressImpl) emailAdrress).getJAXREmailAddress();
	}

	/**
	 * 
	 * @param personName
	 * @return {@link PersonName}
	 */
	public static PersonName getJAXRPersonName(com.zallador.synenia.appl.framework.beans.standard.PersonName personName) {
		// Same cast rule as getJAXREmailAddress: only PersonNameImpl instances are accepted.
		return ((PersonNameImpl) personName).getJaxrPersonName();
	}
	
	/**
	 * 
	 * @param internationalString
	 * @return {@link InternationalString}
	 */
	public static InternationalString getJAXRInternationalString(com.zallador.synenia.appl.framework.beans.standard.InternationalString internationalString) {
		return ((InternationalStringImpl) internationalString).getJaxrInternationalString();
	}
	
	/**
	 * 
	 * @param localizedString
	 * @return {@link LocalizedString}
	 */
	public static LocalizedString getJAXRLoclizedString(com.zallador.synenia.appl.framework.beans.standard.LocalizedString localizedString) {
		return ((LocalizedStringImpl) localizedString).getJaxrLocalizedString();
	}
	
	/**
	 * 
	 * @param postalAddress
	 * @return {@link PostalAddress}
	 */
	public static PostalAddress getJAXRPostalAddress(com.zallador.synenia.appl.framework.beans.standard.PostalAddress postalAddress) {
		return ((PostalAddressImpl) postalAddress).getJaxrPostalAddress();
	}
	
	/**
	 * 
	 * @param telephoneNumber
	 * @return {@link TelephoneNumber}
	 */
	public static TelephoneNumber getJAXRTelephoneNumber(com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber telephoneNumber) {
		return ((TelephoneNumberImpl) telephoneNumber).getJaxrTelephoneNumber();
	}
	
	/**
	 * 
	 * @param slot
	 * @return {@link Slot}
	 */
	public static Slot getJAXRSlot(com.zallador.synenia.appl.framework.beans.standard.Slot slot) {
		return ((SlotImpl) slot).getJaxrSlot();
	}
	
	/**
	 * 
	 * @param emailAdrress
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.EmailAddress}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.EmailAddress getEmailAddress(EmailAddress emailAdrress) {
		 // Each call builds a new wrapper around the given JAXR object, so two calls on the same
		 // object return two distinct wrappers.
		 return new EmailAddressImpl(emailAdrress);		 
	}


	/**
	 * 
	 * @param personName
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.PersonName}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.PersonName getPersonName(PersonName personName) {
		return new PersonNameImpl(personName);
	}
	
	/**
	 * 
	 * @param internationalString
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.InternationalString}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.InternationalString getInternationalString(InternationalString internationalString) {
		return new InternationalStringImpl(internationalString);
	}
	
	/**
	 * 
	 * @param localizedString
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.LocalizedString}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.LocalizedString getLoclizedString(LocalizedString localizedString) {
		return new LocalizedStringImpl(localizedString);
	}
	
	/**
	 * 
	 * @param postalAddress
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.PostalAddress}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.PostalAddress getPostalAddress(PostalAddress postalAddress) {
		return new PostalAddressImpl(postalAddress);
	}
	
	/**
	 * 
	 * @param telephoneNumber
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber getTelephoneNumber(TelephoneNumber telephoneNumber) {
		return new TelephoneNumberImpl(telephoneNumber);
	}	
	
	/**
	 * 
	 * @param slot
	 * @return {@link com.zallador.synenia.appl.framework.beans.standard.Slot}
	 */
	public static com.zallador.synenia.appl.framework.beans.standard.Slot getSlot(Slot slot) {
		return new SlotImpl(slot);
	}
	
	/**
	 * Standard API helper method. Returns an object based on the instance of 
	 * the passed object.
	 * @param object
	 * @param locale
	 * @return Object
	 * @throws CSAppFrameworkException
	 */
	@Deprecated
	public static Object getValue(final Object object, final Locale locale)
	throws CSAppFrameworkException {
		
		// This stays null, and null is returned, when the object belongs to neither family. Unlike
		// toBeanValue and toJAXRValue, this method does not throw in that case.
		Object value = null;
		
		// The JAXR family is tested first, so an object that implements interfaces of both
		// families is converted to the standard API.
		if(isJAXRSupportType(object)) {
			value = toBeanValue(object, locale);
		} else if(isCSAFSupportType(object)) {
			value =  toJAXRValue(object, locale);
		}
		
		return value;
	}
	
	/**
	 * Standard API helper method. Returns a Standard API object based on the instance of 
	 * the passed JAXR object.
	 * @param object
	 * @param locale
	 * @return Object
	 * @throws CSAppFrameworkException
	 */
	public static Object toBeanValue(final Object object, Locale locale)
	throws CSAppFrameworkException {
		
		Object value = null;
		
		// Branches are tried in order and the first matching interface wins. Keep this list in
		// step with isJAXRSupportType so that every type it accepts converts here.
		if (object instanceof EmailAddress) {
			value = getEmailAddress((EmailAddress) object);
		} else if (object instanceof PersonName) {
			value = getPersonName((PersonName) object);
		} else if (object instanceof InternationalString) {
			value = getInternationalString((InternationalString) object);
		} else if (object instanceof LocalizedString) {
			value = getLoclizedString((LocalizedString) object);
		} else if (object instanceof PostalAddress) {
			value = getPostalAddress((PostalAddress) object);
		} else if (object instanceof TelephoneNumber) {
			value = getTelephoneNumber((TelephoneNumber) object);
		} else if (object instanceof Slot) {
			value = getSlot((Slot) object);
		} else if(value == null) {
			throw new CSAppFrameworkException(
					new I18NString("INMAFE0149", new Object[] { object.getClass()
							.toString() }).getMessage(locale));
		}
		
		return value;
	}
	
	/**
	 * Standard API helper method. Returns a JAXR object based on the instance of 
	 * the passed Standard API object.
	 * @param object
	 * @param locale
	 * @return Object
	 * @throws CSAppFrameworkException
	 */
	public static Object toJAXRValue(final Object object, Locale locale)
	throws CSAppFrameworkException {
		
		Object value = null;
		
		// Each branch delegates to the matching getJAXR method. That method's cast throws
		// ClassCastException for standard objects not created by the Impl classes of this package.
		if (object instanceof com.zallador.synenia.appl.framework.beans.standard.EmailAddress) {
			value = StandardMappingUtils.getJAXREmailAddress((com.zallador.synenia.appl.framework.beans.standard.EmailAddress) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.PersonName) {
			value = StandardMappingUtils.getJAXRPersonName((com.zallador.synenia.appl.framework.beans.standard.PersonName) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.InternationalString) {
			value = StandardMappingUtils.getJAXRInternationalString((com.zallador.synenia.appl.framework.beans.standard.InternationalString) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.LocalizedString) {
			value = StandardMappingUtils.getJAXRLoclizedString((com.zallador.synenia.appl.framework.beans.standard.LocalizedString) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.PostalAddress) {
			value = StandardMappingUtils.getJAXRPostalAddress((com.zallador.synenia.appl.framework.beans.standard.PostalAddress) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber) {
			value = StandardMappingUtils.getJAXRTelephoneNumber((com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber) object);
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.Slot) {
			value = StandardMappingUtils.getJAXRSlot((com.zallador.synenia.appl.framework.beans.standard.Slot) object);
		} else if(value == null) {
			throw new CSAppFrameworkException(
					new I18NString("INMAFE0149", new Object[] { object.getClass()
							.toString() }).getMessage(locale));
		}
		
		return value;
	}
	
	
	/**
	 *  Standard API helper method.
	 *  Returns true if the object passed is of JAXR standard type. Otherwise false.
	 * @param object
	 * @return boolean
	 */
	@Deprecated
	public static boolean isJAXRSupportType(final Object object) {
		// A null object is an instance of nothing, so null yields false.
		boolean isSupport = false;
		
		if (object instanceof EmailAddress) {
			isSupport = true;
		} else if (object instanceof PersonName) {
			isSupport = true;
		} else if (object instanceof InternationalString) {
			isSupport = true;
		} else if (object instanceof LocalizedString) {
			isSupport = true;
		} else if (object instanceof PostalAddress) {
			isSupport = true;
		} else if (object instanceof TelephoneNumber) {
			isSupport = true;
		} else if (object instanceof Slot) {
			isSupport = true;
		} 
		
		return isSupport;
		
	}
	
	/**
	 *  Standard API helper method.
	 *  Returns true if the object passed is of Standard API type. Otherwise false.
	 * @param object
	 * @return boolean
	 */
	@Deprecated
	public static boolean isCSAFSupportType(final Object object) {
		// Keep this list in step with toJAXRValue and with SupportType.isCSAFSupportType.
		boolean isSupport = false;
		
		if (object instanceof com.zallador.synenia.appl.framework.beans.standard.EmailAddress) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.PersonName) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.InternationalString) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.LocalizedString) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.PostalAddress) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber) {
			isSupport = true;
		} else if (object instanceof com.zallador.synenia.appl.framework.beans.standard.Slot) {
			isSupport = true;
		} 
		
		return isSupport;
		
	}
}
