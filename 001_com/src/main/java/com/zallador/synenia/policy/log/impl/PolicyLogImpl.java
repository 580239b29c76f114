/*
 * Maps one policyLog XML element, held in an XMLBeans store, to typed Java accessors for its child
 * elements, such as policyId, userId, executionDate, assertionLogs and contextInfos. Each accessor
 * first locks the shared monitor() and calls check_orphaned(). It then reads or edits a child
 * through get_store(), matching it by qualified name. Reads look only at the first child of a
 * given name (index 0) and give null when there is none. Plain setters update that first child, or
 * append one if it is absent, while the addNew methods always append. The class keeps no values in
 * instance fields, so the XML tree in the store is the only state the accessors share.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.PolicyLog;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML policyLog(@http://namespaces.SyneNia.com/Schema/policyLog).
 *
 * This is a complex type.
 */
public class PolicyLogImpl extends XmlComplexContentImpl implements
		PolicyLog {

	/**
	 * Each QName pairs the policyLog namespace with a child's local name, and the store matches
	 * children on both parts. A slip in either string makes finds return null and makes adds
	 * create an element under the wrong name.
	 */
	private static final QName POLICYID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "policyId");
	private static final QName APPLIEDOBJECTID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"appliedObjectId");
	/**
	 * policyInstance, appliedObject, user and organization all map to RegistryObjectInfo. Only
	 * these QNames tell their children apart in the store, so mixing up two constants would read
	 * or overwrite the wrong child without any type error.
	 */
	private static final QName POLICYINSTANCE = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"policyInstance");
	private static final QName APPLIEDOBJECT = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"appliedObject");
	private static final QName APPLIEDOBJECTTYPE = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"appliedObjectType");
	private static final QName USERID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "userId");
	private static final QName ORGANIZATIONID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"organizationId");
	private static final QName USER = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "user");
	private static final QName ORGANIZATION = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "organization");
	private static final QName EVENTTYPE = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "eventType");
	private static final QName EVENTTYPECONCEPTID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"eventTypeConceptId");
	private static final QName SESSIONID = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "sessionId");
	private static final QName EXECUTIONSTATUS = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog",
			"executionStatus");
	/**
	 * executionDate is the only child handled as an XML dateTime (Calendar and XmlDateTime
	 * accessors below). The names above it are handled as strings or RegistryObjectInfo children.
	 */
	private static final QName EXECUTIONDATE = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "executionDate");
	/**
	 * assertionLogs, attachments and contextInfos are complex children whose own types manage
	 * their inner content. This class only finds, appends, replaces or removes the wrapper
	 * element.
	 */
	private static final QName ASSERTIONLOGS = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "assertionLogs");
	private static final QName ATTACHMENTS = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "attachments");
	private static final QName CONTEXTINFOS = new QName(
			"http://namespaces.SyneNia.com/Schema/policyLog", "contextInfos");

	/**
	 * Passes the schema type describing this policyLog element to XmlComplexContentImpl. That base
	 * class supplies the get_store(), monitor() and check_orphaned() calls that every accessor
	 * here relies on.
	 */
	public PolicyLogImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Gets the "policyId" element
	 */
	public java.lang.String getPolicyId() {
		// Holding monitor() makes the lookup and the read one step with respect to other threads
		// that edit the same XML through objects sharing this monitor.
		synchronized (monitor()) {
			// check_orphaned() runs before the store is touched. A call on an object whose element
			// has been detached from its document therefore fails here instead of working on a
			// store it no longer belongs to.
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// find_element_user with index 0 returns the first policyId child or null. Any further
			// policyId children in the same log are never seen by this getter.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(POLICYID, 0);
			if (target == null) {
				return null;
			}
			// getStringValue returns the element's text content as a plain Java String, which
			// drops the XML node itself. Use xgetPolicyId to keep the node.
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "policyId" element
	 */
	public org.apache.xmlbeans.XmlString xgetPolicyId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			// Returns the schema-typed node itself rather than its text, so callers can inspect or
			// change it in place. When no policyId child exists, the cast of null simply yields
			// null.
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(POLICYID, 0);
			return target;
		}
	}

	/**
	 * True if has "policyId" element
	 */
	public boolean isSetPolicyId() {
		synchronized (monitor()) {
			check_orphaned();
			// Counting instead of finding tests presence without creating anything. With two
			// policyId children the count is 2 and the result is true; after one unsetPolicyId the
			// count is 1 and it is still true.
			return get_store().count_elements(POLICYID) != 0;
		}
	}

	/**
	 * Sets the "policyId" element
	 */
	public void setPolicyId(java.lang.String policyId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(POLICYID, 0);
			// The find-then-add order keeps this setter from growing the element count. The first
			// call on an empty log adds one policyId child, and every later call overwrites that
			// same child.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(POLICYID);
			}
			target.setStringValue(policyId);
		}
	}

	/**
	 * Sets (as xml) the "policyId" element
	 */
	public void xsetPolicyId(org.apache.xmlbeans.XmlString policyId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(POLICYID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(POLICYID);
			}
			// XmlObject.set copies the given XmlString's value into the child owned by this log,
			// so later changes to the argument do not reach this document.
			target.set(policyId);
		}
	}

	/**
	 * Unsets the "policyId" element
	 */
	public void unsetPolicyId() {
		synchronized (monitor()) {
			check_orphaned();
			// remove_element takes an index, here 0, so only the first policyId child is removed;
			// any later ones shift down and remain.
			get_store().remove_element(POLICYID, 0);
		}
	}

	/**
	 * Gets the "appliedObjectId" element
	 */
	public java.lang.String getAppliedObjectId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Same first-child lookup as getPolicyId, keyed by APPLIEDOBJECTID; absence gives
			// null, not an empty string.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(APPLIEDOBJECTID, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "appliedObjectId" element
	 */
	public org.apache.xmlbeans.XmlString xgetAppliedObjectId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(APPLIEDOBJECTID, 0);
			return target;
		}
	}

	/**
	 * True if has "appliedObjectId" element
	 */
	public boolean isSetAppliedObjectId() {
		synchronized (monitor()) {
			check_orphaned();
			// True when at least one appliedObjectId child exists, whatever its text. An element
			// present with empty content still counts.
			return get_store().count_elements(APPLIEDOBJECTID) != 0;
		}
	}

	/**
	 * Sets the "appliedObjectId" element
	 */
	public void setAppliedObjectId(java.lang.String appliedObjectId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(APPLIEDOBJECTID, 0);
			// Adds an appliedObjectId child only on the first call on a log that has none, so
			// repeated calls rewrite a single element.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(APPLIEDOBJECTID);
			}
			target.setStringValue(appliedObjectId);
		}
	}

	/**
	 * Sets (as xml) the "appliedObjectId" element
	 */
	public void xsetAppliedObjectId(org.apache.xmlbeans.XmlString appliedObjectId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(APPLIEDOBJECTID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(APPLIEDOBJECTID);
			}
			// Copies the typed value into this log's own child; the argument node stays attached
			// wherever it was before.
			target.set(appliedObjectId);
		}
	}

	/**
	 * Unsets the "appliedObjectId" element
	 */
	public void unsetAppliedObjectId() {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(APPLIEDOBJECTID, 0);
		}
	}

	/**
	 * Gets the "policyInstance" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo getPolicyInstance() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// The child found here is the live object bound to the store, not a snapshot. Changes
			// made through the returned RegistryObjectInfo land directly in this log's XML.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(POLICYINSTANCE, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "policyInstance" element
	 */
	public boolean isSetPolicyInstance() {
		synchronized (monitor()) {
			check_orphaned();
			// Tests presence by count, so a policyInstance appended by addNewPolicyInstance and
			// never filled in still makes this true.
			return get_store().count_elements(POLICYINSTANCE) != 0;
		}
	}

	/**
	 * Sets the "policyInstance" element
	 */
	public void setPolicyInstance(
			com.zallador.synenia.policy.log.RegistryObjectInfo policyInstance) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(POLICYINSTANCE, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
						.add_element_user(POLICYINSTANCE);
			}
			// On a complex child, set replaces the whole content of the existing or newly added
			// policyInstance with a copy of the argument's content.
			target.set(policyInstance);
		}
	}

	/**
	 * Appends and returns a new empty "policyInstance" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo addNewPolicyInstance() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Appends unconditionally. If a policyInstance already exists, a second one is added,
			// and getPolicyInstance, setPolicyInstance and unsetPolicyInstance all keep acting on
			// the first (index 0).
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.add_element_user(POLICYINSTANCE);
			return target;
		}
	}

	/**
	 * Unsets the "policyInstance" element
	 */
	public void unsetPolicyInstance() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes only the first policyInstance child; its content goes with it, including
			// anything filled in through a previously returned object.
			get_store().remove_element(POLICYINSTANCE, 0);
		}
	}

	/**
	 * Gets the "appliedObject" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo getAppliedObject() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Only get, set and addNew act on appliedObject in this class, so a caller checks for
			// its presence by comparing this getter's result with null.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(APPLIEDOBJECT, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "appliedObject" element
	 */
	public void setAppliedObject(
			com.zallador.synenia.policy.log.RegistryObjectInfo appliedObject) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(APPLIEDOBJECT, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
						.add_element_user(APPLIEDOBJECT);
			}
			// Copies the argument's content into the first appliedObject child, which is added
			// first when the log has none.
			target.set(appliedObject);
		}
	}

	/**
	 * Appends and returns a new empty "appliedObject" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo addNewAppliedObject() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Returns an empty appliedObject child for the caller to fill. A call on a log that
			// already has one leaves two, and only the first is visible to getAppliedObject.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.add_element_user(APPLIEDOBJECT);
			return target;
		}
	}

	/**
	 * Gets the "appliedObjectType" element
	 */
	public java.lang.String getAppliedObjectType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// appliedObjectType is handled through get, xget and the two setters only; a null
			// result here is the way to detect that it is absent.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(APPLIEDOBJECTTYPE, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "appliedObjectType" element
	 */
	public org.apache.xmlbeans.XmlString xgetAppliedObjectType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(APPLIEDOBJECTTYPE, 0);
			return target;
		}
	}

	/**
	 * Sets the "appliedObjectType" element
	 */
	public void setAppliedObjectType(java.lang.String appliedObjectType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(APPLIEDOBJECTTYPE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(APPLIEDOBJECTTYPE);
			}
			// Writes the text into the first appliedObjectType child; the preceding find-or-add
			// guarantees that child exists.
			target.setStringValue(appliedObjectType);
		}
	}

	/**
	 * Sets (as xml) the "appliedObjectType" element
	 */
	public void xsetAppliedObjectType(
			org.apache.xmlbeans.XmlString appliedObjectType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(APPLIEDOBJECTTYPE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(APPLIEDOBJECTTYPE);
			}
			// Same as setAppliedObjectType but takes a schema-typed node, whose value is copied
			// rather than linked.
			target.set(appliedObjectType);
		}
	}

	/**
	 * Gets the "userId" element
	 */
	public java.lang.String getUserId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// userId is a plain string child, separate from the RegistryObjectInfo held under
			// user; the getters never read one from the other.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(USERID, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "userId" element
	 */
	public org.apache.xmlbeans.XmlString xgetUserId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(USERID, 0);
			return target;
		}
	}

	/**
	 * True if has "userId" element
	 */
	public boolean isSetUserId() {
		synchronized (monitor()) {
			check_orphaned();
			// True once any userId child exists. Setting user alone does not make this true, since
			// it counts only the userId name.
			return get_store().count_elements(USERID) != 0;
		}
	}

	/**
	 * Sets the "userId" element
	 */
	public void setUserId(java.lang.String userId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(USERID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(USERID);
			}
			// Replaces the text of the existing userId child, or of the one just appended when the
			// log had none.
			target.setStringValue(userId);
		}
	}

	/**
	 * Sets (as xml) the "userId" element
	 */
	public void xsetUserId(org.apache.xmlbeans.XmlString userId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(USERID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(USERID);
			}
			target.set(userId);
		}
	}

	/**
	 * Unsets the "userId" element
	 */
	public void unsetUserId() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first userId child only. The user element, if any, is untouched.
			get_store().remove_element(USERID, 0);
		}
	}

	/**
	 * Gets the "organizationId" element
	 */
	public java.lang.String getOrganizationId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Looks up organizationId by name at index 0 and returns its text, or null when the
			// log has no such child.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(ORGANIZATIONID, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "organizationId" element
	 */
	public org.apache.xmlbeans.XmlString xgetOrganizationId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(ORGANIZATIONID, 0);
			return target;
		}
	}

	/**
	 * True if has "organizationId" element
	 */
	public boolean isSetOrganizationId() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts organizationId children; any count above zero gives true.
			return get_store().count_elements(ORGANIZATIONID) != 0;
		}
	}

	/**
	 * Sets the "organizationId" element
	 */
	public void setOrganizationId(java.lang.String organizationId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(ORGANIZATIONID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(ORGANIZATIONID);
			}
			target.setStringValue(organizationId);
		}
	}

	/**
	 * Sets (as xml) the "organizationId" element
	 */
	public void xsetOrganizationId(org.apache.xmlbeans.XmlString organizationId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(ORGANIZATIONID, 0);
			// Adds an organizationId child only when none exists, keeping this xset and
			// setOrganizationId pointed at the same single element.
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(ORGANIZATIONID);
			}
			target.set(organizationId);
		}
	}

	/**
	 * Unsets the "organizationId" element
	 */
	public void unsetOrganizationId() {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(ORGANIZATIONID, 0);
		}
	}

	/**
	 * Gets the "user" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo getUser() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Returns the live user child bound to the store, or null. Edits through it change
			// this log directly.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(USER, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "user" element
	 */
	public boolean isSetUser() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(USER) != 0;
		}
	}

	/**
	 * Sets the "user" element
	 */
	public void setUser(
			com.zallador.synenia.policy.log.RegistryObjectInfo user) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(USER, 0);
			// Creates the user child on first use so that the following set always has a target to
			// copy into.
			if (target == null) {
				target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
						.add_element_user(USER);
			}
			target.set(user);
		}
	}

	/**
	 * Appends and returns a new empty "user" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo addNewUser() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Always appends a new, empty user element and hands it back for filling. An existing
			// user stays first and stays the one the getter returns.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.add_element_user(USER);
			return target;
		}
	}

	/**
	 * Unsets the "user" element
	 */
	public void unsetUser() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first user child together with all of its content.
			get_store().remove_element(USER, 0);
		}
	}

	/**
	 * Gets the "organization" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo getOrganization() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Returns the live organization child, or null when the log has none; organization and
			// organizationId are separate children.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(ORGANIZATION, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "organization" element
	 */
	public boolean isSetOrganization() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(ORGANIZATION) != 0;
		}
	}

	/**
	 * Sets the "organization" element
	 */
	public void setOrganization(
			com.zallador.synenia.policy.log.RegistryObjectInfo organization) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.find_element_user(ORGANIZATION, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
						.add_element_user(ORGANIZATION);
			}
			// Copies the given RegistryObjectInfo content into the first organization child,
			// replacing whatever content that child held.
			target.set(organization);
		}
	}

	/**
	 * Appends and returns a new empty "organization" element
	 */
	public com.zallador.synenia.policy.log.RegistryObjectInfo addNewOrganization() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.RegistryObjectInfo target = null;
			// Appends an empty organization element on every call, even when one already exists.
			target = (com.zallador.synenia.policy.log.RegistryObjectInfo) get_store()
					.add_element_user(ORGANIZATION);
			return target;
		}
	}

	/**
	 * Unsets the "organization" element
	 */
	public void unsetOrganization() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first organization child only; organizationId is unaffected.
			get_store().remove_element(ORGANIZATION, 0);
		}
	}

	/**
	 * Gets the "eventType" element
	 */
	public java.lang.String getEventType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// eventType is offered as get, xget and the two setters; an absent element reads as
			// null.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EVENTTYPE, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "eventType" element
	 */
	public org.apache.xmlbeans.XmlString xgetEventType() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EVENTTYPE, 0);
			return target;
		}
	}

	/**
	 * Sets the "eventType" element
	 */
	public void setEventType(java.lang.String eventType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EVENTTYPE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(EVENTTYPE);
			}
			// A second call does not add another eventType but overwrites the first one's text.
			target.setStringValue(eventType);
		}
	}

	/**
	 * Sets (as xml) the "eventType" element
	 */
	public void xsetEventType(org.apache.xmlbeans.XmlString eventType) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EVENTTYPE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(EVENTTYPE);
			}
			target.set(eventType);
		}
	}

	/**
	 * Gets the "eventTypeConceptId" element
	 */
	public java.lang.String getEventTypeConceptId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Reads the text of the first eventTypeConceptId child. It is a separate element from
			// eventType, and neither value is derived from the other here.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EVENTTYPECONCEPTID, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "eventTypeConceptId" element
	 */
	public org.apache.xmlbeans.XmlString xgetEventTypeConceptId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EVENTTYPECONCEPTID, 0);
			return target;
		}
	}

	/**
	 * Sets the "eventTypeConceptId" element
	 */
	public void setEventTypeConceptId(java.lang.String eventTypeConceptId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EVENTTYPECONCEPTID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(EVENTTYPECONCEPTID);
			}
			// Finds or adds the eventTypeConceptId child, then replaces its text.
			target.setStringValue(eventTypeConceptId);
		}
	}

	/**
	 * Sets (as xml) the "eventTypeConceptId" element
	 */
	public void xsetEventTypeConceptId(
			org.apache.xmlbeans.XmlString eventTypeConceptId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EVENTTYPECONCEPTID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(EVENTTYPECONCEPTID);
			}
			target.set(eventTypeConceptId);
		}
	}

	/**
	 * Gets the "sessionId" element
	 */
	public java.lang.String getSessionId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Returns the first sessionId child's text, or null if it was never set.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(SESSIONID, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "sessionId" element
	 */
	public org.apache.xmlbeans.XmlString xgetSessionId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(SESSIONID, 0);
			return target;
		}
	}

	/**
	 * Sets the "sessionId" element
	 */
	public void setSessionId(java.lang.String sessionId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(SESSIONID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(SESSIONID);
			}
			// Writes through the same single sessionId child that getSessionId reads.
			target.setStringValue(sessionId);
		}
	}

	/**
	 * Sets (as xml) the "sessionId" element
	 */
	public void xsetSessionId(org.apache.xmlbeans.XmlString sessionId) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(SESSIONID, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(SESSIONID);
			}
			target.set(sessionId);
		}
	}

	/**
	 * Gets the "executionStatus" element
	 */
	public java.lang.String getExecutionStatus() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Reads executionStatus as free text; this class applies no check on which status
			// strings are allowed.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EXECUTIONSTATUS, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "executionStatus" element
	 */
	public org.apache.xmlbeans.XmlString xgetExecutionStatus() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EXECUTIONSTATUS, 0);
			return target;
		}
	}

	/**
	 * Sets the "executionStatus" element
	 */
	public void setExecutionStatus(java.lang.String executionStatus) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EXECUTIONSTATUS, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(EXECUTIONSTATUS);
			}
			// Stores the status text in the first executionStatus child, adding that child when it
			// is absent.
			target.setStringValue(executionStatus);
		}
	}

	/**
	 * Sets (as xml) the "executionStatus" element
	 */
	public void xsetExecutionStatus(org.apache.xmlbeans.XmlString executionStatus) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store()
					.find_element_user(EXECUTIONSTATUS, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store()
						.add_element_user(EXECUTIONSTATUS);
			}
			target.set(executionStatus);
		}
	}

	/**
	 * Gets the "executionDate" element
	 */
	public java.util.Calendar getExecutionDate() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// A SimpleValue cast is enough here because the dateTime-to-Calendar conversion is
			// provided on SimpleValue.
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EXECUTIONDATE, 0);
			if (target == null) {
				return null;
			}
			// getCalendarValue converts the stored dateTime text into a java.util.Calendar; an
			// absent element gives null before any conversion is tried.
			return target.getCalendarValue();
		}
	}

	/**
	 * Gets (as xml) the "executionDate" element
	 */
	public org.apache.xmlbeans.XmlDateTime xgetExecutionDate() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlDateTime target = null;
			// Casting to XmlDateTime exposes the same node with schema-typed dateTime access
			// instead of a converted Calendar.
			target = (org.apache.xmlbeans.XmlDateTime) get_store()
					.find_element_user(EXECUTIONDATE, 0);
			return target;
		}
	}

	/**
	 * Sets the "executionDate" element
	 */
	public void setExecutionDate(java.util.Calendar executionDate) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store()
					.find_element_user(EXECUTIONDATE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store()
						.add_element_user(EXECUTIONDATE);
			}
			// setCalendarValue renders the Calendar as dateTime text in the first executionDate
			// child, which is created first when missing.
			target.setCalendarValue(executionDate);
		}
	}

	/**
	 * Sets (as xml) the "executionDate" element
	 */
	public void xsetExecutionDate(
			org.apache.xmlbeans.XmlDateTime executionDate) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlDateTime target = null;
			target = (org.apache.xmlbeans.XmlDateTime) get_store()
					.find_element_user(EXECUTIONDATE, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlDateTime) get_store()
						.add_element_user(EXECUTIONDATE);
			}
			// Copies the value of the given XmlDateTime node into this log's executionDate child.
			target.set(executionDate);
		}
	}

	/**
	 * Gets the "assertionLogs" element
	 */
	public com.zallador.synenia.policy.log.AssertionLogs getAssertionLogs() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.AssertionLogs target = null;
			// Returns the live assertionLogs wrapper, whose own type manages the entries inside
			// it, or null when the log has none.
			target = (com.zallador.synenia.policy.log.AssertionLogs) get_store()
					.find_element_user(ASSERTIONLOGS, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "assertionLogs" element
	 */
	public boolean isSetAssertionLogs() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts only the assertionLogs wrapper. An empty wrapper with no entries still makes
			// this true.
			return get_store().count_elements(ASSERTIONLOGS) != 0;
		}
	}

	/**
	 * Sets the "assertionLogs" element
	 */
	public void setAssertionLogs(
			com.zallador.synenia.policy.log.AssertionLogs assertionLogs) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.AssertionLogs target = null;
			target = (com.zallador.synenia.policy.log.AssertionLogs) get_store()
					.find_element_user(ASSERTIONLOGS, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.AssertionLogs) get_store()
						.add_element_user(ASSERTIONLOGS);
			}
			// Replaces the whole content of the first assertionLogs wrapper with a copy of the
			// argument's content, so any entries it held before are dropped.
			target.set(assertionLogs);
		}
	}

	/**
	 * Appends and returns a new empty "assertionLogs" element
	 */
	public com.zallador.synenia.policy.log.AssertionLogs addNewAssertionLogs() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.AssertionLogs target = null;
			// Appends an empty assertionLogs wrapper for the caller to fill. Calling it again on
			// the same log yields a second wrapper that the getter never returns.
			target = (com.zallador.synenia.policy.log.AssertionLogs) get_store()
					.add_element_user(ASSERTIONLOGS);
			return target;
		}
	}

	/**
	 * Unsets the "assertionLogs" element
	 */
	public void unsetAssertionLogs() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first assertionLogs wrapper and every entry inside it.
			get_store().remove_element(ASSERTIONLOGS, 0);
		}
	}

	/**
	 * Gets the "attachments" element
	 */
	public com.zallador.synenia.policy.log.Attachments getAttachments() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.Attachments target = null;
			// Returns the first attachments wrapper as a live object, or null.
			target = (com.zallador.synenia.policy.log.Attachments) get_store()
					.find_element_user(ATTACHMENTS, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "attachments" element
	 */
	public boolean isSetAttachments() {
		synchronized (monitor()) {
			check_orphaned();
			// True when an attachments wrapper exists, regardless of how many items it contains.
			return get_store().count_elements(ATTACHMENTS) != 0;
		}
	}

	/**
	 * Sets the "attachments" element
	 */
	public void setAttachments(
			com.zallador.synenia.policy.log.Attachments attachments) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.Attachments target = null;
			target = (com.zallador.synenia.policy.log.Attachments) get_store()
					.find_element_user(ATTACHMENTS, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.Attachments) get_store()
						.add_element_user(ATTACHMENTS);
			}
			// Copies the given attachments content over the first wrapper's content, creating that
			// wrapper when absent.
			target.set(attachments);
		}
	}

	/**
	 * Appends and returns a new empty "attachments" element
	 */
	public com.zallador.synenia.policy.log.Attachments addNewAttachments() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.Attachments target = null;
			// Appends a fresh, empty attachments wrapper on each call.
			target = (com.zallador.synenia.policy.log.Attachments) get_store()
					.add_element_user(ATTACHMENTS);
			return target;
		}
	}

	/**
	 * Unsets the "attachments" element
	 */
	public void unsetAttachments() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first attachments wrapper with all its content.
			get_store().remove_element(ATTACHMENTS, 0);
		}
	}

	/**
	 * Gets the "contextInfos" element
	 */
	public com.zallador.synenia.policy.log.ContextInfos getContextInfos() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			// Returns the live contextInfos wrapper, or null when the log has none.
			target = (com.zallador.synenia.policy.log.ContextInfos) get_store()
					.find_element_user(CONTEXTINFOS, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True if has "contextInfos" element
	 */
	public boolean isSetContextInfos() {
		synchronized (monitor()) {
			check_orphaned();
			// Presence test by count; a contextInfos wrapper added with addNewContextInfos counts
			// even before anything is put in it.
			return get_store().count_elements(CONTEXTINFOS) != 0;
		}
	}

	/**
	 * Sets the "contextInfos" element
	 */
	public void setContextInfos(
			com.zallador.synenia.policy.log.ContextInfos contextInfos) {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			target = (com.zallador.synenia.policy.log.ContextInfos) get_store()
					.find_element_user(CONTEXTINFOS, 0);
			if (target == null) {
				target = (com.zallador.synenia.policy.log.ContextInfos) get_store()
						.add_element_user(CONTEXTINFOS);
			}
			// Copies the argument's content into the first contextInfos wrapper, replacing its
			// previous content.
			target.set(contextInfos);
		}
	}

	/**
	 * Appends and returns a new empty "contextInfos" element
	 */
	public com.zallador.synenia.policy.log.ContextInfos addNewContextInfos() {
		synchronized (monitor()) {
			check_orphaned();
			com.zallador.synenia.policy.log.ContextInfos target = null;
			// Always appends; use getContextInfos first when only one contextInfos wrapper should
			// exist.
			target = (com.zallador.synenia.policy.log.ContextInfos) get_store()
					.add_element_user(CONTEXTINFOS);
			return target;
		}
	}

	/**
	 * Unsets the "contextInfos" element
	 */
	public void unsetContextInfos() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the first contextInfos wrapper; a later isSetContextInfos is false only if
			// no other contextInfos child remains.
			get_store().remove_element(CONTEXTINFOS, 0);
		}
	}
}
