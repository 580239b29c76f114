/*
 * Stand-in for the registry server's predefined gateway types: the virtual types of the Gateway
 * asset type (API Gateway, Mediator, API-Portal), each described under its name, with its concept
 * in the scheme SyneNiaVirtualTypes (value: the type's name, which its description is kept under);
 * the policy enforcement points (API Gateway, Mediator) carry the slot isPEP; and the association
 * type DeployedTo (asset to gateway). A new store gets them (from PredefinedTypes).
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaSlot;

import java.util.Collections;
import java.util.Locale;

import javax.xml.registry.JAXRException;

public final class GatewayTypes {

    public static final String GATEWAY = "{http://namespaces.SyneNia.com/Schema}Gateway";
    /** The association type from an asset to a gateway it is deployed on. */
    public static final String DEPLOYED_TO = "uddi:7dc955c0-0f80-11dd-9334-d5944079e387";
    public static final String IS_PEP_SLOT = "{http://namespaces.SyneNia.com/Schema}isPEP";

    /** Key of the concept, name, whether it is a policy enforcement point. */
    private static final String[][] TYPES = {
        {"uddi:2eb37653-2456-11e7-b83d-8e698024ce73", "API Gateway", "true"},
        {"uddi:ee47eef9-3e66-11e4-b2b0-d0620b8c3e3f", "Mediator", "true"},
        {"uddi:b36ccdaa-e023-11e3-be45-db8e4250790d", "API-Portal", null},
    };

    private GatewayTypes() {
    }

    static void addTo(RegistryStore store) throws JAXRException {
        SyneNiaClassificationScheme associationTypes = new SyneNiaClassificationScheme(null);
        associationTypes.setKey(new SyneNiaKey(RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY));
        SyneNiaConcept deployedTo = new SyneNiaConcept(null);
        deployedTo.setKey(new SyneNiaKey(DEPLOYED_TO));
        deployedTo.setName(new SyneNiaInternationalString(Locale.ENGLISH, "DeployedTo"));
        deployedTo.setValue("DeployedTo");
        deployedTo.setParent(associationTypes);
        store.putPredefined(deployedTo);
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
        scheme.setKey(new SyneNiaKey(RegistryStore.keyOf(PredefinedTypes.VIRTUAL_TYPES_SCHEME)));
        for (String[] type : TYPES) {
            SyneNiaConcept concept = new SyneNiaConcept(null);
            concept.setKey(new SyneNiaKey(type[0]));
            concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            concept.setValue(type[1]);
            concept.setParent(scheme);
            if (type[2] != null) {
                concept.addSlot(new SyneNiaSlot(IS_PEP_SLOT, Collections.singletonList(type[2]), null));
            }
            store.putPredefined(concept);
            SyneNiaVirtualTypeDescription description = new SyneNiaVirtualTypeDescription();
            description.setName(type[1]);
            description.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            description.setBaseTypeName(GATEWAY);
            description.setConceptKey(type[0]);
            description.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, description.getName(), description);
        }
    }
}
