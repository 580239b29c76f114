package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Builds DesignTimeScopeFilterManager instances through reflection. The implementation needs a
 * constructor taking exactly one SyneNiaSession.
 */
public class DesignTimeScopeFilterManagerFactory 
{
	private static DesignTimeScopeFilterManagerFactory INSTANCE;
	private static final String SCOPE_PROVIDER_IMPL_CLASS_NAME = "com.zallador.synenia.api.designtime.impl.DesignTimeScopeFilterManagerImpl";

	private DesignTimeScopeFilterManagerFactory()
	{
		super();
	}
	
	/**
	 * Returns a single instance.
	 * 
	 * @return a single instance of object of type DesignTimeScopeFilterManagerFactory.
	 */
	public static DesignTimeScopeFilterManagerFactory getInstance() 
	{
		// Created on first call and kept for the life of the class.
		if (INSTANCE == null) 
		{
			INSTANCE = new DesignTimeScopeFilterManagerFactory();
		}
		return INSTANCE;
	}

	
	/**
	 * Accesses the object of type DesignTimeScopeFilterManager which allows
	 * us to perform DesignTimeScopeFilterManager operations.
	 * 
	 * @param session :  SyneNiaSession access to SyneNia.
	 * @return		  :  an object of tye DesignTimeScopeFilterManager.
	 * @throws CLLException 
	 */
	@SuppressWarnings("unchecked")
	public DesignTimeScopeFilterManager getManager(SyneNiaSession session) throws CLLException 
	{
		DesignTimeScopeFilterManager scopeProvider = null;

		try 
		{
			Class<DesignTimeScopeFilterManager> providerClass = (Class<DesignTimeScopeFilterManager>) Class.forName(SCOPE_PROVIDER_IMPL_CLASS_NAME);
			Constructor<DesignTimeScopeFilterManager> constructor = providerClass.getDeclaredConstructor(new Class[] { SyneNiaSession.class });
			// Each call builds a new manager bound to the given session.
			scopeProvider = constructor.newInstance(new Object[] { session });
		}
		catch(Exception e) {
			// A failure to load the class, find the constructor or construct the instance is
			// reported as a CLLException carrying the class name.
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { SCOPE_PROVIDER_IMPL_CLASS_NAME });
		}

		return scopeProvider;
	}
	
}
