/*
 * Wraps a lifecycle registry-object state for a session and exposes it as current and pending
 * LCMState views. Names come from the pending state through the localized "INMCL_Pending_State"
 * message while a state change is pending, otherwise from the current state. getLCMStateById goes
 * from the current state to its model and searches that model's states.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.lcmapi.LCMException;
import com.synenia.lcmapi.LCRegistryObjectState;
import com.synenia.lcmapi.LCState;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.LCM;
import com.zallador.synenia.api.csom.LCMState;
import com.zallador.synenia.api.csom.LCMStateAssignment;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.Collection;
import java.util.Locale;

/**
 * This class represent the LCM Assignment. It holds method that list the member of LCM including Pending State Assignments.
 */
public class LCMStateAssignmentImpl implements LCMStateAssignment {
	
	LCRegistryObjectState lcrs;
	SyneNiaSession session;

	/**
	 * Constructs a LCM State Assigment object. 
	 * There is no default constructor defined 
	 */
	public LCMStateAssignmentImpl(SyneNiaSession session, LCRegistryObjectState lcrs) {
		this.session = session;
		this.lcrs = lcrs;
	}

	public String getName() throws CLLException {
		String name = null;
		if(isPending()) {
			I18NString i18NString = I18NString.newInstance("INMCL_Pending_State", new Object[]{getPendingState().getName()});
			name= i18NString.getMessage(session.getOwnerLocale());			
		} else {
			name = getCurrentState().getName();
		}
		return name;	
	}


	/**
	 * Same as getName() but formats with the given locale instead of the session owner's locale.
	 */
	public String getName(Locale locale) throws CLLException {
		String name = null;
		
		if(isPending()) {
			I18NString i18NString = I18NString.newInstance("INMCL_Pending_State", new Object[]{getPendingState().getName()});
			name= i18NString.getMessage(locale);			
		} else {
			name = getCurrentState().getName(locale);
		}
		return name;	
	}

	@Override
	public LCMState getCurrentState() throws CLLException {
		LCMState lcmState = null;
		try {			
			// The wrapped object must itself be an LCState, or this cast throws
			// ClassCastException.
			LCState lcState = (LCState)lcrs;
			lcmState = new LCMStateImpl(session,lcState);			
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0124",e,new Object[0]);		
		}
		return lcmState;
		
	}
	
	@Override
	public LCMState getPendingState() throws CLLException {
		LCState lcState = null;	
		LCMState lcmState = null;
		try {
			// Null here leaves the result null, so callers get null when no pending state exists.
			lcState = lcrs.getPendingState();
			if(lcState != null) {
				lcmState = new LCMStateImpl(session,lcState);	
			}
		} catch (LCMException e) {
			throw CLLException.createCLLException("INMCLE0125",e,new Object[0]);	
		}
		return lcmState;
		
	}

	/**
	 * A linear scan that compares ids case-sensitively, unlike LCMImpl.equals, and returns null
	 * when no state matches.
	 */
	public LCMState getLCMStateById(String lcmIStateID) throws CLLException {
		LCMState currentState = this.getCurrentState();
		LCM lcm = currentState.getLCM();
		Collection<LCMState> allLCMState = lcm.getAllStates();
		for(LCMState li : allLCMState){
			String id = li.getId();
			if(id.equals(lcmIStateID)) {
					return li;
			}
		}
		return null;
	}


	@Override
	public boolean isPending() {
		boolean isPending = false;
		try {
			isPending = lcrs.isPendingStateChange();
		} catch (LCMException e) {
			// isPending declares no checked exception, so the CLLException is wrapped in an
			// unchecked RuntimeException that also escapes through getName.
			throw new RuntimeException(CLLException.createCLLException("INMCLE0126",e,new Object[0]));
		}
		return isPending;
	}

}
