package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;

/**
 * Name-value pair of an attribute.
 */
public interface Slot {

    /**
     * Get name of the attribute.
     * @throws CSAppFrameworkException On failure.
     */
    String getName() throws CSAppFrameworkException;

    /**
     * Get slot type of the attribute.
     * @throws CSAppFrameworkException On failure.
     */
    String getSlotType() throws CSAppFrameworkException;

    /**
     * Get one or more values of this Slot.
     * @throws CSAppFrameworkException On failure.
     */
    Collection<String> getValues() throws CSAppFrameworkException;

    /**
     * Set name of the attribute.
     * @throws CSAppFrameworkException On failure.
     */
    void setName(String name) throws CSAppFrameworkException;

    /**
     * Set slot type of the attribute.
     * @throws CSAppFrameworkException On failure.
     */
    void setSlotType(String slotType) throws CSAppFrameworkException;

    /**
     * Set a Collection of values with this Slot.
     * @throws CSAppFrameworkException On failure.
     */
    void setValues(Collection<String> values) throws CSAppFrameworkException;
}
