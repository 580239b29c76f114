/*
 * Adapts a com.synenia.lcmapi lifecycle state to the framework's LCState interface by forwarding
 * each getter and setter to the wrapped state, rethrowing LCMException and JAXRException as
 * CSAppFrameworkException. The registry provider supplies two things: the locale, fixed at
 * construction and used for descriptions in both directions, and the JAXR connection used to build
 * description strings. Navigation methods wrap each returned generic state in a new LCStateImpl.
 * Mutation methods unwrap their LCState arguments back to generic states, so those arguments must
 * be LCStateImpl instances.
 */
package com.zallador.synenia.appl.framework.lcm.impl;

import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.lcm.LCState;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

/**
 * Implementation of the LCState interface which is provided to SyneNia 
 * Application Developer.
 *  
 */

public class LCStateImpl implements LCState 
{

	private static Logger s_logger = Logger.getLogger(LCStateImpl.class);
	
	/**
	 * Copied once from the provider in the constructor, so a later locale change on the provider
	 * does not reach existing wrappers.
	 */
	private Locale locale = null;
	private com.synenia.lcmapi.LCState genericState = null;
	private RegistryProvider registryProvider = null;
	
	/**
	 * Wraps a state from com.synenia.lcmapi. Every wrapper made for a next or preferred state
	 * gets this same registry provider.
	 */
	LCStateImpl(com.synenia.lcmapi.LCState genericState, RegistryProvider registryProvider) throws CSAppFrameworkException {
		if (s_logger.isDebugEnabled()) {
			s_logger.debug("LCModelImpl()");
		}
		this.genericState = genericState;
		
		// The provider must not be null, because getLocale is called on it here.
		this.locale = registryProvider.getLocale();
		this.registryProvider = registryProvider;
	}

	/**
	 * Mutation methods use this to unwrap their LCState arguments before handing them to the
	 * generic state.
	 */
	public com.synenia.lcmapi.LCState getGenericState() {
		return this.genericState;	
	}
	
	public String getName() throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.getName()");
		}

		try {
			return this.genericState.getName();	 
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public String getDescription() throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.getDescription()");
		}

		try {
			// The description is read for this wrapper's locale. The cast expects the SyneNia
			// implementation of InternationalString.
			SyneNiaInternationalString description = (SyneNiaInternationalString)genericState.getDescription();			
			return description.getLocalStringValue(this.locale);
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
		catch (javax.xml.registry.JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public Collection<LCState> getNextStates() throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.getNextStates()");
		}

		try 
		{
			// Each call builds a new list of new wrappers. Wrappers do not override equals, so
			// wrappers returned by two calls for the same generic state compare unequal.
			List<LCState> nextStates = new ArrayList<LCState>();			
			Collection<com.synenia.lcmapi.LCState> genericNextStates = this.genericState.getNextStates();

			//Convert the states within the com.synenia.lcmapi package to 
			//states within the com.zallador.synenia.appl.framework.lcm package

			for (com.synenia.lcmapi.LCState genericNextState : genericNextStates)
			{
				// The list keeps the iteration order of the generic collection, and an empty
				// generic collection gives an empty list.
				LCState state = new LCStateImpl(genericNextState, this.registryProvider);
				nextStates.add(state);				
			}

			return nextStates;
		}
		catch (com.synenia.lcmapi.LCMException e) 
		{
			throw new CSAppFrameworkException(e);
		}
	}

	public LCState getPreferredNexState() throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.getPreferredNexState()");
		}

		try {
			// The generic result is wrapped as is, sharing this wrapper's registry provider.
			com.synenia.lcmapi.LCState genericNextState = this.genericState.getPreferredNexState();

			//Convert the state within the com.synenia.lcmapi package to 
			//a state within the com.zallador.synenia.appl.framework.lcm package
			
			return new LCStateImpl(genericNextState, this.registryProvider);
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void setName(String name) throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.setName(name)");
		}

		try {
			this.genericState.setName(name);	
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}		
	}

	public void setDescription(String description) throws CSAppFrameworkException
	{		
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.setDescription(description)");
		}

		try {
			// The string is created through the JAXR lifecycle manager of the provider's
			// connection. The text is stored under this wrapper's locale, the one getDescription
			// reads.
			BusinessLifeCycleManager blcm = registryProvider.getConnection().getRegistryService().getBusinessLifeCycleManager();
			// The description is turned into a JAXR InternationalString before it is stored on the
			// generic state.
			this.genericState.setDescription(blcm.createInternationalString(this.locale, description));
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
		catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void addNextStates(Collection<LCState> nextStates) throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.addNextStates(states)");
		}

		try 
		{			
			// All arguments are converted before addNextStates is called. A non-LCStateImpl
			// element therefore fails the cast with an uncaught ClassCastException and leaves this
			// state unchanged; an empty input passes an empty list.
			Collection<com.synenia.lcmapi.LCState> genericNextStates = new ArrayList<com.synenia.lcmapi.LCState>();
			
			//Convert states within this package to states within the com.synenia.lcmapi package 
			//to pass them to the com.synenia.lcmapi.LCState.addNextStates(...) method

			for (LCState nextState : nextStates)
			{
				com.synenia.lcmapi.LCState genericState = ((LCStateImpl)nextState).getGenericState();
				genericNextStates.add(genericState);
			}
						
			this.genericState.addNextStates(genericNextStates);
		}
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}				
	}

	public void removeNextState(LCState nextState) throws CSAppFrameworkException
	{		
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.removeNextStates(nextState)");
		}

		try 
		{
			// Matching is done on the unwrapped generic state, not the wrapper, so any wrapper of
			// that state removes it.
			com.synenia.lcmapi.LCState genericState = ((LCStateImpl)nextState).getGenericState();
			
			this.genericState.removeNextState(genericState);
		}
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}								
	}

	public void setPreferredNextState(LCState state) throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.setPreferredNextState(state)");
		}

		try 
		{
			com.synenia.lcmapi.LCState genericNextState = ((LCStateImpl)state).getGenericState();
			// This is the same object as this.genericState, reached through the accessor.
			com.synenia.lcmapi.LCState thisGenericState = this.getGenericState();
			
			thisGenericState.setPreferredNextState(genericNextState);
		}
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}				
	}

	public boolean isTransitionAllowed() throws CSAppFrameworkException
	{
		if (s_logger.isDebugEnabled())
		{
			s_logger.debug("LCStateImpl.isTransitionAllowed()");
		}

		try {
			return this.genericState.isTransitionAllowed();	 
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
		
	}

	public String getStateConcept() throws CSAppFrameworkException 
	{
		if (s_logger.isDebugEnabled()) 
		{
			s_logger.debug("LCStateImpl.getStateConcept()");
		}
		
		try {
			// Returns the id of the concept's registry key, not the concept's name; getKey and
			// getId may throw JAXRException.
			return this.genericState.getStateConcept().getKey().getId();
		} 
		catch (com.synenia.lcmapi.LCMException e) {
			throw new CSAppFrameworkException(e);
		}
		catch (javax.xml.registry.JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Gives subclasses the provider that is shared with every wrapper derived from this one.
	 */
	protected RegistryProvider getRegistryProvider() 
	{
		return registryProvider;
	}	

}
