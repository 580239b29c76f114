package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Interface Class for approval flow state
 * It holds all the attributes related to approval flow state.
 */
public interface ApprovalFlowState extends SyneNiaRegistryObject{
    /**
     * Gets the user who is assigned an approval request.
     * @return the request approver
     * @throws CLLException
     */
     User getApprover() throws CLLException;
     
     /**
      * Gets the current status of the approval state.
      * @return state of approval request for an user
      * @throws CLLException
      */
    String getStatus() throws CLLException;
    
    /**
     * An optional field for approver to add comments as part of approval/rejection request.
     * @return comments added
     * @throws CLLException
     */
    String getApproverComments() throws CLLException;
   
}
