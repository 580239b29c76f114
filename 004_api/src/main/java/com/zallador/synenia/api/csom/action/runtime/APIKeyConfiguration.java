package com.zallador.synenia.api.csom.action.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 class stores all the configurations for Activate API KEY policy
**/
@SuppressWarnings("unchecked")
public class APIKeyConfiguration {

    // key expiration period
	private String expirationInterval; 

    // holds id of the api for which this configs are being set, KEY/OAuth protected
	private String apiID;

	/**
	 * Stored as given and not checked against isApprovalRequired or isAny.
	 */
	private String completeApprovalUsing;

    // flags holds yes/no value based on which group id will decide if approval is needed or not
	private boolean isApprovalRequired;

	private boolean isAny;

    // api access key approval configuration
    private ApprovalEmailConfiguration keyGenConfiguration = new ApprovalEmailConfiguration();

    // key renewal
    private ApprovalEmailConfiguration keyRenewalConfiguration = new ApprovalEmailConfiguration();

    // key revoke
    private EmailConfiguration keyRevokeConfiguration = new EmailConfiguration();

    // holds group ids to approve the request
    private List<String> approverGroupIds = new ArrayList<String>(); 

	private String enforceCondition;

	/**
	 * deactivate and isOAuthDeactivate are set independently of each other and of isAPIKey and
	 * isOAuth.
	 */
	private boolean deactivate;

    private boolean isOAuthDeactivate;

    /**
     * isAPIKey and isOAuth are separate flags. Nothing here keeps them exclusive, so both or
     * neither may be set.
     */
    private boolean isAPIKey;

    private boolean isOAuth;
    
    /**
     * The intervals and the refresh limit are kept as strings exactly as given. No parsing or
     * range check happens here.
     */
    private String refreshLimit;

	private String oAuth2TokenExpirationInterval; // token period for oAuth2Authorization	

    /**
     * @return expirationInterval
     */
    public String getExpirationInterval() {
        return expirationInterval;
    }

