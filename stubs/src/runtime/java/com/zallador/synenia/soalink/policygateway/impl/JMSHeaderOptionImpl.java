/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): the
 * JMS header action; "Use Existing Headers" passes the request's own.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.JMSHeaderOption;

import javax.xml.registry.JAXRException;

public class JMSHeaderOptionImpl extends ActionInstanceWrapper implements JMSHeaderOption {

    public JMSHeaderOptionImpl(PolicyActionInstance actionInstance) {
        super(actionInstance);
    }

    public void setExisting(boolean value) throws JAXRException, PolicyException {
        set("Use Existing Headers", String.valueOf(value));
    }
}
