package com.zallador.synenia.api.configurator.impl;

/**
 * <b>	Class<Usage> : </b>
 * This Enum Match the Persist Type with a value.
 * 
 */

public enum ConfigurationType {
	/**
	 * System and Custom are cached per directory; the other types are cached per layer id.
	 */
	System, 
	Custom,
	Global, // Common for the entire repository.
	Organization, // Particular to an organization.
	User; // Particular to an user.
}
