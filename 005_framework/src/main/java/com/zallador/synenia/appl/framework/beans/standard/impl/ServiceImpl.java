/*
 * Extends RegistryEntryImpl with the data of a published service: the providing organization, its
 * bindings and version numbers. It also holds descriptive properties such as WS-I compliance, SOAP
 * version, implementation technology, contact details, endpoint, policy attachments and several
 * groups of document links. Every property is a plain field whose getter returns exactly what its
 * setter stored, with no copying, validation or conversion. Equality and hash code are taken from
 * the superclass unchanged.
 */
package com.zallador.synenia.appl.framework.beans.standard.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.beans.standard.Service;
import com.zallador.synenia.appl.framework.beans.standard.ServiceBinding;

import java.util.Collection;

public class ServiceImpl extends RegistryEntryImpl implements Service {

    private Organization providingOrganization;
    /**
     * Holding bindings here does not set each binding's service. ServiceBindingImpl.setService is
     * a separate call, so the two directions can disagree unless both are set.
     */
    private Collection<ServiceBinding> serviceBindings;
   
    @Override
    public Organization getProvidingOrganization() {
        return providingOrganization;
    }

    @Override
    public Collection<ServiceBinding> getServiceBindings() {
        return serviceBindings;
    }    
    
    /**
     * This is a single organization reference; nothing here adds this service to that
     * organization.
     */
    @Override
    public void setProvidingOrganization(final Organization providingOrganization) {
        this.providingOrganization = providingOrganization;
    }
    
    /**
     * Primitive ints start at 0 and accept any value, including negatives; the class does not
     * compare or order versions.
     */
    private int majorVersion;
    private int minorVersion;
    /**
     * Free text kept beside the numeric versions; nothing checks it against majorVersion or
     * minorVersion.
     */
    private String userVersion;

    @Override
    public int getMajorVersion()  {
        return majorVersion;
    }

    @Override
    public int getMinorVersion()  {
        return minorVersion;
    }

    @Override
    public String getUserVersion() {
        return userVersion;
    }

    @Override
    public void setMajorVersion(int majorVersion)  {
        this.majorVersion = majorVersion;
    }

    @Override
    public void setMinorVersion(int minorVersion)  {
        this.minorVersion = minorVersion;
    }

