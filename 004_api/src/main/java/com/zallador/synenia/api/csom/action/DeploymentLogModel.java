/*
 * Holds one deployment log as text fields plus a map of applicable policies. Each setter stores
 * its value as is and each getter returns it, with no checks or derived values, so every field is
 * null until set.
 */
package com.zallador.synenia.api.csom.action;

import java.util.Map;

/**
 * A deployment log: one deployment activity of an object to a gateway.
 */
public class DeploymentLogModel {

	private String id;
	private String action;
	/**
	 * Text, not a date type; any parsing or format is up to the code that fills and reads it.
	 */
	private String executionDate;
	private String message;
	private String objectName;
	private String objectId;
	private String objectType;
	private String version;
	private String status;
	/**
	 * The target name, type and id are three separate fields; nothing here keeps them consistent
	 * with one another.
	 */
	private String targetName;
	private String targetType;
	private String targetId;
	/**
	 * Both keys and values are strings, and the getter returns this same map rather than a copy,
	 * so changes made through it reach this log.
	 */
	private Map<String, String> applicablePolicies;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(String executionDate) {
		this.executionDate = executionDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public Map<String, String> getApplicablePolicies() {
		return applicablePolicies;
	}

	public void setApplicablePolicies(Map<String, String> applicablePolicies) {
		this.applicablePolicies = applicablePolicies;
	}
}
