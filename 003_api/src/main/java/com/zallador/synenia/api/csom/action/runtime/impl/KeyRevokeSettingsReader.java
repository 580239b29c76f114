/*
 * Reads the key revoke settings of a policy into the model passed in and returns that same object.
 * Only the consumer notification template is read, and its emails land in the key revoke
 * configuration.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.EmailConfiguration;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import java.util.Collection;

public class KeyRevokeSettingsReader extends AbstractReader {

 public APIKeyConfiguration read(Policy policy, APIKeyConfiguration activateAPIKeyModel)
   throws Exception{
  Collection<PolicyActionInstance> actionInstances = policy.getActionInstances();
  // loop over each action instance in the policy and get the configuration parameters
  for (PolicyActionInstance actionInstance : actionInstances) {

   String actionInstanceTemplateID = actionInstance.getActionTemplate().getKey().getId();
   if(actionInstanceTemplateID.equals("uddi:643689a5-f70e-11dc-8406-e28c02190f64")){
    readConsumerNotficiation(activateAPIKeyModel, actionInstance);
   }
  }
  return activateAPIKeyModel;
 }

 @Override
 public void setNotification(EmailType type,APIKeyConfiguration activateAPIKeyModel,EmailConfiguration emailConfig){

  // Revoke has one subject and one template, so all three listed types write into the same two
  // fields regardless of which one is passed.
  switch(type){
   case APPROVE:
   case REJECT:
   case APPROVED:
    // Only the subject and template are copied from emailConfig; its other settings are not
    // carried over.
    activateAPIKeyModel.getKeyRevokeConfiguration().setEmailSubject(emailConfig.getEmailSubject());
    activateAPIKeyModel.getKeyRevokeConfiguration().setEmailTemplate(emailConfig.getEmailTemplate());
    break;
   
  }
 }



}
