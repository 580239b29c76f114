/*
 * Stand-in for the gateway runtime library
 * (com.zallador.synenia.soalink.enforcement.identify.impl): the action of identification of the
 * consumer by its client SSL certificate.
 */
package com.zallador.synenia.soalink.enforcement.identify.impl;

import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateClientSSLCertificate;
import com.zallador.synenia.soalink.policygateway.impl.ActionInstanceWrapper;

public class EvaluateClientSSLCertificateImpl extends ActionInstanceWrapper implements EvaluateClientSSLCertificate {

    public EvaluateClientSSLCertificateImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }
}
