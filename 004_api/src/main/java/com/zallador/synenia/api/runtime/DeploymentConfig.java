/*
 * Mutable holder for deployment settings: batch size, timeout, and flags for removing WSS policies
 * and overwriting the runtime configuration. Both flags start false in both constructors, and the
 * no-arg constructor sets both numbers to zero.
 */
package com.zallador.synenia.api.runtime;

public class DeploymentConfig {
  private int batchSize;

  private int timeout;

  private boolean removeWssPolicies;
  
  private boolean overwriteRuntimeConfiguration;
  
  public DeploymentConfig(int batchSize, int timeout) {
    this.batchSize = batchSize;
    this.timeout = timeout;
    // The setters are final, so calling them from the constructor cannot run a subclass override
    // on a half-built object.
    this.setRemoveWssPolicies(false);
    this.setOverwriteRuntimeConfiguration(false);
  }

  public DeploymentConfig() {
    this(0, 0);
  }

  public int getBatchSize() {
    return batchSize;
  }

  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * True only when both numbers are zero, as after the no-arg constructor; for example, batchSize
   * 5 with timeout 0 returns false.
   */
  public boolean isNoValue() {
    return batchSize == 0 && timeout == 0;
  }

  public boolean isRemoveWssPolicies() {
    return removeWssPolicies;
  }
  
  public final void setRemoveWssPolicies(boolean yn) {
    this.removeWssPolicies = yn;
  }

  public boolean isOverwriteRuntimeConfiguration() {
    return overwriteRuntimeConfiguration;
  }
  
  public final void setOverwriteRuntimeConfiguration(boolean aOverwriteRuntimeConfiguration) {
        overwriteRuntimeConfiguration = aOverwriteRuntimeConfiguration;
    }

  @Override
  public String toString() {
    return "batchSize: " + batchSize + ", timeout: " + timeout + 
    ", removeWssPolicies: " + removeWssPolicies + ", overwriteRuntimeConfiguration: " + 
    overwriteRuntimeConfiguration;
  }
}
