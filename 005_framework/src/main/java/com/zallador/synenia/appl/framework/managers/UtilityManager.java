/*
 * Declares factories for JAXR contact objects (person names, postal addresses, telephone numbers
 * and email addresses) on a manager typed to RegistryBean. The Manager annotation names
 * UtilityManagerImpl as the implementation, and none of the factories declares a checked
 * exception.
 */
package com.zallador.synenia.appl.framework.managers;

import com.zallador.synenia.appl.framework.beans.RegistryBean;

import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.TelephoneNumber;

@com.zallador.synenia.appl.framework.beans.annotations.Manager(implementation=UtilityManagerImpl.class)
public interface UtilityManager extends Manager<RegistryBean>
{
	public PersonName createPersonName(String fullName);

	public PersonName createPersonName(String firstName, String middleName,String lastName);

	public PostalAddress createPostalAddress(String streetNumber, String street,
		String city, String stateOrProvince, String country, String postalCode, String type);

	/**
	 * Takes no arguments, so the caller fills in the number's fields on the returned object.
	 */
	public TelephoneNumber createTelephoneNumber();

	public EmailAddress createEmailAddress(String address);

	public EmailAddress createEmailAddress(String address, String type);
}
