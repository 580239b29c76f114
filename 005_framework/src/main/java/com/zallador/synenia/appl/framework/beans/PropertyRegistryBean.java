/*
 * Adds named property collections to a registry bean. The getter yields Object-valued collections,
 * while the setter takes String-valued ones.
 */
package com.zallador.synenia.appl.framework.beans;

import java.util.Collection;
import java.util.Map;

public interface PropertyRegistryBean
	extends RegistryBean {

	Map<String, Collection<Object>> getProperties();

	void setProperties(Map<String, Collection<String>> properties);

}
