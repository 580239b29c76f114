/*
 * Mutable holder with one getter and setter pair per field and no logic. Each setter stores its
 * argument as given, so null is accepted and both maps are shared with the caller rather than
 * copied.
 */
package com.zallador.synenia.api.csom.alias;

import java.util.Map;

/**
 * The name, type, description, properties, default values and authentication scheme
 * of a runtime alias being created or edited.
 */
public class AliasInfo {

	private String name;
	private String aliasType;
	private String description;
	/**
	 * Raw Map, so neither keys nor values are type-checked, and callers must cast what they read;
	 * defaultValue below is typed as String to String instead.
	 */
	private Map properties;
	private Map<String, String> defaultValue;
	private String authSchemType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAliasType() {
		return aliasType;
	}

	public void setAliasType(String aliasType) {
		this.aliasType = aliasType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map properties) {
		this.properties = properties;
	}

	public Map<String, String> getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Map<String, String> defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getAuthSchemType() {
		return authSchemType;
	}

	public void setAuthSchemType(String authSchemType) {
		this.authSchemType = authSchemType;
	}
}
