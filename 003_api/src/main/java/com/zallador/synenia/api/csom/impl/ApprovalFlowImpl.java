/*
 * Wraps one approval-flow registry object and exposes its request details, approvers, states and
 * approve/reject actions through the API types. The constructor builds two views over the same
 * object: a RequestApprovalFlow, which most read accessors use, and the native SyneNia object,
 * which the lifecycle check reads. It also gets a query manager from the session's registry
 * service. Accessors turn JAXR failures into CLLException, passing message code INMCLE0050 and the
 * method name. Approve and reject hand the flow id to CSOActionUtils. getApprovalRequestType
 * combines the onboarding check, the runtime slot values and an organization lookup, and
 * getAttributeValue maps log attribute names onto these accessors.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.common.JAXRBasics;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.csom.ApprovalFlow;
import com.zallador.synenia.api.csom.ApprovalFlowState;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.search.logs.LogAttributeType;
import com.zallador.synenia.api.csom.util.CSOActionUtils;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.ApprovalClientFactory;
import com.zallador.synenia.approval.ApprovalStatusEnum;
import com.zallador.synenia.approval.api.IApprovalQueryManager;
import com.zallador.synenia.approval.model.RequestApprovalFlow;
import com.zallador.synenia.approval.model.RequestApprovalState;
import com.zallador.synenia.approval.util.ApprovalUtil;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * Default implementation of {@link ApprovalFlow} interface
 */
public class ApprovalFlowImpl extends SyneNiaRegistryObjectImpl implements ApprovalFlow {

    /**
     * Used only by equals and hashCode, which log a failed id read instead of throwing it.
     */
    private static Logger logger = Logger.getLogger(ApprovalFlowImpl.class);
    /**
     * Set once in the constructor. It supplies the id for approve and reject and the request type,
     * dates, status, owner, entity and approval states.
     */
    private final RequestApprovalFlow raf; // requestApprovalFlow, from
                                           // approvalclient

    private IApprovalQueryManager aqm;

    /**
     * The same object passed to the constructor, kept with its SyneNia type so
     * isLCStateChangeRequest can read the event-type slot directly.
     */
    private SyneNiaRegistryObject nativeRegistryObject;

    public ApprovalFlowImpl(SyneNiaSession session, RegistryObject regObject)
            throws CLLException, JAXRException {
        super(session, regObject);
        // The session must already have a connection. This manager is used only by
        // getPendingApprovers to query the states by flow id.
        aqm = ApprovalClientFactory
                .getApprovalQueryManager(session.getConnection().getRegistryService());
        // Both casts require regObject to be a SyneNiaRegistryObject. Any other RegistryObject
        // fails here with ClassCastException.
        this.nativeRegistryObject = (SyneNiaRegistryObject) regObject;
        this.raf = new RequestApprovalFlow((SyneNiaRegistryObject) regObject);
    }

    /**
     * Two flows are equal when their ids match ignoring case, and the other object may be any
     * ApprovalFlow implementation. If this flow's id cannot be read, the error is logged and the
     * result stays false.
     */
    @Override
    public boolean equals(Object otherObj) {
        boolean isEqual = false;
        if (otherObj == null) {
            isEqual = false;
        } else if (otherObj == this) {
            isEqual = true;
        } else if (!(otherObj instanceof ApprovalFlow)) {
            isEqual = false;
        } else {
            ApprovalFlow approvalFlowObj = (ApprovalFlow) otherObj;
            try {
                isEqual = super.getId().equalsIgnoreCase(approvalFlowObj.getId());
            } catch (CLLException ex) {
                logger.error(
                        this.getClass().getName() + " object couldn't get the getId()", ex);
            }
        }
        return isEqual;
    }

    /**
     * Starts at 77 and adds the hash of the id with case folded. If the id cannot be read, the error is logged and 77
     * alone is returned.
     */
    @Override
    public int hashCode() {
        int result = 77;
        try {
            result += super.getId().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        } catch (CLLException ex) {
            logger.error(this.getClass().getName() + " class ,hashCode implementattion error",
                    ex);
        }
        return result;
    }

