/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api):
 * routing of every request to one endpoint.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import javax.xml.registry.JAXRException;

public interface StraightThroughRouting {

    PolicyActionInstance getActionInstance();

    String getService() throws JAXRException, PolicyException;

    void setService(String endpoint) throws JAXRException, PolicyException;
}
