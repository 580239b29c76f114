/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the state a
 * registry object is in, with the state it waits to move into when a change waits for approval.
 */
package com.synenia.lcmapi;

public class LCRegistryObjectState extends LCState {

    private final LCState pending;

    LCRegistryObjectState(LCState state, LCState pending) {
        super(state);
        this.pending = pending;
    }

    public LCState getPendingState() throws LCMException {
        return pending;
    }

    public boolean isPendingStateChange() throws LCMException {
        return pending != null;
    }
}
