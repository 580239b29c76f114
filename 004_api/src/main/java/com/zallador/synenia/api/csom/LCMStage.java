package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;

/**
 * Promotion stage of a lifecycle state, returned by LCMState.getPromotionStages. Its only own
 * attribute is the configuration URL, held as a String.
 */
public interface LCMStage extends SyneNiaRegistryObject {

	/**
	 * provides LCMStage configuration URL
	 * @return String.
	 * @throws CLLException 
	 */
	public String getConfigurationURL() throws CLLException;

	/**
	 * sets the stage ULR info
	 * @param config string.
	 * @throws CLLException 
	 */
	public void setConfigurationURL(String config) throws CLLException;
}
