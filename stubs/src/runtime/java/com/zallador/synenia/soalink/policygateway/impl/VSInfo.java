/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.policygateway.impl): a
 * virtual service with the hidden processing-step policies that belong to it.
 */
package com.zallador.synenia.soalink.policygateway.impl;

import com.zallador.synenia.policy.api.Policy;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.infomodel.Service;

public class VSInfo {

    private final Service virtualService;
    private Collection<Policy> policies = new ArrayList<Policy>();

    public VSInfo(Service virtualService) {
        this.virtualService = virtualService;
    }

    public Service getVirtualService() {
        return virtualService;
    }

    public Collection<Policy> getPolicies() {
        return policies;
    }

    public void setPolicies(Collection<Policy> policies) {
        this.policies = policies == null ? new ArrayList<Policy>() : policies;
    }
}
