/*
 * Wraps a collection of GatewayConfiguration; the setter keeps the caller's reference, and the
 * getter returns null until set.
 */
package com.zallador.synenia.api.csom.action;

import java.util.Collection;

public class Gateways {
	private Collection<GatewayConfiguration> gatewaysConfiguration;

	public Collection<GatewayConfiguration> getGatewaysConfiguration() {
		return gatewaysConfiguration;
	}

	public void setGatewaysConfiguration(Collection<GatewayConfiguration> gateways) {
		this.gatewaysConfiguration = gateways;
	}
}
