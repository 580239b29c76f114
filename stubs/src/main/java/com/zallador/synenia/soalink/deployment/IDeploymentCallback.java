/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment): a callback of
 * the deployments to gateways.
 */
package com.zallador.synenia.soalink.deployment;

public interface IDeploymentCallback {
}
