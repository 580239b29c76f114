package com.zallador.synenia.api.csom.action.runtime;

/**
 * This <code>ApprovalEmailConfiguration</code> model class wraps the different values of approvalEmailConfig model
 * into one
 *
 */
public class ApprovalEmailConfiguration {


    private EmailConfiguration approvedConfig = null;

    // email configuration for reject 
    private EmailConfiguration rejectConfig = null;

    // email configuration for approve (pending approval)
    private EmailConfiguration approveConfig = null;

    /**
     * Gets the approved email configuration
     * @return approved  email configuration
     */
    public EmailConfiguration getApprovedConfig() {
        return approvedConfig;
    }

    /**
     * Sets the approved email configuration
     * @param approvedConfig configuration for email
     */
    public void setApprovedConfig(EmailConfiguration approvedConfig) {
        // Takes any value, null included, with none of the checks the reject and approve setters
        // make.
        this.approvedConfig = approvedConfig;
    }

    /**
     * Gets the reject email configuration
     * @return reject  email configuration
     */
    public EmailConfiguration getRejectConfig() {
        return rejectConfig;
    }

    /**
     * Sets the reject email configuration
     * @param rejectConfig configuration for reject 
     */
    public void setRejectConfig(EmailConfiguration rejectConfig) {

        // A null argument throws NullPointerException. A config missing its subject or template is
        // dropped without notice, and the previous value is kept.
        if(rejectConfig.getEmailSubject() != null && rejectConfig.getEmailTemplate() != null) {
            this.rejectConfig = rejectConfig;
        }
    }

    /**
     * Gets the approve email configuration
     * @return approve  email configuration
     */
    public EmailConfiguration getApproveConfig() {
        return approveConfig;
    }

    /**
     * Sets the approve email configuration
     * @param approveConfig configuration for approve 
     */
    public void setApproveConfig(EmailConfiguration approveConfig) {

        // Same rule as setRejectConfig: both subject and template must be non-null, or the call
        // has no effect.
        if(approveConfig.getEmailSubject() != null && approveConfig.getEmailTemplate() != null) {
            this.approveConfig = approveConfig;
        }
    }


}
