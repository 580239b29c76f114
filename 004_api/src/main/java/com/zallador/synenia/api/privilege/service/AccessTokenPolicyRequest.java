/*
 * Request bean naming an access token, its caller and whether the token is an API key or an OAuth2
 * token.
 */
package com.zallador.synenia.api.privilege.service;

public class AccessTokenPolicyRequest {
	private String acessTokenId;

	private String callerId;

	private AccessTokenType tokenType;

	public String getAccessTokenId() {
		return acessTokenId;
	}

	public void setAccessTokenId(String apiKey) {
		this.acessTokenId = apiKey;
	}

	public String getCallerId() {
		return callerId;
	}

	public void setCallerId(String callerId) {
		this.callerId = callerId;
	}

	public AccessTokenType getTokenType() {
		return tokenType;
	}

	public void setTokenType(AccessTokenType tokenType) {
		this.tokenType = tokenType;
	}

	/**
	 * Each constant carries a display label; for example OAUTH2 returns "OAuth2" from
	 * getAccessTokenType. There is no reverse lookup from label to constant.
	 */
	public enum AccessTokenType {
		API_KEY ("APIKey"),
		OAUTH2 ("OAuth2");
		
		private String accessTokenType;
		
		private AccessTokenType(String accessTokenType) {
			this.accessTokenType = accessTokenType;
		}
		
		public String getAccessTokenType() {
			return accessTokenType;
		}
		
	}
}
