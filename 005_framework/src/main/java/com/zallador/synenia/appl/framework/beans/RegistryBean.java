/*
 * The minimal registry bean contract of key, name and description. Its getters carry @Property and
 * its setters carry no annotation.
 */
package com.zallador.synenia.appl.framework.beans;

import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Property;

public interface RegistryBean {

	@Property
	Key getKey();

	@Property
	String getName();

	void setName(String name);

	/**
	 * returns generic description
	 */
	@Property
	String getDescription();

	void setDescription(String description);
}
