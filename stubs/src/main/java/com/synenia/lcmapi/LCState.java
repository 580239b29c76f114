/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): a state of a
 * lifecycle model: a concept of the model's scheme (value and name are the state's name) with a
 * description, the states that may follow it (one preferred), the stages (LCMNode) objects are
 * promoted to in it, and the users it is restricted to (none: anyone may move objects into it).
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public class LCState {

    /** What the registry keeps of a state besides its concept. */
    static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        SyneNiaInternationalString description = new SyneNiaInternationalString();
        final ArrayList<String> nextStateKeys = new ArrayList<String>();
        String preferredNextStateKey;
        final ArrayList<String> promotionNodeKeys = new ArrayList<String>();
        final ArrayList<String> restrictedToKeys = new ArrayList<String>();
    }

    private final LCMRegistryService service;
    final SyneNiaConcept concept;
    final Data data;
    private LCModel model;
    private List<LCState> next;

    LCState(LCMRegistryService service, SyneNiaConcept concept, Data data) {
        this.service = service;
        this.concept = concept;
        this.data = data;
    }

    /** A copy of another state object (of an object's state). */
    LCState(LCState state) {
        this(state.service, state.concept, state.data);
        this.model = state.model;
    }

    static LCState read(LCMRegistryService service, LCModel model, String key) throws LCMException {
        try {
            SyneNiaConcept concept = (SyneNiaConcept) service.qm().getRegistryObject(key);
            Data data = (Data) service.store().getKept(LCMRegistryService.STATES, key);
            if (concept == null || data == null) {
                throw new LCMException("The registry holds no lifecycle state " + key);
            }
            LCState state = new LCState(service, concept, data);
            state.model = model;
            return state;
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    String key() {
        try {
            return concept.getKey().getId();
        } catch (JAXRException e) {
            throw new IllegalStateException(e);
        }
    }

    void setModel(LCModel model) throws LCMException {
        this.model = model;
        try {
            concept.setParent(model.getModelClassificationScheme());
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    LCModel model() {
        return model;
    }

    public Concept getStateConcept() throws LCMException {
        return concept;
    }

    public String getName() throws LCMException {
        try {
            return concept.getValue();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public void setName(String name) throws LCMException {
        try {
            concept.setValue(name);
            concept.setName(new SyneNiaInternationalString(java.util.Locale.getDefault(), name));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public InternationalString getDescription() throws LCMException, JAXRException {
        return data.description;
    }

    public void setDescription(InternationalString description) throws LCMException {
        try {
            data.description = LCModel.copy(description);
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    // ---- transitions

    public Collection<LCState> getNextStates() throws LCMException {
        if (next == null) {
            next = new ArrayList<LCState>();
            for (String key : data.nextStateKeys) {
                LCState state = model == null ? null : model.state(key);
                if (state != null) {
                    next.add(state);
                }
            }
        }
        return new ArrayList<LCState>(next);
    }

    public void addNextStates(Collection<LCState> states) throws LCMException {
        getNextStates();
        for (LCState state : states) {
            if (!next.contains(state)) {
                next.add(state);
            }
        }
    }

    public void removeNextState(LCState state) throws LCMException {
        getNextStates();
        next.remove(state);
        if (state.key().equals(data.preferredNextStateKey)) {
            data.preferredNextStateKey = null;
        }
    }

    public LCState getPreferredNexState() throws LCMException {
        for (LCState state : getNextStates()) {
            if (state.key().equals(data.preferredNextStateKey)) {
                return state;
            }
        }
        return null;
    }

    /** Makes the state the preferred next one (and a next one). */
    public void setPreferredNextState(LCState state) throws LCMException {
        addNextStates(java.util.Collections.singletonList(state));
        data.preferredNextStateKey = state.key();
    }

    /** The keys of the next states, as they are to be saved. */
    List<String> nextStateKeys() throws LCMException {
        List<String> keys = new ArrayList<String>();
        for (LCState state : getNextStates()) {
            keys.add(state.key());
        }
        return keys;
    }

    // ---- promotion nodes and restrictions

    public Collection<LCMNode> getPromotionNodes() throws LCMException {
        List<LCMNode> nodes = new ArrayList<LCMNode>();
        try {
            for (String key : data.promotionNodeKeys) {
                RegistryObject entry = service.qm().getRegistryObject(key);
                if (entry instanceof RegistryEntry) {
                    nodes.add(new LCMNode((RegistryEntry) entry));
                }
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return nodes;
    }

    public void addPromotionNodes(Collection<LCMNode> nodes) throws LCMException {
        for (LCMNode node : nodes) {
            String key = node.key();
            if (!data.promotionNodeKeys.contains(key)) {
                data.promotionNodeKeys.add(key);
            }
        }
    }

    public void removePromotionNodes(Collection<LCMNode> nodes) throws LCMException {
        for (LCMNode node : nodes) {
            data.promotionNodeKeys.remove(node.key());
        }
    }

    /** The users and groups who alone may move objects into this state (empty: anyone). */
    public Collection<RegistryObject> getRestrictedTo() throws LCMException {
        List<RegistryObject> principals = new ArrayList<RegistryObject>();
        try {
            for (String key : data.restrictedToKeys) {
                RegistryObject principal = service.qm().getRegistryObject(key);
                if (principal != null) {
                    principals.add(principal);
                }
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return principals;
    }

    public void restrictTo(Collection<RegistryObject> principals) throws LCMException {
        data.restrictedToKeys.clear();
        try {
            for (RegistryObject principal : principals) {
                data.restrictedToKeys.add(principal.getKey().getId());
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** True when the logged-on user may move objects into this state. */
    public boolean isTransitionAllowed() throws LCMException {
        if (data.restrictedToKeys.isEmpty()) {
            return true;
        }
        try {
            return service.connection().getUser() != null
                    && data.restrictedToKeys.contains(service.connection().getUser().getKey().getId());
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LCState && key().equals(((LCState) other).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return "LCState[" + concept.getKey() + "]";
    }
}
