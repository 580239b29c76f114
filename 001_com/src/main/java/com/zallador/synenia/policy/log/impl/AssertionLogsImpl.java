package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.AssertionLog;
import com.zallador.synenia.policy.log.AssertionLogs;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 *  A complex type holding a list of assertionLog(@http://namespaces.SyneNia.com/Schema/policyLog) elements.
 * <p>
 * This is a complex type.
 */
public class AssertionLogsImpl extends XmlComplexContentImpl implements AssertionLogs
{

    /**
     * Each entry is matched by this name pair. Children under any other name are neither counted
     * nor returned.
     */
    private static final QName _ASSERTIONLOG$0 = new QName("http://namespaces.SyneNia.com/Schema/policyLog","assertionLog");

    public AssertionLogsImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets array of all "assertionLog" elements
     */
    public AssertionLog [] getAssertionLogArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The array is a snapshot filled in document order, so later adds or removes do not
            // change it. Its elements are still the live nodes.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(_ASSERTIONLOG$0, targetList);
            AssertionLog [] result = new AssertionLog[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "assertionLog" element
     */
    public AssertionLog getAssertionLogArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLog target = null;
            // When no element exists at index i, the store returns null, and that is reported as
            // IndexOutOfBoundsException.
            target = (AssertionLog) get_store().find_element_user(_ASSERTIONLOG$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "assertionLog" element
     */
    public int sizeOfAssertionLogArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(_ASSERTIONLOG$0);
        }
    }

    /**
     * Sets array of all "assertionLog" element
     */
    public void setAssertionLogArray(AssertionLog [] assertionLogArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This replaces the whole list of assertionLog children, so their count and contents
            // match the array afterwards.
            arraySetterHelper(assertionLogArray, _ASSERTIONLOG$0);
        }
    }

    /**
     * Sets ith "assertionLog" element
     */
    public void setAssertionLogArray(int i, AssertionLog assertionLog)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLog target = null;
            target = (AssertionLog) get_store().find_element_user(_ASSERTIONLOG$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(assertionLog);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "assertionLog" element
     */
    public AssertionLog insertNewAssertionLog(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLog target = null;
            // The new element goes before the current ith entry. For example, inserting at 1 into
            // three entries gives four, and the old entry 1 moves to 2.
            target = (AssertionLog) get_store().insert_element_user(_ASSERTIONLOG$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "assertionLog" element
     */
    public AssertionLog addNewAssertionLog()
    {
        synchronized (monitor())
        {
            check_orphaned();
            AssertionLog target = null;
            target = (AssertionLog) get_store().add_element_user(_ASSERTIONLOG$0);
            return target;
        }
    }

    /**
     * Removes the ith "assertionLog" element
     */
    public void removeAssertionLog(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later entries shift down by one. A loop that removes while counting upward therefore
            // skips elements, so remove from the end instead.
            get_store().remove_element(_ASSERTIONLOG$0, i);
        }
    }
}
