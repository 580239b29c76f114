package com.zallador.synenia.api.csom;

/**
* AccessTokenType is an enumerator of the possible types of an Access Token for an API key
*/
public enum AccessTokenType {

    /**
     * The display text differs from the constant name, as in BASIC_AUTH and "Basic Auth". So
     * valueOf cannot parse the text from getAccessTokenType.
     */
    API_KEY("APIKey"),
    OAUTH2("OAuth2"),
    BASIC_AUTH("Basic Auth");

    private String accessTokenType;

    /**
    * Returns the AccessTokenType which an API Key has
    * @return AccessTokenType
    */
    public String getAccessTokenType(){
        return accessTokenType;
    }

    /**
     * Enum constructors are always private. Each constant fixes its text once here.
     */
    private AccessTokenType(String accessTokenType) {
        this.accessTokenType=accessTokenType;
    }

}
