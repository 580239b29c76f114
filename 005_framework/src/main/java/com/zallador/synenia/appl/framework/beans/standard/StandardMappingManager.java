/*
 * Builds the framework's value objects: each factory method asks the JAXR BusinessLifeCycleManager
 * to make the underlying JAXR object, then wraps it in the matching Impl class. The constructor
 * fetches that manager once, and every factory call reuses it. A JAXRException from any step is
 * wrapped in a CSAppFrameworkException, so callers only handle the framework exception type. A
 * manager that fails in its constructor never exists, so every create call runs against a fetched
 * life cycle manager.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.impl.EmailAddressImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.InternationalStringImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.LocalizedStringImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.PersonNameImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.PostalAddressImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.SlotImpl;
import com.zallador.synenia.appl.framework.beans.standard.impl.TelephoneNumberImpl;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;

/**
 * Manager for
 * various standard object types.
 */
public class StandardMappingManager {

    /**
     * JAXR life cycle manager used to create the objects.
     */
    private BusinessLifeCycleManager blcm;

    /**
     * Constructor.
     *
     * @param registryProvider
     *            Registry Provider.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    public StandardMappingManager(RegistryProvider registryProvider) throws CSAppFrameworkException {
        try {
            // Walks connection, registry service, life cycle manager; a JAXRException thrown at
            // any of the three steps stops construction here.
            blcm = registryProvider.getConnection().getRegistryService().getBusinessLifeCycleManager();
        } catch (JAXRException e) {
            // Wrapping the JAXR failure keeps JAXR's checked exception out of this constructor's
            // signature.
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create an EmailAddress.
     */
    public EmailAddress createEmailAddress(String address) throws CSAppFrameworkException {
        try {
            // The JAXR object is created first and only then wrapped, so a failed creation yields
            // no half-built EmailAddressImpl.
            return new EmailAddressImpl(blcm.createEmailAddress(address));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create an EmailAddress.
     */
    public EmailAddress createEmailAddress(String address, String type) throws CSAppFrameworkException {
        try {
            // Same as the one-argument form, but also passes the caller's type string through to
            // JAXR unchanged.
            return new EmailAddressImpl(blcm.createEmailAddress(address, type));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create an empty InternationalString.
     */
    public InternationalString createInternationalString() throws CSAppFrameworkException {
        try {
            // Returns a wrapper around an InternationalString with no localized values yet.
            return new InternationalStringImpl(blcm.createInternationalString());
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create an InternationalString.
     */
    public InternationalString createInternationalString(String stringData) throws CSAppFrameworkException {
        try {
            // Passes the text without a locale; this overload leaves locale handling to the JAXR
            // implementation.
            return new InternationalStringImpl(blcm.createInternationalString(stringData));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create an InternationalString.
     * This will create an InternationalString containing a LocalizedString which has the specified
     * parameters.
     */
    public InternationalString createInternationalString(Locale locale, String stringData) throws CSAppFrameworkException {
        try {
            // Per the method's own description, the result holds one LocalizedString built from
            // this locale and text.
            return new InternationalStringImpl(blcm.createInternationalString(locale, stringData));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a LocalizedString.
     */
    public LocalizedString createLocalizedString(Locale locale, String stringData) throws CSAppFrameworkException {
        try {
            // Returns the LocalizedString itself rather than an InternationalString holding it.
            return new LocalizedStringImpl(blcm.createLocalizedString(locale, stringData));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a LocalizedString.
     */
    public LocalizedString createLocalizedString(Locale locale, String stringData, String charsetName) throws CSAppFrameworkException {
        try {
            // Adds a charset name to the locale and text; the name is handed to JAXR as given.
            return new LocalizedStringImpl(blcm.createLocalizedString(locale, stringData,
                    charsetName));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a PersonName.
     */
    public PersonName createPersonName(String fullName) throws CSAppFrameworkException {
        try {
            // Passes the whole name as one string, with no splitting into first, middle and last
            // parts.
            return new PersonNameImpl(blcm.createPersonName(fullName));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a PersonName.
     */
    public PersonName createPersonName(String firstName, String middleName, String lastName) throws CSAppFrameworkException {
        try {
            // The three parts go to JAXR in first, middle, last order, matching the parameter
            // order.
            return new PersonNameImpl(blcm.createPersonName(firstName, middleName, lastName));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a PostalAddress.
     */
    public PostalAddress createPostalAddress(String streetNumber, String street, String city, String state, String country, String postalCode,
            String type) throws CSAppFrameworkException {
        try {
            // The seven arguments are forwarded in exactly the order received, so callers must
            // keep streetNumber before street and postalCode before type.
            return new PostalAddressImpl(blcm.createPostalAddress(streetNumber, street, city, state, country, postalCode, type));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a TelephoneNumber.
     */
    public TelephoneNumber createTelephoneNumber() throws CSAppFrameworkException {
        try {
            // Takes no arguments; its fields are set afterwards through the TelephoneNumber
            // setters.
            return new TelephoneNumberImpl(blcm.createTelephoneNumber());
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a Slot.
     */
    public Slot createSlot(String name, String value, String slotType) throws CSAppFrameworkException {
        try {
            // Single-value form: one value string goes to JAXR alongside the name and slot type.
            return new SlotImpl(blcm.createSlot(name, value, slotType));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }

    /**
     * Create a Slot.
     */
    public Slot createSlot(String name, Collection<String> values, String slotType) throws CSAppFrameworkException {
        try {
            // Multi-value form: the whole collection goes to JAXR as the slot's values.
            return new SlotImpl(blcm.createSlot(name, values, slotType));
        } catch (JAXRException e) {
            throw new CSAppFrameworkException(e);
        }
    }
}
