/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * deploys runtime aliases to the gateways they have values for, and undeploys them. A deployed
 * alias has a "deployed to" association with the gateway; each alias is reported to the callbacks
 * as accepted or, with the reason, rejected. The default credentials are kept for the calls to the
 * gateways, which this stand-in does not make.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.synenia.jaxr.importexport.ExportException;
import com.synenia.jaxr.importexport.IEventCallback;
import com.zallador.synenia.soalink.infomodel.api.Alias;
import com.zallador.synenia.soalink.util.RegistryRecords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

public class VirtualServiceDeploymentManager {

    static final String DEPLOYED_TO = "uddi:7dc955c0-0f80-11dd-9334-d5944079e387";

    private final BusinessLifeCycleManager blcm;
    private final BusinessQueryManager bqm;
    private String defaultUserId;
    private String defaultPassword;

    public VirtualServiceDeploymentManager(Connection connection) throws JAXRException {
        this.blcm = connection.getRegistryService().getBusinessLifeCycleManager();
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    public void setDefaultUserCredentials(String userId, String password) {
        this.defaultUserId = userId;
        this.defaultPassword = password;
    }

    public void deployAlias(List<RegistryObject> aliases, List<IEventCallback> callbacks) throws JAXRException {
        for (RegistryObject alias : aliases) {
            try {
                List<RegistryObject> toSave = new ArrayList<RegistryObject>();
                for (RegistryObject gateway : new Alias(alias, null, bqm).<RegistryObject>getAllDeployableGateways()) {
                    String gatewayKey = gateway.getKey().getId();
                    if (RegistryRecords.associations(bqm, alias.getKey().getId(), gatewayKey, DEPLOYED_TO).isEmpty()) {
                        Association deployed = blcm.createAssociation(gateway, deployedTo());
                        alias.addAssociation(deployed);
                        toSave.add(deployed);
                    }
                }
                check(blcm.saveObjects(toSave));
                report(callbacks, alias, null);
            } catch (Exception e) {
                report(callbacks, alias, e);
            }
        }
    }

    public void undeployAlias(List<RegistryObject> aliases, List<IEventCallback> callbacks) throws JAXRException {
        undeployAlias(aliases, null, callbacks);
    }

    /** Undeploys the aliases from the gateway; from every gateway when it is null. */
    public void undeployAlias(List<RegistryObject> aliases, RegistryObject gateway, List<IEventCallback> callbacks)
            throws JAXRException {
        for (RegistryObject alias : aliases) {
            try {
                List<Key> keys = new ArrayList<Key>();
                for (Association deployed : RegistryRecords.associations(bqm, alias.getKey().getId(),
                        gateway == null ? null : gateway.getKey().getId(), DEPLOYED_TO)) {
                    keys.add(deployed.getKey());
                }
                check(blcm.deleteObjects(keys));
                report(callbacks, alias, null);
            } catch (Exception e) {
                report(callbacks, alias, e);
            }
        }
    }

    private Concept deployedTo() throws JAXRException {
        RegistryObject found = bqm.getRegistryObject(DEPLOYED_TO);
        if (found instanceof Concept) {
            return (Concept) found;
        }
        Concept concept = blcm.createConcept(null, "deployed to", DEPLOYED_TO);
        concept.setKey(blcm.createKey(DEPLOYED_TO));
        return concept;
    }

    private static void check(BulkResponse response) throws JAXRException {
        if (response.getExceptions() != null && !response.getExceptions().isEmpty()) {
            throw new JAXRException(String.valueOf(response.getExceptions().iterator().next()));
        }
    }

    private static void report(List<IEventCallback> callbacks, RegistryObject alias, Exception failure) {
        for (IEventCallback callback : callbacks == null ? Collections.<IEventCallback>emptyList() : callbacks) {
            if (failure == null) {
                callback.accept(alias);
            } else {
                callback.reject(alias, new ExportException(failure.getMessage(), failure));
            }
        }
    }
}
