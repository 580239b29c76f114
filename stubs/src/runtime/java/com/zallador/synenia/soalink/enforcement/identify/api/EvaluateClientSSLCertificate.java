/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.enforcement.identify.api):
 * identification of the consumer by its client SSL certificate.
 */
package com.zallador.synenia.soalink.enforcement.identify.api;

public interface EvaluateClientSSLCertificate {
}
