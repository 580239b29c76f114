/*
 * Records the outcome of a deployment reported through the callback interface. Accepting a
 * registry object or any object sets the success flag, while a single-argument reject sets the
 * failure flag and keeps either the rejected activity with its message or a failure-info entry.
 * The other notifications, including warnings, errors and the two-argument rejects, are ignored.
 * Callers read the status, cause and failed activity afterwards, and these depend only on the
 * failure flag, so a deployment that reported nothing counts as a success.
 */
package com.zallador.synenia.api.runtime.impl;

import com.synenia.jaxr.importexport.ExportException;
import com.zallador.synenia.soalink.deployment.DeploymentFailureInfo;
import com.zallador.synenia.soalink.deployment.IDeploymentCallback;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.infomodel.RegistryObject;

public class DeploymentCallback implements IDeploymentCallback {
	private boolean isSucces = false;
	private boolean isFailed = false;
	private String failureMessage;
	private DeploymentActivityDocument.DeploymentActivity failedActivity;
	private String key;
	private List<DeploymentFailureInfo> deploymentFailureInfo = new ArrayList<DeploymentFailureInfo>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void accept(RegistryObject ro) {
		isSucces = true;
	}

	public void accept(String message) {
	}

	public void accept(Object obj) {
		isSucces = true;
	}

	public void accept(RegistryObject ro, ExportException exception) {
	}

	public void accept(String message, ExportException exception) {
	}

	public void actionMsg(String message) {
	}

	public void end() {
	}

	public void error(ExportException exception) {
	}

	public void incStep() {
	}

	/**
	 * Any rejection marks the deployment failed, even when the object is neither of the types
	 * handled below.
	 */
	public void reject(Object ro) {
		isFailed = true;
		if (ro instanceof DeploymentActivityDocument.DeploymentActivity) {
			DeploymentActivityDocument.DeploymentActivity activity = (DeploymentActivityDocument.DeploymentActivity) ro;
			// A later rejected activity overwrites the message and activity kept from an earlier
			// one.
			failureMessage = activity.getMessage();
			failedActivity = activity;
		}
		if (ro instanceof DeploymentFailureInfo) {
			// Failure infos accumulate over all reject calls and are never cleared.
			deploymentFailureInfo.add((DeploymentFailureInfo) ro);
		}
	}

	public void reject(RegistryObject ro, ExportException exception) {
	}

	public void reject(String message, ExportException exception) {
	}

	public void setSteps(int steps) {
	}

	public void start() {
	}

	public void stepMsg(String message) {
	}

	public void warning(Object obj) {
	}

	public void warning(RegistryObject ro, ExportException exception) {
	}

	public void warning(String message, ExportException exception) {
	}

	/**
	 * Gets the status of deployment status.
	 */
	public DeploymentStatus getDeploymentStatus() {
		if (isFailed) {
			return DeploymentStatus.FAILED;
		}
		return DeploymentStatus.SUCCESSS;
	}

	/**
	 * Get deployment failure cause
	 */
	public String getFailureCause() {
		if (isFailed) {
			// This is null when the failure came only from a DeploymentFailureInfo or another
			// non-activity object.
			return failureMessage;
		}
		return "";
	}

	/**
	 * Gets the info about the deployment activity failed.
	 */
	public DeploymentActivityDocument.DeploymentActivity getFailedDeploymentActivity() {
		if (isFailed) {
			return failedActivity;
		}
		return null;
	}

	public List<DeploymentFailureInfo> getDeploymentFailureInfo() {
		// Returns the internal list itself, not a copy.
		return deploymentFailureInfo;
	}
}
