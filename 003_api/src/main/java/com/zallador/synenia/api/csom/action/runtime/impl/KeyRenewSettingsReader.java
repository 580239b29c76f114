/*
 * Reads the key renewal settings of a policy into the model passed in and returns that same
 * object. Only two action templates are handled: consumer notification and approval.
 * readApprovalSettings is overridden so that approval parameters are matched by the localised
 * values of their names. setNotification then places the email configuration in the key renewal
 * configuration.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.EmailConfiguration;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyParameter;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.LocalizedString;

public class KeyRenewSettingsReader extends AbstractReader{

 public APIKeyConfiguration read(Policy policy, APIKeyConfiguration activateAPIKeyModel)
    throws Exception {
   Collection<PolicyActionInstance> actionInstances = policy.getActionInstances();
   // loop over each action instance in the policy and get the configuration parameters
   for (PolicyActionInstance actionInstance : actionInstances) {

    String actionInstanceTemplateID = actionInstance.getActionTemplate().getKey().getId();
    // Instances with any other template id, including the expiry and OAuth2 ones used for key
    // generation, are ignored here.
    if(actionInstanceTemplateID.equals("uddi:643689a5-f70e-11dc-8406-e28c02190f64")){
     readConsumerNotficiation(activateAPIKeyModel, actionInstance);
    }else if(actionInstanceTemplateID.equals("uddi:90409ad4-f70d-11dc-a221-ea5cbfe1a96b")){
     readApprovalSettings(activateAPIKeyModel, actionInstance);
    }
   }
  return activateAPIKeyModel;
 }
 
 @Override
	protected void readApprovalSettings(APIKeyConfiguration activateAPIKeyModel,
			PolicyActionInstance approvalActionPolicyInstance) throws JAXRException, PolicyException{
		
		// Every localised value of a parameter's name is gathered, so a match in any locale
		// counts; a name with no localised strings gives an empty list and matches nothing.
		for(PolicyParameter parm:approvalActionPolicyInstance.getParameters()){
			Collection<LocalizedString> localizedStrings = parm.getName().getLocalizedStrings();
			Collection<String> localizedStringValues = new ArrayList<String>(); 
			if(RegistryUtil.isNotEmpty(localizedStrings)){
				for(LocalizedString ls:localizedStrings){
					localizedStringValues.add(ls.getValue());
				}
			}
			
			// Matching is by exact string. A parameter carrying both names is routed only to
			// APPROVE, and APPROVED is never chosen by this method.
			if(localizedStringValues.contains("Pending Approval Email")){
				readNotification(EmailType.APPROVE, activateAPIKeyModel, parm);
			}else if(localizedStringValues.contains("Rejection Email")){
				readNotification(EmailType.REJECT, activateAPIKeyModel, parm);
			}
		}
		
	}
 
 @Override
 public void setNotification(EmailType type,APIKeyConfiguration activateAPIKeyModel,EmailConfiguration emailConfig){

  switch(type){
   case APPROVE:
    activateAPIKeyModel.getKeyRenewalConfiguration().setApproveConfig(emailConfig);
    break;
   case APPROVED:
    activateAPIKeyModel.getKeyRenewalConfiguration().setApprovedConfig(emailConfig);
    break;
   case REJECT:
    activateAPIKeyModel.getKeyRenewalConfiguration().setRejectConfig(emailConfig);
    break;
  }
 }

}
