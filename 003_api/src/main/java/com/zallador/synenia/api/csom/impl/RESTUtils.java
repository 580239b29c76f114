package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Each check tests a single classification key. A null object gives false, and any other object
 * must be a SyneNiaRegistryObject or the cast throws.
 */
public class RESTUtils {

	public static boolean isResource(RegistryObject registryObject) throws JAXRException {
		SyneNiaRegistryObject cro = (SyneNiaRegistryObject) registryObject;
		return (cro != null) && cro.isClassifiedWith("uddi:7eb01967-5e3e-11e3-b7c4-927bd5383497");
	}

	public static boolean isParameter(RegistryObject registryObject) throws JAXRException {
		SyneNiaRegistryObject cro = (SyneNiaRegistryObject) registryObject;
		return (cro != null) && cro.isClassifiedWith("uddi:422cb237-5e40-11e3-b7c4-b0befa7459c9");
	}

	public static boolean isMethod(RegistryObject registryObject) throws JAXRException {
		SyneNiaRegistryObject cro = (SyneNiaRegistryObject) registryObject;
		return (cro != null) && cro.isClassifiedWith("uddi:7a2f2d60-c67f-11db-9389-a277beba6281");
	}
}
