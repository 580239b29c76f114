/*
 * Mutable holder for a list of GatewayResponse entries, which starts as an empty ArrayList.
 */
package com.zallador.synenia.api.csom;

import java.util.ArrayList;
import java.util.List;

public class GatewaysResponse {

	private List<GatewayResponse> gatewayResponse = new ArrayList<GatewayResponse>();

	public List<GatewayResponse> getGatewayResponse() {
		return gatewayResponse;
	}

	public void setGatewayResponse(final List<GatewayResponse> gatewayResponse) {
		// A null argument becomes a fresh empty list, so getGatewayResponse never returns null.
		this.gatewayResponse = (gatewayResponse == null) ? new ArrayList<GatewayResponse>() : gatewayResponse;
	}
 }
