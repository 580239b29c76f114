package com.zallador.synenia.api.csom.action;

/**
 * SNMP settings read as JSON from the registry's SNMP service.
 */
public class SNMPProperties {

	private String hostName;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
