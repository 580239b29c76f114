/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment): what a
 * deployment callback is handed when a deployment to a gateway fails.
 */
package com.zallador.synenia.soalink.deployment;

public class DeploymentFailureInfo {
}
