package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Builds DesignTimePolicyManager instances by loading the implementation class by name at run
 * time, so this package does not link against it.
 */
public class DesignTimePolicyManagerFactory 
{

	private static DesignTimePolicyManagerFactory INSTANCE;
	private static final String PROVIDER_IMPL_CLASS_NAME = "com.zallador.synenia.api.designtime.impl.DesignTimePolicyManagerImpl";

	private DesignTimePolicyManagerFactory() 
	{
		super();
	}
	
	/**
	 * Returns a single instance.
	 * 
	 * @return a single instance of object of type DesignTimePolicyManagerFactory.
	 */
	public static DesignTimePolicyManagerFactory getInstance() 
	{
		if (INSTANCE == null) 
		{
			INSTANCE = new DesignTimePolicyManagerFactory();
		}
		return INSTANCE;
	}

	
	/**
	 * Accesses the object of type DesignTimePolicyManager which allows
	 * us to perform DesignTimePolicyManager operations.
	 * 
	 * @param session :  SyneNiaSession access to SyneNia.
	 * @return		  :  an object of tye DesignTimePolicyManager.
	 * @throws CLLException 
	 */
	@SuppressWarnings("unchecked")
	public DesignTimePolicyManager getManager(SyneNiaSession session) throws CLLException 
	{
		DesignTimePolicyManager provider = null;

		try 
		{
			// The cast is unchecked. A class of the wrong type only fails at the assignment below, and
			// that ClassCastException is also wrapped as a CLLException.
			Class<DesignTimePolicyManager> providerClass = (Class<DesignTimePolicyManager>) Class.forName(PROVIDER_IMPL_CLASS_NAME);
			Constructor<DesignTimePolicyManager> constructor = providerClass.getDeclaredConstructor(new Class[] { SyneNiaSession.class });
			provider = constructor.newInstance(new Object[] { session });
		} 
		catch (Exception e) {
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { PROVIDER_IMPL_CLASS_NAME });
		}

		return provider;
	}

}
