package com.zallador.synenia.api.csom.action;

/**
 * How a gateway reaches this registry: the user and password it uses, the endpoint
 * split into protocol, host and port, and the SNMP settings. Sent as JSON when a
 * gateway is published.
 */
public class SyneNiaCommunicationDetails {

	private String csUsername;
	private String csPassword;
	private String targetName;
	private String protocol;
	private String hostName;
	private String port;
	private String gatewayAssetId;
	private String apiKeyHeader;
	private SNMPProperties snmp;

	public String getCsUsername() {
		return csUsername;
	}

	public void setCsUsername(String csUsername) {
		this.csUsername = csUsername;
	}

	public String getCsPassword() {
		return csPassword;
	}

	public void setCsPassword(String csPassword) {
		this.csPassword = csPassword;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getGatewayAssetId() {
		return gatewayAssetId;
	}

	public void setGatewayAssetId(String gatewayAssetId) {
		this.gatewayAssetId = gatewayAssetId;
	}

	public String getApiKeyHeader() {
		return apiKeyHeader;
	}

	public void setApiKeyHeader(String apiKeyHeader) {
		this.apiKeyHeader = apiKeyHeader;
	}

	public SNMPProperties getSnmp() {
		return snmp;
	}

	public void setSnmp(SNMPProperties snmp) {
		this.snmp = snmp;
	}
}
