/*
 * Holds connection details as a mutable bean: provider URL, portal id, credentials, retry count
 * and interval, and version, each with a plain getter and setter and no checks.
 */
package com.zallador.synenia.api.csom.action;

public class SyneNiaAccessDetails {

	private String providerurl;
	private String apiportaluuid;
	private String credentials;
	/**
	 * Boxed Integer, so it stays null until set, just like the String fields; retryInterval, by
	 * contrast, is kept as text whose unit and format are not checked here.
	 */
	private Integer retryCount ;
	private String retryInterval;
	private String version;
	
	
	public String getProviderurl() {
		return providerurl;
	}

	public void setProviderurl(String providerurl) {
		this.providerurl = providerurl;
	}

	public String getApiportaluuid() {
		return apiportaluuid;
	}

	public void setApiportaluuid(String apiportaluuid) {
		this.apiportaluuid = apiportaluuid;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public Integer getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}

	public String getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(String retryInterval) {
		this.retryInterval = retryInterval;
	}

	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
}
