/*
 * Turns an AccessTokenResponse into an AccessTokenInfo. The top-level UUIDs and the type are
 * copied across directly, and the token data is flattened into a list of name/value Property
 * objects. API key and OAuth2 tokens first share a common set of fields: UUID, application name,
 * description and expiry. Each then adds its own entries. OAuth2 request URLs form a nested
 * Property with one child per entry. When both token objects are present, the API key list is
 * passed to setAccessTokenDetails first and the OAuth2 list second.
 */
package com.zallador.synenia.policy.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AccessTokenResponseAdapter {

    /**
     * These constants are the Property names written into the details lists, so readers of the
     * info depend on them.
     */
    private static final String API_KEY_STRING = "apiKeyString";

    private static final String ACCESS_TOKEN_UUID = "accessTokenUuid";

    private static final String APPLICATION_NAME = "applicationName";

    private static final String APPLICATION_DESC = "applicationDesc";

    private static final String EXPIRY_DATE = "expiryDate";

    private static final String CLIENT_ID = "clientId";

    private static final String CLIENT_SECRET = "clientSecret";

    private static final String REFRESH_TOKEN_INTERVAL = "refreshTokenInterval";

    private static final String ACCESS_TOKEN_URLS = "accessTokenRequestURLs";

    private static final char COMMA = ',';

    /**
     * getResponse reads this response on every call and builds a new AccessTokenInfo each time.
     */
    private final AccessTokenResponse accessTokenResponse;


    public AccessTokenResponseAdapter(AccessTokenResponse accessTokenResponse) {
        this.accessTokenResponse = accessTokenResponse;
    }

    public AccessTokenInfo getResponse() {
        AccessTokenInfo accessTokenInfo = new AccessTokenInfo();
        // The token UUID of the response is stored as the appId.
        accessTokenInfo.setAppId(accessTokenResponse.getAccessTokenUuid());
        // Throws NullPointerException when the response has no token type.
        accessTokenInfo.setType(accessTokenResponse.getAccessTokenType().name());
        accessTokenInfo.setUserId(accessTokenResponse.getPortalUserUuid());
        accessTokenInfo.setApiId(accessTokenResponse.getApiUuid());
        // The two checks are independent, so both kinds of details can be populated.
        if(accessTokenResponse.getApiKeyAccessToken() != null)
            populateAccessTokenDetails(accessTokenInfo, accessTokenResponse.getApiKeyAccessToken());
        if(accessTokenResponse.getOAuth2AccessToken() != null)
            populateOAuthAccessTokenDetails(accessTokenInfo, accessTokenResponse.getOAuth2AccessToken());
        return accessTokenInfo;
    }

    private void populateOAuthAccessTokenDetails(AccessTokenInfo accessTokenInfo, OAuth2AccessToken oAuth2AccessToken) {
        List<Property> propertyList = new ArrayList<Property>();
        populateCommonTokenDetails(oAuth2AccessToken, propertyList);
        if(oAuth2AccessToken.getClientId() != null)
            propertyList.add(new Property(CLIENT_ID, oAuth2AccessToken.getClientId()));
        if(oAuth2AccessToken.getClientSecret() != null)
            propertyList.add(new Property(CLIENT_SECRET, oAuth2AccessToken.getClientSecret()));
        // The refresh interval is always added, whether or not a client ID or secret was present.
        propertyList.add(new Property(REFRESH_TOKEN_INTERVAL, String.valueOf(oAuth2AccessToken.getRefreshTokenInterval())));

        propertyList.add(getAccessTokenUrls(oAuth2AccessToken));
        accessTokenInfo.setAccessTokenDetails(propertyList);
    }

    private Property getAccessTokenUrls(OAuth2AccessToken oAuth2AccessToken) {
        // The parent Property has an empty value; the URLs are carried by its child properties.
        Property accessTokenURLs = new Property(ACCESS_TOKEN_URLS, "");
        List<Property> accessTokenUrlProperties = new ArrayList<Property>();
        // getAccessTokenRequestURLs must return a non-null map, or this loop throws.
        for (Map.Entry<String, Collection<String>> accessTokenRequestURL : oAuth2AccessToken.getAccessTokenRequestURLs().entrySet()) {
            // Null collections are skipped. For a standard collection whose toString is "[u1,
            // u2]", the value becomes "u1, u2"; an empty collection gives "".
            if (accessTokenRequestURL.getValue() != null) {
                //strip the surrounding brackets from the collection's string form
                accessTokenUrlProperties.add(new Property(accessTokenRequestURL.getKey(), accessTokenRequestURL.getValue().toString().substring(1, accessTokenRequestURL.getValue().toString().length()-1)));
            }
        }
        accessTokenURLs.setProperties(accessTokenUrlProperties);
        return accessTokenURLs;
    }

    private void populateAccessTokenDetails(AccessTokenInfo accessTokenInfo, ApiKeyAccessToken apiKeyAccessToken) {
        List<Property> propertyList = new ArrayList<Property>();
        populateCommonTokenDetails(apiKeyAccessToken, propertyList);
        // A null or empty key string is left out of the list instead of being stored as empty.
        if(apiKeyAccessToken.getApiKeyString() != null && !apiKeyAccessToken.getApiKeyString().isEmpty())
            propertyList.add(new Property(API_KEY_STRING, apiKeyAccessToken.getApiKeyString()));
        accessTokenInfo.setAccessTokenDetails(propertyList);
    }

    private void populateCommonTokenDetails(AccessToken accessToken, List<Property> propertyList) {

        // Each string field is added only when it is non-empty, so the list can be shorter than
        // four entries.
        if(accessToken.getAccessTokenUuid() != null && !accessToken.getAccessTokenUuid().isEmpty())
            propertyList.add(new Property(ACCESS_TOKEN_UUID, accessToken.getAccessTokenUuid()));
        if(accessToken.getApplicationName() != null && !accessToken.getApplicationName().isEmpty())
            propertyList.add(new Property(APPLICATION_NAME, accessToken.getApplicationName()));
        if(accessToken.getApplicationDescription() != null && !accessToken.getApplicationDescription().isEmpty())
            propertyList.add(new Property(APPLICATION_DESC, accessToken.getApplicationDescription()));
        // Expiry is written as String.valueOf of getTime(), and only when an expiry is set.
        if(accessToken.getExpiryDate() != null)
            propertyList.add(new Property(EXPIRY_DATE, String.valueOf(accessToken.getExpiryDate().getTime())));
    }
}
