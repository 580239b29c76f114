package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Builds PolicyClassficationSearchConditionProvider instances by reflection. The implementation
 * must declare a constructor taking exactly one SyneNiaSession, matched by exact parameter
 * type.
 */
public class PolicyClassficationSearchConditionProviderFactory 
{
	private static PolicyClassficationSearchConditionProviderFactory INSTANCE;
	private static final String PROVIDER_IMPL_CLASS_NAME = "com.zallador.synenia.api.designtime.impl.PolicyClassficationSearchConditionProviderImpl";

	private PolicyClassficationSearchConditionProviderFactory() 
	{
		super();
	}
	
	
	/**
	 * Returns a single instance of object of type.
	 * 
	 * @return a single instance of object of type PolicyClassficationSearchConditionProviderFactory.
	 */
	public static PolicyClassficationSearchConditionProviderFactory getInstance() 
	{
		// The factory has no per-call state; only this reference is kept.
		if (INSTANCE == null) 
		{
			INSTANCE = new PolicyClassficationSearchConditionProviderFactory();
		}
		return INSTANCE;
	}

	
	/**
	 * Access the object of type PolicyClassficationSearchConditionProvider which allows
	 * us to perform PolicyClassficationSearchConditionProvider operations.
	 * 
	 * @param session :  SyneNiaSession access to SyneNia.
	 * @return		  :  an object of tye PolicyClassficationSearchConditionProvider.
	 * @throws CLLException 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public PolicyClassficationSearchConditionProvider getProvider(SyneNiaSession session) throws CLLException 
	{
		PolicyClassficationSearchConditionProvider provider = null;

		try 
		{
			Class<PolicyClassficationSearchConditionProvider> providerClass = (Class<PolicyClassficationSearchConditionProvider>) Class.forName(PROVIDER_IMPL_CLASS_NAME);
			Constructor<PolicyClassficationSearchConditionProvider> constructor = providerClass.getDeclaredConstructor(new Class[] { SyneNiaSession.class });
			// A new provider is built on every call, and the session is handed over as given, null
			// included.
			provider = constructor.newInstance(new Object[] { session });
		} 
		catch (Exception e) 
		{
			throw CLLException.createCLLException("INMCLE0305", e, new Object[] { PROVIDER_IMPL_CLASS_NAME });
		}

		return provider;
	}

}
