package com.zallador.synenia.api.csom;

/**
 * Values returned by LCM.getStateForLifecycleModel. Declaration order fixes ordinal() and
 * compareTo, so reordering the constants changes both.
 */
public enum LCMStateEnum {

	/**
	 * A state applicable for any asset which is yet to be generally available
	 */
	INACTIVE,

	/**
	 * Application is applicable only when the concerned asset is applicable only in currently and in immediate future
	 */
	ACTIVE,

	/**
	 * Retirement concerned asset becomes outdated and should not be either deployed for production use or any purpose
	 */
	SUPERSEDED,

	/**
	 * A state to indicate if the level of support and maintenance that is available for the concerned asset
	 */
	RETIRED;
}
