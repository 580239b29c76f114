/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): creates, saves,
 * versions and deletes lifecycle models and their states. Saving needs a logged-on user; an active
 * model, or one whose states objects are in, cannot be deleted; a state objects are in cannot be
 * taken from a saved model. Saving an active new version supersedes the active model it was made
 * from.
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;

public class LCMAdminManager {

    private final LCMRegistryService service;

    LCMAdminManager(LCMRegistryService service) {
        this.service = service;
    }

    /** A new, inactive model with a new scheme; saved by saveLCModel. */
    public LCModel createLCModel() throws LCMException {
        try {
            return new LCModel(service, (SyneNiaClassificationScheme) service.lcm().createObject("ClassificationScheme"));
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** A new state; it belongs to a model once added to one. */
    public LCState createLCState() throws LCMException {
        try {
            return new LCState(service, (SyneNiaConcept) service.lcm().createObject("Concept"), new LCState.Data());
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    /** A new (inactive, unsaved) version of the model: a copy with new scheme and states. */
    public LCModel createVersion(LCModel model) throws LCMException {
        try {
            LCModel version = createLCModel();
            version.setDisplayName(model.getDisplayName());
            version.setDescription(model.getDescription());
            version.data.enabledTypeKeys.addAll(model.data.enabledTypeKeys);
            version.data.organizationKey = model.data.organizationKey;
            version.data.global = model.data.global;
            version.data.lcmForLcm = model.data.lcmForLcm;
            version.data.oldVersionKey = model.getKey();
            version.data.version = model.data.version + 1;
            Map<LCState, LCState> copies = new HashMap<LCState, LCState>();
            for (LCState state : model.getStates()) {
                LCState copy = createLCState();
                copy.setName(state.getName());
                copy.setDescription(state.getDescription());
                copy.data.promotionNodeKeys.addAll(state.data.promotionNodeKeys);
                copy.data.restrictedToKeys.addAll(state.data.restrictedToKeys);
                copies.put(state, copy);
            }
            version.addStates(new ArrayList<LCState>(copies.values()));
            for (Map.Entry<LCState, LCState> entry : copies.entrySet()) {
                for (LCState next : entry.getKey().getNextStates()) {
                    entry.getValue().addNextStates(Collections.singletonList(copies.get(next)));
                }
                LCState preferred = entry.getKey().getPreferredNexState();
                if (preferred != null) {
                    entry.getValue().setPreferredNextState(copies.get(preferred));
                }
            }
            if (model.getInitialState() != null) {
                version.setInitialState(copies.get(model.getInitialState()));
            }
            return version;
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    public void saveLCModel(LCModel model) throws LCMException {
        saveLCModel(model, false);
    }

    /** Saves the model, its scheme and its states; with validate set the model is validated first. */
    public void saveLCModel(LCModel model, boolean validate) throws LCMException {
        try {
            // the model's name and description are those of its scheme, set on either
            SyneNiaClassificationScheme scheme = (SyneNiaClassificationScheme) model.getModelClassificationScheme();
            model.data.displayName = LCModel.copy(scheme.getName());
            model.data.description = LCModel.copy(scheme.getDescription());
            if (LCModel.isEmpty(model.data.displayName)) {
                throw new LCMException("A lifecycle model needs a name");
            }
            if (validate) {
                model.validate();
            }
            if (!classifiedWith(scheme, RegistryStore.CONCEPT_LIFECYCLE_MODEL)) {
                scheme.addClassification(service.lcm().createClassification(
                        (SyneNiaConcept) service.store().get(RegistryStore.CONCEPT_LIFECYCLE_MODEL)));
            }
            List<Object> objects = new ArrayList<Object>();
            objects.add(scheme);
            List<String> keys = new ArrayList<String>();
            for (LCState state : model.getStates()) {
                if (state.getName() == null || state.getName().isEmpty()) {
                    throw new LCMException("A state of the lifecycle model " + model.data.displayName + " has no name");
                }
                state.setModel(model);
                objects.add(state.concept);
                keys.add(state.key());
            }
            LCModel.Data saved = (LCModel.Data) service.store().getKept(LCMRegistryService.MODELS, model.getKey());
            List<String> dropped = new ArrayList<String>(saved == null ? Collections.<String>emptyList() : saved.stateKeys);
            dropped.removeAll(keys);
            for (String key : dropped) {
                refuseInUse(key);
            }
            service.lcm().saveObjects(objects);
            for (LCState state : model.getStates()) {
                state.data.nextStateKeys.clear();
                state.data.nextStateKeys.addAll(state.nextStateKeys());
                service.store().putKept(LCMRegistryService.STATES, state.key(), state.data);
            }
            if (!dropped.isEmpty()) {
                deleteStates(dropped);
            }
            model.data.stateKeys.clear();
            model.data.stateKeys.addAll(keys);
            LCModel lcmForLcm = saved == null ? service.getLCMRuntimeManager().findLCMForLCM() : null;
            if (lcmForLcm != null && lcmForLcm.getInitialState() != null) {
                // a new model enters the initial state of the model of models, keeping the model state it was saved with
                service.store().putKept(LCMRegistryService.MODELS, model.getKey(), model.data);
                service.getLCMRuntimeManager().setLCStateEx(scheme, lcmForLcm.getInitialState());
            }
            service.store().putKept(LCMRegistryService.MODELS, model.getKey(), model.data);
            LCModel old = model.getOldVersion();
            if (model.isActive() && old != null && old.isActive()) {
                old.data.modelState = LCModelState.SUPERSEDED;
                service.store().putKept(LCMRegistryService.MODELS, old.getKey(), old.data);
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    private void refuseInUse(String stateKey) throws LCMException {
        try {
            if (!service.store().select(ro -> classifiedWith(ro, stateKey)).isEmpty()) {
                throw new LCMException("Registry objects are in the lifecycle state " + stateKey);
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
    }

    static boolean classifiedWith(SyneNiaRegistryObject ro, String conceptKey) {
        for (Object c : ro.getClassifications()) {
            if (conceptKey.equals(((SyneNiaClassification) c).getConceptKey())) {
                return true;
            }
        }
        return false;
    }

    private void deleteStates(List<String> keys) throws JAXRException, LCMException {
        List<Key> conceptKeys = new ArrayList<Key>();
        for (String key : keys) {
            service.store().removeKept(LCMRegistryService.STATES, key);
            if (service.store().get(key) != null) {
                conceptKeys.add(service.lcm().createKey(key));
            }
        }
        if (!conceptKeys.isEmpty()) {
            service.lcm().deleteObjects(conceptKeys);
        }
    }

    public void deleteLCModel(LCModel model) throws LCMException {
        deleteLCModel(model, false);
    }

    /** Deletes the model with its states; with purge set, the versions it was made from too. */
    public void deleteLCModel(LCModel model, boolean purge) throws LCMException {
        if (model.isActive()) {
            throw new LCMException("An active lifecycle model cannot be deleted: " + model.data.displayName);
        }
        LCModel old = purge ? model.getOldVersion() : null;
        try {
            List<String> stateKeys = new ArrayList<String>(model.data.stateKeys);
            for (String key : stateKeys) {
                refuseInUse(key);
            }
            deleteStates(stateKeys);
            if (service.store().get(model.getKey()) != null) {
                service.lcm().deleteObjects(Collections.singletonList(service.lcm().createKey(model.getKey())));
            }
            service.store().removeKept(LCMRegistryService.MODELS, model.getKey());
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        if (old != null && !old.isActive()) {
            deleteLCModel(old, true);
        }
    }

    /** The stage of the registry entry, which is classified as a stage (the stage search finds it by that). */
    public LCMNode getLCMNode(RegistryEntry entry) throws LCMException {
        try {
            if (!classifiedWith((SyneNiaRegistryObject) entry, LCMPredefined.STAGE_CONCEPT)) {
                entry.addClassification(service.lcm().createClassification(
                        (SyneNiaConcept) service.store().get(LCMPredefined.STAGE_CONCEPT)));
            }
        } catch (JAXRException e) {
            throw new LCMException(e);
        }
        return new LCMNode(entry);
    }
}
