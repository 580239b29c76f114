package com.zallador.synenia.appl.framework.lcm;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;

import java.util.Collection;

/**
 * LifeCycleModel state interface.
 * {@link LCRegistryObjectState} defines the interface needed, to operate with LifeCycleModel
 * states together with RegistryObjects.
 * 
 *
 */
public interface LCState {

	/**
	 * @return Name of the state as defined in the model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	String getName() throws CSAppFrameworkException;

	/**
	 * @return The description of the state.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	String getDescription() throws CSAppFrameworkException;

	/**
	 * Returns the next valid states. If this is set to null it means that all other states are valid.
	 * The states have to be in the same {@link LifeCycleModel} or an exception is thrown.
	 * 
	 * @return The next states. Null, if the state is not initialized.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Collection<LCState> getNextStates() throws CSAppFrameworkException;

	/**
	 * 
	 * @return The next state, if it is located last (or the only item) in the next state list.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCState getPreferredNexState() throws CSAppFrameworkException;

	/**
	 * __saved flag is not influenced by this method
	 * @param pName
	 *            Name of the state as defined in the model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void setName(final String pName) throws CSAppFrameworkException;

	/**
	 * __saved flag is not influenced by this method
	 * @param pDescription
	 *            The description of the state.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void setDescription(final String pDescription)
			throws CSAppFrameworkException;

	/**
	 * Adds next states to the list. The states are added to the end of the next
	 * state list. The states have to be in the same {@link LifeCycleModel} or
	 * an exception is thrown. Existing states in the next state list are
	 * ignored.
	 * __saved flag is not influenced by this method
	 * @param pStates
	 *            States to add to the next state list.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void addNextStates(final Collection<LCState> pStates)
			throws CSAppFrameworkException;

	/**
	 * __saved flag is not influenced by this method
	 * @param pState
	 *            The next state, which shall be removed.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void removeNextState(final LCState pState)
			throws CSAppFrameworkException;

	/**
	 * __saved flag is not influenced by this method
	 * @param pNextState
	 *            Preferred next state to set.
	 * @throws CSAppFrameworkException
	 */
	void setPreferredNextState(final LCState pNextState)
			throws CSAppFrameworkException;

	/**
	 * @return true if transition in any state is enabled.
	 * @throws CSAppFrameworkException
	 */
	boolean isTransitionAllowed() throws CSAppFrameworkException;

	/**
	 * Returns identifier for this concept.
	 * 
	 * @return Mask to the concept.
	 */
	String getStateConcept() throws CSAppFrameworkException;
}