    @Override
    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }
    
    /**
     * Replaces the whole collection reference. Passing null clears it, and the previous collection
     * is not modified.
     */
    @Override
    public void setServiceBindings(Collection<ServiceBinding> serviceBindings) {
        this.serviceBindings = serviceBindings;
    }
    
    /**
     * A Boolean rather than a boolean, so it has three states: null until set, then true or false.
     * Unboxing the getter's result without a null check throws NullPointerException.
     */
    private Boolean WS_I_Compliant;
    private String SOAP_Version;
    private String Implementation_Technology;    
    /**
     * URLs, email, phone and endpoint are all plain strings with no format checking, so any text,
     * including an empty string, is accepted.
     */
    private String Demo_WSDL_URL;
    private String Technical_Support_Email;
    private String Technical_Support_Phone;
    /**
     * Endpoint is separate from any binding's access URI; nothing here keeps it in line with
     * serviceBindings.
     */
    private String Endpoint;
    /* Policy */
    private Collection<RegistryBean> hasPolicyAttachment;
    /* Documents */
    private Collection<ExternalLink> Functional_Requirements; 
    /**
     * Each document group is its own collection of ExternalLink. Nothing here compares them, so
     * the same link may appear in several groups.
     */
    private Collection<ExternalLink> Non_Functional_Requirements;
    private Collection<ExternalLink> Error_MessagesAndCodes;
    private Collection<ExternalLink> Usage_Examples;
    private Collection<ExternalLink> Release_Notes;
    private Collection<ExternalLink> Schema;

    /* getters */
    @Override
    public Boolean getWS_I_Compliant() {
        return WS_I_Compliant;
    }
    
    @Override
    public String getSOAP_Version() {
        return SOAP_Version;
    }

    @Override
    public String getImplementation_Technology() {
        return Implementation_Technology;
    }
    
    @Override
    public String getDemo_WSDL_URL() {
        return Demo_WSDL_URL;
    }

    @Override
    public String getTechnical_Support_Email() {
        return Technical_Support_Email;
    }

    @Override
    public String getTechnical_Support_Phone() {
        return Technical_Support_Phone;
    }

    @Override
    public String getEndpoint() {
        return Endpoint;
    }
    
    /**
     * Policy attachments are typed only as RegistryBean, so any registry bean can be stored here.
     */
    @Override
    public Collection<RegistryBean> getHasPolicyAttachment() {
        return hasPolicyAttachment;
    }
    
    @Override
    public Collection<ExternalLink> getFunctional_Requirements() {
        return Functional_Requirements;
    }

    @Override
    public Collection<ExternalLink> getNon_Functional_Requirements() {
        return Non_Functional_Requirements;
    }

    @Override
    public Collection<ExternalLink> getError_MessagesAndCodes() {
        return Error_MessagesAndCodes;
    }

    @Override
    public Collection<ExternalLink> getUsage_Examples() {
        return Usage_Examples;
    }
    
    @Override
    public Collection<ExternalLink> getRelease_Notes() {
        return Release_Notes;
    }

    @Override
    public Collection<ExternalLink> getSchema() {
        return Schema;
    }
    
    /* setters */
    @Override
    public void setWS_I_Compliant(Boolean WS_I_Compliant) {
        this.WS_I_Compliant = WS_I_Compliant;
    }
    
    @Override
    public void setSOAP_Version(String SOAP_Version) {
        this.SOAP_Version = SOAP_Version;
    }

    @Override
    public void setImplementation_Technology(String Implementation_Technology) {
        this.Implementation_Technology = Implementation_Technology;
    }

    @Override
    public void setDemo_WSDL_URL(String Demo_WSDL_URL) {
        this.Demo_WSDL_URL = Demo_WSDL_URL;
    }

    @Override
    public void setTechnical_Support_Email(String Technical_Support_Email) {
        this.Technical_Support_Email = Technical_Support_Email;
    }

    @Override
    public void setTechnical_Support_Phone(String Technical_Support_Phone) {
        this.Technical_Support_Phone = Technical_Support_Phone;
    }

    @Override
    public void setEndpoint(String Endpoint) {
        this.Endpoint = Endpoint;
    }

    @Override
    public void setHasPolicyAttachment(Collection<RegistryBean> hasPolicyAttachment) {
        this.hasPolicyAttachment = hasPolicyAttachment;
    }

    @Override
    public void setFunctional_Requirements(Collection<ExternalLink> Functional_Requirements) {
        this.Functional_Requirements = Functional_Requirements;
    }

    @Override
    public void setNon_Functional_Requirements(Collection<ExternalLink> Non_Functional_Requirements) {
        this.Non_Functional_Requirements = Non_Functional_Requirements;
    }

    @Override
    public void setError_MessagesAndCodes(Collection<ExternalLink> Error_MessagesAndCodes) {
        this.Error_MessagesAndCodes = Error_MessagesAndCodes;
    }

    @Override
    public void setUsage_Examples(Collection<ExternalLink> Usage_Examples) {
        this.Usage_Examples = Usage_Examples;
    }

    @Override
    public void setRelease_Notes(Collection<ExternalLink> Release_Notes) {
        this.Release_Notes = Release_Notes;
    }

    @Override
    public void setSchema(Collection<ExternalLink> Schema) {
        this.Schema = Schema;
    }

    /**
     * Overridden only to delegate, leaving the equality rule to RegistryEntryImpl.
     */
    @Override
    public boolean equals(final Object other) {
        return super.equals(other);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
