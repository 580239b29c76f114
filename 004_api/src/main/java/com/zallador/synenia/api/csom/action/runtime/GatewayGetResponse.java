package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.csom.action.Gateways;

/**
 * Answer of the gateway resource service to a read: the HTTP status and either the
 * gateways or, when there are none or the call failed, the body text.
 */
public class GatewayGetResponse {

	private int statusCode;
	private String result;
	private Gateways gateways;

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

	public Gateways getGateways() {
		return gateways;
	}

	public void setGateways(Gateways gateways) {
		this.gateways = gateways;
	}
}
