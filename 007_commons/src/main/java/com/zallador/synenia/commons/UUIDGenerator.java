package com.zallador.synenia.commons;

import java.util.UUID;

/**
 * Generates universally unique identifiers (random, type 4), as used for keys, tokens and
 * folder names.
 */
public class UUIDGenerator {

    /**
     * @return a new UUID in its canonical 36-character form
     */
    public String uuidgen() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return a new UUID, as {@link #uuidgen()}
     */
    public String createNewUUID() {
        return uuidgen();
    }
}
