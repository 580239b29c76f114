/*
 * Declares the qualified-name strings for the attributes shared by every asset type. Each string
 * is built as {namespace}localName with one shared namespace, the text form that
 * javax.xml.namespace.QName.toString produces and QName.valueOf parses. That lets a value from the
 * inherited getQName() be compared with these constants after conversion. The interface adds no
 * methods; all accessors come from SyneNiaObjectAttribute, and the REQUSETED_USER local name is
 * also reused to build one of the qualified names.
 */
package com.zallador.synenia.api.csom.attribute;

/**
 * Interface that represents system defined Common Attributes on SyneNia assets. 
 * Represent attributes that are common in all assets such as name, description.
 * 
 * The types of common attributes are:
 * <ul>
 * <li>QNAME_COMMON_ATTRIBUTE_NAME</li>
 * <li>QNAME_COMMON_ATTRIBUTE_DESCRIPTION</li>
 * <li>QNAME_COMMON_ATTRIBUTE_VERSION</li>
 * <li>QNAME_COMMON_ATTRIBUTE_CREATION_DATE</li>
 * <li>QNAME_COMMON_ATTRIBUTE_MODIFIED_DATE</li>
 * <li>QNAME_COMMON_ATTRIBUTE_STATE</li>
 * <li>QNAME_COMMON_ATTRIBUTE_TYPE</li>
 * <li>QNAME_COMMON_ATTRIBUTE_KEY</li>
 * <li>QNAME_COMMON_ATTRIBUTE_OWNER</li>
 * <li>QNAME_COMMON_ATTRIBUTE_REQUESTED_USER</li>
 * <li>QNAME_COMMON_ATTRIBUTE_SUBMITTING_ORGANIZATION</li>
 * <li>QNAME_COMMON_ATTRIBUTE_SUBSCRIBERS</li>
 * <li>QNAME_COMMON_ATTRIBUTE_CONSUMERS</li>
 * <li>QNAME_COMMON_ATTRIBUTE_CONSUMED_ASSETS</li>
 * <li>QNAME_COMMON_ATTRIBUTE_PENDING_APPROVALS</li>
 * </ul>
 * </p>
 */
public interface CommonAttribute extends SyneNiaObjectAttribute {
	
	/**
	 * Attribute name - requestedUser
	 */
	public static final String REQUSETED_USER = "requestedUser";

	/**
	 * QNAME constants for common attributes.
	 */
	public static final String QNAME_COMMON_ATTRIBUTE_NAME = "{http://namespaces.SyneNia.com/Schema/jaxr}name";
	public static final String QNAME_COMMON_ATTRIBUTE_DESCRIPTION = "{http://namespaces.SyneNia.com/Schema/jaxr}description";
	/**
	 * The local part is userVersion, not version, so the constant name does not match the schema
	 * name; build lookups from this string, not from the constant's name.
	 */
	public static final String QNAME_COMMON_ATTRIBUTE_VERSION = "{http://namespaces.SyneNia.com/Schema/jaxr}userVersion";
	public static final String QNAME_COMMON_ATTRIBUTE_CREATION_DATE = "{http://namespaces.SyneNia.com/Schema/jaxr}creationDate";
	public static final String QNAME_COMMON_ATTRIBUTE_MODIFIED_DATE = "{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate";
	public static final String QNAME_COMMON_ATTRIBUTE_STATE = "{http://namespaces.SyneNia.com/Schema/jaxr}state";
	public static final String QNAME_COMMON_ATTRIBUTE_TYPE = "{http://namespaces.SyneNia.com/Schema/jaxr}type";
	public static final String QNAME_COMMON_ATTRIBUTE_KEY = "{http://namespaces.SyneNia.com/Schema/jaxr}key";
	public static final String QNAME_COMMON_ATTRIBUTE_OWNER = "{http://namespaces.SyneNia.com/Schema/jaxr}owner";
	/**
	 * Joining two compile-time constants still gives a constant, so this value is inlined into
	 * callers like the others. Changing REQUSETED_USER silently changes this qualified name too,
	 * and callers must be recompiled to see it.
	 */
	public static final String QNAME_COMMON_ATTRIBUTE_REQUESTED_USER = "{http://namespaces.SyneNia.com/Schema/jaxr}" + REQUSETED_USER;
	public static final String QNAME_COMMON_ATTRIBUTE_SUBMITTING_ORGANIZATION = "{http://namespaces.SyneNia.com/Schema/jaxr}submittingOrganization";
	public static final String QNAME_COMMON_ATTRIBUTE_SUBSCRIBERS = "{http://namespaces.SyneNia.com/Schema/jaxr}subscribers";
	public static final String QNAME_COMMON_ATTRIBUTE_CONSUMERS = "{http://namespaces.SyneNia.com/Schema/jaxr}consumers";
	public static final String QNAME_COMMON_ATTRIBUTE_CONSUMED_ASSETS = "{http://namespaces.SyneNia.com/Schema/jaxr}consumedAssets";
	/**
	 * Unlike its neighbours, this local part is all lower case. QName.equals compares local parts
	 * case-sensitively, so a QName built from pendingApprovals would not equal one built from this
	 * string.
	 */
	public static final String QNAME_COMMON_ATTRIBUTE_PENDING_APPROVALS = "{http://namespaces.SyneNia.com/Schema/jaxr}pendingapprovals";

	
}
