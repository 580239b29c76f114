/*
 * Stand-in for the registry server's consumer registration client (com.synenia.consumerregistration):
 * the requests of users to register consumers of a registry object. A request is a registry
 * entry of type {SCHEMA_NAMESPACE}ConsumerRegistrationRequest owned by the requesting user, naming
 * the object in its slot request.target, the consumers in request.consumers and its status
 * (Pending, Approved, Denied) in request.status (all in SCHEMA_NAMESPACE). Processing a request
 * registers each consumer: an association of type RegistryStore.ASSOCIATION_CONSUMES from the
 * consumer to the object.
 */
package com.synenia.consumerregistration;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

public class ConsumerRequestManager {

    public static final String TYPE_REQUEST = "{" + Constants.SCHEMA_NAMESPACE + "}ConsumerRegistrationRequest";
    public static final String SLOT_TARGET = "{" + Constants.SCHEMA_NAMESPACE + "}request.target";
    public static final String SLOT_CONSUMERS = "{" + Constants.SCHEMA_NAMESPACE + "}request.consumers";
    public static final String SLOT_STATUS = "{" + Constants.SCHEMA_NAMESPACE + "}request.status";
    public static final String PENDING = "Pending";
    /** Event type concept of the policies run on consumer registration. */
    private static final String ON_CONSUMER_REGISTRATION = "uddi:1b8ca378-7509-11dd-b203-c1fc0ab6cbb1";

    private final SyneNiaRegistryService registryService;

    public ConsumerRequestManager(RegistryService registryService) {
        this.registryService = (SyneNiaRegistryService) registryService;
    }

    /** The pending requests to register consumers of the object. */
    public Collection<RegistryEntry> getPendingRegistrations(SyneNiaRegistryObject object) throws JAXRException {
        List<RegistryEntry> requests = new ArrayList<RegistryEntry>();
        for (Object request : qm().createSyneNiaBusinessQuery(TYPE_REQUEST, null).execute().getCollection()) {
            SyneNiaRegistryObject ro = (SyneNiaRegistryObject) request;
            if (object.getKey().getId().equals(first(ro, SLOT_TARGET)) && PENDING.equals(first(ro, SLOT_STATUS))) {
                requests.add((RegistryEntry) ro);
            }
        }
        return requests;
    }

    /** The user who made the request. */
    public User getRequester(RegistryEntry request) throws JAXRException {
        return (User) qm().getRegistryObject(((SyneNiaRegistryObject) request).getOwnerKey());
    }

    /** Approves the request: its consumers are registered as consumers of its object. */
    public void processRequest(RegistryEntry request) throws JAXRException {
        RegistryObject target = qm().getRegistryObject(pending(request, SLOT_TARGET));
        Concept consumes = (Concept) qm().getRegistryObject(RegistryStore.ASSOCIATION_CONSUMES);
        List<Object> saved = new ArrayList<Object>();
        Slot consumers = request.getSlot(SLOT_CONSUMERS);
        for (Object consumerKey : consumers == null ? Collections.emptyList() : consumers.getValues()) {
            RegistryObject consumer = qm().getRegistryObject((String) consumerKey);
            if (consumer != null && target != null) {
                Association association = lcm().createAssociation(target, consumes);
                association.setSourceObject(consumer);
                saved.add(association);
            }
        }
        setStatus(request, "Approved");
        saved.add(request);
        lcm().saveObjects(saved);
    }

    public void denyRequest(RegistryEntry request) throws JAXRException {
        pending(request, SLOT_TARGET);
        setStatus(request, "Denied");
        lcm().saveObjects(Collections.singletonList(request));
    }

    /** Whether the registry holds a policy run on consumer registration. */
    public boolean isConsumerRegistrationPolicyExists(RegistryObject object) throws JAXRException {
        SyneNiaBusinessQuery query = qm().createSyneNiaBusinessQuery(Collections.<String>emptyList(), null);
        query.addComparison("cs:classifications/cs:classification/cs:concept", ON_CONSUMER_REGISTRATION);
        return !query.execute().getCollection().isEmpty();
    }

    // ---- Consumers: what the registry's consumer registration service does with a request

    /**
     * Registers the consumers (keys) of the target at once, or, when a consumer registration
     * policy exists, records the logged-on user's pending request (described by the reason).
     */
    public void register(RegistryObject target, Collection<String> consumerKeys, String reason) throws JAXRException {
        RegistryEntry request = (RegistryEntry) lcm().createObject(TYPE_REQUEST);
        request.setName(lcm().createInternationalString("Consumers of " + target.getName().getValue()));
        request.setDescription(lcm().createInternationalString(reason));
        request.addSlot(lcm().createSlot(SLOT_TARGET, target.getKey().getId(), null));
        request.addSlot(lcm().createSlot(SLOT_CONSUMERS, consumerKeys, null));
        setStatus(request, PENDING);
        if (isConsumerRegistrationPolicyExists(target)) {
            lcm().saveObjects(Collections.singletonList(request));
        } else {
            processRequest(request);
        }
    }

    private String pending(RegistryEntry request, String slotName) throws JAXRException {
        if (!PENDING.equals(first((SyneNiaRegistryObject) request, SLOT_STATUS))) {
            throw new InvalidRequestException("The consumer registration request " + request.getKey().getId() + " is not pending");
        }
        return first((SyneNiaRegistryObject) request, slotName);
    }

    private void setStatus(RegistryEntry request, String status) throws JAXRException {
        request.removeSlot(SLOT_STATUS);
        request.addSlot(lcm().createSlot(SLOT_STATUS, status, null));
    }

    private static String first(SyneNiaRegistryObject ro, String slotName) throws JAXRException {
        Slot slot = ro.getSlot(slotName);
        return slot == null || slot.getValues().isEmpty() ? null : (String) slot.getValues().iterator().next();
    }

    private SyneNiaQueryManager qm() {
        return registryService.getBusinessQueryManager();
    }

    private SyneNiaLifeCycleManager lcm() {
        return registryService.getBusinessLifeCycleManager();
    }
}
