/*
 * The two outcomes returned by the deployment callback's status getter.
 */
package com.zallador.synenia.api.runtime.impl;

public enum DeploymentStatus {
	SUCCESSS, FAILED;
}
