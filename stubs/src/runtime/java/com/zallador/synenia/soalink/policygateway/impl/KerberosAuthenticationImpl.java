/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * Kerberos outbound authentication action.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.KerberosAuthentication;

public class KerberosAuthenticationImpl extends ActionInstanceWrapper implements KerberosAuthentication {

    public KerberosAuthenticationImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
