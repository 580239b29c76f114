/*
 * Stand-in for the registry server's predefined runtime content. Virtualization: the message flow
 * taxonomy with its four steps (request handling, policy enforcement, routing, response
 * processing) and the runtime policy action templates filed under them. A template is a registry
 * entry of type PolicyAction classified with its step and with the Run Time action category, with
 * HasChild associations to its action parameters (entries of type PolicyActionParameter with the
 * slots type and array). Parameters that several templates share (the gateway runtime finds them
 * by name) are one object. Runtime aliases: the Alias type, whose object type concept (named
 * "Alias") has the alias types as its children, each also a virtual type of Alias. Runtime events:
 * the event types (entries of type RuntimeEventType), each with a slot per event detail (named by
 * the detail's key in NCName form, valued with its label) and, for transactions, the request and
 * response payload types as associations keyed by them. A new store gets them.
 */
package com.synenia.policy;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.infomodel.SyneNiaSlot;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.jaxr.type.SyneNiaVirtualTypeDescription;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.JAXRException;

public final class RuntimeContent {

    public static final String MESSAGE_FLOW = "uddi:a577ec87-fea7-11e2-a8cc-b80a8ecd9d37";
    private static final String NS = "{" + Constants.SCHEMA_NAMESPACE + "}";
    private static final String RECEIVE = "uddi:a58029e7-fea7-11e2-a8cc-ef88669361fb";
    private static final String ENFORCE = "uddi:a5807807-fea7-11e2-a8cc-c3d28d4deeae";
    private static final String ROUTING = "uddi:a5809f17-fea7-11e2-a8cc-abaf4c893954";
    private static final String RESPONSE = "uddi:a580c627-fea7-11e2-a8cc-f9ffa66e5e5c";
    /** The Run Time action category (of the Policy Action Type scheme). */
    private static final String RUN_TIME = "uddi:87795a22-8a40-11dd-8bf1-ded911fc57fe";
    private static final String ACTION_TYPE_SCHEME = "uddi:0fddb178-750b-11dd-b203-9b39fd6891ec";

    /** The steps in their order: key, name. */
    private static final String[][] STEPS = {
        {RECEIVE, "Request Handling"}, {ENFORCE, "Policy Enforcement"}, {ROUTING, "Routing"},
        {RESPONSE, "Response Processing"}};

    /** Action parameters: key (empty: computed from the name), name, type, array. */
    private static final String[][] PARAMETERS = {
        {"uddi:d536b461-4ba3-11e3-8ade-f0ac85d9a5cc", "Protocol", "String", "true"},
        {"uddi:d5424d21-4ba3-11e3-8ade-c95294ed126f", "HTTP Methods", "String", "true"},
        {"uddi:d5422611-4ba3-11e3-8ade-86fc6f436d53", "SOAP Version", "String", "false"},
        {"uddi:1cf3c256-8958-11dd-978b-9d1596359536", "JMS Trigger", "String", "false"},
        {"uddi:80e623d4-03ea-11de-88cf-c19ad51ed17e", "JMS SOAP Version", "String", "false"},
        {"", "Identify Type", "String", "false"},
        {"", "Validate", "Boolean", "false"},
        {"", "Route To", "URL", "true"},
        {"", "Default Route To", "URL", "false"},
        {"", "Rule Route To", "URL", "true"},
        {"", "Route Through URI", "URL", "false"},
        {"", "Client Certificate Alias", "String", "false"},
        {"", "Keystore Alias", "String", "false"},
        {"", "Truststore Alias", "String", "false"},
        {"", "HTTP Header", "String", "true"},
        {"", "Use Existing Headers", "Boolean", "false"},
        {"", "Use Existing Properties", "Boolean", "false"},
        {"", "Authentication Scheme", "String", "false"},
        {"", "Authentication Type", "String", "false"},
        {"", "HTTP Method", "String", "false"},
        {"", "Service Type", "String", "false"},
    };

