/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.api): the managers of
 * virtual services of one registry connection.
 */
package com.zallador.synenia.soalink.api;

import com.zallador.synenia.soalink.policygateway.api.VirtualServiceDeploymentManager;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.api.VirtualServicePersistenceManager;

public interface PolicyGatewayManager {

    VirtualServicePersistenceManager getPersistenceManager();

    VirtualServiceDeploymentManager getDeploymentManager();

    VirtualServiceEnquiryManager getEnquiryManager();
}