    /**
     * CSOActionUtils takes a list of ids, so the single flow id is wrapped in a one-element list.
     * Any exception, runtime ones included, becomes a CLLException with code INMCLE0154 and the
     * argument "approve <id>" in the session owner's locale.
     */
    public void approve(String comment) throws CLLException {
        try {
            ArrayList<String> rafIDs = new ArrayList<String>();
            rafIDs.add(raf.getId());
            CSOActionUtils.approveApprovalFlow(session, rafIDs, comment);
        } catch (Exception ex) {
            CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(),
                    new Object[] { "approve " + getId() });
            throw new CLLException(msg, ex);
        }
    }

    /**
     * Same pattern as approve: a one-element id list, and any failure is wrapped with the argument
     * "reject <id>".
     */
    public void reject(String comment) throws CLLException {
        try {
            ArrayList<String> rafIDs = new ArrayList<String>();
            rafIDs.add(raf.getId());
            CSOActionUtils.rejectApprovalFlow(session, rafIDs, comment);
        } catch (Exception ex) {
            CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(),
                    new Object[] { "reject " + getId() });
            throw new CLLException(msg, ex);
        }
    }

    /**
     * Returns the request type
     */
    public String getRequestType() throws CLLException {
        try {
            // The cast expects a SyneNiaInternationalString, and a ClassCastException is not
            // caught by the JAXRException handler.
            SyneNiaInternationalString requestType = (SyneNiaInternationalString) raf
                    .getRequestType();
            return requestType.getLocalStringValue(null);

        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getRequestType" });
        }
    }

    /**
     * Returns the date when request is submitted
     */
    public Date getRequestDate() throws CLLException {
        try {
            return raf.getSubmittedDate();

        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getRequestDate" });
        }

    }

    /**
     * Returns the reason for request
     */
    public String getReasonForRequest() throws CLLException {
        try {
            SyneNiaInternationalString reasonForRequest = (SyneNiaInternationalString) raf
                    .getReasonForRequest();
            return reasonForRequest.getLocalStringValue(null);
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getReasonForRequest" });
        }
    }

    /**
     * returns true if its a on-boarding request
     */
    public Boolean isOnboardingRequest() throws CLLException {
        // True only for the exact, case-sensitive entity type "Organization". A null entity type
        // gives false. Any exception is wrapped.
        try {
            String entityType = raf.getEntityType();
            return "Organization".equals(entityType);
        } catch (Exception e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "isOnboardingRequest()" });
        }
    }

    /**
     * Onboarding is checked before lifecycle, so a flow matching both is reported as onboarding.
     * For example, with the organization slot "Sales": if a registry search by that name finds
     * something, the result is USER_REG_REQUEST, otherwise ORG_REG_REQUEST. With no organization
     * slot the result is USER_REG_REQUEST. A non-onboarding lifecycle flow gives LC_REQUEST, and
     * anything else gives DEFAULT_REQUEST.
     */
    @Override
    public String getApprovalRequestType() throws CLLException {
        try {
            if (this.isOnboardingRequest()) {
                // need to check whether the user's organization already
                // exists in SyneNia
                String orgName = getRuntimeValues().get("onboarding.user.organization");
                if (orgName != null) {
                    // The cast is needed to reach getBusinessQueryManager. Any other session type
                    // throws ClassCastException, which the outer catch turns into a CLLException.
                    SyneNiaSessionImpl ses = (SyneNiaSessionImpl) session;
                    BulkResponse br = ses.getBusinessQueryManager().findOrganizations(null,
                            Arrays.asList(new String[] { orgName }), null, null, null, null);
                    Collection ret = JAXRBasics.analyseBulkResponse(br);
                    if (!ret.isEmpty()) {
                        return RequestType.USER_REG_REQUEST.toString();
                    } else {
                        return RequestType.ORG_REG_REQUEST.toString();
                    }
                }
                return RequestType.USER_REG_REQUEST.toString();
            } else if (this.isLCStateChangeRequest()) {
                return RequestType.LC_REQUEST.toString();
            }
            return RequestType.DEFAULT_REQUEST.toString();
        } catch (Exception ex) {
            throw CLLException.createCLLException("INMCLE0050", ex, new Object[] { "getTitle()" });
        }
    }

    /**
     * Every listed key is always present in the result, in insertion order. A key keeps null when
     * its slot is missing or has no values. For a slot holding ["a","b"], only "a" is stored.
     */
    public LinkedHashMap<String, String> getRuntimeValues() throws CLLException {
        // Create a key pair which has slot names as keys and null values, this
        // will be later replaced with the real values from Approval flow
        LinkedHashMap<String, String> keyPair = new LinkedHashMap<String, String>();
        keyPair.put("onboarding.user.firstname", null);
        keyPair.put("onboarding.user.lastname", null);
        keyPair.put("onboarding.user.key", null);
        keyPair.put("onboarding.user.email", null);
        keyPair.put("onboarding.user.organization", null);
        keyPair.put("CONSUMER_NAME", null);
        keyPair.put("ACCESS_TOKEN_DESC", null);
        keyPair.put("{http://namespaces.SyneNia.com/Schema}synenia.governance.policy.consumerId", null);
        keyPair.put("ConsumerIds", null);

        try {

            // Putting a value for a key that is already present changes no structure, so doing it
            // while iterating keySet raises no ConcurrentModificationException.
            for (String slotName : keyPair.keySet()) {
                // Reads the superclass registryObject, not raf.
                Slot slot = this.registryObject.getSlot(slotName);
                if (slot != null) {
                    Collection<String> values = slot.getValues();
                    if (!values.isEmpty()) {
                        String value = values.iterator().next();
                        keyPair.put(slotName, value);
                    }
                }
            }
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getRuntimeValues" });
        }
        return keyPair;
    }

    /**
     * Returns an empty list when registryObject is null. Each state fetched by this flow's id is
     * kept only when its status equals the pending name, and its approver is then resolved through
     * the object manager. Users that resolve to null are skipped. Nothing is deduplicated, so one
     * approver with two pending states appears twice.
     */
    public List<User> getPendingApprovers() throws CLLException {
        SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
        List<User> approvers = new ArrayList<User>();
        if (registryObject != null) {
            try {
                Collection<RegistryObject> requestApprovalStates = aqm
                        .getRequestApprovalStates(this.getId());
                for (RegistryObject ras : requestApprovalStates) {
                    Slot slot = ras.getSlot("{http://namespaces.SyneNia.com/Schema}approver.id");
                    String rasUserId = ApprovalUtil.getValueFromSlot(slot);
                    slot = ras.getSlot("{http://namespaces.SyneNia.com/Schema}approval.status");
                    String approvalStatus = (String) RegistryUtil.getFromCollection(slot.getValues());
                    if (ApprovalStatusEnum.STATUS_PENDING.getName().equals(approvalStatus)) {
                        User user = (User) syneNiaObjectManager.getObject(rasUserId);
                        if (user != null) {
                            approvers.add(user);
                        }
                    }
                }
            } catch (JAXRException e) {
                throw CLLException.createCLLException("INMCLE0050", e,
                        new Object[] { "getPendingApprovers" });
            }
        }
        return approvers;
    }

    /**
     * Depends only on the global setting read by CLLUtil, not on this flow.
     */
    public boolean canCSAProxyApprove() throws CLLException {
        return CLLUtil.allowCSAToProxyApproval();
    }

    /**
     * Approves on behalf of byPassedUser by passing this whole flow rather than an id list.
     * Failures are wrapped as in approve.
     */
    public void approve(User byPassedUser, String comment) throws CLLException {
        try {
            CSOActionUtils.approveByPassedApprovalFlow(session, this, byPassedUser, comment);
        } catch (Exception ex) {
            CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(),
                    new Object[] { "approve " + getId() });
            throw new CLLException(msg, ex);
        }
    }

    public void reject(User byPassedUser, String comment) throws CLLException {
        try {
            CSOActionUtils.rejectByPassedApprovalFlow(session, this, byPassedUser, comment);
        } catch (Exception ex) {
            CLLMessage msg = new CLLMessage("INMCLE0154", session.getOwnerLocale(),
                    new Object[] { "reject " + getId() });
            throw new CLLException(msg, ex);
        }
    }

    /**
     * A missing slot or any other concept id leaves the result false. Any exception is wrapped.
     */
    public Boolean isLCStateChangeRequest() throws CLLException {
        boolean isLCRequest = false;
        try {
            Slot slot = nativeRegistryObject
                    .getSlot("{http://namespaces.SyneNia.com/Schema}event.type");
            String conceptId = ApprovalUtil.getValueFromSlot(slot);
            // concept key of the lifecycle state change event type
            if ("uddi:05a77998-7509-11dd-b203-e4c2fae72080".equals(conceptId)) {
                isLCRequest = true;
            }
        } catch (Exception e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "isLCStateChangeRequest()" });
        }
        return isLCRequest;
    }

    /**
     * Returns the asset in this approval flow
     */
    public com.zallador.synenia.api.csom.SyneNiaRegistryObject getAsset() throws CLLException {
        com.zallador.synenia.api.csom.SyneNiaRegistryObject entity = null;
        SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
        try {
            String entityId = raf.getEntityId();
            entity = (com.zallador.synenia.api.csom.SyneNiaRegistryObject) objectManager.getObject(entityId);
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getAsset" });
        }
        return entity;
    }

    /**
     * Returns the approval mode in this RequestApprovalFlow
     */
    public String getApprovalMode() throws CLLException {
        try {
            return raf.getApprovalMode();
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getApprovalMode" });
        }
    }

    /**
     * Returns the status of this Approval Flow
     */
    public String getStatus() throws CLLException {
        try {
            return raf.getStatus();
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getStatus" });
        }
    }

    /**
     * returns the requestor of this approval flow
     */
    public User getRequestor() throws CLLException {
        try {
            // The owner of the flow is taken as the requestor.
            String ownerId = raf.getOwnerId();
            SyneNiaObjectManager objectManager = session.getSyneNiaObjectManager();
            return (User) objectManager.getObject(ownerId);
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "getRequestor" });
        }
    }

    /**
     * returns all the approvalstates related to this approvalFlow
     */
    @Override
    public Collection<ApprovalFlowState> getApprovalStates() throws CLLException {
        // Each state from raf is wrapped in an ApprovalFlowStateImpl that shares this session,
        // keeping the order of raf's collection. This differs from getPendingApprovers, which
        // queries through the query manager instead.
        Collection<ApprovalFlowState> approvalStates = new ArrayList<ApprovalFlowState>();
        try {
            Collection<RequestApprovalState> requestApprovalStates = raf.getRequestApprovalStates();
            for (RequestApprovalState ras : requestApprovalStates) {
                approvalStates
                        .add(new ApprovalFlowStateImpl(session, ras.getRegistryObject()));
            }
        } catch (JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getApprovalStates" });
        }
        return approvalStates;
    }

    /**
     * Names that LogAttributeType does not recognise, common attributes and the default case all
     * go to the superclass. Flow name and submitted date are mapped to the jaxr name and
     * creationDate keys. The remaining approval cases return a one-element list from the matching
     * accessor, for example APPROVAL_STATUS gives [getStatus()]. A null accessor result gives a
     * list holding one null.
     */
    @Override
    public Collection<Object> getAttributeValue(String name) throws CLLException {
        // Every branch reassigns this list, so this initial value is never returned.
        Collection<Object> values = new ArrayList<Object>();
        LogAttributeType conditionType = LogAttributeType.getPolicyLogAttribute(name);
        if (conditionType == null) {
            return super.getAttributeValue(name);
        }
        switch (conditionType) {
            case NAME:
            case QNAME_COMMON_ATTRIBUTE_NAME:
            case OBJECT_NAME:
            case CREATION_DATE:
            case QNAME_COMMON_ATTRIBUTE_CREATION_DATE: {
                values = super.getAttributeValue(name);
                break;
            }
            case APPROVAL_FLOW_NAME: {
                values = super.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}name");
                break;
            }
            case APPROVAL_SUBMITTED_DATE: {
                values = super.getAttributeValue("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate");
                break;
            }
            case APPROVAL_MODE: {
                values = new ArrayList<Object>();
                values.add(this.getApprovalMode());
                break;
            }
            case APPROVAL_STATUS: {
                values = new ArrayList<Object>();
                values.add(this.getStatus());
                break;
            }
            case APPROVAL_REQUESTOR: {
                values = new ArrayList<Object>();
                values.add(this.getRequestor());
                break;
            }
            case APPROVAL_ENTITY: {
                values = new ArrayList<Object>();
                values.add(this.getAsset());
                break;
            }
            case APPROVAL_TYPE: {
                values = new ArrayList<Object>();
                values.add(this.getRequestType());
                break;
            }
            case APPROVAL_REASON_FOR_REQUEST: {
                values = new ArrayList<Object>();
                values.add(this.getReasonForRequest());
                break;
            }

            default: {
                values = super.getAttributeValue(name);
                break;
            }
        }
        return values;
    }

}
