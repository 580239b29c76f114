/*
 * Walks the action instances of a policy and, by each instance's action template key id, hands it
 * to the AbstractReader helpers that fill an APIKeyConfiguration. setNotification then routes each
 * email configuration into the matching slot of the key generation configuration.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.csom.action.runtime.APIKeyConfiguration;
import com.zallador.synenia.api.csom.action.runtime.EmailConfiguration;
import com.zallador.synenia.policy.api.Policy;
import com.zallador.synenia.policy.api.PolicyActionInstance;

import java.util.Collection;

/*
 * Reads the key generation settings from the action instances of a policy
 * into the API key configuration.
 */
public class KeyGenSettingsReader extends AbstractReader {

 public void read(APIKeyConfiguration apiConfigModel, Policy policy) throws Exception {


  Collection<PolicyActionInstance> actionInstances = policy.getActionInstances();
  // loop over each action instance in the policy and get the configuration parameters
  for (PolicyActionInstance actionInstance : actionInstances) {

   String actionInstanceTemplateID = actionInstance.getActionTemplate().getKey().getId();
   // Instances whose template id matches none of these four are skipped. The fourth template feeds
   // two readers, the OAuth2 expiry and the refresh count.
   if(actionInstanceTemplateID.equals("uddi:8554397c-f537-11e2-a822-8e64abfbc9a9")){
    readExpDuration(apiConfigModel, actionInstance);
   }else if(actionInstanceTemplateID.equals("uddi:643689a5-f70e-11dc-8406-e28c02190f64")){
    readConsumerNotficiation(apiConfigModel, actionInstance);
   }else if(actionInstanceTemplateID.equals("uddi:90409ad4-f70d-11dc-a221-ea5cbfe1a96b")){
    readApprovalSettings(apiConfigModel, actionInstance);
   }else if(actionInstanceTemplateID.equals("uddi:fd777725-52a6-11e3-be09-ad90960c11c4")){
    readOAuth2ExpDuration(apiConfigModel, actionInstance);
    readRefreshCount(apiConfigModel, actionInstance);
   }
  }
 }

 @Override
 public void setNotification(EmailType type,APIKeyConfiguration activateAPIKeyModel,EmailConfiguration emailConfig){

  // Each of the three listed types writes a separate slot. A type not listed falls through with no
  // effect, and a null type throws in the switch.
  switch(type){
   case APPROVE:
    activateAPIKeyModel.getKeyGenConfiguration().setApproveConfig(emailConfig);
    break;
   case APPROVED:
    activateAPIKeyModel.getKeyGenConfiguration().setApprovedConfig(emailConfig);
    break;
   case REJECT:
    activateAPIKeyModel.getKeyGenConfiguration().setRejectConfig(emailConfig);
    break;
  }
 }



}
