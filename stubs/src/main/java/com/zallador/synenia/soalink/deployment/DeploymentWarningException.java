/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment): a deployment
 * that went through with warnings.
 */
package com.zallador.synenia.soalink.deployment;

public class DeploymentWarningException extends Exception {

    private static final long serialVersionUID = 1L;
}
