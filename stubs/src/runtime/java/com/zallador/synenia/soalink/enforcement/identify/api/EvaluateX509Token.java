/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by a WS-Security X.509 token.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateX509Token {
}
