/*
 * Holds one assertion log as text fields plus a Calendar for the time it ran, with getters and
 * setters that only store and return values. It names its policy by id and name on its own, so it
 * can be read apart from the policy log that lists it.
 */
package com.zallador.synenia.api.csom.action;

import java.util.Calendar;

/**
 * The log of one assertion (policy action) of a policy run.
 */
public class AssertionLog {

	private String assertionId;
	private String assertionName;
	private String actionTemplateId;
	/**
	 * Stored as given; no URL form is checked.
	 */
	private String downloadURL;
	private String policyId;
	private String policyName;
	private String message;
	private String executionStatus;
	/**
	 * A Calendar here, while the policy log keeps its execution date as text; code that moves
	 * dates between them must convert.
	 */
	private Calendar executionDate;

	public String getAssertionId() {
		return assertionId;
	}

	public void setAssertionId(String assertionId) {
		this.assertionId = assertionId;
	}

	public String getAssertionName() {
		return assertionName;
	}

	public void setAssertionName(String assertionName) {
		this.assertionName = assertionName;
	}

	public String getActionTemplateId() {
		return actionTemplateId;
	}

	public void setActionTemplateId(String actionTemplateId) {
		this.actionTemplateId = actionTemplateId;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExecutionStatus() {
		return executionStatus;
	}

	public void setExecutionStatus(String executionStatus) {
		this.executionStatus = executionStatus;
	}

	public Calendar getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Calendar executionDate) {
		this.executionDate = executionDate;
	}
}
