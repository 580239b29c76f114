/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): a
 * resource of an XML service to register: its name, HTTP methods, content types, query strings
 * and schemas.
 */
package com.synenia.jaxr.xmlservice;

import com.synenia.jaxr.webservice.WsdlImportFileTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class XMLResourceInfo {

    private String resourceName;
    private Set<HttpMethods> httpMethods = new HashSet<HttpMethods>();
    private Set<String> contentTypes = new HashSet<String>();
    private Set<String> queryStrings = new HashSet<String>();
    private List<XMLSchemaInfo> schemaInfos = new ArrayList<XMLSchemaInfo>();
    private boolean overwriteSchemas;
    private WsdlImportFileTable wsdlImportFileTable;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Set<HttpMethods> getHttpMethods() {
        return httpMethods;
    }

    public void setHttpMethods(Set<HttpMethods> httpMethods) {
        this.httpMethods = httpMethods;
    }

    public Set<String> getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(Set<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public Set<String> getQueryStrings() {
        return queryStrings;
    }

    public void setQueryStrings(Set<String> queryStrings) {
        this.queryStrings = queryStrings;
    }

    public List<XMLSchemaInfo> getSchemaInfos() {
        return schemaInfos;
    }

    public void setSchemaInfos(List<XMLSchemaInfo> schemaInfos) {
        this.schemaInfos = schemaInfos;
    }

    public boolean isOverwriteSchemas() {
        return overwriteSchemas;
    }

    public void setOverwriteSchemas(boolean overwriteSchemas) {
        this.overwriteSchemas = overwriteSchemas;
    }

    public WsdlImportFileTable getWsdlImportFileTable() {
        return wsdlImportFileTable;
    }

    public void setWsdlImportFileTable(WsdlImportFileTable wsdlImportFileTable) {
        this.wsdlImportFileTable = wsdlImportFileTable;
    }
}
