/*
 * Supplies fixed default attribute lists for two registry object types, keyed by the id string of
 * the type passed in. getAllAttributes switches on that id. For a known id it builds the list once
 * through loadDefaultUserAttributes or loadDefaultOrgAttributes, stores it in objectAttributesMap,
 * and afterwards serves copies of the stored collection. Any other id yields null.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.CSODefaultAttributes;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSODefaultAttributesImpl implements
		CSODefaultAttributes {
	/**
	 * Per-instance cache from object type id to its loaded default attributes. It is guarded by
	 * synchronizing on the map itself, so every read and write in getAllAttributes happens inside
	 * that lock.
	 */
	private Map<String, Collection<SyneNiaObjectAttribute>> objectAttributesMap = new HashMap<String, Collection<SyneNiaObjectAttribute>>();

	/**
	 * Retrieves all default attributes for the specified SyneNia object type.
	 * 
	 * @param csObjectType SyneNia object type.
	 * @return List containing SyneNia object attributes in the specified
	 *         object type, or null if the type has no default attributes
	 * @throws CLLException If the object type cannot be read.
	 */
	public List<SyneNiaObjectAttribute> getAllAttributes(
			SyneNiaRegistryObjectType csObjectType) throws CLLException {
		// A null id makes the string switch below throw NullPointerException.
		String objectId = csObjectType.getId();
		switch (objectId) {
		case "uddi:6758ba09-aa38-f064-86bf-aa78e040f316" : {
			synchronized (objectAttributesMap) {
				Collection<SyneNiaObjectAttribute> attributes = objectAttributesMap
						.get(objectId);
				// An empty cached collection counts as a miss, so the list is rebuilt and stored
				// again.
				if (attributes == null || attributes.isEmpty()) {
					attributes = loadDefaultUserAttributes(csObjectType);
					// The check, load and put all run under the map lock, so two threads asking
					// for the same type build the list only once.
					objectAttributesMap.put(objectId, attributes);
				}
				// Callers get a new ArrayList in cache order, so adding or removing elements does
				// not change the cached collection. The attribute objects inside are shared.
				return new ArrayList<SyneNiaObjectAttribute>(attributes);
			}
		}
		// Same cache-or-load steps as the case above, but a miss builds the list through
		// loadDefaultOrgAttributes.
		case "uddi:b0b195f4-cad3-8936-53ca-480ebee74c03" : {
			synchronized (objectAttributesMap) {
				Collection<SyneNiaObjectAttribute> attributes = objectAttributesMap
						.get(objectId);
				if (attributes == null || attributes.isEmpty()) {
					attributes = loadDefaultOrgAttributes(csObjectType);
					objectAttributesMap.put(objectId, attributes);
				}
				return new ArrayList<SyneNiaObjectAttribute>(attributes);
			}
		}
		}
		// Reached for every id that no case matches, with no cache lookup.
		return null;
	}

	/**
	 * Builds eight UserAttributeImpl entries, each bound to the given object type, in the fixed
	 * order that getAllAttributes later returns. It is called only under the map lock, on a cache
	 * miss.
	 */
	private Collection<SyneNiaObjectAttribute> loadDefaultUserAttributes(
			SyneNiaRegistryObjectType csObjectType) {
		Collection<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();

		((Collection) attributes)
				.add(new UserAttributeImpl(
						UserAttributeImpl.AVATAR_DISPLAY,
						"{http://namespaces.SyneNia.com/Schema/jaxr}avatarUrl",
								UserAttributeImpl.AVATAR_DESC,
						false, 
						false, 
						false,
						"xs:string",  
						false,
						csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.EMAIL_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}emailAddresses",
				UserAttributeImpl.EMAIL_DESC,
				false, 
				false, 
				true,
				"CS:emailAddress_type",  
				true,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.FNAME_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}firstName",
				UserAttributeImpl.FNAME_DESC,
				false, 
				false, 
				false,
				"xs:string",  
				true,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.LNAME_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}lastName",
				UserAttributeImpl.LNAME_DESC,
				false, 
				false, 
				false,
				"xs:string",  
				true,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.DNAME_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}displayName",
				UserAttributeImpl.DNAME_DESC,
				true, 
				false, 
				false,
				"xs:string",  
				false,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.USER_ID_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}userId",
				UserAttributeImpl.USER_ID_DESC,
				true, 
				false, 
				false,
				"xs:string",  
				true,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.PHONE_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}telephoneNumbers",
				UserAttributeImpl.PHONE_DESC,
				true, 
				false, 
				true,
				"Telephone",  
				true,
				csObjectType));
		
		((Collection) attributes)
		.add(new UserAttributeImpl(
				UserAttributeImpl.CAN_LOG_ON_DISPLAY,
				"{http://namespaces.SyneNia.com/Schema/jaxr}canLogOn",
				UserAttributeImpl.CAN_LOG_ON_DESC,
				false, 
				false, 
				false,
				"xs:boolean",  
				true,
				csObjectType));
		
		
		
		return attributes;
	}

	/**
	 * Builds five OrganizationAttributeImpl entries in a fixed order, each bound to the given
	 * object type. As with the user list, it runs only when the cache holds nothing for the id.
	 */
	private Collection<SyneNiaObjectAttribute> loadDefaultOrgAttributes(
			SyneNiaRegistryObjectType csObjectType) {

		// The list is created fresh on each call, so it is never shared with an earlier load.
		Collection<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();

		attributes
				.add(new OrganizationAttributeImpl(
						"{http://namespaces.SyneNia.com/Schema/jaxr}primaryContact",
						"INMCL_ATTRIBUTE_NAME_PRIMARY_CONTACT",
						"INMCL_ATTRIBUTE_DESC_PRIMARY_CONTACT",
						false, 
						true, 
						false,
						"SyneNia Object",  
						true,
						csObjectType));

		attributes
				.add(new OrganizationAttributeImpl(
						"{http://namespaces.SyneNia.com/Schema/jaxr}webpage",
						"INMCL_ATTRIBUTE_NAME_WEB_PAGE",
						"INMCL_INMCL_ATTRIBUTE_DESC_WEB_PAGE",
						false, 
						false, 
						false, 
						"xs:anyURI", 
						false,
						csObjectType));

		attributes
				.add(new OrganizationAttributeImpl(
						"{http://namespaces.SyneNia.com/Schema/jaxr}parent",
						"INMCL_ATTRIBUTE_NAME_PARENT_ORG",
						"INMCL_ATTRIBUTE_DESC_PARENT_ORG",
						false,
						false, 
						false, 
						"SyneNia Object", 
						true,
						csObjectType));

		attributes
				.add(new OrganizationAttributeImpl(
						"{http://namespaces.SyneNia.com/Schema/jaxr}postalAddress",
						"INMCL_ATTRIBUTE_NAME_POSTAL_ADDRESS",
						"INMCL_ATTRIBUTE_NAME_DESC_POSTAL_ADDRESS",
						false, 
						false, 
						false,
						"xs:string",
						false,
						csObjectType));

		attributes
				.add(new OrganizationAttributeImpl(
						"{http://namespaces.SyneNia.com/Schema/jaxr}administrators",
						"INMCL_ATTRIBUTE_NAME_ADMINISTRATORS",
						"INMCL_ATTRIBUTE_NAME_DESC_ADMINISTRATORS",
						false, 
						false, 
						true,
						"SyneNia Object",
						false,
						csObjectType));

		return attributes;
	}
}
