package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.policy.Policy;

/**
 * Interface representing version design-time policies action.
 *
 */
public interface DesignTimePolicyVersionAction extends CSOAction{
	/**
	 * Returns the Policy for the new version and declares no checked exception.
	 */
	public Policy getNewVersionPolicy();
}
