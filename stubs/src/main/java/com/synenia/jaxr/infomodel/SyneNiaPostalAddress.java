/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a postal
 * address of a user or an organization. The registry holds no postal scheme.
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Slot;

public class SyneNiaPostalAddress implements PostalAddress, Serializable {

    private static final long serialVersionUID = 1L;

    private String streetNumber;
    private String street;
    private String city;
    private String stateOrProvince;
    private String country;
    private String postalCode;
    private String type;
    private final Map<String, Slot> slots = new LinkedHashMap<String, Slot>();

    public SyneNiaPostalAddress(String streetNumber, String street, String city, String stateOrProvince,
            String country, String postalCode, String type) {
        this.streetNumber = streetNumber;
        this.street = street;
        this.city = city;
        this.stateOrProvince = stateOrProvince;
        this.country = country;
        this.postalCode = postalCode;
        this.type = type;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ClassificationScheme getPostalScheme() {
        return null;
    }

    /**
     * The scheme passed here is dropped, and getPostalScheme always gives null in this stub,
     * whereas under the JAXR PostalAddress contract setPostalScheme sets a user-defined postal
     * scheme that getPostalScheme then returns.
     */
    public void setPostalScheme(ClassificationScheme scheme) {
    }

    public void addSlot(Slot slot) throws JAXRException {
        slots.put(slot.getName(), slot);
    }

    public void addSlots(Collection slots) throws JAXRException {
        for (Object slot : slots) {
            addSlot((Slot) slot);
        }
    }

    public void removeSlot(String slotName) {
        slots.remove(slotName);
    }

    public void removeSlots(Collection slotNames) {
        slots.keySet().removeAll(slotNames);
    }

    public Slot getSlot(String slotName) {
        return slots.get(slotName);
    }

    public Collection getSlots() {
        return new ArrayList<Slot>(slots.values());
    }
}
