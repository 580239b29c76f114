/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by a WS-Security user name token.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateWSSecUserNameToken {
}
