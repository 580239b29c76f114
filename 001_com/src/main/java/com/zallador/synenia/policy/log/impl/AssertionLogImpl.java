/*
 * Backs one assertion log entry with an XmlBeans store and exposes seven child elements of the
 * policyLog namespace: a nested assertion record, text fields for id, type, status and message, an
 * execution date and a nested attachments block. Every accessor takes the store monitor, calls
 * check_orphaned so a detached object is rejected, then reads or writes the child at index 0 for
 * that field's QName. Plain getters and setters convert between Java values and element text,
 * while the x-prefixed pair works with the typed XML object itself. Only assertion, assertionId
 * and attachments offer isSet and unset; the other four can be written but not removed here.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.AssertionLog;
import com.zallador.synenia.policy.log.Attachments;
import com.zallador.synenia.policy.log.RegistryObjectInfo;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 *  A complex type that defines Assertion log entry.
 * <p>
 * This is a complex type.
 */
public class AssertionLogImpl extends XmlComplexContentImpl implements AssertionLog {

    /**
     * One QName per child element, all in the same namespace; each accessor pair below uses
     * exactly one of these constants, so renaming an element in the schema means changing only its
     * constant.
     */
    private static final QName _ASSERTION$0 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "assertion");
    private static final QName _ASSERTIONID$2 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "assertionId");
    private static final QName _ASSERTIONTYPE$4 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "assertionType");
    private static final QName _EXECUTIONSTATUS$6 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "executionStatus");
    private static final QName _EXECUTIONDATE$8 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "executionDate");
    private static final QName _MESSAGE$10 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "message");
    private static final QName _ATTACHMENTS$12 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "attachments");
    

    /**
     * The SchemaType passed in tells the XmlBeans base class which schema type this instance
     * represents.
     */
    public AssertionLogImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "assertion" element
     */
    public RegistryObjectInfo getAssertion() {
        // Returns the nested assertion record at index 0, or null when the element is absent; the
        // caller gets the live object, so changes to it write through to this entry.
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo ret = null;
            ret = (RegistryObjectInfo) get_store().find_element_user(_ASSERTION$0, 0);
            if (ret == null) {
                return null;
            }
            return ret;
        }
    }

    /**
     * True if has "assertion" element
     */
    public boolean isSetAssertion() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts rather than fetches, so it answers true whenever at least one assertion
            // element exists, whatever its content.
            return get_store().count_elements(_ASSERTION$0) != 0;
        }
    }

    /**
     * Sets the "assertion" element
     */
    public void setAssertion(RegistryObjectInfo assertion) {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            // Reuses the existing assertion element if there is one and only appends when none
            // exists, so repeated calls keep a single child; set then replaces that child's
            // content with the argument's.
            target = (RegistryObjectInfo) get_store().find_element_user(_ASSERTION$0, 0);
            if (target == null) {
                target = (RegistryObjectInfo) get_store().add_element_user(_ASSERTION$0);
            }
            target.set(assertion);
        }
    }

    /**
     * Appends and returns a new empty "assertion" element
     */
    public RegistryObjectInfo addNewAssertion() {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            // Always appends, even if an assertion element already exists, and returns the new
            // empty record for the caller to fill in.
            target = (RegistryObjectInfo) get_store().add_element_user(_ASSERTION$0);
            return target;
        }
    }

    /**
     * Unsets the "assertion" element
     */
    public void unsetAssertion() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the element at index 0; if more than one assertion child has been
            // added, the later ones stay.
            get_store().remove_element(_ASSERTION$0, 0);
        }
    }

    /**
     * Gets the "assertionId" element
     */
    public java.lang.String getAssertionId() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element holds text, so it is read through SimpleValue; a missing element yields
            // null rather than an empty string.
            target = (SimpleValue) get_store().find_element_user(_ASSERTIONID$2, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "assertionId" element
     */
    public XmlString xgetAssertionId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the typed XmlString itself, or null when absent, for callers who need the
            // XML object rather than its text.
            target = (XmlString) get_store().find_element_user(_ASSERTIONID$2, 0);
            return target;
        }
    }

    /**
     * True if has "assertionId" element
     */
    public boolean isSetAssertionId() {
        synchronized (monitor()) {
            check_orphaned();
            // Same presence test as for assertion: true when the count of assertionId children is
            // one or more.
            return get_store().count_elements(_ASSERTIONID$2) != 0;
        }
    }

    /**
     * Sets the "assertionId" element
     */
    public void setAssertionId(java.lang.String assertionId) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Creates the element on first write, then setStringValue stores the Java string as
            // the element text; a second call overwrites the same element.
            target = (SimpleValue) get_store().find_element_user(_ASSERTIONID$2, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(_ASSERTIONID$2);
            }
            target.setStringValue(assertionId);
        }
    }

    /**
     * Sets (as xml) the "assertionId" element
     */
    public void xsetAssertionId(XmlString assertionId) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_ASSERTIONID$2, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(_ASSERTIONID$2);
            }
            // The x-setter copies the given XmlString into the element through set, instead of
            // writing a Java string as text.
            target.set(assertionId);
        }
    }

    /**
     * Unsets the "assertionId" element
     */
    public void unsetAssertionId() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the assertionId element at index 0; after this, getAssertionId returns null.
            get_store().remove_element(_ASSERTIONID$2, 0);
        }
    }

    /**
     * Gets the "assertionType" element
     */
    public java.lang.String getAssertionType() {
        // assertionType has getters and setters but no isSet or unset in this class, so once
        // written it cannot be removed through this API.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_ASSERTIONTYPE$4, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "assertionType" element
     */
    public XmlString xgetAssertionType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_ASSERTIONTYPE$4, 0);
            return target;
        }
    }

    /**
     * Sets the "assertionType" element
     */
    public void setAssertionType(java.lang.String assertionType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_ASSERTIONTYPE$4, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(_ASSERTIONTYPE$4);
            }
            // Same find-or-create pattern as the other text fields: at most one assertionType
            // element is created, and later calls replace its text.
            target.setStringValue(assertionType);
        }
    }

    /**
     * Sets (as xml) the "assertionType" element
     */
    public void xsetAssertionType(XmlString assertionType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_ASSERTIONTYPE$4, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(_ASSERTIONTYPE$4);
            }
            // Writes the typed value via set, which keeps the XmlString content instead of
            // converting from a Java string.
            target.set(assertionType);
        }
    }

    /**
     * Gets the "executionStatus" element
     */
    public java.lang.String getExecutionStatus() {
        // executionStatus, like assertionType, offers no isSet or unset here; the getter returns
        // null only when the element was never written.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_EXECUTIONSTATUS$6, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "executionStatus" element
     */
    public XmlString xgetExecutionStatus() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_EXECUTIONSTATUS$6, 0);
            return target;
        }
    }

    /**
     * Sets the "executionStatus" element
     */
    public void setExecutionStatus(java.lang.String executionStatus) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_EXECUTIONSTATUS$6, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(_EXECUTIONSTATUS$6);
            }
            target.setStringValue(executionStatus);
        }
    }

    /**
     * Sets (as xml) the "executionStatus" element
     */
    public void xsetExecutionStatus(XmlString executionStatus) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_EXECUTIONSTATUS$6, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(_EXECUTIONSTATUS$6);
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
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_EXECUTIONDATE$8, 0);
            if (target == null) {
                return null;
            }
            // getCalendarValue turns the element's date-time text into a Calendar; the element is
            // accessed as a SimpleValue so the conversion comes from XmlBeans rather than from
            // this class.
            return target.getCalendarValue();
        }
    }

    /**
     * Gets (as xml) the "executionDate" element
     */
    public XmlDateTime xgetExecutionDate() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDateTime target = null;
            // Returns the XmlDateTime object itself, giving access to the raw lexical value as
            // well as the parsed date.
            target = (XmlDateTime) get_store().find_element_user(_EXECUTIONDATE$8, 0);
            return target;
        }
    }

    /**
     * Sets the "executionDate" element
     */
    public void setExecutionDate(java.util.Calendar executionDate) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_EXECUTIONDATE$8, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(_EXECUTIONDATE$8);
            }
            // setCalendarValue formats the Calendar as element text; the element is created first
            // when missing, so the first call adds it and later calls overwrite it.
            target.setCalendarValue(executionDate);
        }
    }

    /**
     * Sets (as xml) the "executionDate" element
     */
    public void xsetExecutionDate(XmlDateTime executionDate) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime) get_store().find_element_user(_EXECUTIONDATE$8, 0);
            if (target == null) {
                target = (XmlDateTime) get_store().add_element_user(_EXECUTIONDATE$8);
            }
            // Copies an already typed XmlDateTime into the element, avoiding a round trip through
            // Calendar.
            target.set(executionDate);
        }
    }

    /**
     * Gets the "message" element
     */
    public java.lang.String getMessage() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_MESSAGE$10, 0);
            if (target == null) {
                return null;
            }
            // The message text is returned as stored; null means no message element exists, not an
            // empty message.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "message" element
     */
    public XmlString xgetMessage() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_MESSAGE$10, 0);
            return target;
        }
    }

    /**
     * Sets the "message" element
     */
    public void setMessage(java.lang.String message) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(_MESSAGE$10, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(_MESSAGE$10);
            }
            // Find-or-create and the write run under one lock, so concurrent setters end with one
            // message element holding the last value written.
            target.setStringValue(message);
        }
    }

    /**
     * Sets (as xml) the "message" element
     */
    public void xsetMessage(XmlString message) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(_MESSAGE$10, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(_MESSAGE$10);
            }
            target.set(message);
        }
    }

    /**
     * Gets the "attachments" element
     */
    public Attachments getAttachments() {
        synchronized (monitor()) {
            check_orphaned();
            Attachments ret = null;
            // Returns the live nested attachments block at index 0, or null when the entry has
            // none.
            ret = (Attachments) get_store().find_element_user(_ATTACHMENTS$12, 0);
            if (ret == null) {
                return null;
            }
            return ret;
        }
    }

    /**
     * True if has "attachments" element
     */
    public boolean isSetAttachments() {
        synchronized (monitor()) {
            check_orphaned();
            // True when at least one attachments element is present, even if it is empty.
            return get_store().count_elements(_ATTACHMENTS$12) != 0;
        }
    }

    /**
     * Sets the "attachments" element
     */
    public void setAttachments(Attachments attachments) {
        synchronized (monitor()) {
            check_orphaned();
            Attachments target = null;
            target = (Attachments) get_store().find_element_user(_ATTACHMENTS$12, 0);
            if (target == null) {
                target = (Attachments) get_store().add_element_user(_ATTACHMENTS$12);
            }
            // Replaces the content of the existing attachments block, or of a newly appended one
            // when none exists, with a copy of the argument's content.
            target.set(attachments);
        }
    }

    /**
     * Appends and returns a new empty "attachments" element
     */
    public Attachments addNewAttachments() {
        synchronized (monitor()) {
            check_orphaned();
            Attachments target = null;
            // Appends a new empty attachments block without checking for an existing one and
            // returns it for the caller to populate.
            target = (Attachments) get_store().add_element_user(_ATTACHMENTS$12);
            return target;
        }
    }

    /**
     * Unsets the "attachments" element
     */
    public void unsetAttachments() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the first attachments element; getAttachments returns null afterwards unless
            // another attachments child was appended.
            get_store().remove_element(_ATTACHMENTS$12, 0);
        }
    }
}
