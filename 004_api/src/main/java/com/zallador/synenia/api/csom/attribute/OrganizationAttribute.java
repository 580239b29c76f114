package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents the idiosyncratic attributes on organizations. 
 * Provides the collection of organization attributes.
 * 
 * The types of common attributes are:
 * <ul>
 * <li>QNAME_ORG_ATTRIBUTE_PRIMARY_CONTACT</li>
 * <li>QNAME_ORG_ATTRIBUTE_POSTAL_ADDRESS</li>
 * <li>QNAME_ORG_ATTRIBUTE_WEB_PAGE</li>
 * <li>QNAME_ORG_ATTRIBUTE_PARENT</li>
 * <li>QNAME_ORG_ATTRIBUTE_ADMINISTRATORS</li>
 * </ul>
 * </p>
 */
public interface OrganizationAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * QNAME constants for organization attributes.
	 */
	public static final String QNAME_ORG_ATTRIBUTE_PRIMARY_CONTACT = "{http://namespaces.SyneNia.com/Schema/jaxr}primaryContact";
	/**
	 * Organization QNames use the same namespace as the common attributes.
	 */
	public static final String QNAME_ORG_ATTRIBUTE_POSTAL_ADDRESS = "{http://namespaces.SyneNia.com/Schema/jaxr}postalAddress";
	/**
	 * The local part is lowercase "webpage"; matching is case-sensitive.
	 */
	public static final String QNAME_ORG_ATTRIBUTE_WEB_PAGE = "{http://namespaces.SyneNia.com/Schema/jaxr}webpage";
	public static final String QNAME_ORG_ATTRIBUTE_PARENT = "{http://namespaces.SyneNia.com/Schema/jaxr}parent";
	public static final String QNAME_ORG_ATTRIBUTE_ADMINISTRATORS = "{http://namespaces.SyneNia.com/Schema/jaxr}administrators";
	
}
