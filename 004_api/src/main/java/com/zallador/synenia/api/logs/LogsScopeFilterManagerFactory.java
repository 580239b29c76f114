package com.zallador.synenia.api.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.lang.reflect.Constructor;

/**
 * Factory for getting instances of {@link LogsScopeFilterManager}.
 */
public class LogsScopeFilterManagerFactory {

	/** The singleton instance of the SyneNia instance scope filter provider factory. */
	private static LogsScopeFilterManagerFactory INSTANCE;

	/** 
	 * The name of the implementor class of the logs scope filter manager: <code>com.zallador.synenia.api.logs.impl.LogsScopeFilterManagerImpl</code>.
	 */
	private static final String SCOPE_PROVIDER_IMPL_CLASS_NAME = "com.zallador.synenia.api.logs.impl.LogsScopeFilterManagerImpl";	

	/**
	 * Restrict access to creating them via a constructor.
	 */
	private LogsScopeFilterManagerFactory(){ }
	
	/**
	 * Returns an instance of the factory.
	 * @return An instance of the factory.
	 */
	public static LogsScopeFilterManagerFactory getInstance() {
		if(INSTANCE == null) INSTANCE = new LogsScopeFilterManagerFactory();
		return INSTANCE;
	}
	
	/**
	 * Returns the logs scope filter manager for the specified session. 
	 * @param session The SyneNia session object.
	 * @return An instance of the logs scope filter manager. 
	 * @throws CLLException Upon unrecoverable failure.
	 */
	public LogsScopeFilterManager getManager(final SyneNiaSession session) throws CLLException {
		LogsScopeFilterManager scopeProvider = null;
		try {
			// The implementation is loaded by name at runtime, so it must stay on the classpath
			// and keep a constructor taking exactly one SyneNiaSession.
			Class<LogsScopeFilterManager> providerClass = (Class<LogsScopeFilterManager>)Class.forName(SCOPE_PROVIDER_IMPL_CLASS_NAME);
			Constructor<LogsScopeFilterManager> constructor = providerClass.getDeclaredConstructor(SyneNiaSession.class);					
			// A new manager is built on every call; nothing is cached per session.
			scopeProvider = constructor.newInstance(session);
			
		} catch (final Exception e) {
			// Any failure is wrapped as INMCLE0305 with the class name as argument, including a
			// missing class, a missing constructor, or an exception thrown by the constructor.
			throw CLLException.createCLLException(
					"INMCLE0305", 
					e, 
					new Object[]{SCOPE_PROVIDER_IMPL_CLASS_NAME});
		}
		return scopeProvider;
	}
}
