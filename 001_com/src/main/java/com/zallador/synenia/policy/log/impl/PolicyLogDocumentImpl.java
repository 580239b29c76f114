/*
 * Binds an XML document whose root element is "policyLog" to Java accessors over the XMLBeans
 * store. getPolicyLog returns the first such element or null, setPolicyLog overwrites that element
 * or creates it when absent, and addNewPolicyLog always appends a fresh empty one. Each call holds
 * the object's monitor and checks that the object is still attached before touching the store.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.PolicyLog;
import com.zallador.synenia.policy.log.PolicyLogDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class PolicyLogDocumentImpl extends XmlComplexContentImpl implements PolicyLogDocument
{
    private static final javax.xml.namespace.QName POLICYLOG$0 
        = new javax.xml.namespace.QName("http://namespaces.SyneNia.com/Schema/policyLog", "policyLog");
    
    public PolicyLogDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "policyLog" element
     */
    public PolicyLog getPolicyLog()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyLog target = null;
            target = (PolicyLog)get_store().find_element_user(POLICYLOG$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "policyLog" element
     */
    public void setPolicyLog(PolicyLog PolicyLog)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyLog target = null;
            // Finding before adding keeps the root single: a second policyLog element comes only
            // from addNewPolicyLog.
            target = (PolicyLog)get_store().find_element_user(POLICYLOG$0, 0);
            if (target == null)
            {
                target = (PolicyLog)get_store().add_element_user(POLICYLOG$0);
            }
            target.set(PolicyLog);
        }
    }

    /**
     * Appends and returns a new empty "policyLog" element
     */
    public PolicyLog addNewPolicyLog()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyLog target = null;
            // Appends even if a policyLog already exists; getPolicyLog then still returns the
            // earlier one.
            target = (PolicyLog)get_store().add_element_user(POLICYLOG$0);
            return target;
        }
    }
}
