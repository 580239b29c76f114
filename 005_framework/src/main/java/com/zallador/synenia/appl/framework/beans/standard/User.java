package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.UserImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.TelephoneNumbers;

import java.net.URL;
import java.util.Collection;

/**
 * Represents a user in a Registry.
 */
@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:6758ba09-aa38-f064-86bf-aa78e040f316")
@Bean(implementation = UserImpl.class)
public interface User extends RegistryObject {

    /**
     * Get all EmailAddresses for this User.
     *
     * @return Email addresses.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property(targetType = EmailAddress.class)
    Collection<EmailAddress> getEmailAddresses();

    /**
     * Get the Organization this object belongs to.
     *
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Organization getOrganization();

    /**
     * Get the PersonName for this User.
     *
     * @return Person name.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    PersonName getPersonName();

    /**
     * Get the complete Collection of PostalAddress instances for this User.
     *
     * @return Postal Addresses.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    Collection<PostalAddress> getPostalAddresses();

    /**
     * Get the complete Collection of TelephoneNumber instances for this User.
     *
     * @return Telephone Numbers.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @TelephoneNumbers
    Collection<TelephoneNumber> getTelephoneNumbers();

    /**
     * Get an optional typed description of the User.
     *
     * @return Optional description.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    String getType();

    /**
     * Get a URL identifying a home page for this User.
     *
     * @return URL.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    @Property
    URL getUrl();

    /**
     * Set EmailAddresses for this User.
     *
     * @param addresses
     *            Email addresses.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setEmailAddresses(Collection<EmailAddress> addresses);

    /**
     * Set the PersonName for this User.
     *
     * @param name
     *            Person Name.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setPersonName(PersonName name);

    /**
     * Set the PostalAddresses for this User.
     *
     * @param addresses
     *            Postal Addresses.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setPostalAddresses(Collection<PostalAddress> addresses);

    /**
     * Set the TelephoneNumbers for this User.
     *
     * @param numbers
     *            Telephone numbers.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setTelephoneNumbers(Collection<TelephoneNumber> numbers);

    /**
     * Set an optional typed description of the User.
     *
     * @param s
     *            Type.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setType(String s);

    /**
     * Set a URL identifying a home page for this User.
     *
     * @param u
     *            URL.
     * @throws CSAppFrameworkException
     *             On failure.
     */
    void setUrl(URL u);
}
