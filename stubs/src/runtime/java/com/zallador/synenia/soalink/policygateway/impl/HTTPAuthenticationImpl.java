/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * outbound HTTP authentication action ("Authentication Scheme" and "Authentication Type"
 * parameters).
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.HTTPAuthentication;

import javax.xml.registry.JAXRException;

public class HTTPAuthenticationImpl extends ActionInstanceWrapper implements HTTPAuthentication {

    public HTTPAuthenticationImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public void setAuthScheme(String value) throws JAXRException, PolicyException {
        set("Authentication Scheme", value);
    }

    public void setAuthType(String value) throws JAXRException, PolicyException {
        set("Authentication Type", value);
    }
}
