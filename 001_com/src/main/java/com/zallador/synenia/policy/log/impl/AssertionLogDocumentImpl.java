/*
 * Wraps a single assertionLog element of the policyLog namespace as an XmlBeans document, so
 * callers can read it, replace its content or append a fresh one. Every accessor takes the store
 * monitor and calls check_orphaned before touching the store, so reads and writes share one lock.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.AssertionLog;
import com.zallador.synenia.policy.log.AssertionLogDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 *  A document containing one assertionLog(@http://namespaces.SyneNia.com/Schema/policyLog) element.
 * <p>
 * This is a complex type.
 */
public class AssertionLogDocumentImpl extends XmlComplexContentImpl implements AssertionLogDocument {

    /**
     * Lookup key for the child element; if the namespace or local name differ from the schema, the
     * find and add calls will not match the element.
     */
    private static final QName _ASSERTIONLOG$0 = new QName("http://namespaces.SyneNia.com/Schema/policyLog", "assertionLog");
    

    public AssertionLogDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "assertionLog" element
     */
    public AssertionLog getAssertionLog() {
        // Returns the first assertionLog child, at index 0, or null when the document has none
        // yet.
        synchronized (monitor()) {
            check_orphaned();
            AssertionLog ret = null;
            ret = (AssertionLog) get_store().find_element_user(_ASSERTIONLOG$0, 0);
            if (ret == null) {
                return null;
            }
            return ret;
        }
    }

    /**
     * Sets the "assertionLog" element
     */
    public void setAssertionLog(AssertionLog assertionLog) {
        synchronized (monitor()) {
            check_orphaned();
            AssertionLog target = null;
            // Finding and adding happen under one monitor, so two setters running at once cannot
            // both see null and each append an element; an existing element is reused and its
            // content replaced by set.
            target = (AssertionLog) get_store().find_element_user(_ASSERTIONLOG$0, 0);
            if (target == null) {
                target = (AssertionLog) get_store().add_element_user(_ASSERTIONLOG$0);
            }
            target.set(assertionLog);
        }
    }

    /**
     * Appends and returns a new empty "assertionLog" element
     */
    public AssertionLog addNewAssertionLog() {
        synchronized (monitor()) {
            check_orphaned();
            AssertionLog target = null;
            // This always appends, unlike the setter, so calling it when an element already exists
            // leaves two assertionLog children and the getter still returns the first.
            target = (AssertionLog) get_store().add_element_user(_ASSERTIONLOG$0);
            return target;
        }
    }
}
