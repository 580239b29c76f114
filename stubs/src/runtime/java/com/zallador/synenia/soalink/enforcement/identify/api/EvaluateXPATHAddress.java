/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by an XPath on the request.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateXPATHAddress {
}
