/*
 * Stand-in for the registry server's BPEL importer (com.synenia.jaxr.bpel): finds the BPEL
 * processes the registry holds.
 */
package com.synenia.jaxr.bpel;

import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.ImportSupport;

import java.util.List;

import javax.xml.registry.infomodel.RegistryObject;

public class BPELAdministrator {

    private final JAXRAccessor jaxr;

    public BPELAdministrator(JAXRAccessor jaxr) {
        this.jaxr = jaxr;
    }

    /** The process the registry holds for the document (same name and namespace), or null. */
    public RegistryObject getProcessObject(String fileUri) throws Exception {
        org.w3c.dom.Element process = BPELRegistrator.parse(ImportSupport.read(jaxr, fileUri, null, null));
        List<RegistryObject> found = ImportSupport.find(jaxr.getConnection(), "{" + ImportSupport.SCHEMA_NS + "}BPELProcess",
                ImportSupport.nameIs(process.getAttribute("name")),
                ImportSupport.schemeValueIs(ImportSupport.NAMESPACE_SCHEME, process.getAttribute("targetNamespace")));
        return found.isEmpty() ? null : found.get(0);
    }

}
