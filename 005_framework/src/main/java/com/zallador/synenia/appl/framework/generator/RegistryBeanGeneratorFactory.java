package com.zallador.synenia.appl.framework.generator;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

/**
 * Factory class to create instances of the code generator module.
 *
 * @see RegistryBeanGenerator
 */
public class RegistryBeanGeneratorFactory {

	/**
	 * Takes its connection from the command line context, which also closes it.
	 */
	static RegistryBeanGenerator createRegistryBeanGeneratorInstance(
			CommandLineContext cmdCtx) throws CSAppFrameworkException {
		return new RegistryBeanGeneratorImpl(cmdCtx.getConnection());
	}

	/**
	 * The provider's connection is cast to SyneNiaConnection. Any other connection type fails
	 * with ClassCastException.
	 */
	public static RegistryBeanGenerator createRegistryBeanGeneratorInstance(
			RegistryProvider registryProvider) throws CSAppFrameworkException {
		return new RegistryBeanGeneratorImpl(
				(SyneNiaConnection) registryProvider.getConnection());
	}

}
