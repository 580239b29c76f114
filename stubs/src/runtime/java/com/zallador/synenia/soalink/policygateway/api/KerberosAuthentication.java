/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * Kerberos authentication towards the native service.
 */
package com.zallador.synenia.soalink.policygateway.api;

public interface KerberosAuthentication {
}
