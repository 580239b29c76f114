package com.zallador.synenia.api.designtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Builds LcmOrganizationSearchConditionProvider instances by reflection from the class name below.
 * Renaming or moving the implementation class requires changing that string.
 */
public class LcmOrganizationSearchConditionProviderFactory 
{
	private static LcmOrganizationSearchConditionProviderFactory INSTANCE;
	private static final String PROVIDER_IMPL_CLASS_NAME = "com.zallador.synenia.api.designtime.impl.LcmOrganizationSearchConditionProviderImpl";

	private LcmOrganizationSearchConditionProviderFactory() 
	{
		super();
	}
	
	/**
	 * Returns a single instance.
	 * 
	 * @return a single instance of object of type LcmOrganizationSearchConditionProviderFactory.
	 */
	public static LcmOrganizationSearchConditionProviderFactory getInstance() 
	{
		if (INSTANCE == null) 
		{
			INSTANCE = new LcmOrganizationSearchConditionProviderFactory();
		}
		return INSTANCE;
	}

	
	/**
	 * Accesses the object of type LcmOrganizationSearchConditionProvider which allows
	 * us to perform LcmOrganizationSearchConditionProvider operations.
	 * 
	 * @param session :  SyneNiaSession access to SyneNia.
	 * @return		  :  an object of tye LcmOrganizationSearchConditionProvider.
	 * @throws CLLException 
	 */
	@SuppressWarnings("unchecked")
	public LcmOrganizationSearchConditionProvider getProvider(SyneNiaSession session) throws CLLException 
	{
		LcmOrganizationSearchConditionProvider provider = null;

		try 
		{
			Class<LcmOrganizationSearchConditionProvider> providerClass = (Class<LcmOrganizationSearchConditionProvider>) Class.forName(PROVIDER_IMPL_CLASS_NAME);
			Constructor<LcmOrganizationSearchConditionProvider> constructor = providerClass.getDeclaredConstructor(new Class[] { SyneNiaSession.class });
			// newInstance never returns null, so a normal return always holds a provider.
			// Exceptions thrown by the implementation's constructor arrive wrapped and are caught
			// below.
			provider = constructor.newInstance(new Object[] { session });
		} 
		catch (Exception e) 
		{
			throw CLLException.createCLLException("INMCLE0305", e,
					new Object[] { PROVIDER_IMPL_CLASS_NAME });
		}

		return provider;
	}
}
