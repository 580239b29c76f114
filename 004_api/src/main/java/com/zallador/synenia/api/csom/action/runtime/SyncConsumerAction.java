/*
 * Adds no methods beyond those inherited from CSOAction.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.csom.action.CSOAction;

public interface SyncConsumerAction  extends CSOAction {
    
}
