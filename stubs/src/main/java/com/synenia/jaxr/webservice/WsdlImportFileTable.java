/*
 * Stand-in for the registry server's web service library (com.synenia.jaxr.webservice): the
 * documents one import run has registered (by their absolute location), so that a document
 * imported twice is registered once, and whether documents the registry holds already are
 * overwritten.
 */
package com.synenia.jaxr.webservice;

import com.synenia.jaxr.JAXRAccessor;

import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.infomodel.RegistryObject;

public class WsdlImportFileTable {

    private final JAXRAccessor jaxr;
    private final Map<String, RegistryObject> imported = new HashMap<String, RegistryObject>();
    private boolean overwriteImports;
    private String originalSchemaFilename;

    public WsdlImportFileTable(JAXRAccessor jaxr) {
        this.jaxr = jaxr;
    }

    public JAXRAccessor getJAXRAccessor() {
        return jaxr;
    }

    public boolean isOverwriteImports() {
        return overwriteImports;
    }

    public void setOverwriteImports(boolean overwriteImports) {
        this.overwriteImports = overwriteImports;
    }

    /** The file name the main schema of the run was uploaded as. */
    public String getOriginalSchemaFilename() {
        return originalSchemaFilename;
    }

    public void setOriginalSchemaFilename(String originalSchemaFilename) {
        this.originalSchemaFilename = originalSchemaFilename;
    }

    public RegistryObject getImported(String location) {
        return imported.get(location);
    }

    public void putImported(String location, RegistryObject ro) {
        imported.put(location, ro);
    }
}
