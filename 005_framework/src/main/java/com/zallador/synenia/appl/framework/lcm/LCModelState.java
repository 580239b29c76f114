package com.zallador.synenia.appl.framework.lcm;

/**
 * 
 * Enumeration of the possible states of a life cycle model.
 * 
 *
 */
public enum LCModelState {
	/**
	 * Model is inactive, can be deleted or activated.
	 */
	INACTIVE,
	/**
	 * Model is active and can be saved.
	 */
	ACTIVE,
	/**
	 * Model is superseded by an other model and can be deleted.
	 */
	SUPERSEDED,
	/**
	 * Model is retired and cannot be changed.
	 */
	RETIRED;
}
