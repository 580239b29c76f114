/*
 * Stand-in for the registry server's schema importer (com.synenia.jaxr.schema): a schema and all
 * schemas it uses, directly or through others ("Uses" associations to XMLSchema assets).
 */
package com.synenia.jaxr.schema;

import com.synenia.jaxr.common.ImportSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class SchemaObjectsCollector {

    private final RegistryEntry schema;

    public SchemaObjectsCollector(BusinessQueryManager bqm, RegistryEntry schema) {
        this.schema = schema;
    }

    /** The schema itself first, then the schemas it depends on. */
    public Collection<RegistryEntry> getSchemaObjects() throws JAXRException {
        List<RegistryEntry> schemas = new ArrayList<RegistryEntry>();
        schemas.add(schema);
        for (int i = 0; i < schemas.size(); i++) {
            for (RegistryObject used : ImportSupport.targets(schemas.get(i), "{" + ImportSupport.SCHEMA_NS + "}XMLSchema")) {
                if (used instanceof RegistryEntry && !schemas.contains(used)) {
                    schemas.add((RegistryEntry) used);
                }
            }
        }
        return schemas;
    }
}
