/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): reads
 * the processing steps of a virtual service from its hidden policies. Each getter answers null when
 * the service has no such step.
 */
package com.zallador.synenia.soalink.policygateway.api;

import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Service;

public interface VirtualServiceEnquiryManager {

    EntryProtocol getEntryProtocol(Service virtualService) throws JAXRException, PolicyException;

    RequestProcessing getRequestProcessing(Service virtualService) throws JAXRException, PolicyException;

    ResponseProcessing getResponseProcessing(Service virtualService) throws JAXRException, PolicyException;

    RoutingProtocols getRoutingProtocol(Service virtualService) throws JAXRException, PolicyException;

    EvaluateIdentifyConsumer getEvaluateIdentifyConsumer(Service virtualService) throws JAXRException, PolicyException;

    /** The template keys of the identification actions the service requires (empty when none). */
    Collection<String> getApplicableRequireActions(Service virtualService) throws JAXRException, PolicyException;
}
