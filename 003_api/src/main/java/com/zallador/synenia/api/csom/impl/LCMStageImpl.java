package com.zallador.synenia.api.csom.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCMNode;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.LCMStage;
import com.zallador.synenia.api.session.SyneNiaSession;

import org.apache.log4j.Logger;

/**
 * LCMStage manages Stage. Wrapper for LCMNode
 * 
 */
public class LCMStageImpl extends SyneNiaRegistryObjectImpl implements LCMStage {
	/**
	 * Logger
	 **/
	private static final Logger logger =  Logger.getLogger(LCMStageImpl.class);
	/**
	 * LCMNode object
	 **/
	private LCMNode lcmNode;
	
	/**
	 * @param session - CSO session
	 * @param lcmNode - LCMNode
	 * @throws CLLException - exception in API layer
	 * @throws LCMException - exception in internal layer
	 */
	public LCMStageImpl(SyneNiaSession session, LCMNode lcmNode) throws CLLException, LCMException {
		// Registry object operations of this stage act on the node's registry entry, not on the
		// node.
		super(session, lcmNode.getNodeRegistryEntry());
		this.lcmNode = lcmNode;
	}


	/**
	 * Returns the runtime configuration URL
	 * 
	 * @return the runtime configuration URL
	 * @throws CLLException - exception in API layer
	 * 
	 */
	public String getConfigurationURL() throws CLLException {
		try {
			return this.lcmNode.getConfigurationUrl();
		}catch(LCMException e) {
			logger.error("Error while getting the configuration URL : ", e);
			// Unlike the lifecycle model errors, these are created without the session's owner
			// locale.
			throw CLLException.createCLLException("INMCLE0050",e,new Object[]{"configurationURL"});
		}
	}

	/**
	 * Sets the runtime configuration URL
	 * 
	 * @param url
	 *            the runtime configuration URL
	 * @throws CLLException - exception in API layer
	 */
	public void setConfigurationURL(String url) throws CLLException {
		try {
			// The URL is passed to the node unchanged, with no check here.
			this.lcmNode.setConfigurationUrl(url);
		}catch(LCMException e) {
			logger.error("Error while setting the configuration URL : ", e);
			throw CLLException.createCLLException("INMCLE0051",e,new Object[]{"configurationURL"});
		}
	}


	/**
	 Returns the LCMNode object
	 * @return the lifecycle node
	 */
	public LCMNode getLcmNode() {
		return lcmNode;
	}

}
