package com.zallador.synenia.appl.framework.persistence;

import java.util.Locale;

import javax.xml.registry.Connection;

/**
 * An instance of this class provides the actual access to a JAXR connection and a user's locale.  
 * 
 *
 */
public interface RegistryProvider {
	
	/**
	 * @return the user's connection in the SyneNia registry.
	 */
	public Connection getConnection();
	
	/**
	 * The locale of the user the connection belongs to.
	 */
	public Locale getLocale();
	
}
