/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the lifecycle
 * services of one connection. Lifecycle models are classification schemes whose concepts are their
 * states; a registry object is in a state when classified with the state's concept. What else a
 * model and its states hold is kept in the registry store (sections lcModels, lcStates, by key),
 * and pending state changes in section lcPending (by object key).
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;

import javax.xml.registry.JAXRException;

public class LCMRegistryService {

    static final String MODELS = "lcModels";
    static final String STATES = "lcStates";
    static final String PENDING = "lcPending";

    private final SyneNiaConnection connection;

    public LCMRegistryService(SyneNiaConnection connection) {
        this.connection = connection;
    }

    public LCMAdminManager getLCMAdminManager() {
        return new LCMAdminManager(this);
    }

    public LCMRuntimeManager getLCMRuntimeManager() {
        return new LCMRuntimeManager(this);
    }

    SyneNiaConnection connection() {
        return connection;
    }

    RegistryStore store() {
        return connection.getRegistryStore();
    }

    SyneNiaLifeCycleManager lcm() throws LCMException {
        try {
            return connection.getRegistryService().getBusinessLifeCycleManager();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    SyneNiaQueryManager qm() throws LCMException {
        try {
            return connection.getRegistryService().getBusinessQueryManager();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** The model of the scheme key as the registry holds it, with its states; null when none. */
    LCModel readModel(String schemeKey) throws LCMException {
        try {
            LCModel.Data data = (LCModel.Data) store().getKept(MODELS, schemeKey);
            return data == null ? null : new LCModel(this, schemeKey, data);
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }
}
