/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.infomodel.api): what API
 * keys and OAuth2 clients share. The token is a registry object; it points at the virtual service
 * it was issued for by a HasParent association (token to service), and names its consumer (the
 * requesting user) by key in a slot.
 */
package com.zallador.synenia.soalink.infomodel.api;

import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

public abstract class AccessToken {

    static final String HAS_PARENT = "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816";
    static final String SLOT_CONSUMER = "{http://namespaces.SyneNia.com/Schema}consumer";

    protected final RegistryObject registryObject;
    protected final BusinessQueryManager bqm;

    protected AccessToken(RegistryObject registryObject, BusinessQueryManager bqm) {
        this.registryObject = registryObject;
        this.bqm = bqm;
    }

    /** The consumer (user) the token was issued to, or null. */
    public RegistryObject getConsumer() throws JAXRException {
        String consumerKey = RegistryRecords.value(registryObject, SLOT_CONSUMER);
        return consumerKey == null ? null : bqm.getRegistryObject(consumerKey);
    }

    /** The virtual service the token belongs to, or null. */
    public Service getService() throws SOALinkException, JAXRException {
        List<Association> parents = RegistryRecords.associations(bqm, registryObject.getKey().getId(), null, HAS_PARENT);
        if (parents.isEmpty()) {
            return null;
        }
        RegistryObject target = bqm.getRegistryObject(parents.get(0).getTargetObject().getKey().getId());
        if (target != null && !(target instanceof Service)) {
            throw new SOALinkException("The parent of " + registryObject.getKey().getId() + " is no service");
        }
        return (Service) target;
    }
}
