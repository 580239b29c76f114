/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the outcome of
 * a request to move a registry object into a state.
 */
package com.synenia.lcmapi;

public enum LCStateChangeStatus {
    /** The object is in the state. */
    OK,
    /** The change waits for approval. */
    PENDING,
    /** The caller may not move objects into the state. */
    REJECTED
}
