/*
 * Stand-in for the registry server's predefined content of type descriptions: the JAXR object
 * types (with the concept keys the registry's clients name; Service with the file attributes and
 * the relationship attribute hasPolicyAttachment that its clients map), the registry's own asset
 * types, the profile type, the generic profiles (with their fixed keys) and the scheme of virtual
 * types. A new store gets them.
 */
package com.synenia.jaxr.type;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.policy.PolicyUtil;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public final class PredefinedTypes {

    /** The JAXR object types: name and key of the concept. */
    private static final String[][] JAXR_TYPES = {
        {"AuditableEvent", "uddi:0b60c0a4-270b-c9ba-4e00-1383860204f4"},
        {"User", "uddi:6758ba09-aa38-f064-86bf-aa78e040f316"},
        {"Organization", "uddi:b0b195f4-cad3-8936-53ca-480ebee74c03"},
        {"Classification", "uddi:8e49ad55-a0f0-31b2-1d79-9f38fc888ba8"},
        {"RegistryEntry", "uddi:016785e1-fb0d-322c-8e04-4c6129cd62af"},
        {"ExternalIdentifier", "uddi:babeae56-51ce-23e0-3147-14da7c9d4c81"},
        {"Concept", "uddi:6a7adb08-8e3f-94f3-5053-3fc4ace48823"},
        {"ExtrinsicObject", "uddi:660c624b-d550-72b0-1534-747663517a6e"},
        {"Service", "uddi:cd906138-59f5-4d7f-4f5f-6115adfa8d9c"},
        {"RegistryPackage", "uddi:8b1305ba-28b5-3373-92a2-0cc6d44a2736"},
        {"SpecificationLink", "uddi:005ea180-93f9-26f6-dd82-48d275d7c362"},
        {"ExternalLink", "uddi:3d04a810-866d-9b48-0307-6b60d89fb0e1"},
        {"ClassificationScheme", "uddi:77fd3433-431e-7d6a-57a8-5eef113699f1"},
        {"Association", "uddi:e5d461e2-12a1-5a0c-3cf5-4cc0a4017b07"},
        {"ServiceBinding", "uddi:04b3ad2d-9b10-9942-f6f9-960a764b2f22"},
    };

    /** The file attributes of the JAXR type Service. */
    private static final String[] SERVICE_FILES = {"Functional-Requirements", "Non-Functional-Requirements",
        "Error-MessagesAndCodes", "Usage-Examples", "Release-Notes", "Schema"};
    /** The relationship attribute of the JAXR type Service and the association type it has. */
    private static final String SERVICE_POLICIES = "hasPolicyAttachment";
    public static final String HAS_POLICY_ATTACHMENT = "HasPolicyAttachment";

    /** The registry's own asset types (base types a session asks for): name, display name. */
    private static final String[][] ASSET_TYPES = {
        {"{http://namespaces.SyneNia.com/Schema}Gateway", "Gateway"},
        // Logs: the approval flows (approval logs) and their states
        {"{http://namespaces.SyneNia.com/Schema}RequestApprovalFlow", "Request Approval Flow"},
        {"{http://namespaces.SyneNia.com/Schema}RequestApprovalState", "Request Approval State"},
    };

    /** The types of groups, roles and permissions (administration): name, display name. */
    private static final String[][] SECURITY_TYPES = {
        {RegistryStore.TYPE_GROUP, "Group"},
        {RegistryStore.TYPE_ROLE, "Role"},
        {RegistryStore.TYPE_PERMISSION, "Permission"},
    };

    /** Virtual types of the registry (assets): name, display name, concept key, base type. */
    private static final String[][] VIRTUAL_TYPES = {
        {"{http://namespaces.SyneNia.com/Schema}RESTService", "REST Service", "uddi:4bfe8ff6-5748-11df-8f93-e10301966579", "Service"},
        // Virtualize: the types of virtual (SOAP, XML, REST, OData) services
        {"{http://namespaces.SyneNia.com/Schema}VirtualService", "Virtual Service", "uddi:f903f1d2-378b-11dd-8c54-edf116ef8252", "Service"},
        {"{http://namespaces.SyneNia.com/Schema}VirtualXMLService", "Virtual XML Service", "uddi:3eb6eb55-1bad-11df-9255-974a9cdeaacf", "Service"},
        {"{http://namespaces.SyneNia.com/Schema}VirtualRESTService", "Virtual REST Service", "uddi:23df1bc6-5748-11df-8f93-97814ee36e05", "Service"},
        {"{http://namespaces.SyneNia.com/Schema}VirtualODataService", "Virtual OData Service", "uddi:b4924319-5866-11e5-97c6-9af033c02a50", "Service"},
    };

    /** The type of the profiles. */
    public static final String PROFILE_TYPE = "{http://namespaces.SyneNia.com/Schema}Profile";
    /** Slot of a profile holding its profile id (sequence number). */
    public static final String PROFILE_ID_SLOT = "{http://namespaces.SyneNia.com/Schema}profileID";
    /** Slot of a profile holding the names of its attributes. */
    public static final String ATTRIBUTES_SLOT = "{http://namespaces.SyneNia.com/Schema}attributes";
    /** Name of the scheme whose concepts stand for the virtual types. */
    public static final String VIRTUAL_TYPES_SCHEME = "SyneNiaVirtualTypes";

    /** The generic profiles: key and name; every type may have them. */
    private static final String[][] GENERIC_PROFILES = {
        {"uddi:e6f63aad-f6ea-41ce-959a-bcc78bf3e68d", "Associations"},
        {"uddi:c626bfe9-fc23-4d26-9013-f6bdaa558294", "Audit Log"},
        {"uddi:bf9caa03-5624-4468-9dea-3863bb294f13", "Classifications"},
        {"uddi:713711f6-cf16-4c8f-bdb1-a06b522446f9", "Consumers"},
        {"uddi:f8eeb23e-dca1-43bd-b493-b4739460d675", "External Links"},
        {"uddi:1a888e46-15db-4e74-bb4b-d80152faf774", "Notifications"},
        {"uddi:f1b39ff6-20fd-4254-954d-7ae7f6ff8822", "Object Specific Properties"},
        {"uddi:825c398d-fe8a-4303-8a59-a27220f156d8", "Permissions"},
        {"uddi:1d8eda4d-ff02-11dc-9295-969bbc2ecdfc", "Versions"},
    };

    /** The generic profiles every type is to have: all but audit log, consumers and notifications. */
    public static final List<String> MANDATORY_PROFILES = Collections.unmodifiableList(Arrays.asList(
            "uddi:e6f63aad-f6ea-41ce-959a-bcc78bf3e68d", "uddi:bf9caa03-5624-4468-9dea-3863bb294f13",
            "uddi:f8eeb23e-dca1-43bd-b493-b4739460d675", "uddi:f1b39ff6-20fd-4254-954d-7ae7f6ff8822",
            "uddi:825c398d-fe8a-4303-8a59-a27220f156d8", "uddi:1d8eda4d-ff02-11dc-9295-969bbc2ecdfc"));

    private PredefinedTypes() {
    }

    /** Search: an asset type of the registry is found in search and browse, at top level, and versioned. */
    private static void searchable(SyneNiaTypeDescription type) {
        for (String setting : new String[] {com.synenia.jaxr.assettype.AssetTypeManager.VISIBLE_IN_SEARCH,
                com.synenia.jaxr.assettype.AssetTypeManager.VISIBLE_IN_BROWSE, com.synenia.jaxr.assettype.AssetTypeManager.TOP_LEVEL,
                com.synenia.jaxr.assettype.AssetTypeManager.VERSIONABLE}) {
            type.addClassification(setting);
        }
    }

    /** The keys of the generic profiles. */
    public static List<String> genericProfileKeys() {
        String[] keys = new String[GENERIC_PROFILES.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = GENERIC_PROFILES[i][0];
        }
        return Arrays.asList(keys);
    }

    private static void addServiceAttributes(RegistryStore store, SyneNiaTypeDescription service) throws JAXRException {
        for (String name : SERVICE_FILES) {
            SyneNiaFileAttribute file = new SyneNiaFileAttribute();
            file.setName(name);
            file.setPredefined(true);
            file.setAttributeKey(RegistryStore.keyOf("Service/" + name));
            service.addFileAtribute(file);
        }
        SyneNiaRelationShipAttribute policies = new SyneNiaRelationShipAttribute();
        policies.setName(SERVICE_POLICIES);
        policies.setPredefined(true);
        policies.setAttributeKey(RegistryStore.keyOf("Service/" + SERVICE_POLICIES));
        policies.setAssociationType((Concept) store.get(RegistryStore.keyOf("AssociationType/" + HAS_POLICY_ATTACHMENT)));
        service.addRelationShipAtribute(policies);
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        for (String[] type : JAXR_TYPES) {
            SyneNiaBaseTypeDescription description = new SyneNiaBaseTypeDescription();
            description.setName(type[0]);
            description.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[0]));
            description.setConceptKey(type[1]);
            description.setStored(true);
            if ("Service".equals(type[0])) {
                // the registry's main asset type: top level, browsed and searched (types), versionable
                searchable(description);
                addServiceAttributes(store, description);
            }
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], description);
            SyneNiaRegistryObject concept = store.objectTypeConcept(type[0]);
            AssetTypeManager.classifyConcept(concept, description);
            if ("Service".equals(type[0])) { // new version and download: services are asset types
                AssetTypeManager.classifyConcept(concept, AssetTypeManager.ASSET_TYPE, true);
            }
            if (!concept.isPredefined()) {
                store.putPredefined(concept);
            }
        }
        SyneNiaClassificationScheme virtualTypes = new SyneNiaClassificationScheme(null);
        virtualTypes.setKey(new SyneNiaKey(RegistryStore.keyOf(VIRTUAL_TYPES_SCHEME)));
        virtualTypes.setName(new SyneNiaInternationalString(Locale.ENGLISH, VIRTUAL_TYPES_SCHEME));
        store.putPredefined(virtualTypes);

        SyneNiaBaseTypeDescription profileType = new SyneNiaBaseTypeDescription();
        profileType.setName(PROFILE_TYPE);
        profileType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, "Profile"));
        profileType.setConceptKey(RegistryStore.keyOf("ObjectType/" + PROFILE_TYPE));
        profileType.setStored(true);
        SyneNiaFileAttribute container = new SyneNiaFileAttribute();
        container.setName("ProfileContainer");
        container.setPredefined(true);
        profileType.addFileAtribute(container);
        store.putKept(SyneNiaTypeDescription.SECTION, PROFILE_TYPE, profileType);
        store.putPredefined(store.objectTypeConcept(PROFILE_TYPE));

        for (String[] type : ASSET_TYPES) {
            SyneNiaBaseTypeDescription assetType = new SyneNiaBaseTypeDescription();
            assetType.setName(type[0]);
            assetType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            assetType.setConceptKey(RegistryStore.keyOf("ObjectType/" + type[0]));
            assetType.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], assetType);
            store.putPredefined(store.objectTypeConcept(type[0]));
        }

        for (String[] type : SECURITY_TYPES) {
            SyneNiaRegistryObject concept = store.objectTypeConcept(type[0]);
            SyneNiaBaseTypeDescription securityType = new SyneNiaBaseTypeDescription();
            securityType.setName(type[0]);
            securityType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            securityType.setConceptKey(concept.getKey().getId());
            securityType.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], securityType);
            store.putPredefined(concept);
        }
        for (String[] type : VIRTUAL_TYPES) {
            SyneNiaVirtualTypeDescription virtualType = new SyneNiaVirtualTypeDescription();
            virtualType.setName(type[0]);
            virtualType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            virtualType.setConceptKey(type[2]);
            virtualType.setBaseTypeName(type[3]);
            virtualType.setStored(true);
            settings(virtualType); // REST services are asset types created from files too
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], virtualType);
            SyneNiaRegistryObject concept = store.objectTypeConcept(type[0]);
            AssetTypeManager.classifyConcept(concept, virtualType);
            store.putPredefined(concept);
        }

        for (int i = 0; i < GENERIC_PROFILES.length; i++) {
            SyneNiaRegistryEntry profile = new SyneNiaRegistryEntry(null, PROFILE_TYPE);
            profile.setKey(new SyneNiaKey(GENERIC_PROFILES[i][0]));
            profile.setName(new SyneNiaInternationalString(Locale.ENGLISH, GENERIC_PROFILES[i][1]));
            profile.addSlot(new SyneNiaSlot(PROFILE_ID_SLOT, Collections.singletonList(String.valueOf(i + 1)), null));
            profile.addSlot(new SyneNiaSlot(ATTRIBUTES_SLOT, Collections.emptyList(), null));
            store.putPredefined(profile);
        }
        GatewayTypes.addTo(store);
        importableTypes(store);
        PortalContent.addTo(store); // portals
        addConsumerTypes(store);
        TypeModule.write(store);
    }

    // ---- Create assets from files: the asset types the registry's importers create, with
    // the keys the importers' callers name (REST Service, a virtual type of Service, is among VIRTUAL_TYPES).

    private static final String[][] IMPORTABLE_TYPES = {
        {"{http://namespaces.SyneNia.com/Schema}XMLSchema", "XML Schema", "uddi:1e494340-e8fd-11dc-9738-fd9882af14c3"},
        {"{http://namespaces.SyneNia.com/Schema}BPELProcess", "BPEL Process", "uddi:fa8f3bb0-4305-11db-b6dd-927fc684ea80"},
        {"{http://namespaces.SyneNia.com/Schema}BPMProcess", "BPM Process", "uddi:a2031423-c261-11dd-a7a4-86e32315f487"},
    };

    /** The settings of the importable types (key, name). */
    private static final String[][] TYPE_SETTINGS = {
        {AssetTypeManager.TOP_LEVEL, "Top level"}, {AssetTypeManager.VISIBLE_IN_SEARCH, "Visible in search"},
        {AssetTypeManager.VISIBLE_IN_BROWSE, "Visible in browse"}, {AssetTypeManager.VERSIONABLE, "Versionable"},
        {PolicyUtil.ASSET_TYPE_CONCEPT, "Asset type"},
    };

    private static void importableTypes(RegistryStore store) throws JAXRException {
        SyneNiaTypeDescription service = (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, "Service");
        settings(service);
        store.putKept(SyneNiaTypeDescription.SECTION, "Service", service);
        SyneNiaRegistryObject serviceConcept = store.get(service.getConceptKey());
        AssetTypeManager.classifyConcept(serviceConcept, service);
        store.put(serviceConcept);
        for (String[] type : IMPORTABLE_TYPES) {
            SyneNiaTypeDescription description = new SyneNiaBaseTypeDescription();
            description.setName(type[0]);
            description.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            description.setConceptKey(type[2]);
            description.setStored(true);
            settings(description);
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], description);
            SyneNiaConcept concept = typeConcept(type[2], type[1], type[0], RegistryStore.OBJECT_TYPE_SCHEME_KEY);
            AssetTypeManager.classifyConcept(concept, description);
            store.putPredefined(concept);
        }
    }

    private static void settings(SyneNiaTypeDescription type) {
        for (String[] setting : TYPE_SETTINGS) {
            type.addClassification(setting[0]);
        }
    }

    private static SyneNiaConcept typeConcept(String key, String name, String value, String schemeKey) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(null);
        concept.setKey(new SyneNiaKey(key));
        concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, name));
        concept.setValue(value);
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
        scheme.setKey(new SyneNiaKey(schemeKey));
        concept.setParent(scheme);
        return concept;
    }

    // ---- Consumers: API keys, OAuth2 clients and the key generator policies of REST services

    public static final String API_KEY_TYPE = "{http://namespaces.SyneNia.com/Schema}APIKey";
    public static final String OAUTH2_CLIENT_TYPE = "{http://namespaces.SyneNia.com/Schema}OAuth2Client";
    /** Attribute keys of the relationships of a REST service to its API key and OAuth2 client generator policies. */
    public static final String API_KEY_GENERATOR_ATTRIBUTE = "uddi:4c271849-ef97-11e2-bc6c-8602ca1be169";
    public static final String OAUTH2_GENERATOR_ATTRIBUTE = "uddi:54a7d32d-66e7-11e3-9dd9-8d7f39f203a6";
    private static final String[][] CONSUMER_TYPES = {
        {API_KEY_TYPE, "API Key", "uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425"},
        {OAUTH2_CLIENT_TYPE, "OAuth2 Client", "uddi:cb7b53f7-3a18-11e3-b3b9-c5dec021d1c7"},
    };

    private static void addConsumerTypes(RegistryStore store) throws JAXRException {
        for (String[] type : CONSUMER_TYPES) {
            SyneNiaVirtualTypeDescription token = new SyneNiaVirtualTypeDescription();
            token.setName(type[0]);
            token.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            token.setConceptKey(type[2]);
            token.setBaseTypeName("ExtrinsicObject");
            token.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, type[0], token);
            SyneNiaRegistryObject concept = store.objectTypeConcept(type[0]);
            AssetTypeManager.classifyConcept(concept, token);
            store.putPredefined(concept);
        }
        String[][] generators = {{"apiKeyGeneratorPolicy", API_KEY_GENERATOR_ATTRIBUTE}, {"oauth2ClientGeneratorPolicy", OAUTH2_GENERATOR_ATTRIBUTE}};
        // Activate API keys: the generator attributes of the base type Service are read by the
        // activate action, those of the service's own type (REST and virtual services) by the consume
        // action, which also needs the gateways of a virtual service
        for (int i = VIRTUAL_TYPES.length; i >= 0; i--) {
            String holder = i == VIRTUAL_TYPES.length ? "Service" : VIRTUAL_TYPES[i][0];
            SyneNiaTypeDescription type = (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, holder);
            for (String[] generator : generators) {
                SyneNiaRelationShipAttribute policy = new SyneNiaRelationShipAttribute();
                policy.setName(generator[0]);
                policy.setPredefined(true);
                policy.setAttributeKey(generator[1]);
                policy.setMaxOccurs("1");
                policy.setAssociationType((Concept) store.get(RegistryStore.ASSOCIATION_HAS_ROLE));
                policy.setRelationShipType((Concept) store.objectTypeConcept("Association"));
                policy.addTargetTypes(Collections.singletonList((Concept) store.objectTypeConcept(PolicyTypes.POLICY_TYPE)));
                type.addRelationShipAtribute(policy);
            }
            if (i < VIRTUAL_TYPES.length) {
                // the gateways a REST or virtual service is deployed to (the deployedTo associations of a publish)
                SyneNiaRelationShipAttribute gateways = new SyneNiaRelationShipAttribute();
                gateways.setName("gateways");
                gateways.setPredefined(true);
                gateways.setAttributeKey("uddi:41a21549-3ef8-11e4-8001-dbb0af392b20");
                gateways.setAssociationType((Concept) store.get(GatewayTypes.DEPLOYED_TO));
                gateways.setRelationShipType((Concept) store.objectTypeConcept("Association"));
                type.addRelationShipAtribute(gateways);
            }
            store.putKept(SyneNiaTypeDescription.SECTION, holder, type);
        }
    }
}
