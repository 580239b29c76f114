package com.zallador.synenia.appl.framework.beans.standard;

import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

/**
 * A versionable registry object.
 */
public interface Versionable {
    /**
     * Get major version number of the registry object.
     */
    @Property
    int getMajorVersion();

    /**
     * Get minor version number of the registry object.
     */
    @Property
    int getMinorVersion();

    /**
     * Get version specified by user.
     */
    @Property
    String getUserVersion();

    /**
     * Set major version number of the registry object.
     */
    void setMajorVersion(int majorVersion);

    /**
     * Set minor version number of the registry object.
     */
    void setMinorVersion(int minorVersion);

    /**
     * Set version specified by user.
     */
    void setUserVersion(String userVersion);

}
