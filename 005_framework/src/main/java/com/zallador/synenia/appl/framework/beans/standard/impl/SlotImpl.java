/*
 * Adapts a JAXR infomodel slot, a named and typed set of string values, to the framework's Slot
 * bean. Each call is forwarded to the held JAXR object, and any JAXRException is wrapped in
 * CSAppFrameworkException. PostalAddressImpl creates these wrappers in getSlots and unwraps them
 * through getJaxrSlot in setSlots.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.Slot;

import java.util.Collection;

import javax.xml.registry.JAXRException;

public class SlotImpl implements Slot {

    private javax.xml.registry.infomodel.Slot jaxrSlot;

    /**
     * A null slot is accepted. toString then prints "null", while every other accessor throws
     * NullPointerException.
     */
    public SlotImpl(javax.xml.registry.infomodel.Slot jaxrSlot) {
        this.jaxrSlot = jaxrSlot;
    }

    @Override
    public String getName() throws CSAppFrameworkException {
        try {
            return jaxrSlot.getName();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getSlotType() throws CSAppFrameworkException {
        try {
            return jaxrSlot.getSlotType();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public Collection<String> getValues() throws CSAppFrameworkException {
        try {
            // The JAXR call returns an untyped collection, so the element type is not checked
            // here. A non-String element surfaces only when a caller reads it as a String.
            return jaxrSlot.getValues();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setName(String name) throws CSAppFrameworkException {
        try {
            jaxrSlot.setName(name);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setSlotType(String slotType) throws CSAppFrameworkException {
        try {
            jaxrSlot.setSlotType(slotType);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setValues(final Collection<String> values) throws CSAppFrameworkException {
        try {
            jaxrSlot.setValues(values);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }
    
    public javax.xml.registry.infomodel.Slot getJaxrSlot() {
        return jaxrSlot;
    }
    
    /**
     * @return Short string describing the Slot.
     */
    @Override
    public String toString() {
        try {
            // Builds the name, a space, then the values collection's own toString. Because
            // toString cannot throw checked exceptions, a JAXR failure is rethrown as an unchecked
            // RuntimeException.
            return (jaxrSlot == null) ? "null" : getName() + " " + getValues();
        } catch (CSAppFrameworkException e) {
            throw new RuntimeException(e);
        }
    }
}
