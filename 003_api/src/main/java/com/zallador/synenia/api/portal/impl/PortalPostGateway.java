/*
 * Carries a gateway's name, user name, password and URL, plus a version and an ExternalPortal
 * reference, as mutable fields with paired getters and setters and no validation; every field
 * stays null until its setter is called.
 */
package com.zallador.synenia.api.portal.impl;

public class PortalPostGateway {
	
	private String gatewayName;
	private String gatewayUsername;
	private String gatewayPassword;
	private String gatewayURL;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ExternalPortal getExternalPortal() {
		return externalPortal;
	}
	public void setExternalPortal(ExternalPortal externalPortal) {
		this.externalPortal = externalPortal;
	}
	/**
	 * Backs getVersion and setVersion above; Java lets a field be declared after the methods that
	 * use it, so this order has no effect.
	 */
	private String version;
	private ExternalPortal externalPortal;
	
	
	public String getGatewayName() {
		return gatewayName;
	}
	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}
	public String getGatewayUsername() {
		return gatewayUsername;
	}
	public void setGatewayUsername(String gatewayUsername) {
		this.gatewayUsername = gatewayUsername;
	}
	public String getGatewayPassword() {
		return gatewayPassword;
	}
	public void setGatewayPassword(String gatewayPassword) {
		this.gatewayPassword = gatewayPassword;
	}
	public String getGatewayURL() {
		return gatewayURL;
	}
	public void setGatewayURL(String gatewayURL) {
		this.gatewayURL = gatewayURL;
	}
	
}
