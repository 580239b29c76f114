/*
 * Wraps the registry object for one approval state within a flow, and
 * ApprovalFlowImpl.getApprovalStates creates one per state. The constructor builds a
 * RequestApprovalState view that all three accessors read. Each accessor logs a JAXR failure and
 * rethrows it as a CLLException with code INMCLE0050.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.ApprovalFlowState;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.approval.model.RequestApprovalState;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class ApprovalFlowStateImpl extends SyneNiaRegistryObjectImpl implements ApprovalFlowState {

    private static Logger logger = Logger.getLogger(ApprovalFlowStateImpl.class);
    /**
     * Set only in the constructor and never null afterwards.
     */
    private RequestApprovalState ras;

    public ApprovalFlowStateImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
        super(session, registryObject);
        // Requires a SyneNiaRegistryObject; any other RegistryObject fails with
        // ClassCastException.
        ras = new RequestApprovalState((SyneNiaRegistryObject) registryObject);
    }

    /**
     * The approver id is resolved through the session's object manager and cast to User. The cast
     * is not covered by the JAXRException handler.
     */
    @Override
    public User getApprover() throws CLLException {
        try {
            String approverId = ras.getApproverId();
            return (User) session.getSyneNiaObjectManager().getObject(approverId);
        } catch (JAXRException e) {
            logger.error("Error while fetching approver user from approval flow state", e);
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getApprover" });
        }
    }

    @Override
    public String getStatus() throws CLLException {
        try {
            return ras.getStatus();
        } catch (JAXRException e) {
            logger.error("Error while fetching approver user from approval flow state", e);
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getStatus" });
        }
    }

    @Override
    public String getApproverComments() throws CLLException {
        try {
            // The cast expects a SyneNiaInternationalString, and a ClassCastException escapes the
            // catch.
            SyneNiaInternationalString approverComment = (SyneNiaInternationalString) ras.getApproverComment();
            return approverComment.getLocalStringValue(null);
        } catch (JAXRException e) {
            logger.error("Error while fetching approver user from approval flow state", e);
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "getStatus" });
        }
    }

}