    /** Templates: key, name, step, then the names of their parameters. */
    private static final String[][] TEMPLATES = {
        {"uddi:d4fc6a81-4ba3-11e3-8ade-bb647d452e30", "Require HTTP/HTTPS", RECEIVE, "Protocol", "HTTP Methods", "SOAP Version"},
        {"uddi:197d6462-e8fb-4c2b-8bce-b0413cf39c29", "Require JMS", RECEIVE, "JMS Trigger", "JMS SOAP Version"},
        {"uddi:4d4fc3bf-715c-11e4-a571-b0c2cb57ff35", "Enable REST Support", RECEIVE, "SOAP Version"},
        {"uddi:6fa53e73-8557-4958-9294-f2e58ff544f6", "Request Transformation", RECEIVE},
        {"uddi:44e3e2de-064c-432f-b67a-8fbca0fb04d6", "Request ESB Service", RECEIVE},
        {"uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837", "Evaluate Hostname", ENFORCE},
        {"uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9", "Evaluate WSS Username Token", ENFORCE},
        {"uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c", "Evaluate X.509 Token", ENFORCE},
        {"uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22", "Evaluate HTTP Basic Authentication", ENFORCE, "Identify Type", "Validate"},
        {"uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52", "Evaluate XPath Expression", ENFORCE},
        {"uddi:6b8ed897-f83e-11e2-afaa-cc584179242c", "Evaluate IP Address", ENFORCE},
        {"uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396", "Evaluate OAuth2 Token", ENFORCE},
        {"uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8", "Evaluate Client Certificate", ENFORCE},
        {"uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167", "Allow Anonymous Usage", ENFORCE},
        {"uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e", "Straight Through Routing", ROUTING, "Route To"},
        {"uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d", "Content Based Routing", ROUTING, "Default Route To", "Rule Route To"},
        {"uddi:dfae27c0-56a9-42e5-8728-56f5293cd111", "Context Based Routing", ROUTING, "Default Route To", "Rule Route To"},
        {"uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e", "Load Balancing and Failover Routing", ROUTING, "Route To"},
        {"uddi:e22cb6d8-6e6d-11e5-a2b5-ec80550c3582", "Dynamic Routing", ROUTING, "Route Through URI"},
        {"uddi:63294846-7adb-11e0-a3e8-a1564b839c91", "Routing Endpoint Properties", ROUTING,
            "Client Certificate Alias", "Keystore Alias", "Truststore Alias"},
        {"uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0", "Set HTTP Headers", ROUTING, "HTTP Header", "Use Existing Headers"},
        {"uddi:e4cf886b-5e4b-11e3-98c4-c049f8dfb273", "HTTP Authentication", ROUTING, "Authentication Scheme", "Authentication Type"},
        {"uddi:db79850d-21dc-11df-bff8-996c403b476c", "Routing Service Type", ROUTING, "HTTP Method", "Service Type"},
        {"uddi:074cd815-ace1-439d-9fca-06e1a68a16bc", "HTTP Routing", ROUTING},
        {"uddi:1ea25546-f673-4223-a7be-e910afa74cfa", "JMS Routing", ROUTING},
        {"uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25", "JMS Routing Rule", ROUTING},
        {"uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4", "Set JMS Headers", ROUTING, "Use Existing Headers"},
        {"uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f", "Set Message Properties", ROUTING, "Use Existing Properties"},
        {"uddi:46b5198f-e299-4bff-8e39-441277cf066f", "Response Transformation", RESPONSE},
        {"uddi:cb79930d-90ca-4da7-9088-f9f82b001e51", "Response ESB Service", RESPONSE},
        {"uddi:61849291-3bad-4612-819b-5fe5a6b4e958", "Custom SOAP Response Message", RESPONSE},
    };

