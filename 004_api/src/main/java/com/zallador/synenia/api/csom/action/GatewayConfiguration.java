/*
 * Each getter returns just what its setter stored, with no checks on format or links between
 * fields.
 */
package com.zallador.synenia.api.csom.action;

/**
 * Configuration of a gateway as read from its asset and sent as JSON to the gateway
 * resource service. A plain holder; every field starts null (registered false).
 */
public class GatewayConfiguration {

	private String key;
	private String name;
	private String description;
	private String type;
	/**
	 * Stored as any string; nothing here checks that it is a usable address.
	 */
	private String deploymentEndpoint;
	private String user;
	/**
	 * Kept and returned as the plain string that was set; this class neither encodes nor hides it.
	 */
	private String password;
	/**
	 * This pair of csUser and csPassoword is held apart from user and password, and setting one
	 * pair leaves the other unchanged.
	 */
	private String csUser;
	private String csPassoword;
	private String organization;
	private String owner;
	private String gatewayTenantId;
	/**
	 * A primitive boolean, so it cannot be null and reads false until setRegistered(true) is
	 * called.
	 */
	private boolean registered;
	private String gatewayWebAppUrl;
	private String sandboxClassification;
	/**
	 * Separate from deploymentEndpoint; the two are set and read on their own.
	 */
	private String syneNiaEndPoint;
	/**
	 * Any string is accepted; no path check is made here.
	 */
	private String basedir;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeploymentEndpoint() {
		return deploymentEndpoint;
	}

	public void setDeploymentEndpoint(String deploymentEndpoint) {
		this.deploymentEndpoint = deploymentEndpoint;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCsUser() {
		return csUser;
	}

	public void setCsUser(String csUser) {
		this.csUser = csUser;
	}

	public String getCsPassoword() {
		return csPassoword;
	}

	public void setCsPassoword(String csPassoword) {
		this.csPassoword = csPassoword;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getGatewayTenantId() {
		return gatewayTenantId;
	}

	public void setGatewayTenantId(String gatewayTenantId) {
		this.gatewayTenantId = gatewayTenantId;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public String getGatewayWebAppUrl() {
		return gatewayWebAppUrl;
	}

	public void setGatewayWebAppUrl(String gatewayWebAppUrl) {
		this.gatewayWebAppUrl = gatewayWebAppUrl;
	}

	public String getSandboxClassification() {
		return sandboxClassification;
	}

	public void setSandboxClassification(String sandboxClassification) {
		this.sandboxClassification = sandboxClassification;
	}

	public String getSyneNiaEndPoint() {
		return syneNiaEndPoint;
	}

	public void setSyneNiaEndPoint(String syneNiaEndPoint) {
		this.syneNiaEndPoint = syneNiaEndPoint;
	}

	public String getBasedir() {
		return basedir;
	}

	public void setBasedir(String basedir) {
		this.basedir = basedir;
	}
}
