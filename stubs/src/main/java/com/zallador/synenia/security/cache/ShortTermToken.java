/*
 * Stand-in for the registry server's security library (com.zallador.synenia.security.cache): a
 * short-term token that stands for a user (with the external groups the user belongs to) for a
 * while; 007's ShortTermTokenCache makes it by name with (id, userId, externalGroups).
 */
package com.zallador.synenia.security.cache;

import java.io.Serializable;

public class ShortTermToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String userId;
    private final String[] externalGroups;

    public ShortTermToken(String id, String userId, String[] externalGroups) {
        this.id = id;
        this.userId = userId;
        this.externalGroups = externalGroups == null ? new String[0] : externalGroups.clone();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String[] getExternalGroups() {
        return externalGroups.clone();
    }

    @Override
    public String toString() {
        return "ShortTermToken[" + id + ", " + userId + "]";
    }
}
