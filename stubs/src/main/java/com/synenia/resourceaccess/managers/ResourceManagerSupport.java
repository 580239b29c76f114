/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * what the managers of users, groups, roles and permissions share: their connection's life cycle
 * and query managers.
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

abstract class ResourceManagerSupport {

    protected final SyneNiaConnection connection;

    ResourceManagerSupport(SyneNiaConnection connection) {
        this.connection = connection;
    }

    protected SyneNiaLifeCycleManager lcm() throws JAXRException {
        return connection.getRegistryService().getBusinessLifeCycleManager();
    }

    protected SyneNiaQueryManager qm() throws JAXRException {
        return connection.getRegistryService().getBusinessQueryManager();
    }

    /** The registry objects of the type. */
    protected Collection<?> ofType(String typeName) throws JAXRException {
        return qm().createSyneNiaBusinessQuery(typeName, null).execute().getCollection();
    }

    /** Deletes the object (with its associations) from the registry. */
    protected void deleteObject(RegistryObject object) throws JAXRException {
        lcm().deleteObjects(Collections.singletonList(object.getKey()));
    }
}
