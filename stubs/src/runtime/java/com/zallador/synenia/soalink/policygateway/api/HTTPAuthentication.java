/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * authentication the routing uses towards the native service.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import javax.xml.registry.JAXRException;

public interface HTTPAuthentication {

    PolicyActionInstance getActionInstance();

    void setAuthScheme(String scheme) throws JAXRException, PolicyException;

    void setAuthType(String type) throws JAXRException, PolicyException;
}
