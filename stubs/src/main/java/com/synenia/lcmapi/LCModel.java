/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): a lifecycle
 * model: a classification scheme (its key is the model's key) with a display name, description,
 * the object types it is enabled for, its states and initial state, an organization (or global),
 * a model state (new models are inactive), and the model it is a new version of. Changes are made
 * in memory; LCMAdminManager.saveLCModel saves the model with its states.
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

public class LCModel {

    /** What the registry keeps of a model besides its scheme. */
    static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        SyneNiaInternationalString displayName = new SyneNiaInternationalString();
        SyneNiaInternationalString description = new SyneNiaInternationalString();
        final ArrayList<String> enabledTypeKeys = new ArrayList<String>();
        final ArrayList<String> stateKeys = new ArrayList<String>();
        String initialStateKey;
        String organizationKey;
        boolean global = true;
        LCModelState modelState = LCModelState.INACTIVE;
        boolean lcmForLcm;
        String oldVersionKey;
        int version = 1;
    }

    private final LCMRegistryService service;
    private final String key;
    final Data data;
    private ClassificationScheme scheme;
    private List<LCState> states;

    LCModel(LCMRegistryService service, String key, Data data) {
        this.service = service;
        this.key = key;
        this.data = data;
    }

    LCModel(LCMRegistryService service, SyneNiaClassificationScheme scheme) throws JAXRException {
        this(service, scheme.getKey().getId(), new Data());
        this.scheme = scheme;
        this.states = new ArrayList<LCState>();
    }

    /** The key of the model (of its scheme). */
    public String getKey() {
        return key;
    }

    LCMRegistryService service() {
        return service;
    }

    public ClassificationScheme getModelClassificationScheme() throws LCMException {
        if (scheme == null) {
            try {
                scheme = (ClassificationScheme) service.qm().getRegistryObject(key);
            } catch (JAXRException e) {
                throw new LCMException(e);
            }
        }
        return scheme;
    }

    public InternationalString getDisplayName() throws LCMException, JAXRException {
        return data.displayName;
    }

    public void setDisplayName(InternationalString displayName) throws LCMException, JAXRException {
        data.displayName = copy(displayName);
        getModelClassificationScheme().setName(copy(displayName));
    }

    public InternationalString getDescription() throws LCMException, JAXRException {
        return data.description;
    }

    public void setDescription(InternationalString description) throws LCMException, JAXRException {
        data.description = copy(description);
        getModelClassificationScheme().setDescription(copy(description));
    }

    static SyneNiaInternationalString copy(InternationalString value) throws JAXRException {
        SyneNiaInternationalString copy = new SyneNiaInternationalString();
        if (value != null) {
            copy.addLocalizedStrings(value.getLocalizedStrings());
        }
        return copy;
    }

    // ---- enabled types

    public Collection<Concept> getEnabledTypes() throws LCMException {
        List<Concept> types = new ArrayList<Concept>();
        try {
            for (String typeKey : data.enabledTypeKeys) {
                RegistryObject type = service.qm().getRegistryObject(typeKey);
                if (type instanceof Concept) {
                    types.add((Concept) type);
                }
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return types;
    }

    public boolean addEnabledTypes(Collection<Concept> types) throws LCMException {
        boolean changed = false;
        for (Concept type : types) {
            if (type == null) {
                throw new LCMException("An enabled type must be an object type concept");
            }
            if (!data.enabledTypeKeys.contains(key(type))) {
                changed = data.enabledTypeKeys.add(key(type));
            }
        }
        return changed;
    }

    /** Adds the types; when lcmForLcm is set, the model also becomes the lifecycle of models. */
    public boolean addEnabledTypes(Collection<Concept> types, boolean lcmForLcm) throws LCMException {
        data.lcmForLcm |= lcmForLcm;
        return addEnabledTypes(types) || lcmForLcm;
    }

    public boolean removeEnabledTypes(Collection<Concept> types) throws LCMException {
        boolean changed = false;
        for (Concept type : types) {
            changed |= data.enabledTypeKeys.remove(key(type));
        }
        return changed;
    }

    public boolean removeEnabledTypes(Collection<Concept> types, boolean lcmForLcm) throws LCMException {
        boolean was = data.lcmForLcm;
        data.lcmForLcm &= !lcmForLcm;
        return removeEnabledTypes(types) || was != data.lcmForLcm;
    }

    private static String key(Concept type) throws LCMException {
        try {
            return type.getKey().getId();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public boolean isLCMForLCM() throws LCMException {
        return data.lcmForLcm;
    }

    // ---- states

    public Collection<LCState> getStates() throws LCMException {
        if (states == null) {
            states = new ArrayList<LCState>();
            for (String stateKey : data.stateKeys) {
                states.add(LCState.read(service, this, stateKey));
            }
        }
        return new ArrayList<LCState>(states);
    }

    /** The state of the model with this concept key, or null. */
    LCState state(String stateKey) throws LCMException {
        for (LCState state : getStates()) {
            if (state.key().equals(stateKey)) {
                return state;
            }
        }
        return null;
    }

    public boolean addStates(Collection<LCState> newStates) throws LCMException {
        getStates();
        boolean changed = false;
        for (LCState state : newStates) {
            if (!states.contains(state)) {
                state.setModel(this);
                changed = states.add(state);
            }
        }
        return changed;
    }

    /** Removes the state, and the transitions into it from the other states. */
    public boolean removeState(LCState state) throws LCMException {
        getStates();
        if (!states.remove(state)) {
            return false;
        }
        for (LCState other : states) {
            other.removeNextState(state);
        }
        if (state.key().equals(data.initialStateKey)) {
            data.initialStateKey = null;
        }
        return true;
    }

    public LCState getInitialState() throws LCMException {
        return data.initialStateKey == null ? null : state(data.initialStateKey);
    }

    public void setInitialState(LCState state) throws LCMException {
        if (state == null || !getStates().contains(state)) {
            throw new LCMException("The initial state must be a state of the model");
        }
        data.initialStateKey = state.key();
    }

    List<LCState> loadedStates() {
        return states;
    }

    // ---- organization, model state, versions

    public Organization getOrganization() throws LCMException, JAXRException {
        return data.organizationKey == null ? null : (Organization) service.qm().getRegistryObject(data.organizationKey);
    }

    public void setOrganization(Organization organization, boolean global) throws LCMException, JAXRException {
        data.organizationKey = organization == null ? null : organization.getKey().getId();
        data.global = global;
    }

    public boolean isGlobal() throws LCMException {
        return data.global;
    }

    public boolean isActive() {
        return data.modelState == LCModelState.ACTIVE;
    }

    public boolean isInactive() {
        return data.modelState == LCModelState.INACTIVE;
    }

    public boolean isRetired() {
        return data.modelState == LCModelState.RETIRED;
    }

    public boolean isSuperseded() {
        return data.modelState == LCModelState.SUPERSEDED;
    }

    LCModelState getModelState() {
        return data.modelState;
    }

    /** True when the model may go into the state: it may only be activated when it is valid. */
    public boolean activable(LCModelState modelState) throws LCMException {
        if (modelState != LCModelState.ACTIVE) {
            return true;
        }
        try {
            validate();
            return data.modelState != LCModelState.SUPERSEDED;
        } catch (LCMException e) {
            return false;
        }
    }

    public void setModelState(LCModelState modelState) throws LCMException {
        if (modelState == LCModelState.ACTIVE) {
            validate();
        }
        data.modelState = Objects.requireNonNull(modelState);
    }

    static boolean isEmpty(javax.xml.registry.infomodel.InternationalString name) throws LCMException {
        try {
            return name.getLocalizedStrings().isEmpty();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** Refuses a model without display name, states or initial state, or with a transition out of it. */
    public void validate() throws LCMException {
        if (isEmpty(data.displayName)) {
            throw new LCMException("The lifecycle model has no name");
        }
        Collection<LCState> all = getStates();
        if (all.isEmpty() || getInitialState() == null) {
            throw new LCMException("The lifecycle model " + data.displayName + " needs states and an initial state");
        }
        for (LCState state : all) {
            if (!all.containsAll(state.getNextStates())) {
                throw new LCMException("A state of " + data.displayName + " leads to a state of another model");
            }
        }
    }

    /** The model this one is a new version of, or null. */
    public LCModel getOldVersion() throws LCMException {
        return data.oldVersionKey == null ? null : service.readModel(data.oldVersionKey);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LCModel && key.equals(((LCModel) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "LCModel[" + key + ", " + data.displayName + "]";
    }
}
