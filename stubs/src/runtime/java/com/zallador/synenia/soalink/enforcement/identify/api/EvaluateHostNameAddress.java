/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by its host name.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateHostNameAddress {
}
