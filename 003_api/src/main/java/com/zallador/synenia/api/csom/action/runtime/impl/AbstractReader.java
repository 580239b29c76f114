/*
 * Reads the parameters of policy action instances into an APIKeyConfiguration: the approver group,
 * the approval mode, the notification emails, the expiration intervals and the OAuth2 refresh
 * limit. Parameters are found by matching their names against the string constants below. Each
 * read method writes straight into the model it is given, and the class keeps no state of its own
 * between calls. Subclasses implement setNotification to decide where each EmailConfiguration is
 * stored, and every notification path ends in that call.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.EmailConfiguration;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.LocalizedString;

public abstract class AbstractReader {

    /**
     * These are parameter names matched against policy parameter names, except
     * STR_ANY_MODE_CONCEPT_ID, which is compared with the key id of the approval mode value.
     */
    protected static final String APPROVAL_EMAIL_TEMPLATE = "Use Email Template";
    protected static final String APPROVAL_EMAIL_SUBJECT = "Subject";
    protected static final String APPROVAL_GROUP_PARAM = "Approver Group";
    protected static final String APPROVAL_MODE_PARAM = "Approval is needed from";
    protected static final String APPROVAL_REJECT_NOTIFICATION_PARAM = "Rejection Email";
    protected static final String APPROVAL_PENDING_NOTIFICATION_PARAM = "Pending Approval Email";
    protected static final String STR_ANY_MODE_CONCEPT_ID = "uddi:08aaf29b-6ac7-11de-8d2c-a99322953854";
    protected static final String API_KEY_EXPIRATION_PARAM = "expirationInterval";
    protected static final String OAUTH2_EXPIRATION_PARAM = "Expiration Interval";
    protected static final String OAUTH2_CLIENT_REFRESH_COUNT_PARAM = "Refresh Count";


    /**
     * Reads approver group, approval mode and notification settings from the approval action parameters.
     */
    protected void readApprovalSettings(final APIKeyConfiguration activateAPIKeyModel,final PolicyActionInstance approvalActionPolicyInstance)
            throws JAXRException, PolicyException {
        // Every localized value of the parameter name is collected, so a name in any locale can
        // match. Only the first matching branch runs, in the order group, mode, pending, reject,
        // and parameters that match none are skipped.
        for (PolicyParameter parm : approvalActionPolicyInstance.getParameters()) {
            Collection<LocalizedString> localizedStrings = parm.getName().getLocalizedStrings();
            Collection<String> localizedStringValues = new ArrayList<>();
            if (RegistryUtil.isNotEmpty(localizedStrings)) {
                for (LocalizedString ls : localizedStrings) {

                    localizedStringValues.add(ls.getValue());
                }
            }

            if (localizedStringValues.contains(APPROVAL_GROUP_PARAM)) {
                // The group and mode readers look their parameter up again by name on the action
                // instance instead of using parm.
                readApprovalGroup(activateAPIKeyModel, approvalActionPolicyInstance);
            } else if (localizedStringValues.contains(APPROVAL_MODE_PARAM)) {
                readApprovalMode(activateAPIKeyModel, approvalActionPolicyInstance);
            } else if (localizedStringValues.contains(APPROVAL_PENDING_NOTIFICATION_PARAM)) {
                // The pending-approval email is stored under EmailType.APPROVE.
                readNotification(EmailType.APPROVE, activateAPIKeyModel, parm);
            } else if (localizedStringValues.contains(APPROVAL_REJECT_NOTIFICATION_PARAM)) {
                readNotification(EmailType.REJECT, activateAPIKeyModel, parm);
            }
        }

    }

    protected void readNotification(final EmailType type, final APIKeyConfiguration activateAPIKeyModel,final PolicyParameter policyParam) throws JAXRException, PolicyException {
        List<PolicyParameter> childParams = policyParam.getChildParameters();
        EmailConfiguration emailConfig = new EmailConfiguration();
        for (PolicyParameter parm : childParams) {
            SyneNiaInternationalString paramName = parm.getName();
            // Child parameters whose names match neither constant are ignored. If no child
            // matches, an EmailConfiguration with neither field set is still passed to
            // setNotification.
            if (paramName.containsValue(APPROVAL_EMAIL_TEMPLATE)) {
                String emailTemplateValue = parm.getValue();
                emailConfig.setEmailTemplate(emailTemplateValue);
            } else if (paramName.containsValue(APPROVAL_EMAIL_SUBJECT)) {
                String subject = parm.getValue();
                emailConfig.setEmailSubject(subject);
            }
        }
        setNotification(type, activateAPIKeyModel, emailConfig);
    }

    /**
     * Set notification parameters to activate API key model.
     * @param type {@link EmailType}
     * @param activateAPIKeyModel {@link APIKeyConfiguration}
     * @param emailConfig {@link EmailConfiguration}
     */
    abstract void setNotification(EmailType type, APIKeyConfiguration activateAPIKeyModel, EmailConfiguration emailConfig);

    protected void readApprovalMode(final APIKeyConfiguration activateAPIKeyModel,final PolicyActionInstance approvalActionPolicyInstance)
            throws JAXRException, PolicyException {
        PolicyParameter approvalModeParam = approvalActionPolicyInstance.getParameter(APPROVAL_MODE_PARAM);
        SyneNiaRegistryObject allprovalModeObject = approvalModeParam.getValueAsRegistryObject();
        // Putting the constant first means a null key id gives false instead of throwing. Every id
        // other than the "any" concept, including null, turns setAny off.
        if (STR_ANY_MODE_CONCEPT_ID.equals(allprovalModeObject.getKey().getId())) {
            activateAPIKeyModel.setAny(true);
        } else {
            activateAPIKeyModel.setAny(false);
        }
    }

    protected void readApprovalGroup(
            final APIKeyConfiguration activateAPIKeyModel, final PolicyActionInstance approvalActionPolicyInstance)
            throws JAXRException, PolicyException {
        PolicyParameter approvalGroupParam = approvalActionPolicyInstance.getParameter(APPROVAL_GROUP_PARAM);
        // A missing parameter or an empty approver list returns before the model is touched, so
        // approvalRequired and the approver ids keep their earlier values.
        if (approvalGroupParam == null) {
            return;
        }

        Collection<SyneNiaRegistryObject> approvers = approvalGroupParam.getValues();
        if (RegistryUtil.isEmpty(approvers)) {
            return;
        }

        // formatted string: id#SEP#approver name - (organization name)
        List<String> approverIds = new ArrayList<>();
        for (SyneNiaRegistryObject approverRO : approvers) {
            // getLocalStringValue is called with a null argument for both the approver name and
            // the organization name.
            String approverName = ((SyneNiaInternationalString) approverRO.getName()).getLocalStringValue(null);
            String id = approverRO.getKey().getId();
            String orgName = ((SyneNiaInternationalString) approverRO.getSubmittingOrganization().getName()).getLocalStringValue(null);

            // For example, id "g1", approver "Ops" and organization "Finance" give "g1#SEP#Ops -
            // (Finance)".
            String approverString = id + "#SEP#" + approverName + " " + "-" + " " + "(" + orgName + ")";

            approverIds.add(approverString);
        }
        // This is reached only when at least one approver was found, so approval is marked as
        // required only when there are approvers.
        activateAPIKeyModel.setApprovalRequired(true);
        activateAPIKeyModel.setApproverGroupIds(approverIds);
    }

    protected void readConsumerNotficiation(final APIKeyConfiguration activateAPIKeyModel,PolicyActionInstance actionInstance) throws JAXRException, PolicyException{
        // The consumer notification reads the template and the subject from top-level parameters
        // of the action instance, not from child parameters, and stores them under
        // EmailType.APPROVED.
        PolicyParameter emailTempalteParam = actionInstance.getParameter(APPROVAL_EMAIL_TEMPLATE);
        String emailTemplate = emailTempalteParam.getValue();

        PolicyParameter emailSubjectParam = actionInstance.getParameter(APPROVAL_EMAIL_SUBJECT);
        String emailSubject = emailSubjectParam.getValue();

        EmailConfiguration emailNotification = getApprovalNotification(EmailType.APPROVED, emailTemplate,emailSubject);
        setNotification(EmailType.APPROVED, activateAPIKeyModel,
                emailNotification);
    }

    /**
     * The emailType argument is not stored on the result; only the subject and the template are
     * set.
     */
    protected EmailConfiguration getApprovalNotification(final EmailType emailType,final String emailTemplate,final String emailSubject){
        EmailConfiguration apiKeyApprovalModel = new EmailConfiguration();
        apiKeyApprovalModel.setEmailSubject(emailSubject);
        apiKeyApprovalModel.setEmailTemplate(emailTemplate);
        return apiKeyApprovalModel;
    }


    protected void readExpDuration(final APIKeyConfiguration activateAPIKeyModel,PolicyActionInstance actionInstance)
        throws JAXRException, PolicyException {
        PolicyParameter expirationParam = actionInstance.getParameter(API_KEY_EXPIRATION_PARAM);
        // The raw string value is stored as it is, with no parsing or range check.
        activateAPIKeyModel.setExpirationInterval(expirationParam.getValue());
    }

    protected void readOAuth2ExpDuration(final APIKeyConfiguration activateAPIKeyModel,PolicyActionInstance actionInstance)
            throws JAXRException, PolicyException {
        PolicyParameter expirationParam = actionInstance.getParameter(OAUTH2_EXPIRATION_PARAM);
        activateAPIKeyModel.setoAuth2TokenExpirationInterval(expirationParam.getValue());
    }

    protected void readRefreshCount(final APIKeyConfiguration activateAPIKeyModel,PolicyActionInstance actionInstance)
            throws JAXRException, PolicyException {
        PolicyParameter refreshLimitParam = actionInstance.getParameter(OAUTH2_CLIENT_REFRESH_COUNT_PARAM);
        // The number is cut toward zero by intValue before it is turned into a string, so 3.7 is
        // stored as "3".
        Double value=refreshLimitParam.getValueAsNumber();
        String refreshLimit=String.valueOf(value.intValue());
        activateAPIKeyModel.setRefreshLimit(refreshLimit);
    }

}
