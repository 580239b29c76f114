/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): SAML
 * authentication towards the native service.
 */
package com.zallador.synenia.soalink.policygateway.api;

public interface SAMLOutboudAuthentication {
}
