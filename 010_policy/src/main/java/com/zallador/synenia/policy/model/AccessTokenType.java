/*
 * The two token kinds; Gson maps each one to its SerializedName string.
 */
package com.zallador.synenia.policy.model;

import com.google.gson.annotations.SerializedName;

public enum AccessTokenType {

    @SerializedName("APIKey")
    APIKey,
    @SerializedName("OAuth2")
    OAuth2
}
