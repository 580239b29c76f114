/*
 * Stand-in for the registry server's asset type library (com.synenia.jaxr.assettype): what the
 * asset type and profile managers share: the connection's managers and store.
 */
package com.synenia.jaxr.assettype;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

abstract class Managers {

    private final Connection connection;

    Managers(Connection connection) {
        this.connection = connection;
    }

    SyneNiaConnection connection() {
        return (SyneNiaConnection) connection;
    }

    SyneNiaLifeCycleManager lcm() throws JAXRException {
        return (SyneNiaLifeCycleManager) connection.getRegistryService().getBusinessLifeCycleManager();
    }

    SyneNiaQueryManager qm() throws JAXRException {
        return (SyneNiaQueryManager) connection.getRegistryService().getBusinessQueryManager();
    }

    RegistryStore store() {
        return connection().getRegistryStore();
    }
}
