/*
 * Stand-in for the registry server's approval service (com.zallador.synenia.approval): keeps the
 * approval flows of a registry (see model.RequestApprovalFlow and model.RequestApprovalState).
 * start() is how the server (its approval policy action) asks approvers to approve a change to an
 * object. An approver's decision is taken by the logged-on user on the approver's behalf (the
 * state records who took it in its slot decidedBy). A flow is rejected when one approver rejects;
 * it is approved when one approver approves (mode AnyOne) or when all have (mode All). Only
 * pending flows and pending approvers can be decided.
 */
package com.zallador.synenia.approval;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.Constants;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMRegistryService;
import com.synenia.lcmapi.LCMRuntimeManager;
import com.synenia.lcmapi.LCState;
import com.zallador.synenia.approval.api.IApprovalLifeCycleManager;
import com.zallador.synenia.approval.api.IApprovalQueryManager;
import com.zallador.synenia.approval.util.ApprovalUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class ApprovalManager implements IApprovalQueryManager, IApprovalLifeCycleManager {

    private static final String NS = "{" + Constants.SCHEMA_NAMESPACE + "}";
    public static final String TYPE_FLOW = NS + "RequestApprovalFlow";
    public static final String TYPE_STATE = NS + "RequestApprovalState";
    public static final String SLOT_ENTITY = NS + "entity.id";
    public static final String SLOT_ENTITY_TYPE = NS + "entity.type";
    public static final String SLOT_MODE = NS + "approval.mode";
    public static final String SLOT_STATUS = NS + "approval.status";
    public static final String SLOT_REQUEST_TYPE = NS + "request.type";
    public static final String SLOT_SUBMITTED = NS + "submitted.date";
    public static final String SLOT_APPROVER = NS + "approver.id";
    public static final String SLOT_FLOW = NS + "approvalFlow.id";
    public static final String SLOT_DECIDED_BY = NS + "decidedBy";
    public static final String MODE_ANY = "AnyOne";
    public static final String MODE_ALL = "All";

    private static final String PENDING = ApprovalStatusEnum.STATUS_PENDING.getName();

    private final SyneNiaRegistryService registryService;

    public ApprovalManager(RegistryService registryService) {
        this.registryService = (SyneNiaRegistryService) registryService;
    }

    // ---- starting and withdrawing

    /** Asks the approvers to approve a change to the object; the logged-on user is the requester. */
    public SyneNiaRegistryEntry start(RegistryObject object, String name, String reason, String requestType, String mode,
            Collection<? extends User> approvers) throws JAXRException {
        if (approvers.isEmpty()) {
            throw new InvalidRequestException("An approval flow needs approvers");
        }
        SyneNiaRegistryEntry flow = (SyneNiaRegistryEntry) lcm().createObject(TYPE_FLOW);
        flow.setName(lcm().createInternationalString(name));
        flow.setDescription(lcm().createInternationalString(reason));
        set(flow, SLOT_ENTITY, object.getKey().getId());
        set(flow, SLOT_ENTITY_TYPE, ((SyneNiaRegistryObject) object).getTypeName());
        set(flow, SLOT_MODE, MODE_ALL.equals(mode) ? MODE_ALL : MODE_ANY);
        set(flow, SLOT_STATUS, PENDING);
        set(flow, SLOT_REQUEST_TYPE, requestType);
        set(flow, SLOT_SUBMITTED, String.valueOf(System.currentTimeMillis()));
        List<Object> saved = new ArrayList<Object>();
        saved.add(flow);
        for (User approver : approvers) {
            SyneNiaRegistryEntry state = (SyneNiaRegistryEntry) lcm().createObject(TYPE_STATE);
            state.setName(flow.getName());
            set(state, SLOT_FLOW, flow.getKey().getId());
            set(state, SLOT_APPROVER, approver.getKey().getId());
            set(state, SLOT_STATUS, PENDING);
            saved.add(state);
        }
        lcm().saveObjects(saved);
        return flow;
    }

    // ---- Approvals: approval of a lifecycle state change

    /** Slot of a flow naming the event (concept key) whose change it approves. */
    public static final String SLOT_EVENT_TYPE = NS + "event.type";
    /** The pre-state-change event: the flow approves a change of lifecycle state. */
    public static final String EVENT_STATE_CHANGE = "uddi:05a77998-7509-11dd-b203-e4c2fae72080";

    /**
     * What the server's approval policy on a state change does: the object's change into the
     * state waits for the approvers; once the flow is approved the object enters the state, once
     * rejected the change is dropped.
     */
    public SyneNiaRegistryEntry startStateChange(RegistryObject object, LCState target, String name, String reason,
            String mode, Collection<? extends User> approvers) throws JAXRException {
        try {
            lcmRuntime().setPendingLCState(object, target);
        } catch (LCMException e) {
            throw new JAXRException(e);
        }
        SyneNiaRegistryEntry flow = start(object, name, reason, "LifecycleStateChange", mode, approvers);
        set(flow, SLOT_EVENT_TYPE, EVENT_STATE_CHANGE);
        lcm().saveObjects(Collections.singletonList(flow));
        return flow;
    }

    // ---- Consumers: approval of a request for an API key or OAuth2 client

    public static final String REQUEST_ACCESS_TOKEN = "AccessTokenRequest";
    private static final String SLOT_TOKEN_TYPE = NS + "accessToken.type";
    private static final String SLOT_CONSUMER = NS + "accessToken.consumer";
    private static final String SLOT_SETTING = NS + "accessToken.setting";

    /**
     * What the server's key generator policy does when its approval action names approvers: the
     * token (of the type, named, for the consumer, with the validity or refresh interval setting)
     * is issued for the service once the flow is approved.
     */
    public SyneNiaRegistryEntry startAccessTokenRequest(RegistryObject service, String tokenType, String consumerKey, String name,
            String setting, String reason, String mode, Collection<? extends User> approvers) throws JAXRException {
        SyneNiaRegistryEntry flow = start(service, name, reason, REQUEST_ACCESS_TOKEN, mode, approvers);
        set(flow, SLOT_TOKEN_TYPE, tokenType);
        set(flow, SLOT_CONSUMER, consumerKey);
        set(flow, SLOT_SETTING, setting);
        lcm().saveObjects(Collections.singletonList(flow));
        return flow;
    }

    private void issueAccessToken(SyneNiaRegistryObject flow) throws JAXRException {
        RegistryObject service = qm().getRegistryObject(slot(flow, SLOT_ENTITY));
        String name = flow.getName().getValue();
        if (com.synenia.jaxr.type.PredefinedTypes.OAUTH2_CLIENT_TYPE.equals(slot(flow, SLOT_TOKEN_TYPE))) {
            new com.zallador.synenia.soalink.api.OAuth2ClientManager(registryService.getConnection())
                    .createOAuth2Client(service, slot(flow, SLOT_CONSUMER), name, slot(flow, SLOT_SETTING));
        } else {
            new com.zallador.synenia.soalink.api.ApiKeyManager(registryService.getConnection())
                    .createApiKey(service, slot(flow, SLOT_CONSUMER), name, slot(flow, SLOT_SETTING));
        }
    }

    private LCMRuntimeManager lcmRuntime() {
        return new LCMRegistryService(registryService.getConnection()).getLCMRuntimeManager();
    }

    /** Withdraws the pending flows of the object; the state change a flow waits on is dropped. */
    public void revert(String objectId) throws JAXRException {
        for (SyneNiaRegistryEntry flow : pendingFlows(objectId)) {
            set(flow, SLOT_STATUS, ApprovalStatusEnum.STATUS_REVERTED.getName());
            lcm().saveObjects(Collections.singletonList(flow));
            if (EVENT_STATE_CHANGE.equals(slot(flow, SLOT_EVENT_TYPE))) {
                try {
                    lcmRuntime().rejectStateChange(qm().getRegistryObject(objectId));
                } catch (LCMException e) {
                    throw new JAXRException(e);
                }
            }
        }
    }

    // ---- queries

    public Collection<SyneNiaRegistryObject> getPendingApprovals(String userId) throws JAXRException {
        List<SyneNiaRegistryObject> flows = new ArrayList<SyneNiaRegistryObject>();
        for (SyneNiaRegistryEntry flow : pendingFlows(null)) {
            if (pendingState(flow, userId) != null) {
                flows.add(flow);
            }
        }
        return flows;
    }

    public Collection<SyneNiaRegistryEntry> getAllPendingRequestApprovalFlows(RegistryObject object) throws JAXRException {
        return pendingFlows(object.getKey().getId());
    }

    public Collection<SyneNiaRegistryEntry> getPendingRequestApprovalFlow(Collection<RegistryObject> objects, String userId)
            throws JAXRException {
        List<SyneNiaRegistryEntry> flows = new ArrayList<SyneNiaRegistryEntry>();
        for (RegistryObject object : objects) {
            for (SyneNiaRegistryEntry flow : pendingFlows(object.getKey().getId())) {
                if (pendingState(flow, userId) != null) {
                    flows.add(flow);
                }
            }
        }
        return flows;
    }

    public Collection<RegistryObject> getRequestApprovalStates(String flowId) throws JAXRException {
        List<RegistryObject> states = new ArrayList<RegistryObject>();
        for (Object state : ofType(TYPE_STATE)) {
            if (flowId.equals(slot((SyneNiaRegistryObject) state, SLOT_FLOW))) {
                states.add((RegistryObject) state);
            }
        }
        return states;
    }

    /** The pending flows of the object with the key (of every object when it is null). */
    List<SyneNiaRegistryEntry> pendingFlows(String objectId) throws JAXRException {
        List<SyneNiaRegistryEntry> flows = new ArrayList<SyneNiaRegistryEntry>();
        for (Object flow : ofType(TYPE_FLOW)) {
            SyneNiaRegistryEntry entry = (SyneNiaRegistryEntry) flow;
            if (PENDING.equals(slot(entry, SLOT_STATUS)) && (objectId == null || objectId.equals(slot(entry, SLOT_ENTITY)))) {
                flows.add(entry);
            }
        }
        return flows;
    }

    // ---- decisions

    public void approve(RegistryEntry flow, User approver, String comment) throws JAXRException {
        decide(flow, approver, comment, ApprovalStatusEnum.STATUS_APPROVED);
    }

    public void reject(RegistryEntry flow, User approver, String comment) throws JAXRException {
        decide(flow, approver, comment, ApprovalStatusEnum.STATUS_REJECTED);
    }

    private void decide(RegistryEntry flow, User approver, String comment, ApprovalStatusEnum decision) throws JAXRException {
        SyneNiaRegistryEntry stored = (SyneNiaRegistryEntry) qm().getRegistryObject(flow.getKey().getId(), TYPE_FLOW);
        if (stored == null || !PENDING.equals(slot(stored, SLOT_STATUS))) {
            throw new InvalidRequestException("The approval flow " + flow.getKey().getId() + " is not pending");
        }
        SyneNiaRegistryObject state = pendingState(stored, approver.getKey().getId());
        if (state == null) {
            throw new InvalidRequestException("The user " + approver.getKey().getId()
                    + " is not a pending approver of the approval flow " + flow.getKey().getId());
        }
        set(state, SLOT_STATUS, decision.getName());
        set(state, SLOT_DECIDED_BY, registryService.getConnection().getUser().getKey().getId());
        state.setDescription(lcm().createInternationalString(comment));
        lcm().saveObjects(Collections.singletonList(state));
        boolean allApproved = true;
        for (RegistryObject each : getRequestApprovalStates(stored.getKey().getId())) {
            allApproved &= ApprovalStatusEnum.STATUS_APPROVED.getName().equals(slot((SyneNiaRegistryObject) each, SLOT_STATUS));
        }
        if (decision == ApprovalStatusEnum.STATUS_REJECTED || allApproved || MODE_ANY.equals(slot(stored, SLOT_MODE))) {
            set(stored, SLOT_STATUS, decision.getName());
            lcm().saveObjects(Collections.singletonList(stored));
            if (decision == ApprovalStatusEnum.STATUS_APPROVED && REQUEST_ACCESS_TOKEN.equals(slot(stored, SLOT_REQUEST_TYPE))) {
                issueAccessToken(stored);
            }
            if (EVENT_STATE_CHANGE.equals(slot(stored, SLOT_EVENT_TYPE))) {
                RegistryObject entity = qm().getRegistryObject(slot(stored, SLOT_ENTITY));
                try {
                    if (decision == ApprovalStatusEnum.STATUS_APPROVED) {
                        lcmRuntime().approveStateChange(entity);
                    } else {
                        lcmRuntime().rejectStateChange(entity);
                    }
                } catch (LCMException e) {
                    throw new JAXRException(e);
                }
            }
        }
    }

    /** The approver's pending state in the flow, or null. */
    private SyneNiaRegistryObject pendingState(SyneNiaRegistryObject flow, String approverId) throws JAXRException {
        for (RegistryObject state : getRequestApprovalStates(flow.getKey().getId())) {
            SyneNiaRegistryObject ro = (SyneNiaRegistryObject) state;
            if (approverId != null && approverId.equals(slot(ro, SLOT_APPROVER)) && PENDING.equals(slot(ro, SLOT_STATUS))) {
                return ro;
            }
        }
        return null;
    }

    // ---- helpers

    private Collection<?> ofType(String type) throws JAXRException {
        return qm().createSyneNiaBusinessQuery(type, null).execute().getCollection();
    }

    private static String slot(SyneNiaRegistryObject ro, String name) throws JAXRException {
        return ApprovalUtil.getValueFromSlot(ro.getSlot(name));
    }

    private void set(SyneNiaRegistryObject ro, String name, String value) throws JAXRException {
        ro.removeSlot(name);
        if (value != null) {
            ro.addSlot(lcm().createSlot(name, value, null));
        }
    }

    private SyneNiaLifeCycleManager lcm() {
        return registryService.getBusinessLifeCycleManager();
    }

    private SyneNiaQueryManager qm() {
        return registryService.getBusinessQueryManager();
    }
}
