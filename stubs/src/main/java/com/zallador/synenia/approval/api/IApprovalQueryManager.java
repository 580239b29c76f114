/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval.api): finds
 * approval flows (registry entries of type ApprovalManager.TYPE_FLOW) and their approvers' states.
 */
package com.zallador.synenia.approval.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public interface IApprovalQueryManager {

    /** The pending flows in which the user (by key) is a pending approver. */
    Collection<SyneNiaRegistryObject> getPendingApprovals(String userId) throws JAXRException;

    /** The pending flows of the object. */
    Collection<SyneNiaRegistryEntry> getAllPendingRequestApprovalFlows(RegistryObject object) throws JAXRException;

    /** The pending flows of the objects in which the user (by key) is a pending approver. */
    Collection<SyneNiaRegistryEntry> getPendingRequestApprovalFlow(Collection<RegistryObject> objects, String userId)
            throws JAXRException;

    /** The approvers' states of the flow. */
    Collection<RegistryObject> getRequestApprovalStates(String flowId) throws JAXRException;
}