    /** The Alias type and its alias types: key (empty: computed from the name), name. */
    public static final String ALIAS_TYPE = NS + "Alias";
    private static final String[][] ALIAS_TYPES = {
        {"", "Simple Alias"}, {"", "Endpoint Alias"}, {"", "HTTP Transport Security Alias"}, {"", "ESB Service Alias"},
        {"uddi:d3a6d455-18eb-11e5-9940-f988b8310183", "XSLT Transformation Alias"}};

    /** Runtime event types: key, name, then their details as slot name|label. */
    public static final String EVENT_TYPE = NS + "RuntimeEventType";
    private static final String[][] EVENT_TYPES = {
        {"uddi:a71c8fbb-a108-11dd-9c38-8ed20a80cdfa", "Transaction Event",
            "uddi_a7476ff0-a108-11dd-9c38-f3f84c6111f0|Provider Round Trip Time",
            "uddi_a7476ff0-a108-11dd-9c38-d02170b3aae3|Total Round Trip Time", "uddi_a7476ff0-a108-11dd-9c38-d8fd010529cc|Consumer",
            "uddi_a7476ff0-a108-11dd-9c38-d34f346cb3d5|Consumer IP", "uddi_a7476ff0-a108-11dd-9c38-eac6d60fc855|Request Status",
            "uddi_eb4c83d1-e0ca-4bfb-a0c6-3df501926c80|Consumer Id"},
        {"uddi:b396083b-a107-11dd-9c38-cab733163f2b", "Error Event",
            "uddi_b3b046a0-a107-11dd-9c38-f67c9adb9a43|Error Description", "uddi_b3b046a0-a107-11dd-9c38-cd0b144ef029|Consumer",
            "uddi_b3b046a0-a107-11dd-9c38-b35720ed0ea7|Consumer IP", "uddi_b3b046a0-a107-11dd-9c38-84a136b9bc2e|Error Source",
            "uddi_7ca07139-5977-44c7-b865-6e5ccc463c55|Consumer Id"},
    };
    /** The payload types of transactions: key, name. */
    private static final String[][] PAYLOAD_TYPES = {
        {"uddi:a745265b-a108-11dd-9c38-bf43eee17363", "Request Payload"},
        {"uddi:a747704b-a108-11dd-9c38-fde9d932116a", "Response Payload"}};

    private RuntimeContent() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        addAliasTypes(store);
        addEventTypes(store);
        SyneNiaClassificationScheme flow = new SyneNiaClassificationScheme(null);
        flow.setKey(new SyneNiaKey(MESSAGE_FLOW));
        flow.setName(new SyneNiaInternationalString(Locale.ENGLISH, "Message Flow"));
        store.putPredefined(flow);
        for (String[] step : STEPS) {
            store.putPredefined(concept(step[0], step[1], MESSAGE_FLOW));
        }
        SyneNiaConcept hasChild = concept(RegistryStore.keyOf(Constants.SCHEME_ASSOCIATION_TYPE + "/HasChild"), "HasChild",
                RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        Map<String, SyneNiaRegistryObject> parameters = new HashMap<String, SyneNiaRegistryObject>();
        for (String[] p : PARAMETERS) {
            SyneNiaRegistryObject parameter = entry("PolicyActionParameter",
                    p[0].isEmpty() ? RegistryStore.keyOf("PolicyActionParameter/" + p[1]) : p[0], p[1]);
            parameter.addSlot(new SyneNiaSlot(NS + "type", Collections.singletonList(p[2]), null));
            parameter.addSlot(new SyneNiaSlot(NS + "array", Collections.singletonList(p[3]), null));
            store.putPredefined(parameter);
            parameters.put(p[1], parameter);
        }
        for (String[] t : TEMPLATES) {
            SyneNiaRegistryObject template = entry("PolicyAction", t[0], t[1]);
            template.addClassification(classification(concept(t[2], null, MESSAGE_FLOW)));
            template.addClassification(classification(concept(RUN_TIME, null, ACTION_TYPE_SCHEME)));
            template.addSlot(new SyneNiaSlot(NS + "actionType", Collections.singletonList("Programmatic"), null));
            store.putPredefined(template);
            for (int i = 3; i < t.length; i++) {
                SyneNiaAssociation association = new SyneNiaAssociation(null);
                association.setSourceObject(template);
                association.setTargetObject(parameters.get(t[i]));
                association.setAssociationType(hasChild);
                store.putPredefined(association);
            }
        }
    }

