package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.csom.LCM;

/**
 * Interface for Life cycle model action Action to create new version of the Life Cycle Model
 */
public interface LCMNewVersionAction extends CSOAction {
	
	/**
	 * Method to get the new version of the life-cycle model
	 * @return new version of the life-cycle model
	 */
	public LCM getNewVersionLCM();

}
