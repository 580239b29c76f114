/*
 * Models an organization within a hierarchy of parent, root, child and descendant organizations.
 * It also holds a postal address, a primary contact user, member users, services and telephone
 * numbers, and it is bound to OrganizationImpl through @Bean.
 */
package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.impl.OrganizationImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.TelephoneNumbers;

import java.util.Collection;

@com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject(objectTypeKey = "uddi:b0b195f4-cad3-8936-53ca-480ebee74c03")
@Bean(implementation = OrganizationImpl.class)
public interface Organization
	extends RegistryObject {

	void setPostalAddress(PostalAddress address);

	void setPrimaryContact(User contact);

	void setTelephoneNumbers(Collection<TelephoneNumber> numbers);

	void setChildOrganizations(Collection<Organization> organization);

	void setServices(Collection<Service> services);

	void setUsers(Collection<User> users);

	/**
	 * No setter exists for parent, root or descendant organizations; of the hierarchy, only child
	 * organizations have a setter.
	 */
	@Property
	Organization getParentOrganization();

	@Property
	Organization getRootOrganization();

	@Property
	PostalAddress getPostalAddress();

	@Property
	User getPrimaryContact();

	@TelephoneNumbers
	Collection<TelephoneNumber> getTelephoneNumbers();

	@Property(targetType = Organization.class)
	Collection<Organization> getChildOrganizations();

	@Property(targetType = Organization.class)
	Collection<Organization> getDescendantOrganizations();

	@Property(targetType = User.class)
	Collection<User> getUsers();

	@Property(targetType = Service.class)
	Collection<Service> getServices();
}
