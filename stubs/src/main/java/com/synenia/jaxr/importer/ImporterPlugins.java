/*
 * Stand-in for the registry server's installed importer plug-ins and the REST model they fill
 * (create an asset from an OpenAPI/Swagger file): the REST Service type is classified with the
 * Swagger and OpenAPI specifications (concepts of ExporterPlugins), each associated by an "importer
 * implementation" association with the extrinsic object standing for the plug-in, whose code is
 * the repository file /projects/SyneNia/ExtrinsicObjects/<its key, '_' for ':'>.dat (a zip holding a
 * jar with importer.properties, put there by a repository seed). The REST model: the Service type's
 * relationship attribute hasResource (to RESTResource assets; the XML/REST services read it from
 * Service), the RESTResource type with hasMethod (to Operation assets, "Provides"), the Operation
 * type, and the HTTP Method scheme.
 */
package com.synenia.jaxr.importer;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.exporter.ExporterPlugins;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaTypeDescription;

import java.util.Collections;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public final class ImporterPlugins {

    public static final String IMPORTER_IMPLEMENTATION = "uddi:73d1a59b-7fa8-11e4-a512-c420a6b26782";
    public static final String PLUGIN = "uddi:5b0e7d13-2f4a-4c8e-9d61-7a3c2e1f0b03";
    public static final String HTTP_METHOD_SCHEME = "uddi:d4ab44e4-5fea-11e3-9727-ce986993fcd3";
    private static final String NS = "{http://namespaces.SyneNia.com/Schema}";
    private static final String REST_SERVICE = NS + "RESTService";
    private static final String RESOURCE = NS + "RESTResource";
    private static final String OPERATION = NS + "Operation";
    /** Types of the REST model whose new objects the client finds by key before they are saved (SyneNiaConnection). */
    public static final java.util.List<String> RELATED_BEFORE_SAVING = java.util.Arrays.asList(RESOURCE, OPERATION);
    private static final String[] SPECIFICATIONS = {"uddi:81240676-8b71-11e4-8843-fb2b46ee65e7", "uddi:55185dbe-6368-11ea-a4d9-fa134eaf21b3"};
    private static final String[] HTTP_METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS"};

    private ImporterPlugins() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        SyneNiaConcept implementation = concept(IMPORTER_IMPLEMENTATION, "ImporterImplementation", RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        store.putPredefined(implementation);
        SyneNiaExtrinsicObject plugin = new SyneNiaExtrinsicObject(null);
        plugin.setKey(new SyneNiaKey(PLUGIN));
        plugin.setName(new SyneNiaInternationalString(Locale.ENGLISH, "OpenAPI importer"));
        plugin.setMimeType("application/zip");
        store.putPredefined(plugin);
        SyneNiaTypeDescription rest = (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, REST_SERVICE);
        SyneNiaConcept restConcept = store.objectTypeConcept(REST_SERVICE);
        for (String specification : SPECIFICATIONS) {
            SyneNiaConcept spec = (SyneNiaConcept) store.get(specification);
            SyneNiaAssociation association = new SyneNiaAssociation(null);
            association.setSourceObject(spec);
            association.setTargetObject(plugin);
            association.setAssociationType(implementation);
            store.putPredefined(association);
            rest.addClassification(specification);
            SyneNiaClassification classification = new SyneNiaClassification(null);
            classification.setConcept(concept(specification, spec.getValue(), ExporterPlugins.SPECIFICATIONS_SCHEME));
            restConcept.addClassification(classification);
        }
        store.put(restConcept);
        SyneNiaClassificationScheme methods = new SyneNiaClassificationScheme(null);
        methods.setKey(new SyneNiaKey(HTTP_METHOD_SCHEME));
        methods.setName(new SyneNiaInternationalString(Locale.ENGLISH, "HTTP Method"));
        store.putPredefined(methods);
        for (String method : HTTP_METHODS) {
            store.putPredefined(concept(RegistryStore.keyOf("HTTPMethod/" + method), method, HTTP_METHOD_SCHEME));
        }
        for (String type : new String[] {RESOURCE, OPERATION}) {
            SyneNiaBaseTypeDescription description = new SyneNiaBaseTypeDescription();
            description.setName(type);
            description.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, type.substring(NS.length())));
            description.setConceptKey(store.objectTypeConcept(type).getKey().getId());
            description.setStored(true);
            store.putKept(SyneNiaTypeDescription.SECTION, type, description);
        }
        relationship(store, (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, "Service"), "hasResource", "uddi:a40207e7-5e5c-11e3-b7c4-d731d113a6de", RegistryStore.keyOf("AssociationType/HasResource"), "HasResource", RESOURCE);
        SyneNiaTypeDescription resource = (SyneNiaTypeDescription) store.getKept(SyneNiaTypeDescription.SECTION, RESOURCE);
        relationship(store, resource, "hasMethod", "uddi:7bfecc47-5e72-11e3-b7c4-9faba67ae2bb", "uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", "Provides", OPERATION);
        store.putKept(SyneNiaTypeDescription.SECTION, REST_SERVICE, rest);
    }

    private static void relationship(RegistryStore store, SyneNiaTypeDescription type, String name, String key,
            String associationTypeKey, String associationTypeName, String targetType) throws JAXRException {
        SyneNiaConcept associationType = concept(associationTypeKey, associationTypeName, RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        store.putPredefined(associationType);
        SyneNiaRelationShipAttribute attribute = new SyneNiaRelationShipAttribute();
        attribute.setName(name);
        attribute.setPredefined(true);
        attribute.setAttributeKey(key);
        attribute.setAssociationType(associationType);
        attribute.addTargetTypes(Collections.<Concept>singletonList(store.objectTypeConcept(targetType)));
        type.addRelationShipAtribute(attribute);
        store.putKept(SyneNiaTypeDescription.SECTION, type.getName(), type);
    }

    private static SyneNiaConcept concept(String key, String value, String schemeKey) throws JAXRException {
        SyneNiaConcept concept = new SyneNiaConcept(null);
        concept.setKey(new SyneNiaKey(key));
        concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, value));
        concept.setValue(value);
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
        scheme.setKey(new SyneNiaKey(schemeKey));
        concept.setParent(scheme);
        return concept;
    }
}
