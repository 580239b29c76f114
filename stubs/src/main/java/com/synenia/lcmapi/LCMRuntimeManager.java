/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): finds the
 * lifecycle models and moves registry objects between their states. The model of an object is the
 * active model enabled for its object type (models themselves: the active model for models). An
 * object without a state may only enter its model's initial state, else only a next state of the
 * one it is in; a state restricted to users refuses others (REJECTED). setLCStateEx sets the state
 * without these checks. A change waiting for approval (see approveStateChange) is kept with the
 * object's key.
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaTypeDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

public class LCMRuntimeManager {

    private final LCMRegistryService service;

    LCMRuntimeManager(LCMRegistryService service) {
        this.service = service;
    }

    private List<LCModel> models() throws LCMException {
        List<LCModel> models = new ArrayList<LCModel>();
        try {
            for (String key : service.store().getKeptSection(LCMRegistryService.MODELS).keySet()) {
                models.add(service.readModel(key));
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return models;
    }

    /** The models of the organization and the global ones; all models when it is null. */
    public Collection<LCModel> findAllModels(Organization organization) throws LCMException {
        List<LCModel> found = new ArrayList<LCModel>();
        for (LCModel model : models()) {
            if (organization == null || model.isGlobal() || key(organization).equals(model.data.organizationKey)) {
                found.add(model);
            }
        }
        return found;
    }

    public Collection<LCModel> findInactiveModels() throws LCMException {
        List<LCModel> found = new ArrayList<LCModel>();
        for (LCModel model : models()) {
            if (model.isInactive()) {
                found.add(model);
            }
        }
        return found;
    }

    /** The model of this key; refused when there is none. */
    public LCModel getLCModel(String key) throws LCMException {
        LCModel model = service.readModel(key);
        if (model == null) {
            throw new LCMException("The registry holds no lifecycle model " + key);
        }
        return model;
    }

    /** The active lifecycle model of lifecycle models, or null. */
    public LCModel findLCMForLCM() throws LCMException {
        for (LCModel model : models()) {
            if (model.isActive() && model.isLCMForLCM()) {
                return model;
            }
        }
        return null;
    }

    /** The active model enabled for the type (with a type description) of this name, or null. */
    public LCModel findLCModel(String typeName) throws LCMException {
        try {
            SyneNiaTypeDescription type = SyneNiaTypeDescription.read(service.lcm(), typeName);
            return type == null || type.getConceptKey() == null ? null : activeModelFor(type.getConceptKey(), null, true);
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** The model of the object (see the class comment), or null. */
    public LCModel findLCModel(RegistryObject ro) throws LCMException {
        try {
            if (ro instanceof ClassificationScheme && service.readModel(ro.getKey().getId()) != null) {
                return findLCMForLCM();
            }
            return activeModelFor(ro.getObjectType().getKey().getId(), null, true);
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** For each type, the active model enabled for it of the organization (or a global one). */
    public Map<Concept, LCModel> getApplicableLCModels(Collection<Concept> types, Organization organization,
            boolean withGlobal) throws LCMException {
        Map<Concept, LCModel> applicable = new LinkedHashMap<Concept, LCModel>();
        try {
            for (Concept type : types) {
                LCModel model = activeModelFor(type.getKey().getId(), organization == null ? null : key(organization), withGlobal);
                if (model != null) {
                    applicable.put(type, model);
                }
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return applicable;
    }

    private LCModel activeModelFor(String typeKey, String organizationKey, boolean withGlobal) throws LCMException {
        LCModel global = null;
        for (LCModel model : models()) {
            if (model.isActive() && model.data.enabledTypeKeys.contains(typeKey)) {
                if (organizationKey != null && organizationKey.equals(model.data.organizationKey) && !model.isGlobal()) {
                    return model;
                }
                global = global == null && (withGlobal && model.isGlobal() || organizationKey == null) ? model : global;
            }
        }
        return global;
    }

    private static String key(RegistryObject ro) throws LCMException {
        try {
            return ro.getKey().getId();
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    // ---- states of objects

    /** The state the object is in (with a pending change, if any), or null. */
    public LCRegistryObjectState getLCState(RegistryObject ro) throws LCMException {
        LCState state = currentState((SyneNiaRegistryObject) ro);
        if (state == null) {
            return null;
        }
        try {
            String pendingKey = (String) service.store().getKept(LCMRegistryService.PENDING, key(ro));
            return new LCRegistryObjectState(state, pendingKey == null ? null : stateOf(pendingKey));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    private LCState currentState(SyneNiaRegistryObject ro) throws LCMException {
        for (Object c : ro.getClassifications()) {
            String conceptKey = ((SyneNiaClassification) c).getConceptKey();
            LCState state = conceptKey == null ? null : stateOf(conceptKey);
            if (state != null) {
                return state;
            }
        }
        return null;
    }

    /** The state of this concept key, read with its model; null when it is no state. */
    private LCState stateOf(String conceptKey) throws LCMException {
        try {
            SyneNiaRegistryObject concept = service.store().get(conceptKey);
            if (!(concept instanceof SyneNiaConcept) || service.store().getKept(LCMRegistryService.STATES, conceptKey) == null) {
                return null;
            }
            LCModel model = service.readModel(((SyneNiaConcept) concept).getParentKey());
            return model == null ? null : model.state(conceptKey);
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public LCStateChangeStatus setLCState(RegistryObject ro, LCState target) throws LCMException {
        checkTransition(ro, target);
        if (!target.isTransitionAllowed()) {
            return LCStateChangeStatus.REJECTED;
        }
        return setLCStateEx(ro, target);
    }

    /**
     * Approvals: keeps the object's change into the state (checked as by setLCState) as waiting
     * for approval; approveStateChange makes it, rejectStateChange drops it.
     */
    public LCStateChangeStatus setPendingLCState(RegistryObject ro, LCState target) throws LCMException {
        checkTransition(ro, target);
        try {
            service.store().putKept(LCMRegistryService.PENDING, key(ro), target.key());
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return LCStateChangeStatus.PENDING;
    }

    private void checkTransition(RegistryObject ro, LCState target) throws LCMException {
        LCModel model = target.model();
        if (model == null || !model.isActive()) {
            throw new LCMException("The state " + target.getName() + " is not of an active lifecycle model");
        }
        LCState current = currentState((SyneNiaRegistryObject) ro);
        if (current != null && current.model() != null && !model.equals(current.model())) {
            current = null;
        }
        boolean allowed = current == null ? target.equals(model.getInitialState()) : current.getNextStates().contains(target);
        if (!allowed) {
            throw new LCMException("The object cannot move from " + (current == null ? "no state" : current.getName())
                    + " to " + target.getName());
        }
    }

    /**
     * Puts the object into the state without checking the transition, and saves it. A model
     * entering a state of the predefined model of models takes the model state it stands for.
     */
    public LCStateChangeStatus setLCStateEx(RegistryObject ro, LCState target) throws LCMException {
        SyneNiaRegistryObject object = (SyneNiaRegistryObject) ro;
        LCModel model = service.readModel(key(ro));
        LCModelState modelState = LCMPredefined.modelStateIn(target);
        try {
            if (model != null && modelState != null) {
                model.setModelState(modelState);
                service.store().putKept(LCMRegistryService.MODELS, model.getKey(), model.data);
            }
            for (Object c : object.getClassifications()) {
                String conceptKey = ((SyneNiaClassification) c).getConceptKey();
                if (conceptKey != null && service.store().getKept(LCMRegistryService.STATES, conceptKey) != null) {
                    object.removeClassification((SyneNiaClassification) c);
                }
            }
            object.addClassification(service.lcm().createClassification(target.getStateConcept()));
            service.lcm().saveObjects(Collections.singletonList(object));
            service.store().removeKept(LCMRegistryService.PENDING, key(ro));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return LCStateChangeStatus.OK;
    }

    /**
     * Lifecycles: a new object (being saved for the first time) that is in no state enters the
     * initial state of its model, if it has one.
     */
    public void enterInitialState(SyneNiaRegistryObject ro) throws LCMException {
        try {
            if (ro.getObjectType() == null || currentState(ro) != null) {
                return;
            }
            LCModel model = findLCModel(ro);
            LCState initial = model == null ? null : model.getInitialState();
            if (initial != null) {
                ro.addClassification(service.lcm().createClassification(initial.getStateConcept()));
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** Moves the object into the state its change waits for. */
    public void approveStateChange(RegistryObject ro) throws LCMException {
        LCRegistryObjectState state = getLCState(ro);
        String pendingKey;
        try {
            pendingKey = (String) service.store().getKept(LCMRegistryService.PENDING, key(ro));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        LCState pending = state != null ? state.getPendingState() : pendingKey == null ? null : stateOf(pendingKey);
        if (pending == null) {
            throw new LCMException("No state change of the object waits for approval");
        }
        setLCStateEx(ro, pending);
    }

    /** Drops the change the object waits for. */
    public void rejectStateChange(RegistryObject ro) throws LCMException {
        try {
            if (service.store().getKept(LCMRegistryService.PENDING, key(ro)) == null) {
                throw new LCMException("No state change of the object waits for approval");
            }
            service.store().removeKept(LCMRegistryService.PENDING, key(ro));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }
}
