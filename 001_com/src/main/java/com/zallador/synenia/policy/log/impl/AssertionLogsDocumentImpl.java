/*
 * Wraps a single assertionLogs element of the policyLog namespace as an XmlBeans document, the
 * top-level container through which callers reach the list of assertion log entries. Each accessor
 * locks the store monitor and calls check_orphaned before it reads, replaces or appends the child,
 * so every access goes through one lock.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.AssertionLogs;
import com.zallador.synenia.policy.log.AssertionLogsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 *  A document containing one assertionLogs(@http://namespaces.SyneNia.com/Schema/policyLog) element.
 * <p>
 * This is a complex type.
 */
public class AssertionLogsDocumentImpl extends XmlComplexContentImpl implements AssertionLogsDocument
{

    /**
     * Key that the find and add calls use; it must match the element name and namespace in the
     * schema or lookups return nothing.
     */
    private static final QName _ASSERTIONLOGS$0 = new QName("http://namespaces.SyneNia.com/Schema/policyLog","assertionLogs");


    public AssertionLogsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "assertionLogs" element
     */
    public AssertionLogs getAssertionLogs()
    {
        // Returns the first assertionLogs child, at index 0, or null for a document that has not
        // been filled yet.
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLogs ret = null;
            ret = (AssertionLogs) get_store().find_element_user(_ASSERTIONLOGS$0, 0);
            if (ret == null)
            {
                return null;
            }
            return ret;
        }
    }

    /**
     * Sets the "assertionLogs" element
     */
    public void setAssertionLogs(AssertionLogs assertionLogs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLogs target = null;
            // Looking up and adding happen inside one synchronized block, so concurrent callers
            // cannot both find nothing and each append a container; set then copies the argument's
            // content into the single element.
            target = (AssertionLogs) get_store().find_element_user(_ASSERTIONLOGS$0, 0);
            if (target == null)
            {
                target = (AssertionLogs) get_store().add_element_user(_ASSERTIONLOGS$0);
            }
            target.set(assertionLogs);
        }
    }

    /**
     * Appends and returns a new empty "assertionLogs" element
     */
    public AssertionLogs addNewAssertionLogs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLogs target = null;
            // Always appends another assertionLogs element and returns it empty; if one already
            // existed, the getter keeps returning the first.
            target = (AssertionLogs) get_store().add_element_user(_ASSERTIONLOGS$0);
            return target;
        }
    }
}
