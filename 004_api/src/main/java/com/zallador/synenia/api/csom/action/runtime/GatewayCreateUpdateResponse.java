package com.zallador.synenia.api.csom.action.runtime;

/**
 * Answer of the gateway resource service to a create, update or delete: the HTTP status
 * and the body (the id of a created gateway, or the error text).
 */
public class GatewayCreateUpdateResponse {

	private int statusCode;
	private String result;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
