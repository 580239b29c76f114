/*
 * Holds two string values, isRegistered and webappURL, each null until its setter is called; the
 * accessors read and write them directly.
 */
package com.zallador.synenia.api.csom.action;

public class GatewayExtendedSlots {
	
	          
	String isRegistered = null;
	public String getIsRegistered() {
		return isRegistered;
	}
	public void setIsRegistered(String isRegistered) {
		this.isRegistered = isRegistered;
	}
	public String getWebappURL() {
		return webappURL;
	}
	public void setWebappURL(String webappURL) {
		this.webappURL = webappURL;
	}
	String webappURL = null;
	
}
