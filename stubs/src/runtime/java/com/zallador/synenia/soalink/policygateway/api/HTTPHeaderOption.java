/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): the
 * HTTP headers the routing sends, or the consumer's own (existing) ones.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.soalink.policygateway.impl.HTTPHeader;

import java.util.List;

import javax.xml.registry.JAXRException;

public interface HTTPHeaderOption {

    List<HTTPHeader> getHTTPHeaders() throws JAXRException, PolicyException;

    void setExisting(boolean existing) throws JAXRException, PolicyException;
}
