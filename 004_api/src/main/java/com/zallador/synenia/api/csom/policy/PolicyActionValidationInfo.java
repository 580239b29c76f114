package com.zallador.synenia.api.csom.policy;

import com.zallador.synenia.api.common.i18nresource.CLLMessage;

/**
 * Returned by MessageFlowStep.canAdd; carries the verdict with its message, as plain text and as a
 * CLLMessage.
 */
public interface PolicyActionValidationInfo {

	public boolean canAdd();

	public String getMessage();
	
	public CLLMessage getCLLMessage();
	
	/**
	 * Returns true if the action is allowed to add more than once, else false
	 * 
	 * @return true if the action is allowed to  add more than once, else false
	 */
	public boolean isMultipleOccurence();


}
