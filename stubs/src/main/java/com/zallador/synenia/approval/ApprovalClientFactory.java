/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval): gives the
 * approval managers of a connection's registry service.
 */
package com.zallador.synenia.approval;

import com.zallador.synenia.approval.api.IApprovalLifeCycleManager;
import com.zallador.synenia.approval.api.IApprovalQueryManager;

import javax.xml.registry.RegistryService;

public final class ApprovalClientFactory {

    private ApprovalClientFactory() {
    }

    public static IApprovalQueryManager getApprovalQueryManager(RegistryService registryService) {
        return new ApprovalManager(registryService);
    }

    public static IApprovalLifeCycleManager getApprovalLifeCycleManager(RegistryService registryService) {
        return new ApprovalManager(registryService);
    }
}
