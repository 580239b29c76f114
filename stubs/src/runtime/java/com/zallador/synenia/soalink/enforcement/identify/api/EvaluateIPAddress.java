/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by its IP address.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateIPAddress {
}
