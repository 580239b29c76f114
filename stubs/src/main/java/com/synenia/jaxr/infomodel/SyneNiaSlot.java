/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a named
 * list of string values on a registry object. A name of the form {namespace}local is rendered in
 * the object's XML as an element of that namespace. International strings given as values are also
 * kept whole (getTypedValues).
 */
package com.synenia.jaxr.infomodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;

public class SyneNiaSlot implements Slot, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String slotType;
    private final List<String> values = new ArrayList<String>();
    private final List<Object> typedValues = new ArrayList<Object>();

    public SyneNiaSlot(String name, Collection values, String slotType) {
        this.name = name;
        this.slotType = slotType;
        setValues(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public Collection getValues() {
        return new ArrayList<String>(values);
    }

    public void setValues(Collection values) {
        this.values.clear();
        typedValues.clear();
        if (values != null) {
            for (Object value : values) {
                this.values.add(value == null ? null : value.toString());
                typedValues.add(value instanceof InternationalString ? copy((InternationalString) value)
                        : value == null ? null : value.toString());
            }
        }
    }

    // ---- added for the library (003_api): values as given

    /** The values as given: international strings whole, all else as strings. */
    public Collection getTypedValues() {
        return new ArrayList<Object>(typedValues);
    }

    private static InternationalString copy(InternationalString value) {
        SyneNiaInternationalString copy = new SyneNiaInternationalString();
        try {
            copy.addLocalizedStrings(value.getLocalizedStrings());
        } catch (JAXRException e) {
            throw new IllegalArgumentException(e);
        }
        return copy;
    }
}
