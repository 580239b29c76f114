/*
 * Stand-in for the registry server's security library (com.zallador.synenia.security.cache): the
 * server's cache of short-term tokens by id. Every instance reads and writes the one cache of the
 * process, as the server's services share it.
 */
package com.zallador.synenia.security.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShortTermTokenCache {

    private static final Map<String, ShortTermToken> TOKENS = new ConcurrentHashMap<String, ShortTermToken>();

    public void putToken(ShortTermToken token) {
        TOKENS.put(token.getId(), token);
    }

    /** The token with this id, or null. */
    public ShortTermToken getToken(String id) {
        return id == null ? null : TOKENS.get(id);
    }

    public void clearToken(ShortTermToken token) {
        TOKENS.remove(token.getId());
    }
}
