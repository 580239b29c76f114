package com.zallador.synenia.api.csom.action;

import java.util.List;

/**
 * 
 * Interface representing run now action for design-time policies.
 *
 */
public interface DesignTimePolicyRunNowAction extends CSOAction {
	/**
	 * Returns the policy logs of the run and declares no CLLException.
	 */
	public List<PolicyLog> getPolicyLogs();
}
