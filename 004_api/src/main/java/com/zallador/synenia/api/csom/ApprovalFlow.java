package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A registry object for one approval request. approve and reject come in two forms: one acts as
 * the current user, the other on behalf of a given approver, which canCSAProxyApprove checks
 * first. The is-methods return Boolean, not boolean, so callers must handle the boxed type.
 */
public interface ApprovalFlow extends SyneNiaRegistryObject {
    
    /**
     * getRequestType returns a String, not this enum, so callers compare text rather than
     * constants.
     */
    enum RequestType {USER_REG_REQUEST, ORG_REG_REQUEST, LC_REQUEST, DEFAULT_REQUEST}
     
    /**
    * Get the request type of this approval flow
    * @return - Type of the approval request
    * @throws CLLException 
    */
    String getRequestType() throws CLLException;
    
    /**
     * Get the request date of this approval flow 
     * @return - Request date
     * @throws CLLException 
     */
    Date getRequestDate() throws CLLException;
    
    /**
     * Get the reason for the request
     * @return - Reason for the request
     * @throws CLLException 
     */
    String getReasonForRequest() throws CLLException;
    
    /**
     * Gets Key-Value details according to the request type 
     * @return - Key-Value pair as Hashmap
     * @throws CLLException 
     */
    LinkedHashMap<String,String> getRuntimeValues() throws CLLException;
    
    /**
     * Check if this approval flow is triggered upon an onboarding request
     * @return - true if triggered on Onboard request, else false
     * @throws CLLException 
     */
    Boolean isOnboardingRequest() throws CLLException;
    
    /**
     * Checks if this approval flow is triggered upon change in life cycle state
     * @return - true if triggered on LC state change, else false
     * @throws CLLException 
     */
    Boolean isLCStateChangeRequest() throws CLLException;
    
    /**
     * This function returns Approval Request Type i.e. hardcoded request type 
     * @return - Request type of the approval request
     * @throws CLLException 
     */
    String getApprovalRequestType() throws CLLException;
    
    /**
     * Get the list of approvers who have not taken any action on this approval request
     * @return - List of pending approvers
     * @throws CLLException 
     */
    List<User> getPendingApprovers() throws CLLException;
    
    /**
     * Checks if the current proxy is can approve the request or not
     * @return - true if CSA user has the respective privileges to approve the request for the Pending Approvers
     * @throws CLLException
     */
    boolean canCSAProxyApprove() throws CLLException;
    
    
    /**
     * Approve the request on behalf of the given Approver user
     * @param approver - Proxy Approver for whom approval will be done
     * @param comments - Optional field for approver to add comments
     * @throws CLLException 
     */
    void approve(User approver,String comments) throws CLLException;

    /**
     * Reject the approval request on behalf of the given Approver user
     * @param approver - Proxy Approver for whom approval will be done
     * @param comments - Optional field for approver to add comments
     * @throws CLLException 
     */
    void reject(User approver,String comments) throws CLLException;

    /**
     * Approve the Approval Flow Request
     * @param comments - Optional field for approver to add comments
     * @throws CLLException 
     */
    void approve(String comments) throws CLLException;

    /**
     * Reject the Approval Flow Request
     * @param comments - Optional field for approver to add comments
     * @throws CLLException 
     */
    void reject(String comments) throws CLLException;

    /**
     * Get the SyneNiaObject for which this approval flow object is created
     * @return -  SyneNiaRegistryObject object
     * @throws CLLException 
     */
    SyneNiaRegistryObject getAsset() throws CLLException;

    /**
     * Get the mode of the approval flow
     * @return - Mode of the approval i.e. consecutive or parallel
     * @throws CLLException 
     */
    String getApprovalMode() throws CLLException;

    /**
     * Get the current status of the approval flow request
     * @return - Status i.e. Pending, Approved or Rejected as String
     */
    String getStatus() throws CLLException;

    /**
     * Get the user who raised the request and on whose action this approval flow was triggered
     * @return - User object of the approval flow requester
     * @throws CLLException 
     */
    User getRequestor() throws CLLException;  
 
     /**
     * Get list of all the states of this approval request
     * @return - Collection of ApprovalFlowState objects
     * @throws CLLException 
     */
     Collection<ApprovalFlowState> getApprovalStates() throws CLLException;
 
}
