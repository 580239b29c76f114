/*
 * Stand-in for the registry server's predefined type description of design-time and run-time
 * policies ({http://namespaces.SyneNia.com/Schema}Policy), which the library's policy search scopes
 * ask for (design-time policies). A new store gets it.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Locale;

import javax.xml.registry.JAXRException;

public final class PolicyTypes {

    public static final String POLICY_TYPE = "{http://namespaces.SyneNia.com/Schema}Policy";

    private PolicyTypes() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        SyneNiaRegistryObject concept = store.objectTypeConcept(POLICY_TYPE);
        SyneNiaBaseTypeDescription policyType = new SyneNiaBaseTypeDescription();
        policyType.setName(POLICY_TYPE);
        policyType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, "Policy"));
        policyType.setConceptKey(concept.getKey().getId());
        policyType.setStored(true);
        store.putKept(SyneNiaTypeDescription.SECTION, POLICY_TYPE, policyType);
        store.putPredefined(concept);
        // Consumers: the registry's NotifyConsumers policy (its action mails the consumers of an API)
        SyneNiaRegistryEntry notifyConsumers = new SyneNiaRegistryEntry(null, POLICY_TYPE);
        notifyConsumers.setKey(new SyneNiaKey(NOTIFY_CONSUMERS));
        notifyConsumers.setName(new SyneNiaInternationalString(Locale.ENGLISH, "NotifyConsumers"));
        store.putPredefined(notifyConsumers);
    }

    public static final String NOTIFY_CONSUMERS = "uddi:d0283346-4804-11e5-987a-b61f325969a1";
}
