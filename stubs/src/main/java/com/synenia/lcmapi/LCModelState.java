/*
 * Stand-in for the registry server's lifecycle management API (com.synenia.lcmapi): the state of a
 * lifecycle model. Only an active model moves registry objects between its states.
 */
package com.synenia.lcmapi;

public enum LCModelState {
    ACTIVE, INACTIVE, RETIRED, SUPERSEDED
}
