/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * use of the virtual service by unidentified consumers.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface AnonymousUsageAllowed {
}
