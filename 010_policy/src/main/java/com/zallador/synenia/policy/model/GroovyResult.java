/*
 * Holds the messages a script run reports, one string per outcome kind; setting a success message
 * clears any failure message, and setting a failure message clears any success message.
 */
package com.zallador.synenia.policy.model;

public class GroovyResult {
	public String successMessage;
	public String warnMessage;
	public String infoMesssage;
	public String failureMessage;
	
	public String getWarnMessage() {
		return warnMessage;
	}
	public void setWarnMessage(String warnMessage) {
		this.warnMessage = warnMessage;
	}
	public String getInfoMesssage() {
		return infoMesssage;
	}
	public void setInfoMesssage(String infoMesssage) {
		this.infoMesssage = infoMesssage;
	}
	public String getFailureMessage() {
		
		return failureMessage;
	}
	public void setFailureMessage(String failureMessage) {
		successMessage = null;
		this.failureMessage = failureMessage;
	}
	public String getSuccessMessage() {
		
		return successMessage;
	}
	public void setSuccessMessage(String successMessage) {
		// Clearing failureMessage first means a failure recorded earlier no longer shows after
		// setSuccessMessage; warn and info messages are left unchanged.
		this.failureMessage = null;
		this.successMessage = successMessage;
	}
}