    /**
     * @param expirationInterval expirationInterval to set
     */
    public void setExpirationInterval(String expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    /**
     * @return isApprovalRequired
     */
    public boolean isApprovalRequired() {
        return isApprovalRequired;
    }

    /**
     * @param isApprovalRequired flag to set approve required
     */
    public void setApprovalRequired(boolean isApprovalRequired) {
        this.isApprovalRequired = isApprovalRequired;

        // Switching approval off empties the approver group list in place. Because
        // setApproverGroupIds keeps the caller's list itself, that caller's list is emptied too.
        if (!this.isApprovalRequired) {
            approverGroupIds.clear();
        }
    }

    /**
     * @return isAny
     */
    public boolean isAny() {
        return isAny;
    }

    /**
     * @param isAny flag to set isAny
     */
    public void setAny(boolean isAny) {
        this.isAny = isAny;
    }

    /**
     * @return approver group id's
     */
    public List<String> getApproverGroupIds() {
        // Returns the live list, so edits made through it change this configuration.
        return approverGroupIds;
    }

    /**
     * @param approverGroupIds list of group id's
     */
    public void setApproverGroupIds(List<String> approverGroupIds) {
        // Group ids are taken only while approval is required, so call setApprovalRequired(true)
        // first. Otherwise the argument is dropped without notice and the old list stays.
        if (isApprovalRequired) {
            // Keeps the given list, not a copy. A null argument makes getApproverGroupIds return
            // null, and a later setApprovalRequired(false) then throws NullPointerException.
            this.approverGroupIds = approverGroupIds;
        }
    }

    /**
     * @return keyGenConfiguration
     */
    public ApprovalEmailConfiguration getKeyGenConfiguration() {
        return keyGenConfiguration;
    }

    /**
     * @param keyGenConfiguration approval email configuration for access key genaration
     */
    public void setKeyGenConfiguration(ApprovalEmailConfiguration keyGenConfiguration) {
        this.keyGenConfiguration = keyGenConfiguration;
    }

    /**
     * @return keyRenewalConfiguration
     */
    public ApprovalEmailConfiguration getKeyRenewalConfiguration() {
        return keyRenewalConfiguration;
    }

    /**
     * @param keyRenewalConfiguration approval email configuration for access key renewal
     */
    public void setKeyRenewalConfiguration(ApprovalEmailConfiguration keyRenewalConfiguration) {
        this.keyRenewalConfiguration = keyRenewalConfiguration;
    }

    /**
     * @return keyRevokeConfiguration
     */
    public EmailConfiguration getKeyRevokeConfiguration() {
        return keyRevokeConfiguration;
    }

    /**
     * @param keyRevokeConfiguration email configuration access key revoking
     */
    public void setKeyRevokeConfiguration(EmailConfiguration keyRevokeConfiguration) {
        this.keyRevokeConfiguration = keyRevokeConfiguration;
    }

    /**
     * @return apiID
     */
    public String getApiID() {
        return apiID;
    }

    /**
     * @param apiID API id to set
     */
    public void setApiID(String apiID) {
        this.apiID = apiID;
    }  

    /**
     * @param completeApprovalUsing complete approval configuration based on group or conditions
     */
    public void setCompleteApprovalUsing(String completeApprovalUsing) {
        this.completeApprovalUsing = completeApprovalUsing;
    }        

    /**
     * @return completeApprovalUsing
     */
    public String getCompleteApprovalUsing() {
        return completeApprovalUsing;
    }

    /**
     * @return deactivate
     */
    public boolean isDeactivate() {
        return deactivate;
    }

    /**
     * @param deactivate flag to indicate deactivation
     */
    public void setDeactivate(boolean deactivate) {
        this.deactivate = deactivate;
    }

    /**
     * @return refreshLimit
     */
    public String getRefreshLimit() {
        return refreshLimit;
    }

    /**
     * @param refreshLimit limit for oAuth refresh tokens
     */
    public void setRefreshLimit(String refreshLimit) {
        this.refreshLimit = refreshLimit;
    }

    /**
     * @return isOAuth
     */
    public boolean isOAuth() {
        return isOAuth;
    }

    /**
     * @param isOAuthActivate Flag to indicate if this policy for OAuth API key
     */
    public void setOAuth(boolean isOAuthActivate) {
        this.isOAuth = isOAuthActivate;
    }

    /**
     * @return isAPIKey
     */
    public boolean isAPIKey() {
        return isAPIKey;
    }

    /**
     * @param isAPIKey flag to indicate if this policy is for API(ACCESS) key.
     */
    public void setAPIKey(boolean isAPIKey) {
        this.isAPIKey = isAPIKey;
    }

    /**
     * @return isOAuthDeactivate
     */
    public boolean isOAuthDeactivate() {
        return isOAuthDeactivate;
    }

    /**
     * @param isOAuthDeactivate flag to indicate OAuth deactivation
     */
    public void setOAuthDeactivate(boolean isOAuthDeactivate) {
        this.isOAuthDeactivate = isOAuthDeactivate;
    }

    /**
     * @return oAuth2TokenExpirationInterval
     */
    public String getoAuth2TokenExpirationInterval() {
        return oAuth2TokenExpirationInterval;
    }

    /**
     * Stored as given, with no check; null clears the value.
     */
    public void setoAuth2TokenExpirationInterval(
            String oAuth2TokenExpirationInterval) {
        this.oAuth2TokenExpirationInterval = oAuth2TokenExpirationInterval;
    }

    /**
     * @return enforceCondition
     */
    public String getEnforceCondition() {
        return enforceCondition;
    }

    /**
     * @param enforceCondition condition that applies to exported content
     */
    public void setEnforceCondition(String enforceCondition) {
        this.enforceCondition = enforceCondition;
    }






}
