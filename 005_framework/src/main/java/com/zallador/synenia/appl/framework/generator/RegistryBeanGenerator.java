package com.zallador.synenia.appl.framework.generator;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Map;

/**
 * Generator utility to access the code generation module used to generate Java
 * artifacts (RegistryBean interface and implementation and ApplicationBean
 * interface and implementation).
 *
 * @see RegistryBeanGeneratorFactory
 */
public interface RegistryBeanGenerator {

	/**
	 * Keys of the map returned by generate: source text, simple class name and package of each
	 * generated artifact.
	 */
	public static enum ResultType {
		BASE_TYPE_INTERFACE, BASE_TYPE_IMPLEMENTATION, VIRTUAL_TYPE_INTERFACE, VIRTUAL_TYPE_IMPLEMENTATION, BASE_TYPE_INTERFACE_NAME, BASE_TYPE_IMPLEMENTATION_NAME, VIRTUAL_TYPE_INTERFACE_NAME, VIRTUAL_TYPE_IMPLEMENTATION_NAME, INTERFACE_PACKAGE, IMPLEMENTATION_PACKAGE;
	}

	/**
	 * The VIRTUAL_* entries may be absent. Callers test VIRTUAL_TYPE_INTERFACE_NAME for null to
	 * decide whether virtual classes exist.
	 */
	Map<ResultType, String> generate(String objectType,
			String interfacePackage, String implementationPackage)
			throws CSAppFrameworkException;

}
