/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * routing endpoint properties action; its SSL settings are the "Client Certificate Alias",
 * "Keystore Alias" and "Truststore Alias" parameters (an empty value leaves one unset).
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import javax.xml.registry.JAXRException;

public class RoutingEndpointPropertiesImpl extends ActionInstanceWrapper implements RoutingEndpointProperties {

    public RoutingEndpointPropertiesImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public void setSslConfigurationParameter(SSLConfigurationParameter ssl) throws JAXRException, PolicyException {
        set("Client Certificate Alias", emptyAsNull(ssl.clientCertificateAlias));
        set("Keystore Alias", emptyAsNull(ssl.keyStoreAlias));
        set("Truststore Alias", emptyAsNull(ssl.trustStoreAlias));
    }

    private static String emptyAsNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
