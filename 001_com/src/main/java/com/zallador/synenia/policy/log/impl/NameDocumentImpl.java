/*
 * Binds a schema-typed XML document whose root element is "name" to Java accessors backed by the
 * XMLBeans store. The outer class reads, overwrites or appends that root element. The nested
 * NameImpl class gives indexed access to the repeated "localString" children of a name element.
 * Every accessor takes the object's monitor lock and calls check_orphaned before touching the
 * store, so each read or edit runs as one unit and fails if the object is no longer attached to
 * its store. Children are located by qualified name and position, so list positions follow the
 * children's order in the XML.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.LocalStringType;
import com.zallador.synenia.policy.log.NameDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class NameDocumentImpl extends XmlComplexContentImpl implements NameDocument
{
    /**
     * Qualified name used for every lookup, append and overwrite of the root element; it must
     * match the schema's element name and namespace exactly, or find_element_user returns null.
     */
    private static final javax.xml.namespace.QName NAME$0 
        = new javax.xml.namespace.QName("http://namespaces.SyneNia.com/Schema/policyLog", "name");
    
    
 

    public NameDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "name" element
     */
    public NameDocument.Name getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Name target = null;
            // Position 0 picks the first name element; a missing element yields null rather than
            // an exception, so callers must treat null as an absent root.
            target = (Name)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "name" element
     */
    public void setName(NameDocument.Name name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Name target = null;
            // Looking before adding means the method overwrites the existing first element in
            // place and creates one only when none exists, so repeated setName calls never add a
            // second name element.
            target = (Name)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (Name)get_store().add_element_user(NAME$0);
            }
            target.set(name);
        }
    }

    /**
     * Appends and returns a new empty "name" element
     */
    public NameDocument.Name addNewName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Name target = null;
            // Unlike setName, this always appends, so calling it when a name element already
            // exists leaves two, and getName keeps returning the earlier one.
            target = (Name)get_store().add_element_user(NAME$0);
            return target;
        }
    }
    /**
     * An XML name(@http://namespaces.SyneNia.com/Schema/policyLog).
     *
     * This is a complex type.
     */
    public static class NameImpl extends XmlComplexContentImpl implements Name
    {
        /**
         * Qualified name of the repeated child element that every NameImpl accessor selects by,
         * together with a position.
         */
        private static final javax.xml.namespace.QName LOCALSTRING$0 
            = new javax.xml.namespace.QName("http://namespaces.SyneNia.com/Schema/policyLog", "localString");
        
        
        public NameImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Gets array of all "localString" elements
         */
        public com.zallador.synenia.policy.log.LocalStringType[] getLocalStringArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // The store fills the list with the matching children in document order.
                get_store().find_all_element_users(LOCALSTRING$0, targetList);
                // Sizing the typed array exactly lets toArray fill and return it, and the caller
                // gets a fresh array that later adds or removals do not resize.
                com.zallador.synenia.policy.log.LocalStringType[] result = new com.zallador.synenia.policy.log.LocalStringType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "localString" element
         */
        public com.zallador.synenia.policy.log.LocalStringType getLocalStringArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                LocalStringType target = null;
                // For an index past the end the store returns null, which is turned into
                // IndexOutOfBoundsException; with two localString children, index 1 returns the
                // second and index 2 throws.
                target = (LocalStringType)get_store().find_element_user(LOCALSTRING$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "localString" element
         */
        public int sizeOfLocalStringArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(LOCALSTRING$0);
            }
        }

        /**
         * Sets array of all "localString" element
         */
        public void setLocalStringArray(com.zallador.synenia.policy.log.LocalStringType[] localStringArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the localString children match the given array, so the
                // whole list is replaced in one step under the lock instead of element by element.
                arraySetterHelper(localStringArray, LOCALSTRING$0);
            }
        }

        /**
         * Sets ith "localString" element
         */
        public void setLocalStringArray(int i, com.zallador.synenia.policy.log.LocalStringType localString)
        {
            synchronized (monitor())
            {
                check_orphaned();
                LocalStringType target = null;
                // Only an existing position can be overwritten; this method never grows the list,
                // so callers add or insert an element first.
                target = (LocalStringType)get_store().find_element_user(LOCALSTRING$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(localString);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "localString" element
         */
        public com.zallador.synenia.policy.log.LocalStringType insertNewLocalString(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                LocalStringType target = null;
                // Inserts before the element currently at position i, shifting later ones up by
                // one; inserting at 0 into [a, b] gives [new, a, b].
                target = (LocalStringType)get_store().insert_element_user(LOCALSTRING$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "localString" element
         */
        public com.zallador.synenia.policy.log.LocalStringType addNewLocalString()
        {
            synchronized (monitor())
            {
                check_orphaned();
                LocalStringType target = null;
                target = (LocalStringType)get_store().add_element_user(LOCALSTRING$0);
                return target;
            }
        }

        /**
         * Removes the ith "localString" element
         */
        public void removeLocalString(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later children shift down by one, so a loop that removes by index must run from
                // the end or adjust its index after each removal.
                get_store().remove_element(LOCALSTRING$0, i);
            }
        }
    }
}
