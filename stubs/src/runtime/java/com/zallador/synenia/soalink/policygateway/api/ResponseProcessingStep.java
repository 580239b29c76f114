/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.api): one
 * action of the response processing step.
 */
package com.zallador.synenia.soalink.policygateway.api;

public interface ResponseProcessingStep {
}
