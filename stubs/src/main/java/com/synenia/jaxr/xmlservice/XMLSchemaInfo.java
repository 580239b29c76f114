/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): a
 * schema document of a resource to register, and how to read it.
 */
package com.synenia.jaxr.xmlservice;

public class XMLSchemaInfo {

    private String schemaUrl;
    private String schemaOriginalFileName;
    private String schemaAccessUsername;
    private String schemaAccessPassword;

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    public String getSchemaOriginalFileName() {
        return schemaOriginalFileName;
    }

    public void setSchemaOriginalFileName(String schemaOriginalFileName) {
        this.schemaOriginalFileName = schemaOriginalFileName;
    }

    public String getSchemaAccessUsername() {
        return schemaAccessUsername;
    }

    public void setSchemaAccessUsername(String schemaAccessUsername) {
        this.schemaAccessUsername = schemaAccessUsername;
    }

    public String getSchemaAccessPassword() {
        return schemaAccessPassword;
    }

    public void setSchemaAccessPassword(String schemaAccessPassword) {
        this.schemaAccessPassword = schemaAccessPassword;
    }
}
