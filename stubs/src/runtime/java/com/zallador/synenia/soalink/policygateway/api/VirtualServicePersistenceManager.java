/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * creates the virtual service of a native service in the registry and gathers what has to be saved
 * with it. A virtual service is a service classified with the virtual counterpart of the native
 * service's type, with a "Native Service" association to the native service and the native endpoint
 * it routes to in its nativeServiceURL slot; its processing steps are hidden policies it is
 * associated with.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.soalink.policygateway.impl.NativeServiceURLSlot;
import com.zallador.synenia.soalink.policygateway.impl.VSInfo;
import com.zallador.synenia.soalink.policygateway.impl.VirtualServiceEnquiryManagerImpl;
import com.zallador.synenia.soalink.util.RegistryRecords;
import com.zallador.synenia.soalink.util.SOALinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

public class VirtualServicePersistenceManager {

    static final String NATIVE_SERVICE_ASSOCIATION = "uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb";
    static final String SLOT_RESOURCES = "{http://namespaces.SyneNia.com/Schema}virtualizedResources";
    /** Native service type (classification or, for SOAP, object type) to virtual service type (SOAP, XML, REST, OData). */
    static final Map<String, String> VIRTUAL_TYPES = new HashMap<String, String>();

    static {
        VIRTUAL_TYPES.put("uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c", "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252");
        VIRTUAL_TYPES.put("uddi:54907c75-1bad-11df-9255-da71f3be2ece", "uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf");
        VIRTUAL_TYPES.put("uddi:4bfe8ff6-5748-11df-8f93-e10301966579", "uddi:23df1bc6-5748-11df-8f93-97814ee36e05");
        VIRTUAL_TYPES.put("uddi:996f3d47-f328-11e4-80ed-a99250974dda", "uddi:b4924319-5866-11e5-97c6-9af033c02a50");
    }

    private final BusinessLifeCycleManager blcm;
    private final BusinessQueryManager bqm;
    private String selectedEndpointURL;
    private Collection<Policy> collectedPolicies = Collections.emptyList();

    public VirtualServicePersistenceManager(Connection connection) throws JAXRException {
        this.blcm = connection.getRegistryService().getBusinessLifeCycleManager();
        this.bqm = connection.getRegistryService().getBusinessQueryManager();
    }

    /** The native endpoint the next virtual service routes to. */
    public void setSelectedEndpointURL(String selectedEndpointURL) {
        this.selectedEndpointURL = selectedEndpointURL;
    }

    /** Creates and saves the virtual service; classifications, when given, are added to it. */
    public Service createVirtualService(String name, String description, String version, Service nativeService,
            String organizationKey, Collection<Classification> classifications) throws JAXRException {
        Service virtualService = blcm.createService(name);
        virtualService.setKey(blcm.createKey("uddi:" + UUID.randomUUID()));
        if (description != null) {
            virtualService.setDescription(blcm.createInternationalString(description));
        }
        virtualService.setUserVersion(version);
        RegistryObject organization = bqm.getRegistryObject(organizationKey);
        if (organization instanceof Organization) {
            virtualService.setProvidingOrganization((Organization) organization);
        }
        Concept virtualType = concept(virtualType(nativeService));
        virtualService.addClassification(blcm.createClassification(virtualType));
        ((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) virtualService).setVirtualObjectType(virtualType);
        if (classifications != null) {
            virtualService.addClassifications(classifications);
        }
        virtualService.addAssociation(blcm.createAssociation(nativeService, concept(NATIVE_SERVICE_ASSOCIATION)));
        NativeServiceURLSlot.addNativeServiceURLSlot(null, virtualService, selectedEndpointURL);
        check(blcm.saveObjects(Collections.singletonList(virtualService)));
        return (Service) bqm.getRegistryObject(virtualService.getKey().getId());
    }

    /** As createVirtualService, for REST, XML and OData services; the virtualized resources' keys go
     *  into the virtualizedResources slot. */
    public Service createVirtualNonSOAPService(String name, String description, String version, Service nativeService,
            String organizationKey, Collection<Classification> classifications, List<RegistryEntry> resources)
            throws JAXRException {
        Service virtualService = createVirtualService(name, description, version, nativeService, organizationKey,
                classifications);
        List<String> resourceKeys = new ArrayList<String>();
        for (RegistryEntry resource : resources) {
            resourceKeys.add(resource.getKey().getId());
        }
        RegistryRecords.put(virtualService, SLOT_RESOURCES, resourceKeys);
        check(blcm.saveObjects(Collections.singletonList(virtualService)));
        return virtualService;
    }

    /** Points an existing virtual service at the selected native endpoint, if one is selected. */
    public void revirtualize(Service virtualService) throws JAXRException {
        if (selectedEndpointURL != null) {
            NativeServiceURLSlot.addNativeServiceURLSlot(null, virtualService, selectedEndpointURL);
        }
    }

    /** The virtual service, its policies' objects and the associations to those policies, to save. */
    public Collection<RegistryObject> collectVirtualServiceAssociatedObjects(VSInfo info)
            throws JAXRException, PolicyException {
        Service virtualService = info.getVirtualService();
        List<RegistryObject> objects = new ArrayList<RegistryObject>();
        objects.add(virtualService);
        for (Policy policy : info.getPolicies()) {
            objects.addAll(policy.getAllJAXRObjects());
            String policyKey = policy.getKey().getId();
            if (RegistryRecords.associations(bqm, virtualService.getKey().getId(), policyKey,
                    VirtualServiceEnquiryManagerImpl.POLICY_ASSOCIATION).isEmpty()) {
                Association association = blcm.createAssociation(policy.getJAXRObject(),
                        concept(VirtualServiceEnquiryManagerImpl.POLICY_ASSOCIATION));
                virtualService.addAssociation(association);
                objects.add(association);
            }
        }
        collectedPolicies = new ArrayList<Policy>(info.getPolicies());
        return objects;
    }

    /** The keys of what the policies collected last no longer hold, to delete. */
    public Collection<Key> deletePolicyAllObsoleteObjects() throws JAXRException {
        List<Key> keys = new ArrayList<Key>();
        try {
            for (Policy policy : collectedPolicies) {
                for (RegistryObject obsolete : policy.getAllObsoleteObjects()) {
                    keys.add(obsolete.getKey());
                }
            }
        } catch (PolicyException e) {
            throw new JAXRException("Cannot read the obsolete objects of the policies", e);
        }
        collectedPolicies = Collections.emptyList();
        return keys;
    }

    private static String virtualType(Service nativeService) throws JAXRException {
        for (Map.Entry<String, String> type : VIRTUAL_TYPES.entrySet()) {
            if (SOALinkUtil.isClassifiedWith(nativeService, type.getKey())
                    || nativeService.getObjectType() != null && type.getKey().equals(nativeService.getObjectType().getKey().getId())) {
                return type.getValue();
            }
        }
        throw new JAXRException("Not a native service: " + nativeService.getKey().getId());
    }

    private Concept concept(String key) throws JAXRException {
        RegistryObject found = bqm.getRegistryObject(key);
        if (found instanceof Concept) {
            return (Concept) found;
        }
        Concept concept = blcm.createConcept(null, key, key);
        concept.setKey(blcm.createKey(key));
        return concept;
    }

    private static void check(BulkResponse response) throws JAXRException {
        Collection<?> errors = response.getExceptions();
        if (errors != null && !errors.isEmpty()) {
            throw new JAXRException("The virtual service was not saved: " + errors.iterator().next());
        }
    }
}
