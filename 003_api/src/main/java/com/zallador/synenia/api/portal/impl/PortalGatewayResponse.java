/*
 * Wraps a list of PortalGateway objects in one field, read and replaced through a getter and
 * setter, with no checks on the list.
 */
package com.zallador.synenia.api.portal.impl;

import java.util.List;

public class PortalGatewayResponse {

	/**
	 * Stays null until set; the getter returns the same list reference it was given.
	 */
	private List<PortalGateway> portalGatewayResponse;

	/**
	 * @return the portalGatewayResponse
	 */
	public List<PortalGateway> getPortalGatewayResponse() {
		return portalGatewayResponse;
	}

	/**
	 * @param portalGatewayResponse the portalGatewayResponse to set
	 */
	public void setPortalGatewayResponse(List<PortalGateway> portalGatewayResponse) {
		this.portalGatewayResponse = portalGatewayResponse;
	}
}
