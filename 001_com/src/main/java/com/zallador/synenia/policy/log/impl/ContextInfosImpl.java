/*
 * Manages an ordered list of contextInfo children, each a key/value pair object, inside a
 * contextInfos element. Reads return either a fresh array of all children or one child by
 * position. Writes replace the whole list, copy into one existing child, insert or append an empty
 * child, or remove one child. Valid positions run from 0 to sizeOfContextInfoArray() minus one,
 * and every call locks the store's monitor after checking that the object is still attached.
 */
package com.zallador.synenia.policy.log.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ContextInfosImpl extends XmlComplexContentImpl implements
        com.zallador.synenia.policy.log.ContextInfos {
    private static final QName CONTEXTINFO$0 =
            new QName("http://namespaces.SyneNia.com/Schema/policyLog",
                    "contextInfo");

    public ContextInfosImpl(final SchemaType sType) {
        super(sType);
    }

    /**
     * The array is new, but its entries are the live pair objects, so setting a key on one of them
     * changes the document.
     */
    public com.zallador.synenia.policy.log.ContextInfo[] getContextInfoArray() {
        synchronized (monitor()) {
            check_orphaned();
            final List targetList = new ArrayList();
            get_store().find_all_element_users(CONTEXTINFO$0, targetList);
            final com.zallador.synenia.policy.log.ContextInfo[] result =
                    new com.zallador.synenia.policy.log.ContextInfo[targetList
                            .size()];
            targetList.toArray(result);
            return result;
        }
    }

    public com.zallador.synenia.policy.log.ContextInfo getContextInfoArray(
            final int i) {
        synchronized (monitor()) {
            check_orphaned();
            com.zallador.synenia.policy.log.ContextInfo target = null;
            target = (com.zallador.synenia.policy.log.ContextInfo) get_store().
                    find_element_user(CONTEXTINFO$0, i);
            // A position past the end, such as i = 3 with three pairs, finds nothing and is
            // reported as IndexOutOfBoundsException instead of returning null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfContextInfoArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(CONTEXTINFO$0);
        }
    }

    /**
     * Replaces every existing pair with copies of the given ones, so the list length becomes the
     * array length.
     */
    public void setContextInfoArray(
            final com.zallador.synenia.policy.log.ContextInfo[] contextInfoArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(contextInfoArray, CONTEXTINFO$0);
        }
    }

    public void setContextInfoArray(final int i,
            final com.zallador.synenia.policy.log.ContextInfo contextInfo) {
        synchronized (monitor()) {
            check_orphaned();
            com.zallador.synenia.policy.log.ContextInfo target = null;
            target = (com.zallador.synenia.policy.log.ContextInfo) get_store().
                    find_element_user(CONTEXTINFO$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given pair's content into the existing child at i; the list never grows
            // here.
            target.set(contextInfo);
        }
    }

    /**
     * Inserts an empty pair at position i and moves later pairs up, so [a, b] with i = 0 becomes
     * [new, a, b]; the caller sets its key and value.
     */
    public com.zallador.synenia.policy.log.ContextInfo insertNewContextInfo(
            final int i) {
        synchronized (monitor()) {
            check_orphaned();
            com.zallador.synenia.policy.log.ContextInfo target = null;
            target = (com.zallador.synenia.policy.log.ContextInfo) get_store().
                    insert_element_user(CONTEXTINFO$0, i);
            return target;
        }
    }

    /**
     * Appends an empty pair at the end, at position sizeOfContextInfoArray() minus one afterwards.
     */
    public com.zallador.synenia.policy.log.ContextInfo addNewContextInfo() {
        synchronized (monitor()) {
            check_orphaned();
            com.zallador.synenia.policy.log.ContextInfo target = null;
            target = (com.zallador.synenia.policy.log.ContextInfo) get_store().
                    add_element_user(CONTEXTINFO$0);
            return target;
        }
    }

    /**
     * Pairs after i move down by one, so indexes taken before this call may no longer match the
     * same pair.
     */
    public void removeContextInfo(final int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(CONTEXTINFO$0, i);
        }
    }
}
