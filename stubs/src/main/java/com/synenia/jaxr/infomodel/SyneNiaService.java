/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.infomodel): a service
 * (for example a virtual service), a registry entry saved and read like the others, with the
 * organization providing it (cs:providingOrganization in its XML form). The stand-in holds no
 * service bindings: a service has none.
 */
package com.synenia.jaxr.infomodel;

import com.synenia.jaxr.SyneNiaLifeCycleManager;

import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

public class SyneNiaService extends SyneNiaRegistryEntry implements Service {

    private static final long serialVersionUID = 1L;

    public SyneNiaService(SyneNiaLifeCycleManager lcm) {
        super(lcm, "Service");
    }

    public Organization getProvidingOrganization() throws JAXRException {
        return (Organization) lookup(providingOrganizationKey);
    }

    public void setProvidingOrganization(Organization organization) throws JAXRException {
        this.providingOrganizationKey = organization == null ? null : organization.getKey().getId();
    }

    public void addServiceBinding(ServiceBinding binding) throws JAXRException {
        throw new UnsupportedCapabilityException("service bindings");
    }

    public void addServiceBindings(Collection bindings) throws JAXRException {
        throw new UnsupportedCapabilityException("service bindings");
    }

    public void removeServiceBinding(ServiceBinding binding) {
    }

    public void removeServiceBindings(Collection bindings) {
    }

    public Collection getServiceBindings() {
        return Collections.emptyList();
    }

    // ---- added for the library (003_api): the providing organization

    private String providingOrganizationKey;

    /** Key of the providing organization, or null. */
    public String getProvidingOrganizationKey() {
        return providingOrganizationKey;
    }

    @Override
    protected void writeFields(StringBuilder xml) {
        super.writeFields(xml);
        text(xml, "cs:providingOrganization", providingOrganizationKey);
    }
}
