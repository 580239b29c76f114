/*
 * Gives an access token in flat form: the ids of the application, user and API it belongs to, a
 * type string, and its details as a list of Property entries, which may nest. Each value is stored
 * and returned exactly as it was set, and each is null until then.
 */
package com.zallador.synenia.policy.model;

import java.util.List;

/**
 * Represents an access token flattened for its consumers: the ids it belongs to, its type, and
 * its details as name/value properties.
 *
 */
public class AccessTokenInfo {

    private String appId;

    private String type;

    private String userId;

    private String apiId;

    /**
     * The list passed to the setter is kept as the same object, so a later change to that list
     * shows here too.
     */
    private List<Property> accessTokenDetails;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public List<Property> getAccessTokenDetails() {
        return accessTokenDetails;
    }

    public void setAccessTokenDetails(List<Property> accessTokenDetails) {
        this.accessTokenDetails = accessTokenDetails;
    }
}
