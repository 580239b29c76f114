/*
 * Stand-in for the registry server's predefined content for API portals: the relationship
 * attributes onboardingConsumerOrganization of the Gateway type (an API-Portal's consumer
 * organization) and publishedTo of the Service type (the API-Portals an API is published to, by
 * DeployedTo associations), and the global on-trigger policies "Publish to API-Portal" and
 * "Unpublish from API-Portal" (with the keys their clients name), each with one instance of the
 * policy action of the same name, which the stand-in policy engine runs. A new store gets them.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaSlot;

import java.util.Collections;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public final class PortalContent {

    private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    public static final String CONSUMER_ORGANIZATION_ATTRIBUTE = "uddi:396ced80-e023-11e3-87ab-bf8ceb6dbbbc";
    public static final String CONSUMER_ORGANIZATION_ASSOCIATION = RegistryStore.keyOf("AssociationType/RelatedTo");
    public static final String PUBLISHED_TO_ATTRIBUTE = "uddi:574528c7-e0b4-11e3-bd90-8e8f8be8cc60";
    /** The policy actions the stand-in policy engine runs for these policies. */
    public static final String PUBLISH_ACTION = RegistryStore.keyOf("PolicyAction/Publish to API-Portal");
    public static final String UNPUBLISH_ACTION = RegistryStore.keyOf("PolicyAction/Unpublish from API-Portal");

    /** Policy key, name, key of its action. */
    private static final String[][] POLICIES = {
        {"uddi:f9caecc9-f5ff-11e3-bc2c-f2932732ad14", "Publish to API-Portal", PUBLISH_ACTION},
        {"uddi:774df05b-f60d-11e3-bfc7-901cb5101ab4", "Unpublish from API-Portal", UNPUBLISH_ACTION},
    };

    private PortalContent() {
    }

    static void addTo(RegistryStore store) throws JAXRException {
        relationship(store, GatewayTypes.GATEWAY, "onboardingConsumerOrganization", CONSUMER_ORGANIZATION_ATTRIBUTE,
                CONSUMER_ORGANIZATION_ASSOCIATION, "Organization");
        relationship(store, "Service", "publishedTo", PUBLISHED_TO_ATTRIBUTE, GatewayTypes.DEPLOYED_TO, GatewayTypes.GATEWAY);
        for (String[] policy : POLICIES) {
            SyneNiaRegistryEntry action = entry(NS + "PolicyAction", policy[2], policy[1]);
            store.putPredefined(action);
            SyneNiaRegistryEntry entry = entry(NS + "Policy", policy[0], policy[1]);
            entry.addSlot(new SyneNiaSlot(NS + "global", Collections.singletonList("true"), null));
            entry.addClassification(classification("uddi:d15e6b29-14f2-11dd-860f-c8ca43b3e6c2", "uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007"));
            entry.addClassification(classification("uddi:99279898-7508-11dd-b203-95727755617e", "uddi:2efa1698-7509-11dd-b203-f031e242da2e"));
            store.putPredefined(entry);
            SyneNiaAssociation instance = new SyneNiaAssociation(null);
            instance.setKey(new SyneNiaKey(RegistryStore.keyOf("PolicyActionInstance/" + policy[1])));
            instance.setName(new SyneNiaInternationalString(Locale.ENGLISH, policy[1]));
            instance.setSourceObject(entry);
            instance.setTargetObject(action);
            instance.setAssociationType(concept(RegistryStore.ASSOCIATION_HAS_MEMBER));
            store.putPredefined(instance);
        }
    }

    private static void relationship(RegistryStore store, String typeName, String name, String key, String associationType,
            String targetType) throws JAXRException {
        SyneNiaTypeDescription type = (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, typeName);
        SyneNiaRelationShipAttribute attribute = new SyneNiaRelationShipAttribute();
        attribute.setName(name);
        attribute.setPredefined(true);
        attribute.setAttributeKey(key);
        attribute.setAssociationType(concept(associationType));
        attribute.addTargetTypes(Collections.<Concept>singletonList(store.objectTypeConcept(targetType)));
        type.addRelationShipAtribute(attribute);
        store.putKept(SyneNiaTypeDescription.SECTION, typeName, type);
    }

    private static SyneNiaRegistryEntry entry(String type, String key, String name) throws JAXRException {
        SyneNiaRegistryEntry entry = new SyneNiaRegistryEntry(null, type);
        entry.setKey(new SyneNiaKey(key));
        entry.setName(new SyneNiaInternationalString(Locale.ENGLISH, name));
        return entry;
    }

    private static SyneNiaConcept concept(String key) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(null);
        concept.setKey(new SyneNiaKey(key));
        return concept;
    }

    private static SyneNiaClassification classification(String schemeKey, String conceptKey) throws JAXRException {
        SyneNiaConcept concept = concept(conceptKey);
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
        scheme.setKey(new SyneNiaKey(schemeKey));
        concept.setParent(scheme);
        SyneNiaClassification classification = new SyneNiaClassification(null);
        classification.setConcept(concept);
        return classification;
    }
}