    private static void addAliasTypes(RegistryStore store) throws JAXRException {
        SyneNiaBaseTypeDescription alias = new SyneNiaBaseTypeDescription();
        alias.setName(ALIAS_TYPE);
        alias.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, "Alias"));
        alias.setConceptKey(RegistryStore.keyOf("ObjectType/" + ALIAS_TYPE));
        alias.setStored(true);
        store.putKept(SyneNiaTypeDescription.SECTION, ALIAS_TYPE, alias);
        SyneNiaConcept aliasConcept = concept(alias.getConceptKey(), "Alias", RegistryStore.OBJECT_TYPE_SCHEME_KEY);
        aliasConcept.setValue(ALIAS_TYPE);
        store.putPredefined(aliasConcept);
        for (String[] type : ALIAS_TYPES) {
            SyneNiaConcept concept = concept(type[0].isEmpty() ? RegistryStore.keyOf("Alias/" + type[1]) : type[0], type[1], null);
            concept.setValue(NS + type[1].replace(" ", ""));
            concept.setParent(aliasConcept);
            store.putPredefined(concept);
            SyneNiaVirtualTypeDescription description = new SyneNiaVirtualTypeDescription();
            description.setName(concept.getValue());
            description.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type[1]));
            description.setBaseTypeName(ALIAS_TYPE);
            description.setConceptKey(concept.getKey().getId());
            description.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, description.getName(), description);
        }
    }

    private static void addEventTypes(RegistryStore store) throws JAXRException {
        SyneNiaConcept relatedTo = concept(RegistryStore.keyOf(Constants.SCHEME_ASSOCIATION_TYPE + "/RelatedTo"), "RelatedTo",
                RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        for (String[] type : EVENT_TYPES) {
            SyneNiaRegistryObject eventType = entry("RuntimeEventType", type[0], type[1]);
            for (int i = 2; i < type.length; i++) {
                String[] detail = type[i].split("\\|");
                eventType.addSlot(new SyneNiaSlot(detail[0], Collections.singletonList(detail[1]), null));
            }
            store.putPredefined(eventType);
        }
        SyneNiaRegistryObject transaction = store.get(EVENT_TYPES[0][0]);
        for (String[] payload : PAYLOAD_TYPES) {
            SyneNiaAssociation association = new SyneNiaAssociation(null);
            association.setKey(new SyneNiaKey(payload[0]));
            association.setName(new SyneNiaInternationalString(Locale.ENGLISH, payload[1]));
            association.setSourceObject(transaction);
            association.setTargetObject(transaction);
            association.setAssociationType(relatedTo);
            store.putPredefined(association);
        }
    }

    private static SyneNiaRegistryObject entry(String type, String key, String name) throws JAXRException {
        SyneNiaRegistryEntry entry = new SyneNiaRegistryEntry(null, NS + type);
        entry.setKey(new SyneNiaKey(key));
        entry.setName(new SyneNiaInternationalString(Locale.ENGLISH, name));
        return entry;
    }

    private static SyneNiaConcept concept(String key, String name, String schemeKey) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(null);
        concept.setKey(new SyneNiaKey(key));
        if (name != null) {
            concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, name));
            concept.setValue(name);
        }
        if (schemeKey != null) {
            SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
            scheme.setKey(new SyneNiaKey(schemeKey));
            concept.setParent(scheme);
        }
        return concept;
    }

    private static SyneNiaClassification classification(SyneNiaConcept concept) throws JAXRException {
        SyneNiaClassification classification = new SyneNiaClassification(null);
        classification.setConcept(concept);
        return classification;
    }
}
