/*
 * Represents a string value carried as the element's own text, held by the JavaStringHolderEx
 * base, together with two optional attributes, lang and charset, that have no namespace. For each
 * attribute, get returns its text or null and xget returns the XmlString node or null. isSet
 * reports whether the attribute is present, set and xset add it on first write and then overwrite
 * it, and unset removes it. Every accessor locks the store's monitor and checks that the object is
 * still attached. The text value itself is read and written through the inherited string-holder
 * methods, not through anything declared here.
 */
package com.zallador.synenia.policy.log.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML localStringType(@http://namespaces.SyneNia.com/Schema/policyLog).
 *
 * This is a complex type.
 */
public class LocalStringTypeImpl extends JavaStringHolderEx implements
        com.zallador.synenia.policy.log.LocalStringType {
    /**
     * An empty namespace URI makes these match unqualified lang and charset attributes, not
     * attributes in the policyLog namespace.
     */
    private static final QName LANG$0 = new QName("", "lang");
    private static final QName CHARSET$2 = new QName("", "charset");

    /**
     * Passes true as the base class's flag, in line with the complex-type note above; the
     * protected constructor leaves that choice to subclasses.
     */
    public LocalStringTypeImpl(final SchemaType sType) {
        super(sType, true);
    }

    protected LocalStringTypeImpl(final SchemaType sType,
            final boolean b) {
        super(sType, b);
    }

    public String getLang() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(
                    LANG$0);
            // A missing lang attribute gives null, so a null result means the same as isSetLang
            // returning false.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetLang() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(LANG$0);
            return target;
        }
    }

    /**
     * Checks only presence; an attribute that is present with empty text still counts as set.
     */
    public boolean isSetLang() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(LANG$0) != null;
        }
    }

    public void setLang(final String lang) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(
                    LANG$0);
            // Adds the attribute on its first write, so setLang works whether or not lang is
            // already present.
            if (target == null) {
                target = (SimpleValue) get_store()
                        .

                        add_attribute_user(LANG$0);
            }
            target.setStringValue(lang);
        }
    }

    public void xsetLang(final XmlString lang) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store()
                    .find_attribute_user(LANG$0);
            if (target == null) {
                target = (XmlString) get_store().
                        add_attribute_user(LANG$0);
            }
            target.set(lang);
        }
    }

    /**
     * After removal, getLang and xgetLang return null and isSetLang returns false until lang is
     * set again.
     */
    public void unsetLang() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(LANG$0);
        }
    }

    /**
     * The charset accessors mirror the lang ones exactly, using CHARSET$2 in place of LANG$0.
     */
    public String getCharset() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(
                    CHARSET$2);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public XmlString xgetCharset() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(
                    CHARSET$2);
            return target;
        }
    }

    public boolean isSetCharset() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(CHARSET$2) != null;
        }
    }

    public void setCharset(final String charset) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(
                    CHARSET$2);
            if (target == null) {
                target = (SimpleValue) get_store()
                        .

                        add_attribute_user(CHARSET$2);
            }
            target.setStringValue(charset);
        }
    }

    public void xsetCharset(final XmlString charset) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(
                    CHARSET$2);
            if (target == null) {
                target = (XmlString) get_store()
                        .

                        add_attribute_user(CHARSET$2);
            }
            target.set(charset);
        }
    }

    /**
     * Removes charset, after which getCharset returns null and isSetCharset returns false.
     */
    public void unsetCharset() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(CHARSET$2);
        }
    }
}
