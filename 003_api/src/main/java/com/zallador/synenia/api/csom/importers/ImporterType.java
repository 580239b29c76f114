/*
 * Lists the importer kinds that ImporterFactory switches on, each carrying a short id string.
 */
package com.zallador.synenia.api.csom.importers;

public enum ImporterType {
    WSDL("wsdl"), 
    XSD("xsd"), 
    BPEL("bpel"), 
    XPDL("xpdl"), 
    Virtual("Virtual");

    private String id;

    ImporterType(String id) {
        this.id = id;
    }

    public String getImporterType() {
        return id;
    }
}
