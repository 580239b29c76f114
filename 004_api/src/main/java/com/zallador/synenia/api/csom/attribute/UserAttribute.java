/*
 * Holds constants for user-specific attributes. Eight are qualified names in the same
 * {namespace}localName form as the other attribute interfaces, and five are uddi keys for
 * telephone number categories. No methods are added beyond those inherited from
 * SyneNiaObjectAttribute.
 */
package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the User type specific attributes on objects.
 * 
 * The types of common attributes are:
 * <ul>
 * <li>QNAME_USER_ATTRIBUTE_AVATAR_URL</li>
 * <li>QNAME_USER_ATTRIBUTE_FIRST_NAME</li>
 * <li>QNAME_USER_ATTRIBUTE_LAST_NAME</li>
 * <li>QNAME_USER_ATTRIBUTE_DISPLAY_NAME</li>
 * <li>QNAME_USER_ATTRIBUTE_USER_ID</li>
 * <li>QNAME_USER_ATTRIBUTE_EMAIL</li>
 * <li>QNAME_USER_ATTRIBUTE_TELEPHONE</li>
 * <li>QNAME_USER_ATTRIBUTE_CAN_LOG_ON</li>
 * <li>PHONE_CATEGORY_MOBILE</li>
 * <li>PHONE_CATEGORY_HOME</li>
 * <li>PHONE_CATEGORY_OFFICE</li>
 * <li>PHONE_CATEGORY_FAX</li>
 * <li>PHONE_CATEGORY_BEEPER</li>
 * </ul>
 * </p>
 */
public interface UserAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Attribute constants for User attributes.
	 */
	public static final String QNAME_USER_ATTRIBUTE_AVATAR_URL = "{http://namespaces.SyneNia.com/Schema/jaxr}avatarUrl";
	public static final String QNAME_USER_ATTRIBUTE_FIRST_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}firstName";
	public static final String QNAME_USER_ATTRIBUTE_LAST_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}lastName";
	public static final String QNAME_USER_ATTRIBUTE_DISPLAY_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}displayName";
	public static final String QNAME_USER_ATTRIBUTE_USER_ID = "{http://namespaces.SyneNia.com/Schema/jaxr}userId";
	/**
	 * These local parts are plural, emailAddresses and telephoneNumbers, while the constant names
	 * say EMAIL and TELEPHONE; match on the string values.
	 */
	public static final String QNAME_USER_ATTRIBUTE_EMAIL = "{http://namespaces.SyneNia.com/Schema/jaxr}emailAddresses";
	public static final String QNAME_USER_ATTRIBUTE_TELEPHONE = "{http://namespaces.SyneNia.com/Schema/jaxr}telephoneNumbers";
	public static final String QNAME_USER_ATTRIBUTE_CAN_LOG_ON = "{http://namespaces.SyneNia.com/Schema/jaxr}canLogOn";
	
	/**
	 *     Telephone number category ids
	 */
	public static final String PHONE_CATEGORY_MOBILE = "uddi:8a5ce460-cafe-9971-c73d-1803b51908e3";
  	/**
  	 * These keys, like the mobile one above, carry no {namespace} part and are not attribute
  	 * names. QName.valueOf would give them an empty namespace, so they never equal the qualified
  	 * names declared above.
  	 */
  	public static final String PHONE_CATEGORY_HOME   = "uddi:ad6f7dcb-8865-e9ee-5b03-cfc99423fa8b";
  	public static final String PHONE_CATEGORY_OFFICE = "uddi:e29ceb64-6cfc-a78f-260b-34c4c9782feb";
  	public static final String PHONE_CATEGORY_FAX    = "uddi:1a698518-80ec-bab9-befa-caf15157dd6f";
  	public static final String PHONE_CATEGORY_BEEPER = "uddi:a27d3163-eaff-c11e-c115-d2e497de8688";

	
}
