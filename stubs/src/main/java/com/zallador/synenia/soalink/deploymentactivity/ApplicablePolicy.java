/*
 * Stand-in for the gateway runtime library's deployment activity schema types
 * (com.zallador.synenia.soalink.deploymentactivity): the policies that applied to a deployment.
 */
package com.zallador.synenia.soalink.deploymentactivity;

public class ApplicablePolicy {

    private final String[] policyIds;

    public ApplicablePolicy(String[] policyIds) {
        this.policyIds = policyIds;
    }

    public String[] getPolicyIdArray() {
        return policyIds;
    }
}
