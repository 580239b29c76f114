package com.zallador.synenia.api.csom;

/**
 * The answer of one gateway to a portal publish or unpublish made through the API gateways.
 */
public class GatewayResponse {

	private String gatewayStatus;

	public String getGatewayStatus() {
		return gatewayStatus;
	}

	public void setGatewayStatus(String gatewayStatus) {
		this.gatewayStatus = gatewayStatus;
	}
}
