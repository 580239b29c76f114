/*
 * Plain holder for one access token result: the token type, the API key or OAuth2 token details,
 * and the UUIDs of the API, the portal user and the token. AccessTokenResponseAdapter reads it to
 * build an AccessTokenInfo.
 */
package com.zallador.synenia.policy.model;

/**
 * Represents access token response pojo object
 *
 */
public class AccessTokenResponse {

    /**
     * Must be set before AccessTokenResponseAdapter.getResponse runs, because the adapter calls
     * name() on it.
     */
    private AccessTokenType accessTokenType;

    /**
     * Either token field may be null; the adapter adds details only for the ones that are set.
     */
    private ApiKeyAccessToken apiKeyAccessToken;

    private OAuth2AccessToken oAuth2AccessToken;

    private String apiUuid;

    private String portalUserUuid;

    /**
     * The adapter copies this into the appId of the AccessTokenInfo.
     */
    private String accessTokenUuid;


    public AccessTokenType getAccessTokenType() {
        return accessTokenType;
    }

    public void setAccessTokenType(AccessTokenType accessTokenType) {
        this.accessTokenType = accessTokenType;
    }

    public ApiKeyAccessToken getApiKeyAccessToken() {
        return apiKeyAccessToken;
    }

    public void setApiKeyAccessToken(ApiKeyAccessToken apiKeyAccessToken) {
        this.apiKeyAccessToken = apiKeyAccessToken;
    }

    public OAuth2AccessToken getOAuth2AccessToken() {
        return oAuth2AccessToken;
    }

    public void setOAuth2AccessToken(OAuth2AccessToken oAuth2AccessToken) {
        this.oAuth2AccessToken = oAuth2AccessToken;
    }

    public String getApiUuid() {
        return apiUuid;
    }

    public void setApiUuid(String apiUuid) {
        this.apiUuid = apiUuid;
    }

    public String getPortalUserUuid() {
        return portalUserUuid;
    }

    public void setPortalUserUuid(String portalUserUuid) {
        this.portalUserUuid = portalUserUuid;
    }

	public String getAccessTokenUuid() {
		return accessTokenUuid;
	}

	public void setAccessTokenUuid(String accessTokenUuid) {
		this.accessTokenUuid = accessTokenUuid;
	}
}
