/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink): the runtime managers of
 * a registry connection.
 */
package com.zallador.synenia.soalink;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.soalink.api.ApiKeyManager;
import com.zallador.synenia.soalink.api.OAuth2ClientManager;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.impl.PolicyGatewayManagerImpl;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

public final class RuntimeFactory {

    private RuntimeFactory() {
    }

    public static PolicyGatewayManager getPolicyGatewayManager(Connection connection) throws JAXRException, PolicyException {
        return new PolicyGatewayManagerImpl(connection);
    }

    public static ApiKeyManager getAPIKeyManager(Connection connection) throws JAXRException {
        return new ApiKeyManager(connection);
    }

    public static OAuth2ClientManager getOAuth2ClientManager(Connection connection) throws JAXRException {
        return new OAuth2ClientManager(connection);
    }
}
