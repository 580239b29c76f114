package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.csom.action.CSOAction;

/**
 * This <code>GatewayPublishAction</code> interface provides methods for publishing a RegistryObject
 * to API Gateway Enterprise.
 * 
 */
public interface GatewayPublishAction extends CSOAction {
        
}
