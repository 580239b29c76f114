/*
 * Backs the policyLog attachments element with two separate repeating child lists kept in the
 * XmlBeans store: attachment children, handed out as RegistryObjectInfo objects, and attachmentId
 * children, handed out as plain strings or as XmlString nodes. Every accessor takes the store's
 * monitor and calls check_orphaned, so a detached object fails before it touches the store, then
 * finds children by qualified name and position. Positions count only children of one name, so
 * attachment 0 and attachmentId 0 are unrelated, and nothing here keeps the two lists the same
 * length. Whole-array setters replace a list; the per-index methods read, overwrite, insert or
 * remove one child.
 */
package com.zallador.synenia.policy.log.impl;

import com.zallador.synenia.policy.log.RegistryObjectInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AttachmentsImpl extends XmlComplexContentImpl implements
        com.zallador.synenia.policy.log.Attachments {
    /**
     * Qualified names the store uses to pick out each child list; both are in the policyLog
     * namespace, so only the local name tells them apart.
     */
    private static final QName ATTACHMENT$0 =
            new QName("http://namespaces.SyneNia.com/Schema/policyLog",
                    "attachment");
    private static final QName ATTACHMENTID$2 =
            new QName("http://namespaces.SyneNia.com/Schema/policyLog",
                    "attachmentId");

    public AttachmentsImpl(final SchemaType sType) {
        super(sType);
    }

    /**
     * The array is new and in document order, but its entries are the document's own child
     * objects: editing an entry changes the document, while replacing an array slot does not.
     */
    public RegistryObjectInfo[] getAttachmentArray() {
        synchronized (monitor()) {
            check_orphaned();
            final List targetList = new ArrayList();
            get_store().find_all_element_users(ATTACHMENT$0, targetList);
            final RegistryObjectInfo[] result =
                    new RegistryObjectInfo[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public RegistryObjectInfo getAttachmentArray(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            target = (RegistryObjectInfo) get_store().find_element_user(
                    ATTACHMENT$0, i);
            // find_element_user gives null when i is past the last attachment; with two
            // attachments, i = 2 lands here and becomes an IndexOutOfBoundsException rather than a
            // null result.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfAttachmentArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ATTACHMENT$0);
        }
    }

    /**
     * Replaces the whole attachment list with the given elements, so afterwards the count equals
     * the array length; an empty array leaves no attachments.
     */
    public void setAttachmentArray(final RegistryObjectInfo[] attachmentArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(attachmentArray, ATTACHMENT$0);
        }
    }

    public void setAttachmentArray(final int i,
            final RegistryObjectInfo attachment) {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            target = (RegistryObjectInfo) get_store().find_element_user(
                    ATTACHMENT$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the existing child instead of storing the
            // argument itself, so the caller's object stays separate from the document; this
            // method never adds a child.
            target.set(attachment);
        }
    }

    /**
     * Creates an empty attachment at position i and shifts later ones up by one, so [a, b] with i
     * = 1 becomes [a, new, b]; the caller fills in the returned object.
     */
    public RegistryObjectInfo insertNewAttachment(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            target = (RegistryObjectInfo) get_store()
                    .

                    insert_element_user(ATTACHMENT$0, i);
            return target;
        }
    }

    /**
     * Appends an empty attachment after all existing ones and returns it to be filled in.
     */
    public RegistryObjectInfo addNewAttachment() {
        synchronized (monitor()) {
            check_orphaned();
            RegistryObjectInfo target = null;
            target = (RegistryObjectInfo) get_store().add_element_user(
                    ATTACHMENT$0);
            return target;
        }
    }

    /**
     * Later attachments move down by one, so any index held from before this call may now point at
     * a different child.
     */
    public void removeAttachment(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ATTACHMENT$0, i);
        }
    }

    public String[] getAttachmentIdArray() {
        synchronized (monitor()) {
            check_orphaned();
            final List targetList = new ArrayList();
            get_store().find_all_element_users(ATTACHMENTID$2, targetList);
            final String[] result = new String[targetList.size()];
            // Each node's text is copied into the result, so unlike the object getters, changing
            // this array never touches the document.
            for (int i = 0, len = targetList.size(); i < len; i++)
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            return result;
        }
    }

    public String getAttachmentIdArray(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTACHMENTID$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Returns only the text; xgetAttachmentIdArray(i) returns the node itself.
            return target.getStringValue();
        }
    }

    /**
     * Returns the XmlString nodes in document order, so a caller can read or change an id through
     * its node without another index lookup.
     */
    public XmlString[] xgetAttachmentIdArray() {
        synchronized (monitor()) {
            check_orphaned();
            final List targetList = new ArrayList();
            get_store().find_all_element_users(ATTACHMENTID$2, targetList);
            final XmlString[] result = new XmlString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public XmlString xgetAttachmentIdArray(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTACHMENTID$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfAttachmentIdArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ATTACHMENTID$2);
        }
    }

    /**
     * Replaces the id list with one child per string, in array order.
     */
    public void setAttachmentIdArray(final String[] attachmentIdArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(attachmentIdArray, ATTACHMENTID$2);
        }
    }

    public void setAttachmentIdArray(final int i, final String attachmentId) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTACHMENTID$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the text of an id that already exists; unlike insertAttachmentId and
            // addAttachmentId it never creates a child, so i must already be in range.
            target.setStringValue(attachmentId);
        }
    }

    /**
     * Same replacement as setAttachmentIdArray, but copies the values from XmlString nodes rather
     * than from strings.
     */
    public void xsetAttachmentIdArray(
            final XmlString[] attachmentIdArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(attachmentIdArray, ATTACHMENTID$2);
        }
    }

    public void xsetAttachmentIdArray(final int i,
            final XmlString attachmentId) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTACHMENTID$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(attachmentId);
        }
    }

    /**
     * The new child is inserted and given its text inside one locked block, so code that locks the
     * same monitor never sees it empty.
     */
    public void insertAttachmentId(final int i, final String attachmentId) {
        synchronized (monitor()) {
            check_orphaned();
            final SimpleValue target = (SimpleValue) get_store()
                    .

                    insert_element_user(ATTACHMENTID$2, i);
            target.setStringValue(attachmentId);
        }
    }

    /**
     * Appends one id after all existing ones and sets its text in the same locked step.
     */
    public void addAttachmentId(final String attachmentId) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(
                    ATTACHMENTID$2);
            target.setStringValue(attachmentId);
        }
    }

    /**
     * Like insertAttachmentId, but leaves the new child empty and returns its XmlString node for
     * the caller to fill.
     */
    public XmlString insertNewAttachmentId(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().insert_element_user(
                    ATTACHMENTID$2, i);
            return target;
        }
    }

    public XmlString addNewAttachmentId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().add_element_user(
                    ATTACHMENTID$2);
            return target;
        }
    }

    /**
     * Later ids shift down by one, the same as when an attachment is removed.
     */
    public void removeAttachmentId(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ATTACHMENTID$2, i);
        }
    }
}
