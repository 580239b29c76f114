package com.zallador.synenia.appl.framework.ioc;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * 
 * This interface shall be implemented by classes, which want to get Ioc
 * injection for their fields.
 * 
 *
 */
public interface IOCListener {
	/**
	 * 
	 * The IoC controller invokes this method after all fields are initialized
	 * with the values declared by the providers. 
	 * 
	 */
	void initialize(final IOCProvider pProvider) throws CSAppFrameworkException;
}
