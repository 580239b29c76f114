/*
 * Adapts a JAXR infomodel postal address to the framework's PostalAddress bean. It holds the JAXR
 * object and forwards every read and write to it, so no address data is kept in this class. Each
 * forwarding method catches the checked JAXRException and rethrows it wrapped in
 * CSAppFrameworkException, which keeps JAXR exceptions out of callers' signatures. Slots cross the
 * boundary through SlotImpl: getSlots wraps the JAXR slots, and setSlots unwraps SlotImpl
 * instances back to JAXR slots before handing them to the address.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.Slot;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;

public class PostalAddressImpl implements PostalAddress {

    /**
     * The single backing object is stored by reference. This wrapper, any other holder of the same
     * JAXR address, and the object returned by getJaxrPostalAddress therefore all see the same
     * changes.
     */
    private final javax.xml.registry.infomodel.PostalAddress jaxrPostalAddress;

    /**
     * There is no null check: a null address is accepted here and only fails, with a
     * NullPointerException, on the first accessor call.
     */
    public PostalAddressImpl(final javax.xml.registry.infomodel.PostalAddress jaxrPostalAddress) {
        this.jaxrPostalAddress = jaxrPostalAddress;
    }

    @Override
    public String getCity() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getCity();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setCity(String city) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setCity(city);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getCountry() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getCountry();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setCountry(String country) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setCountry(country);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getPostalCode() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getPostalCode();
        } catch (final JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setPostalCode(String code) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setPostalCode(code);
        } catch (final JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getStateOrProvince() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getStateOrProvince();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setStateOrProvince(String stateOrProvince) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setStateOrProvince(stateOrProvince);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getStreet() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getStreet();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setStreet(String street) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setStreet(street);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getStreetNumber() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getStreetNumber();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setStreetNumber(String streetNumber) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setStreetNumber(streetNumber);
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public String getType() throws CSAppFrameworkException {
        try {
            return jaxrPostalAddress.getType();
        } catch (JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    @Override
    public void setType(final String type) throws CSAppFrameworkException {
        try {
            jaxrPostalAddress.setType(type);
        } catch (final JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

    /**
     * Provide access to JAXR bean so that container code can insert it into JAXR containers.
     * @return JAXR Postal Address bean.
     */
    public javax.xml.registry.infomodel.PostalAddress getJaxrPostalAddress() {
        return jaxrPostalAddress;
    }

    @Override
    public Collection<Slot> getSlots() throws CSAppFrameworkException {
        final Collection<Slot> slots;

        try {
            // A fresh list is built on every call, so adding to or removing from it does not
            // change the address; use setSlots to replace the stored slots.
            slots = new ArrayList<Slot>();
            final Collection jaxrSlots = jaxrPostalAddress.getSlots();
            // Elements are checked with instanceof because the JAXR collection is untyped.
            // Anything that is not a JAXR Slot is skipped rather than causing a
            // ClassCastException.
            for (final Object obSlot : jaxrSlots) {
                if (obSlot instanceof javax.xml.registry.infomodel.Slot) {
                    final javax.xml.registry.infomodel.Slot jaxrSlot = (javax.xml.registry.infomodel.Slot) obSlot;
                    slots.add(new SlotImpl(jaxrSlot));
                }
            }
        } catch (final JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
        return slots;
    }

    @Override
    public void setSlots(Collection<Slot> slots) throws CSAppFrameworkException {
        try {
            // Replacing works by name: the names of all current slots are collected first, then
            // removed in one call. For example, with slots a and b present, setSlots([c]) removes
            // a and b and leaves only c.
            final Collection jaxrSlotsToRemove = jaxrPostalAddress.getSlots();
            final Collection<String> jaxrSlotNamesToRemove = new ArrayList<String>();
            for (final Object obSlot : jaxrSlotsToRemove) {
                if (obSlot instanceof javax.xml.registry.infomodel.Slot) {
                    jaxrSlotNamesToRemove.add(((javax.xml.registry.infomodel.Slot) obSlot).getName());
                }
            }
            // Removal runs before the new slots are converted and added. A failure after this
            // point, such as a null argument or an element that is not a SlotImpl, leaves the
            // address with its old slots already gone.
            jaxrPostalAddress.removeSlots(jaxrSlotNamesToRemove);
            final Collection<javax.xml.registry.infomodel.Slot> jaxrSlotsToAdd = new ArrayList<javax.xml.registry.infomodel.Slot>();
            for (Slot slot : slots) {
                // Every element must be a SlotImpl, since only that class exposes the underlying
                // JAXR slot; any other Slot implementation throws ClassCastException here.
                jaxrSlotsToAdd.add(((SlotImpl) slot).getJaxrSlot());
            }
            // An empty argument still goes through both calls, which simply clears all slots.
            jaxrPostalAddress.addSlots(jaxrSlotsToAdd);
        } catch (final JAXRException jaxre) {
            throw new CSAppFrameworkException(jaxre);
        }
    }

}
