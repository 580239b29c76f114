/*
 * Extends the LCStateImpl wrapper for library states attached to a registry object, adding access
 * to a pending state change. Both methods cast the stored library state back to the library's
 * LCRegistryObjectState. The constructor's parameter type guarantees that cast holds, and any
 * LCMException is rethrown as CSAppFrameworkException.
 */
package com.zallador.synenia.appl.framework.lcm.impl;

import com.synenia.lcmapi.LCMException;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.lcm.LCRegistryObjectState;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import org.apache.log4j.Logger;

public class LCRegistryObjectStateImpl extends LCStateImpl implements LCRegistryObjectState{
    private static Logger s_logger = Logger.getLogger(LCRegistryObjectStateImpl.class);

	public LCRegistryObjectStateImpl(com.synenia.lcmapi.LCRegistryObjectState genericLCROState, RegistryProvider registryProvider) throws CSAppFrameworkException {
		super(genericLCROState, registryProvider);

		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCRegistryObjectStateImpl(state)");
		}
	}

	/**
	 * The pending state is wrapped in a new plain LCStateImpl, not this subclass, that uses the
	 * same registry provider. A new wrapper is returned on each call.
	 */
	public LCState getPendingState() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCRegistryObjectStateImpl.getPendingState()");
		}

		try {
			com.synenia.lcmapi.LCState genericLCState = ((com.synenia.lcmapi.LCRegistryObjectState)getGenericState()).getPendingState();
			return new LCStateImpl(genericLCState, getRegistryProvider());
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Reports the library state's pending flag directly.
	 */
	public boolean isPendingStateChange() throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCRegistryObjectStateImpl.isPendingStateChange()");
		}

		try {
			return ((com.synenia.lcmapi.LCRegistryObjectState)getGenericState()).isPendingStateChange();
		} catch (LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}
}
