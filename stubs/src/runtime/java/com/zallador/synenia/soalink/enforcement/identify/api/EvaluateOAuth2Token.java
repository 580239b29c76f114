/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by an OAuth2 token.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateOAuth2Token {
}
