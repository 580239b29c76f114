package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.User;

/**
 * Approve an asset.
 */
public interface ApproveAction extends CSOAction {

    /**
     * Set the approval comments.
     * 
     * @param approveComments
     */
    void setApproveComments(String approveComments);

    /**
     * Get the approval comments.
     * 
     * @return Approve comment entered by the user
     */
    String getApproveComments();

    /**
     * Is the asset pending approval.
     * 
     * @return <code>true</code> if the asset is pending approval
     *         <code>false</code> otherwise.
     * @throws CLLException
     */
    boolean isPendingApproval() throws CLLException;

    /**
     * Is consumer registration pending for approval.
     * 
     * @return <code>true</code> if consumer is pending approval
     *         <code>false</code> otherwise
     * @throws CLLException
     */
    boolean isPendingConsumerRegistration() throws CLLException;

    /**
     * Get the approval workflow name.
     * 
     * @return Approval workflow name
     * @throws CLLException
     */
    String getApprovalWorkflowName() throws CLLException;

    /**
     * Get the approval request reason.
     * 
     * @return Reason for approval request
     * @throws CLLException
     */
    String getApprovalRequestReason() throws CLLException;

    /**
     * Get the user who requested consumer registration.
     * 
     * @return <code>User</code> who requested for consumer registration
     * @throws CLLException
     */
    User getConsumerRegistrationRequestor() throws CLLException;

}
