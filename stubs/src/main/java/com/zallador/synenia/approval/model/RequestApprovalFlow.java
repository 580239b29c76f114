/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval.model): a
 * request for approval of a change to a registry object, a registry entry of type
 * ApprovalManager.TYPE_FLOW owned by the requester. Its name names the flow, its description is the
 * reason for the request; its slots (in SCHEMA_NAMESPACE) hold the object (entity.id,
 * entity.type), the approval mode (approval.mode: AnyOne or All), the status (approval.status),
 * the request type (request.type) and the time it was submitted (submitted.date, milliseconds).
 */
package com.zallador.synenia.approval.model;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.approval.ApprovalManager;
import com.zallador.synenia.approval.util.ApprovalUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;

public class RequestApprovalFlow {

    private final SyneNiaRegistryObject registryObject;

    public RequestApprovalFlow(SyneNiaRegistryObject registryObject) {
        this.registryObject = registryObject;
    }

    public String getId() throws JAXRException {
        return registryObject.getKey().getId();
    }

    public InternationalString getName() throws JAXRException {
        return registryObject.getName();
    }

    public InternationalString getReasonForRequest() throws JAXRException {
        return registryObject.getDescription();
    }

    public InternationalString getRequestType() throws JAXRException {
        return new SyneNiaInternationalString(Locale.getDefault(), slot(ApprovalManager.SLOT_REQUEST_TYPE));
    }

    public Date getSubmittedDate() throws JAXRException {
        String submitted = slot(ApprovalManager.SLOT_SUBMITTED);
        return submitted == null ? null : new Date(Long.parseLong(submitted));
    }

    public String getEntityId() throws JAXRException {
        return slot(ApprovalManager.SLOT_ENTITY);
    }

    public String getEntityType() throws JAXRException {
        return slot(ApprovalManager.SLOT_ENTITY_TYPE);
    }

    public String getApprovalMode() throws JAXRException {
        return slot(ApprovalManager.SLOT_MODE);
    }

    public String getStatus() throws JAXRException {
        return slot(ApprovalManager.SLOT_STATUS);
    }

    /** The key of the requester. */
    public String getOwnerId() throws JAXRException {
        return registryObject.getOwnerKey();
    }

    public Collection<RequestApprovalState> getRequestApprovalStates() throws JAXRException {
        List<RequestApprovalState> states = new ArrayList<RequestApprovalState>();
        for (RegistryObject state : new ApprovalManager(registryObject.getRegistryService()).getRequestApprovalStates(getId())) {
            states.add(new RequestApprovalState((SyneNiaRegistryObject) state));
        }
        return states;
    }

    private String slot(String name) throws JAXRException {
        return ApprovalUtil.getValueFromSlot(registryObject.getSlot(name));
    }
}
