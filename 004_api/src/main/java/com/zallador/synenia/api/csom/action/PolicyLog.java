/*
 * Holds one policy log as text fields plus its list of AssertionLog entries. Setters store values
 * as given and getters return them, with no validation and nothing derived, so every field is null
 * until set.
 */
package com.zallador.synenia.api.csom.action;

import java.util.List;

/**
 * A policy log as shown to the user: the policy run, the object it ran on and its
 * assertion logs.
 */
public class PolicyLog {

	private String id;
	private String policyId;
	private String displayName;
	private String policyLogName;
	private String policyStatus;
	/**
	 * Text here, unlike the Calendar an AssertionLog holds, so the two cannot be compared without
	 * converting.
	 */
	private String executionDate;
	private String eventType;
	private String user;
	private String appliedObjectType;
	private String objectName;
	private String appliedObjectId;
	private String downloadURL;
	/**
	 * The getter returns this same list, not a copy, so a caller that changes it changes this log.
	 */
	private List<AssertionLog> assertionLog;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPolicyLogName() {
		return policyLogName;
	}

	public void setPolicyLogName(String policyLogName) {
		this.policyLogName = policyLogName;
	}

	public String getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(String policyStatus) {
		this.policyStatus = policyStatus;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getAppliedObjectType() {
		return appliedObjectType;
	}

	/**
	 * This is the only setter for appliedObjectType, the value getAppliedObjectType returns;
	 * callers and any name-based binding must use this exact method name.
	 */
	public void setGetAppliedObjectType(String appliedObjectType) {
		this.appliedObjectType = appliedObjectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getAppliedObjectId() {
		return appliedObjectId;
	}

	public void setAppliedObjectId(String appliedObjectId) {
		this.appliedObjectId = appliedObjectId;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public List<AssertionLog> getAssertionLog() {
		return assertionLog;
	}

	public void setAssertionLog(List<AssertionLog> assertionLog) {
		this.assertionLog = assertionLog;
	}
}
