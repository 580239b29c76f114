/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr.type): a virtual type,
 * made from a base type whose instances it classifies (its concept is one of the scheme
 * SyneNiaVirtualTypes). It may inherit the base type's profiles, policies and lifecycle models.
 */
package com.synenia.jaxr.type;

import javax.xml.registry.JAXRException;

public class SyneNiaVirtualTypeDescription extends SyneNiaTypeDescription {

    private static final long serialVersionUID = 1L;

    private String baseTypeName;
    private boolean inheritsProfiles = true;
    private boolean inheritsPolicies = true;
    private boolean inheritsLifeCycleModels = true;

    public String getBaseTypeName() {
        return baseTypeName;
    }

    public void setBaseTypeName(String baseTypeName) {
        this.baseTypeName = baseTypeName;
    }

    public SyneNiaBaseTypeDescription getBaseType() throws JAXRException {
        return getLifeCycleManager() == null ? null
                : (SyneNiaBaseTypeDescription) read(getLifeCycleManager(), baseTypeName);
    }

    public boolean inheritsProfiles() throws JAXRException {
        return inheritsProfiles;
    }

    public void setInheritProfiles(boolean inheritsProfiles) throws JAXRException {
        this.inheritsProfiles = inheritsProfiles;
    }

    public boolean inheritsPolicies() throws JAXRException {
        return inheritsPolicies;
    }

    public void setInheritPolicies(boolean inheritsPolicies) throws JAXRException {
        this.inheritsPolicies = inheritsPolicies;
    }

    public boolean inheritsLCMs() throws JAXRException {
        return inheritsLifeCycleModels;
    }

    public void setInheritLCMs(boolean inheritsLifeCycleModels) throws JAXRException {
        this.inheritsLifeCycleModels = inheritsLifeCycleModels;
    }
}
