package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.User;

/**
 * Interface for Reject Action
 * 
 */
public interface RejectAction extends CSOAction {

	/**
	 * Sets comments for the reject action
	 * 
	 * @param comment
	 *            to be set for reject action
	 */
	public void setRejectComments(String comment);

	/**
	 * Returns comments for the reject action of a request.
	 * 
	 * @return the approval user comments
	 */
	public String getRejectComments();
	
	/**
	 * Returns true if approval is pending for the selected request, false otherwise.
	 * This method should return true if the selected request is created by user, and hence requires public approval.
	 * @return true if approval is pending for the given request, else false.
	 */
	public boolean isPendingApproval() throws CLLException;
	
	/**
	 * Returns true if consumer registration approval is pending for the selected request, false otherwise.
	 * This method should return true if the selected request is created by Guest user to register as new consumer to the portal
	 *    and hence requires public approval.
	 * @return true if consumer registration approval is pending for the given request, else false.
	 */
	public boolean isPendingConsumerRegistration() throws CLLException;
	
	/**
	 * Returns approval workflow. This method should return the selected request's workflow name
	 * @return - Approval workflow
	 */
	public String getApprovalWorkflowName() throws CLLException;
	
	/**
	 * Returns approval request reason - This method should provide the reason for which the approval is requested, 
	 *    for the given request which requires approval. 
	 * @return - The reason provided while requesting for approval.
	 */
	public String getApprovalRequestReason() throws CLLException;
	
	/**
	 * Returns the requestor of a consumer registration request. The request must be in 'Pending Approval' state. 
	 * @return - The requestor of a consumer registration request.
	 */
	public User getConsumerRegistrationRequestor() throws CLLException;
	
}
