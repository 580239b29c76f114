/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * SAML outbound authentication action.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.SAMLOutboudAuthentication;

public class SAMLOutboudAuthenticationImpl extends ActionInstanceWrapper implements SAMLOutboudAuthentication {

    public SAMLOutboudAuthenticationImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
