/*
 * Three-valued deployment suppression setting, returned by DeploymentManager: no, yes or related.
 */
package com.zallador.synenia.api.runtime;

public enum DeploymentSuppressInfo {
  NO, YES, RELATED;
}
