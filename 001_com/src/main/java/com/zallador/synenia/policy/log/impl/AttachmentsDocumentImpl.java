/*
 * Wraps a single attachments element of the policyLog namespace as an XmlBeans document, so the
 * block can be read, replaced or created on its own outside an assertion log entry. Each accessor
 * locks the store monitor and calls check_orphaned before reading or writing the child.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.Attachments;
import com.zallador.synenia.policy.log.AttachmentsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 *  A document containing one attachments(@http://namespaces.SyneNia.com/Schema/policyLog) element.
 * <p>
 * This is a complex type.
 */
public class AttachmentsDocumentImpl extends XmlComplexContentImpl implements AttachmentsDocument
{

    /**
     * Identifies the attachments child by namespace and local name; the getter, setter and add
     * method all look it up with this key.
     */
    private static final QName _ATTACHMENTS$0 = new QName("http://namespaces.SyneNia.com/Schema/policyLog","attachments");


    public AttachmentsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "attachments" element
     */
    public Attachments getAttachments()
    {
        // Returns the attachments element at index 0, or null when the document is still empty.
        synchronized (monitor())
        {
            check_orphaned();
            Attachments ret = null;
            ret = (Attachments) get_store().find_element_user(_ATTACHMENTS$0, 0);
            if (ret == null)
            {
                return null;
            }
            return ret;
        }
    }

    /**
     * Sets the "attachments" element
     */
    public void setAttachments(Attachments attachments)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Attachments target = null;
            // Reuses the existing attachments element when found and appends one only when absent,
            // so repeated calls keep one child whose content set replaces each time.
            target = (Attachments) get_store().find_element_user(_ATTACHMENTS$0, 0);
            if (target == null)
            {
                target = (Attachments) get_store().add_element_user(_ATTACHMENTS$0);
            }
            target.set(attachments);
        }
    }

    /**
     * Appends and returns a new empty "attachments" element
     */
    public Attachments addNewAttachments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Attachments target = null;
            // Appends without checking for an existing element and returns the new empty block; a
            // second call leaves two attachments children.
            target = (Attachments) get_store().add_element_user(_ATTACHMENTS$0);
            return target;
        }
    }
}
