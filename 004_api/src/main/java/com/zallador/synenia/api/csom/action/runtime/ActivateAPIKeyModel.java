package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.privilege.service.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * This <code>ActivateAPIKeyModel</code> model class wraps the different values of this policy model
 * into one
 *
 */
public class ActivateAPIKeyModel {

    //This attribute contains the priviledge service operation name based on the action selected(create,edit,delete)
    private Operation privilegeServiceOperation = null;

    // This attribute contains key expiration interval
    private String expirationInterval = null;

    // This attribute indicates wether Active API key policy requires approval 
    private boolean isApprovalRequired = false;

    //  This attribute holds the approval email models
    private List<APIKeyApprovalModel> apiKeyApprovalModel = new ArrayList<APIKeyApprovalModel>();

    // This attribute indicates the existence of other activate API policy for the Service
    private boolean isActivateKeyPolicyAvaliable = false;

    // This attribute contains designTimePolicyId of the Activate Api policy
    private String designTimePolicyId = null;

    // This attribute contains gatewayPolicyId used for SM Config of Activate API key Design time policy
    private String runtimePolicyID = null;

    // This attribute indicated any of the single group need to user approval
    private boolean isAny = false;

    // This attribute indicated complete group need to user approval
    private boolean isAll = false;

    // This attribute holds all group names/ids for which approval needed
    private List<String> approverGroupIds = new ArrayList<String>();

    /**
     * Gets the privilege service operation
     * @return privilegeServiceOperation
     */
    public Operation getPrivilegeServiceOperation() {
        // Null until set, so callers must check before use.
        return privilegeServiceOperation;
    }

    /**
     * Sets the privilege service operation
     * @param privilegeServiceOperation
     */
    public void setPrivilegeServiceOperation(Operation privilegeServiceOperation) {
        this.privilegeServiceOperation = privilegeServiceOperation;
    }

    /**
     * Gets the expiration interval
     * @return expirationInterval
     */
    public String getExpirationInterval() {
        return expirationInterval;
    }

    /**
     * Sets the expiration interval
     * @param expirationInterval
     */
    public void setExpirationInterval(String expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    /**
     * Checks wether the approval of policy is required 
     * @return true,if the approval is required else false
     */
    public boolean isApprovalRequired() {
        return isApprovalRequired;
    }

    /**
     * Sets the approval required attribute
     * @param isApprovalRequired
     */
    public void setApprovalRequired(boolean isApprovalRequired) {
        // Unlike APIKeyConfiguration, turning approval off here leaves approverGroupIds as they
        // are. Callers must clear them if needed.
        this.isApprovalRequired = isApprovalRequired;
    }

    /**
     * Gets the approval email model
     * @return approval email model
     */
    public List<APIKeyApprovalModel> getApiKeyApprovalModel() {
        // Returns the live list of approval models. It starts empty and is null only after
        // setApiKeyApprovalModel(null).
        return apiKeyApprovalModel;
    }

    /**
     * Sets the approval email model
     * @param apiKeyApprovalModel
     */
    public void setApiKeyApprovalModel(List<APIKeyApprovalModel> apiKeyApprovalModel) {
        this.apiKeyApprovalModel = apiKeyApprovalModel;
    }

    /**
     * Checks if ActivateKeyPolicyAvaliable
     * @return isActivateKeyPolicyAvaliable
     */
    public boolean isActivateKeyPolicyAvaliable() {
        return isActivateKeyPolicyAvaliable;
    }

    /**
     * Sets the isActivateKeyPolicyAvaliable
     * @param isActivateKeyPolicyAvaliable
     */
    public void setActivateKeyPolicyAvaliable(boolean isActivateKeyPolicyAvaliable) {
        // Only records the flag; nothing here checks whether such a policy exists.
        this.isActivateKeyPolicyAvaliable = isActivateKeyPolicyAvaliable;
    }

    /**
     * Gets the designTimePolicyId
     * @return designTimePolicyId
     */
    public String getDesignTimePolicyId() {
        // designTimePolicyId and runtimePolicyID both start null and are not tied together here;
        // each is set on its own.
        return designTimePolicyId;
    }

    /**
     * Sets the designTimePolicyId
     * @param designTimePolicyId
     */
    public void setDesignTimePolicyId(String designTimePolicyId) {
        this.designTimePolicyId = designTimePolicyId;
    }

    /**
     * Gets the runtimePolicyID
     * @return runtimePolicyId
     */
    public String getRuntimePolicyID() {
        return runtimePolicyID;
    }

    /**
     * Sets the runtimePolicyID
     * @param runtimePolicyID
     */
    public void setRuntimePolicyID(String runtimePolicyID) {
        this.runtimePolicyID = runtimePolicyID;
    }

    /**
     * Checks if selected user group requires approve for any one member 
     * @return true, if approve required for any one member else approve required for all members
     */
    public boolean isAny() {
        return isAny;
    }

    /**
     * Sets the selected group approve too member
     * @param isAny
     */
    public void setAny(boolean isAny) {
        // isAny and isAll are separate fields, and setting one never changes the other. A caller
        // wanting exactly one of them true must set both.
        this.isAny = isAny;
    }

    /**
     * Checks if selected user group requires approve for all member 
     * @return true, if approve required for all member else approve required for any one members
     */
    public boolean isAll() {
        return isAll;
    }

    /**
     * Sets the selected group approve too member
     * @param isAll
     */
    public void setAll(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * Gets all user group ids for approval
     * @return approverGroupIds
     */
    public List<String> getApproverGroupIds() {
        // Returns the live list. It starts empty, so it is never null unless a setter was given
        // null.
        return approverGroupIds;
    }

    /**
     * Sets the user group ids
     * @param approverGroupIds
     */
    public void setApproverGroupIds(List<String> approverGroupIds) {
        // Accepted whatever isApprovalRequired is, and kept as the same list object, not a copy. A
        // null argument makes getApproverGroupIds return null.
        this.approverGroupIds = approverGroupIds;
    }

}
