/*
 * Adds the OAuth2 fields to AccessToken: the client id and secret, a refresh interval, and a map
 * from each gateway to the URLs a token is requested from. The map starts empty, so callers can
 * add gateways without setting it first. The interval defaults to 0 until it is set.
 */
package com.zallador.synenia.policy.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents OAuth2 access token.
 *
 */
public class OAuth2AccessToken extends AccessToken {

    private String clientId;

    private String clientSecret;

    /**
     * A primitive long, so an unset interval reads as 0 rather than null.
     */
    private long refreshTokenInterval;

    /**
     * The URLs a token is requested from, by gateway.
     */
    private Map<String, Collection<String>> accessTokenRequestURLs = new HashMap<String, Collection<String>>();

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public long getRefreshTokenInterval() {
        return refreshTokenInterval;
    }

    public void setRefreshTokenInterval(long refreshTokenInterval) {
        this.refreshTokenInterval = refreshTokenInterval;
    }

    /**
     * Returns the live map, so putting entries into it changes this token; after
     * setAccessTokenRequestURLs(null) this getter returns null.
     */
    public Map<String, Collection<String>> getAccessTokenRequestURLs() {
        return accessTokenRequestURLs;
    }

    public void setAccessTokenRequestURLs(Map<String, Collection<String>> accessTokenRequestURLs) {
        this.accessTokenRequestURLs = accessTokenRequestURLs;
    }
}
