package com.zallador.synenia.appl.framework.ioc;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * 
 * IoC provider used to initialize attributes, which are annotated with the {@link IOC} type.
 *
 */
public interface IOCProvider {
	/**
	 * Returns the property value.
	 * 
	 * 
	 * @param pProperty key used to find the property value
	 * @return property value 
	 * @throws CSAppFrameworkException Thrown, if an issue occurs.
	 */
	Object getValue(String pProperty)  throws CSAppFrameworkException;
}
