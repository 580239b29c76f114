/*
 * Reads the attribute values of an organization by loading it as a CSOM Organization through the
 * session's object manager and choosing the value by the attribute's qualified name. getValues
 * handles primary contact, web page, parent organization and postal address; any other name, or a
 * registry object that is not a JAXR Organization, gives an empty collection. Postal addresses are
 * flattened into one separator-delimited string, and state or country values that are "uddi:" keys
 * are resolved to category names in the owner locale. Input pre-processing and return
 * post-processing pass values through unchanged, and setValues does nothing with its arguments.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.PostalAddress;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.util.AttributeExceptionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;

/**
 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler
 */
public class OrganizationAttributeHandler extends AttributeHandler {

	/**
	 * Placed between the postal-address fields in the string built by getPostalAddressAsSring.
	 */
	public static final String STR_SEPARATOR = "#SEP#";

	OrganizationAttributeHandler(final SyneNiaSession session) {
		super(session);
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#preProcessInputParameters(SyneNiaObjectAttribute,
	 *      Collection, SyneNiaRegistryObject)
	 * 
	 */
	@Override
	public Collection preProcessInputParameters(
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values,
			final SyneNiaRegistryObject jaxrRegObject)
			throws CLLException {
		// Values pass through unchanged because no setter logic consumes them here.
		return values;
	};

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#setValues(SyneNiaRegistryObject,
	 *      SyneNiaObjectAttribute, Collection)
	 * 
	 */
	@Override
	public void setValues(final SyneNiaRegistryObject registryObject,
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values) throws CLLException {

	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#getValues(SyneNiaRegistryObject,
	 *      SyneNiaObjectAttribute)
	 */
	@Override
	public Collection<Object> getValues(
			final SyneNiaRegistryObject registryObject,
			final SyneNiaObjectAttribute attribute) throws CLLException {
		// Stays empty and is returned as-is when the object is not an Organization or the QName
		// matches none of the branches.
		final Collection<Object> attributeValues = new ArrayList<Object>();
		try {
			if (registryObject instanceof Organization) {
				final SyneNiaObjectManager objectManager = session
						.getSyneNiaObjectManager();
				// The key id of the JAXR object is looked up again through the object manager to
				// get the CSOM view that exposes the getters used below.
				final com.zallador.synenia.api.csom.Organization csomOrg = (com.zallador.synenia.api.csom.Organization) objectManager
						.getObject(registryObject.getKey().getId());
				// Matching is done on QName.toString(), which uses the "{namespace}local" form, so
				// the namespace and the local part must both match.
				if ("{http://namespaces.SyneNia.com/Schema/jaxr}primaryContact"
						.equals(attribute.getQName().toString())) {
					attributeValues.addAll(RegistryUtil
							.getAsCollection(csomOrg.getPrimaryContact()));

				} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}webpage"
						.equals(attribute.getQName().toString())) {
					attributeValues.addAll(RegistryUtil.getAsCollection(csomOrg
							.getWebPage()));
				} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}parent"
						.equals(attribute.getQName().toString())) {
					// The parent is added directly rather than through getAsCollection, so a
					// missing parent yields a one-element collection holding null.
					attributeValues.add(csomOrg.getParentOrganization());
				} else if ("{http://namespaces.SyneNia.com/Schema/jaxr}postalAddress"
						.equals(attribute.getQName().toString())) {
					attributeValues
							.addAll(RegistryUtil
									.getAsCollection(getPostalAddressAsSring(csomOrg
											.getPostalAddress())));
				}
			}
		} catch (final JAXRException jaxre) {
			// The JAXRException is reported under the attribute's name through the shared utility
			// instead of being rethrown as-is.
			AttributeExceptionUtils
					.throwAttributeValueRetrievalFailedException(attribute
							.getName(), jaxre);
		}
		return attributeValues;

	}

	/**
	 * Formats the postal address as separator-delimited "key:value" entries;
	 * returns null for a null address.
	 */
	private String getPostalAddressAsSring(final PostalAddress postalAddress) throws CLLException {
		// The result has the form
		// "address1:<streetNumber>#SEP#address2:<street>#SEP#city:<city>#SEP#postalCode:<code>#SEP#stateOrProvince:<name>#SEP#country:<name>";
		// a null field is appended by StringBuilder as the text "null".
		if (postalAddress != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append("address1:");
			sb.append(postalAddress.getStreetNumber());
			sb.append(STR_SEPARATOR);
			sb.append("address2:");
			sb.append(postalAddress.getStreet());
			sb.append(STR_SEPARATOR);
			sb.append("city:");
			sb.append(postalAddress.getCity());
			sb.append(STR_SEPARATOR);
			sb.append("postalCode:");
			sb.append(postalAddress.getPostalCode());
			sb.append(STR_SEPARATOR);
			final String stateOrProvince = postalAddress
					.getStateOrProvince();
			// Only values starting with "uddi:" are treated as category keys; for any other value
			// the whole stateOrProvince entry is left out, although the separator after it is
			// still written.
			if (stateOrProvince != null && stateOrProvince.startsWith("uddi:")) {
				final Category stateCategory = (Category) session
						.getSyneNiaObjectManager().getObject(
								stateOrProvince);
				final String stateName = stateCategory.getName(session
						.getOwnerLocale());
				sb.append("stateOrProvince:");
				sb.append(stateName);
			}
			// Writing this separator unconditionally keeps the country entry in the same position
			// whether or not a state was added.
			sb.append(STR_SEPARATOR);
			final String country = postalAddress.getCountry();
			// As with the state, a country that is not a "uddi:" key is dropped from the string
			// instead of being copied as text.
			if (country != null && country.startsWith("uddi:")) {
				final Category countryCategory = (Category) session
						.getSyneNiaObjectManager().getObject(country);
				final String countryName = countryCategory.getName(session
						.getOwnerLocale());
				sb.append("country:");
				sb.append(countryName);
			}

			return sb.toString();

		}
		return null;
	}

	/**
	 * @see com.zallador.synenia.api.csom.attribute.impl.AttributeHandler#postProcessReturnValues(SyneNiaObjectAttribute,
	 *      Collection)
	 */
	@Override
	public Collection<Object> postProcessReturnValues(
			final SyneNiaObjectAttribute attribute,
			final Collection<Object> values) {

		return values;
	}

}
