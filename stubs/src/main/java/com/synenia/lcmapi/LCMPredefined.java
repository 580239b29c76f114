/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the predefined
 * lifecycle model of lifecycle models (lifecycles) that a new store holds, global and active,
 * with the states New (initial), Productive and Retired. A model entering a state of the model of
 * models takes the model state it stands for (see LCMRuntimeManager.setLCStateEx). Beside it, the
 * type of the stages objects are promoted to ({http://namespaces.SyneNia.com/Schema}SyneNiaRegistry,
 * with the slot of the stage's configuration URL) and the concept a stage is classified with.
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaClassificationScheme;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaKey;
import com.synenia.jaxr.type.SyneNiaBaseTypeDescription;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;

import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public final class LCMPredefined {

    private static final String NAME = "Lifecycle Model Lifecycle";
    /** The states: name, then the model state of a model in it. */
    private static final String[][] STATES = {{"New", "INACTIVE"}, {"Productive", "ACTIVE"}, {"Retired", "RETIRED"}};

    /** Lifecycle stages: their type and the concept (in "Registry object kinds") they are classified with. */
    public static final String STAGE_TYPE = "{http://namespaces.SyneNia.com/Schema}SyneNiaRegistry";
    public static final String STAGE_CONCEPT = "uddi:62435794-ef68-11dc-a886-f9288d6cbb71";

    private LCMPredefined() {
    }

    private static void addStageType(RegistryStore store) throws JAXRException {
        SyneNiaBaseTypeDescription stageType = new SyneNiaBaseTypeDescription();
        stageType.setName(STAGE_TYPE);
        stageType.setDisplayName(new SyneNiaInternationalString(Locale.ENGLISH, "Lifecycle Stage"));
        stageType.setConceptKey(RegistryStore.keyOf("ObjectType/" + STAGE_TYPE));
        stageType.setStored(true);
        SyneNiaSlotDescription url = new SyneNiaSlotDescription();
        url.setName(LCMNode.CONFIGURATION_URL_SLOT);
        url.setPredefined(true);
        url.setAttributeKey(RegistryStore.keyOf(STAGE_TYPE + "/configurationUrl"));
        stageType.addSlotDescription(url);
        store.putKept(SyneNiaTypeDescription.SECTION, STAGE_TYPE, stageType);
        store.putPredefined(store.objectTypeConcept(STAGE_TYPE));
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        String schemeKey = RegistryStore.keyOf(NAME);
        SyneNiaClassificationScheme scheme = new SyneNiaClassificationScheme(null);
        scheme.setKey(new SyneNiaKey(schemeKey));
        scheme.setName(new SyneNiaInternationalString(Locale.ENGLISH, NAME));
        SyneNiaClassification kind = new SyneNiaClassification(null);
        kind.setKey(new SyneNiaKey(RegistryStore.keyOf(NAME + "/classification")));
        kind.setConcept((Concept) store.get(RegistryStore.CONCEPT_LIFECYCLE_MODEL));
        scheme.addClassification(kind);
        store.putPredefined(scheme);
        LCModel.Data model = new LCModel.Data();
        model.displayName = new SyneNiaInternationalString(Locale.ENGLISH, NAME);
        model.modelState = LCModelState.ACTIVE;
        model.lcmForLcm = true;
        for (int i = 0; i < STATES.length; i++) {
            String key = RegistryStore.keyOf(NAME + "/" + STATES[i][0]);
            SyneNiaConcept concept = new SyneNiaConcept(null);
            concept.setKey(new SyneNiaKey(key));
            concept.setName(new SyneNiaInternationalString(Locale.ENGLISH, STATES[i][0]));
            concept.setValue(STATES[i][0]);
            concept.setParent(scheme);
            store.putPredefined(concept);
            LCState.Data state = new LCState.Data();
            if (i + 1 < STATES.length) {
                state.nextStateKeys.add(RegistryStore.keyOf(NAME + "/" + STATES[i + 1][0]));
                state.preferredNextStateKey = state.nextStateKeys.get(0);
            }
            store.putKept(LCMRegistryService.STATES, key, state);
            model.stateKeys.add(key);
        }
        model.initialStateKey = model.stateKeys.get(0);
        store.putKept(LCMRegistryService.MODELS, schemeKey, model);
        addStageType(store);
    }

    /** The model state a model takes in the state of the model of models, or null for another state. */
    static LCModelState modelStateIn(LCState state) {
        for (String[] predefined : STATES) {
            if (state.key().equals(RegistryStore.keyOf(NAME + "/" + predefined[0]))) {
                return LCModelState.valueOf(predefined[1]);
            }
        }
        return null;
    }
}
