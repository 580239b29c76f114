/*
 * Records one deployment outcome: the RuntimeAlias, the Gateway it concerns, a message and an
 * exception string, each a plain field with a getter and setter.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.RuntimeAlias;

public class RuntimeAliasesDeploymentResponse {

	private RuntimeAlias alias;
	
	private Gateway gateway;
	
	private String message;
	
	/**
	 * Kept as a String, not a Throwable, so only text is held; it stays null unless
	 * setExceptionString is called.
	 */
	private String exceptionString;
	
	public RuntimeAlias getAlias() {
		return alias;
	}
	public void setAlias(RuntimeAlias alias) {
		this.alias = alias;
	}
	public Gateway getGateway() {
		return gateway;
	}
	public void setGateway(Gateway gateway) {
		this.gateway = gateway;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
    public void setExceptionString(String exceptionString) {
        this.exceptionString = exceptionString;
    }
    public String getExceptionString() {
        return exceptionString;
    }

}
