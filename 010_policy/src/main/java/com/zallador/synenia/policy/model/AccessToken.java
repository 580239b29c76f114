/*
 * Holds the details shared by every kind of access token: a uuid, the application's name and
 * description, and an expiry date. It is a mutable bean with plain getters and setters that
 * OAuth2AccessToken extends, and each field stays null until it is set.
 */
package com.zallador.synenia.policy.model;

import java.util.Date;

/**
 * Represents the details an access token of any type carries.
 *
 */
public class AccessToken {

    private String accessTokenUuid;

    private String applicationName;

    private String applicationDescription;

    private Date expiryDate;

    public String getAccessTokenUuid() {
        return accessTokenUuid;
    }

    public void setAccessTokenUuid(String accessTokenUuid) {
        this.accessTokenUuid = accessTokenUuid;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public void setApplicationDescription(String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this token's
     * expiry.
     */
    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
