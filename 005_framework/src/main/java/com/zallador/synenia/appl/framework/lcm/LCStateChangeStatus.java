package com.zallador.synenia.appl.framework.lcm;

/**
 * Indicates whether the state change was applied or not.
 */
public enum LCStateChangeStatus { 
	
	/**
	 * Indicates that a state change was successful.
	 */
	OK,
	
	/**
	 * Indicates that the state change is pending (Further permission required).
	 */
	PENDING,
	
	/**
	 * Indicates that the state change was rejected.
	 */
	REJECTED;
}
