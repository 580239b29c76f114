/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval.model): one
 * approver's part of an approval flow, a registry entry of type ApprovalManager.TYPE_STATE with
 * the slots approver.id, approval.status and approvalFlow.id (in SCHEMA_NAMESPACE); its
 * description is the approver's comment.
 */
package com.zallador.synenia.approval.model;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.approval.ApprovalManager;
import com.zallador.synenia.approval.util.ApprovalUtil;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;

public class RequestApprovalState {

    private final SyneNiaRegistryObject registryObject;

    public RequestApprovalState(SyneNiaRegistryObject registryObject) {
        this.registryObject = registryObject;
    }

    public SyneNiaRegistryObject getRegistryObject() {
        return registryObject;
    }

    /** The key of the approver. */
    public String getApproverId() throws JAXRException {
        return ApprovalUtil.getValueFromSlot(registryObject.getSlot(ApprovalManager.SLOT_APPROVER));
    }

    public String getStatus() throws JAXRException {
        return ApprovalUtil.getValueFromSlot(registryObject.getSlot(ApprovalManager.SLOT_STATUS));
    }

    public InternationalString getApproverComment() throws JAXRException {
        return registryObject.getDescription();
    }
}
