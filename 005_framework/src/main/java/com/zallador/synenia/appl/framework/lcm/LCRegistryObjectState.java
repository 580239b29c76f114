package com.zallador.synenia.appl.framework.lcm;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

/**
 * Entity holding a state for a registry object.
 * 
 *
 */
public interface LCRegistryObjectState extends LCState{

	/**
	 * Returns the desired state (if there is one) for this registry object.
	 * 
	 * @return The desired state or null, if currently no desired state is
	 *         existing.
	 */
	LCState getPendingState() throws CSAppFrameworkException;

	/**
	 * Indicates if this registry object has currently a desired state or not.
	 * 
	 * @return True, if the object have a desired state, else false.
	 */
	boolean isPendingStateChange() throws CSAppFrameworkException;

}
