/*
 * Stand-in for the registry server's XML/REST service library (com.synenia.jaxr.xmlservice): what
 * XMLServiceManager.doImport registers as one XML service.
 */
package com.synenia.jaxr.xmlservice;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.infomodel.Organization;

public class XMLServiceInfo {

    private String name;
    private String description;
    private Organization submittingOrganization;
    private Organization providingOrganization;
    private String version;
    private Collection<String> endpointURIs = new ArrayList<String>();
    private VirtualType virtualType = VirtualType.XML_SERVICE;
    private XMLResourceInfo resourceInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Organization getSubmittingOrganization() {
        return submittingOrganization;
    }

    public void setSubmittingOrganization(Organization submittingOrganization) {
        this.submittingOrganization = submittingOrganization;
    }

    public Organization getProvidingOrganization() {
        return providingOrganization;
    }

    public void setProvidingOrganization(Organization providingOrganization) {
        this.providingOrganization = providingOrganization;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Collection<String> getEndpointURIs() {
        return endpointURIs;
    }

    public void setEndpointURIs(Collection endpointURIs) {
        this.endpointURIs = new ArrayList<String>();
        if (endpointURIs != null) {
            for (Object uri : endpointURIs) {
                this.endpointURIs.add(String.valueOf(uri));
            }
        }
    }

    public VirtualType getVirtualType() {
        return virtualType;
    }

    public void setVirtualType(VirtualType virtualType) {
        this.virtualType = virtualType;
    }

    public XMLResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(XMLResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }
}
