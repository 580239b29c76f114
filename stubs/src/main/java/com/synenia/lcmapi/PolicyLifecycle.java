/*
 * Stand-in for the registry server's predefined lifecycle of policies (the scheme "Policy
 * Lifecycle": New, Productive, Suspended, Retired), which policies are classified with and the
 * library's policy actions move them through (design-time policies). A new store gets it as an
 * active, global lifecycle model of the Policy type.
 */
package com.synenia.lcmapi;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.type.PolicyTypes;

import java.util.Arrays;
import java.util.Locale;

import javax.xml.registry.JAXRException;

public final class PolicyLifecycle {

    public static final String MODEL = "uddi:d15e6b29-14f2-11dd-860f-c8ca43b3e6c2";
    private static final String NEW = "uddi:d1659719-14f2-11dd-860f-fcdce996062d";
    private static final String PRODUCTIVE = "uddi:d14dc959-14f2-11dd-860f-ab4a1ad07007";
    private static final String SUSPENDED = "uddi:d15e6b29-14f2-11dd-860f-a0f3f1ffa371";
    private static final String RETIRED = "uddi:d15e6b29-14f2-11dd-860f-ba7198841c3a";
    /** Each state and the states that may follow it. */
    private static final String[][] STATES = {
        {NEW, PRODUCTIVE}, {PRODUCTIVE, SUSPENDED, RETIRED}, {SUSPENDED, PRODUCTIVE, RETIRED}, {RETIRED},
    };

    private PolicyLifecycle() {
    }

    public static void addTo(RegistryStore store) throws JAXRException {
        LCModel.Data model = new LCModel.Data();
        model.displayName = new SyneNiaInternationalString(Locale.ENGLISH, "Policy Lifecycle");
        model.enabledTypeKeys.add(store.objectTypeConcept(PolicyTypes.POLICY_TYPE).getKey().getId());
        model.initialStateKey = NEW;
        model.modelState = LCModelState.ACTIVE;
        for (String[] state : STATES) {
            LCState.Data data = new LCState.Data();
            data.nextStateKeys.addAll(Arrays.asList(state).subList(1, state.length));
            store.putKept(LCMRegistryService.STATES, state[0], data);
            model.stateKeys.add(state[0]);
        }
        store.putKept(LCMRegistryService.MODELS, MODEL, model);
    }
}
