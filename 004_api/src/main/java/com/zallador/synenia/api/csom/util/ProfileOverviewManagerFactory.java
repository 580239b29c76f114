package com.zallador.synenia.api.csom.util;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Factory class for creating an object of the implementation class.
 * 
 * The factory implements singleton pattern.
 */
public final class ProfileOverviewManagerFactory
{
	/**
	 * Object of type ProfileOverviewManagerFactory.
	 */
	private static ProfileOverviewManagerFactory profileMgrFactory = null;

	/**
	 * The implementation class name.
	 */
	private static final String profileOverviewMgrImplClassName = "com.zallador.synenia.api.csom.util.impl.ProfileOverviewManagerImpl";

	/**
	 * Private constructor of ProfileOverviewManagerFactory (To implement singleton pattern) 
	 */
	private ProfileOverviewManagerFactory() {

	}

	/**
	 * Returns a single instance.
	 * 
	 * @return a single instance of object of type ProfileOverviewManagerFactory.
	 */
	public static synchronized ProfileOverviewManagerFactory getInstance()
	{
		// Synchronized, so concurrent first calls still create only one factory. The factory keeps
		// no state beyond this reference.
		if(profileMgrFactory == null)
		{
			profileMgrFactory = new ProfileOverviewManagerFactory();
		}
		return profileMgrFactory;
	}

	/**
	 * Accesses the object of type ProfileOverviewManager which allows 
	 * us to perform ProfileOverviewManager functions. 
	 *
	 * @param session :  SyneNiaSession access to SyneNia.
	 * @return		  :  an object of tye ProfileOverviewManager.
	 * @throws CLLException
	 * 
	 */		
	public Object getProfileOverviewManager(SyneNiaSession session) throws CLLException {

		Object result = null;
		Class profileOverviewMgrImpl;

		try {
			// Get the requested class.
			profileOverviewMgrImpl = Class.forName(profileOverviewMgrImplClassName);

			// Create instance
			Constructor profileOverviewMgrConstructor = profileOverviewMgrImpl.getDeclaredConstructor(new Class[]{SyneNiaSession.class});
			// The implementation needs a constructor taking exactly one SyneNiaSession. A new
			// manager is built on every call, and the session is passed on as given, null
			// included.
			result = profileOverviewMgrConstructor.newInstance(new Object[] {session});

		} catch (Exception exp) {
			// Any failure, such as a missing class, a missing constructor or an exception thrown
			// by the constructor, is reported as one CLLException naming the class.
			String[] args = { profileOverviewMgrImplClassName };
			throw CLLException.createCLLException("INMCLE0305", exp, args);
		}

		// Returns Object, so callers cast it themselves. newInstance never yields null, so a
		// normal return is never null.
		return result;
	}
}
