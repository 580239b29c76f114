/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the factory of
 * lifecycle services. newInstance makes the factory class named by the system property
 * com.synenia.lcmapi.LCMFactoryClass (com.synenia.lcm.LCMFactoryImpl when unset).
 */
package com.synenia.lcmapi;

import javax.xml.registry.Connection;

public abstract class LCMFactory {

    public static final String FACTORY_CLASS_PROPERTY = "com.synenia.lcmapi.LCMFactoryClass";
    public static final String DEFAULT_FACTORY_CLASS = "com.synenia.lcm.LCMFactoryImpl";

    public static LCMFactory newInstance() throws LCMException {
        String className = System.getProperty(FACTORY_CLASS_PROPERTY, DEFAULT_FACTORY_CLASS);
        try {
            return (LCMFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LCMException("Cannot make the lifecycle factory " + className, e);
        }
    }

    /** The lifecycle services of the registry the connection is open on. */
    public abstract LCMRegistryService createLCMRegistryService(Connection connection) throws LCMException;
}
