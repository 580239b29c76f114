/*
 * Stand-in for the registry server's installed exporter plug-ins: a new store holds the concepts
 * of the Swagger and OpenAPI specifications (scheme of the type-supported specifications), each
 * associated by an "exporter implementation" association with an extrinsic object standing for its
 * plug-in. The plug-in's code is the repository file
 * /projects/SyneNia/ExtrinsicObjects/<key of that object, '_' for ':'>.dat (a zip holding a jar with
 * exporter.properties), put there by a repository seed (RegistryStore.REPOSITORY_SEED).
 */
package com.synenia.jaxr.exporter;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaExtrinsicObject;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;

import java.util.Locale;

import javax.xml.registry.JAXRException;

public final class ExporterPlugins {

    public static final String SPECIFICATIONS_SCHEME = "uddi:83ee17bf-83ac-770f-4698-6efa573973de";
    public static final String EXPORTER_IMPLEMENTATION = "uddi:4e78371c-f04f-11e7-86e6-d6e0305458fd";

    /** Specification concept key and name, key of its exporter plug-in. */
    private static final String[][] EXPORTERS = {
        {"uddi:81240676-8b71-11e4-8843-fb2b46ee65e7", "Swagger", "uddi:6f1e0c2a-3b8d-4c55-9a57-2d1f4e7b9c01"},
        {"uddi:55185dbe-6368-11ea-a4d9-fa134eaf21b3", "OpenAPI", "uddi:0c7d2b41-8e6a-4f3b-b1c9-5a2e8d4f6b02"},
    };

    private ExporterPlugins() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        if (store.get(SPECIFICATIONS_SCHEME) == null) {
            SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
            scheme.setKey(new SyneNiaKey(SPECIFICATIONS_SCHEME));
            scheme.setName(new SyneNiaInternationalString(Locale.ENGLISH, "Type Supported Specifications"));
            store.putPredefined(scheme);
        }
        SyneNiaConcept implementation = concept(EXPORTER_IMPLEMENTATION, "ExporterImplementation",
                RegistryStore.ASSOCIATION_TYPE_SCHEME_KEY);
        store.putPredefined(implementation);
        for (String[] exporter : EXPORTERS) {
            SyneNiaConcept specification = concept(exporter[0], exporter[1], SPECIFICATIONS_SCHEME);
            store.putPredefined(specification);
            SyneNiaExtrinsicObject plugin = new SyneNiaExtrinsicObject(null);
            plugin.setKey(new SyneNiaKey(exporter[2]));
            plugin.setName(new SyneNiaInternationalString(Locale.ENGLISH, exporter[1] + " exporter"));
            plugin.setMimeType("application/zip");
            store.putPredefined(plugin);
            SyneNiaAssociation association = new SyneNiaAssociation(null);
            association.setSourceObject(specification);
            association.setTargetObject(plugin);
            association.setAssociationType(implementation);
            store.putPredefined(association);
        }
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
