package com.zallador.synenia.appl.framework.lcm.beans;

import com.zallador.synenia.appl.framework.beans.annotations.Bean;
import com.zallador.synenia.appl.framework.beans.standard.Versionable;
import com.zallador.synenia.appl.framework.beans.standard.impl.RegistryEntryImpl;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject;

import java.util.Date;

/**
 * Lifecycle-aware registry entry bean, bound to its registry object type by key and implemented by
 * RegistryEntryImpl. Stability uses the STABILITY_ codes 0 to 2 and status the STATUS_ codes 0 to
 * 3. Both are plain ints, so nothing in this interface rejects other values. Status has only a
 * getter here. A null expiration means the entry never expires.
 */
@RegistryObject(objectTypeKey = "uddi:016785e1-fb0d-322c-8e04-4c6129cd62af")
@Bean(implementation = RegistryEntryImpl.class)
public interface LCAwareRegistryEntry
    extends LCAwareRegistryObject, Versionable {

    /**
     * Dynamic = "Content changes frequently - no compatibility promise".
     */
    public static final int STABILITY_DYNAMIC = 0;

    /**
     * Dynamic compatible = "Content changes frequently - with compatibility
     * promise".
     */
    public static final int STABILITY_DYNAMIC_COMPATIBLE = 1;

    /**
     * Static = "Rarely changes".
     */
    public static final int STABILITY_STATIC = 2;

    /**
     * Submitted status for a RegistryEntry.
     */
    public static final int STATUS_SUBMITTED = 0;

    /**
     * Approved status for a RegistryEntry.
     */
    public static final int STATUS_APPROVED = 1;

    /**
     * Deprecated status for a RegistryEntry.
     */
    public static final int STATUS_DEPRECATED = 2;

    /**
     * Withdrawn status for a RegistryEntry.
     */
    public static final int STATUS_WITHDRAWN = 3;

    /**
     * Returns the date at which the RegistryEntry expires. Null value means no
     * expiration date.
     * 
     * @return the date at which the RegistryEntry expires.
     */
    @Property
    public Date getExpiration();

    /**
     * Returns the stability indicator.
     * 
     * @return the stability indicator.
     */
    @Property
    public int getStability();

    /**
     * Returns the current status of the RegistryEntry.
     * 
     * @return the current status of the RegistryEntry.
     */
    @Property
    public int getStatus();

    /**
     * Sets the date at which the RegistryEntry expires. Null value means no
     * expiration date.
     * 
     * @param expiration the date or null.
     */
    public void setExpiration(Date expiration);

    /**
     * Sets the stability indicator.
     * 
     * @param indicatorCode the indicator.
     */
    public void setStability(int indicatorCode);

}
