/*
 * Maps the registryObjectInfo complex type, with an "id" string child and a "name" child, onto
 * Java accessors over the XMLBeans store. The id has two views: getId and setId work with a plain
 * Java String through SimpleValue, while xgetId and xsetId work with the schema-typed XmlString.
 * The name child uses the NameDocument.Name type, so its localString children are read and edited
 * through the same accessors as in the name document. Every method locks the object's monitor and
 * checks that the object is still attached before reading or writing.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.NameDocument;
import com.zallador.synenia.policy.log.RegistryObjectInfo;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML registryObjectInfo(@http://namespaces.SyneNia.com/Schema/policyLog).
 *
 * This is a complex type.
 */
public class RegistryObjectInfoImpl extends XmlComplexContentImpl implements RegistryObjectInfo
{
    private static final javax.xml.namespace.QName ID$0 
        = new javax.xml.namespace.QName("http://namespaces.SyneNia.com/Schema/policyLog", "id");
    
    private static final javax.xml.namespace.QName NAME$2 
        = new javax.xml.namespace.QName("http://namespaces.SyneNia.com/Schema/policyLog", "name");
    
    public RegistryObjectInfoImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "id" element
     */
    public String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ID$0, 0);
            if (target == null)
            {
                // An absent id element gives null here, whereas a present element yields its text
                // through getStringValue.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "id" element
     */
    public XmlString xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ID$0, 0);
            // Unlike getId, the typed view hands back the stored XmlString itself rather than its
            // text, and gives null when the id element is absent.
            return target;
        }
    }

    /**
     * Sets the "id" element
     */
    public void setId(String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the id element on the first write and afterwards overwrites its text, so
            // this method never adds a second id.
            target = (SimpleValue)get_store().find_element_user(ID$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ID$0);
            }
            target.setStringValue(id);
        }
    }

    /**
     * Sets (as xml) the "id" element
     */
    public void xsetId(XmlString id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Same find-or-create order as setId, but the new value arrives as an XmlString rather
            // than as text.
            target = (XmlString)get_store().find_element_user(ID$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ID$0);
            }
            target.set(id);
        }
    }

    /**
     * Gets the "name" element
     */
    public NameDocument.Name getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NameDocument.Name target = null;
            // Returns the first name child or null; its localString list is then reached through
            // the NameDocument.Name accessors.
            target = (NameDocument.Name)get_store().find_element_user(NAME$2, 0);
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
            NameDocument.Name target = null;
            target = (NameDocument.Name)get_store().find_element_user(NAME$2, 0);
            if (target == null)
            {
                target = (NameDocument.Name)get_store().add_element_user(NAME$2);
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
            NameDocument.Name target = null;
            // Appends whether or not a name already exists, so a second call leaves two name
            // children and getName still sees the first.
            target = (NameDocument.Name)get_store().add_element_user(NAME$2);
            return target;
        }
    }
}
