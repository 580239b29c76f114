/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * JMS message property action; "Use Existing Properties" passes the request's own.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.JMSMessagePropertyOption;

import javax.xml.registry.JAXRException;

public class JMSMessagePropertyOptionImpl extends ActionInstanceWrapper implements JMSMessagePropertyOption {

    public JMSMessagePropertyOptionImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public void setUseExisting(boolean value) throws JAXRException, PolicyException {
        set("Use Existing Properties", String.valueOf(value));
    }
}
