/*
 * Holds one key/value pair stored as two string child elements, key and value, in the policyLog
 * namespace. Each field has four accessors. get returns the text or null when the child is absent,
 * and xget returns the XmlString node or null. set and xset create the child on first use, then
 * overwrite it. Every call locks the store's monitor and confirms the object is still attached
 * before reading or writing.
 */
package com.zallador.synenia.policy.log.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ContextInfoImpl extends XmlComplexContentImpl implements
        com.zallador.synenia.policy.log.ContextInfo {
    /**
     * Element names for the two fields; every lookup uses position 0, so only the first key child
     * and the first value child are ever read or written.
     */
    private static final QName KEY$0 =
            new QName("http://namespaces.SyneNia.com/Schema/policyLog",
                    "key");
    private static final QName VALUE$2 =
            new QName("http://namespaces.SyneNia.com/Schema/policyLog",
                    "value");

    public ContextInfoImpl(final SchemaType sType) {
        super(sType);
    }

    public String getKey() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(KEY$0,
                    0);
            // A missing key child gives null rather than an empty string, so callers can tell an
            // absent key from one with empty text.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetKey() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the store's own node for the key, or null when there is none; changes made
            // through it apply directly to this pair.
            target = (XmlString) get_store().find_element_user(KEY$0, 0);
            return target;
        }
    }

    public void setKey(final String key) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(KEY$0,
                    0);
            // Creates the key child on its first write, so setKey also works on a freshly created,
            // empty pair.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        KEY$0);
            }
            target.setStringValue(key);
        }
    }

    public void xsetKey(final XmlString key) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(KEY$0, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(KEY$0);
            }
            // set copies the given XmlString's value into the stored node rather than keeping a
            // reference to the caller's object.
            target.set(key);
        }
    }

    /**
     * The value accessors below mirror the key ones exactly, with VALUE$2 in place of KEY$0: null
     * when absent, creation on first write, copying on xset.
     */
    public String getValue() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(VALUE$2,
                    0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetValue() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(VALUE$2,
                    0);
            return target;
        }
    }

    public void setValue(final String value) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(VALUE$2,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        VALUE$2);
            }
            target.setStringValue(value);
        }
    }

    public void xsetValue(final XmlString value) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(VALUE$2,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(VALUE$2);
            }
            target.set(value);
        }
    }
}
