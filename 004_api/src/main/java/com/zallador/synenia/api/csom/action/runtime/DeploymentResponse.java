package com.zallador.synenia.api.csom.action.runtime;

import java.util.Map;

/**
 * Progress of a publish, unpublish or promote request, read as JSON from the deployment
 * service: its status, how many targets are done and the failed targets with their messages.
 */
public class DeploymentResponse {

	private String status;
	private int deployedTargetsCount;
	private Map<String, String> failedDeploymentTargets;
	private String exceptionMessage;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getDeployedTargetsCount() {
		return deployedTargetsCount;
	}

	public void setDeployedTargetsCount(int deployedTargetsCount) {
		this.deployedTargetsCount = deployedTargetsCount;
	}

	public Map<String, String> getFailedDeploymentTargets() {
		return failedDeploymentTargets;
	}

	public void setFailedDeploymentTargets(Map<String, String> failedDeploymentTargets) {
		this.failedDeploymentTargets = failedDeploymentTargets;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
}
