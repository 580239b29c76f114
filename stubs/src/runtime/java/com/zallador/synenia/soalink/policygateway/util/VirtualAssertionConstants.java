/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.util): the
 * constants of the virtual service assertions; its implementers use none of them.
 */
package com.zallador.synenia.soalink.policygateway.util;

public interface VirtualAssertionConstants {
}
