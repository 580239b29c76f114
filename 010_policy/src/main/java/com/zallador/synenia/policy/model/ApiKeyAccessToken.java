package com.zallador.synenia.policy.model;

/**
 * Represents API key access token.
 *
 */
public class ApiKeyAccessToken extends AccessToken {



    /**
     * Stores the API key string
     */
    private String apiKeyString;

    /**
     * The adapter emits this value only when it is neither null nor empty.
     */
    public String getApiKeyString() {
        return apiKeyString;
    }

    public void setApiKeyString(String apiKeyString) {
        this.apiKeyString = apiKeyString;
    }
}
