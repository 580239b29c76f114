/*
 * Stand-in for the registry server's lifecycle management (com.synenia.lcm): the factory of the
 * lifecycle services of the stand-in registry.
 */
package com.synenia.lcm;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMFactory;
import com.synenia.lcmapi.LCMRegistryService;

import javax.xml.registry.Connection;

public class LCMFactoryImpl extends LCMFactory {

    public LCMRegistryService createLCMRegistryService(Connection connection) throws LCMException {
        if (!(connection instanceof SyneNiaConnection)) {
            throw new LCMException("Not a connection to the registry: " + connection);
        }
        return new LCMRegistryService((SyneNiaConnection) connection);
    }
}
