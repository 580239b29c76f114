/*
 * Declares a single lookup of a MessageFlow by flow name, which may throw CLLException.
 */
package com.zallador.synenia.api.csom.action.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.policy.MessageFlow;

public interface VirtualizationService{
	
	MessageFlow getMessageFlow(String flowName) throws CLLException;
	
}
