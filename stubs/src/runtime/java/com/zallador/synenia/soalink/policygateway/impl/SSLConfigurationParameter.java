/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * SSL settings of a routing endpoint: client certificate alias, keystore alias and truststore
 * alias.
 */
package com.zallador.synenia.soalink.policygateway.impl;

public class SSLConfigurationParameter {

    final String clientCertificateAlias;
    final String keyStoreAlias;
    final String trustStoreAlias;

    public SSLConfigurationParameter(String clientCertificateAlias, String keyStoreAlias, String trustStoreAlias) {
        this.clientCertificateAlias = clientCertificateAlias;
        this.keyStoreAlias = keyStoreAlias;
        this.trustStoreAlias = trustStoreAlias;
    }
}
