package com.zallador.synenia.appl.framework.lcm;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.standard.Organization;
import com.zallador.synenia.appl.framework.lcm.beans.LCAwareClassificationScheme;

import java.util.Collection;

/**
 * 
 * Model of a life cycle model. States and organizations are NOT live objects.
 * Each has to be saved to persist changes.
 * 
 *
 */
public interface LCModel {

	/**
	 * @return The life model name. May not be null.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	String getDisplayName() throws CSAppFrameworkException;

	/**
	 * 
	 * @return The description of the LC model.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	String getDescription() throws CSAppFrameworkException;

	/**
	 * Returns the enabled types. The enabled types are the IDs of the default
	 * type interfaces (like the artifact types for
	 * {@link AssetBasicsClassification}s,but also the also the IDs of the
	 * standard {@link Classification}s).
	 * 
	 * @return The enabled types.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Collection<String> getEnabledTypes() throws CSAppFrameworkException;

	/**
	 * @return The life cycle model state, the objects are initially in.
	 *         {@link LCState} implementations saved on another model do not
	 *         match with the current model.
	 */
	LCState getInitialState() throws CSAppFrameworkException;

	/**
	 * @return The {@link Organization}, whose members can administrate the
	 *         model. It is possible that this is null.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Organization getOrganization() throws CSAppFrameworkException;

	/**
	 * @return All states of this model. These are the states defined ONLY by
	 *         this class/model. The {@link LCState} implementations of this
	 *         model depend on the model, so having an {@link Organization} of
	 *         two {@link LifeCycleModel}s does not allow the
	 *         {@link LifeCycleModel}s to use all states {@link LCState}
	 *         instances each other.
	 * 
	 *         Each call creates a new collection object. To change the
	 *         collection {@link #addStates(Collection)} and
	 *         {@link #removeState(LCState)} has to be used.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	Collection<LCState> getStates() throws CSAppFrameworkException;

	/**
	 * Counterpart of getDisplayName, whose contract says the name may not be null.
	 */
	void setDisplayName(final String pName) throws CSAppFrameworkException;

	/**
	 * Counterpart of getDescription.
	 */
	void setDescription(final String pDescription)
			throws CSAppFrameworkException;
	
	/**
	 * Used to set Organization in a LCModel.
	 * @param pOrg modelOrg to be set.
	 * @param pLazyChange Specifies if organization updates to regObjects or not.
	 * @throws CSAppFrameworkException
	 */
	void setOrganization(final Organization pOrg, boolean pLazyChange)throws CSAppFrameworkException;

	/**
	 * 
	 * @param pState
	 *            State the model is set into. Has to be a state defined by this
	 *            model.
	 * _saved flag of the model is not (!) influenced by this method, changes are NOT transactional!
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void setInitialState(final LCState pState) throws CSAppFrameworkException;

	/**
	 * Sets the model state. This is NOT transactional.
	 * 
	 * @param pModelState Status to be set.
	 * @throws CSAppFrameworkException
	 */
	void setModelState(final LCModelState pModelState)
			throws CSAppFrameworkException;

	/**
	 * 
	 * @param pTypes
	 *            Types to add to the model. If the types are not supported by
	 *            the implementation an exception is thrown.
	 *            _saved flag of the model is not (!) influenced by this method, changes are NOT transactional!
	 * @param pRemoveFromOtherModels
	 *            Indicates if the objects shall be removed from another model,
	 *            if some of the types are enabled. If this is done, then all
	 *            these models, having this type are saved. The assertion that
	 *            only one model have an type is NOT checked.
	 * @return true if process changed models, else false.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean addEnabledTypes(final Collection<String> pTypes,
			boolean pRemoveFromOtherModels) throws CSAppFrameworkException;

	/**
	 * 
	 * @param pTypes
	 *            Types to add to the model. If the types are not supported by
	 *            the implementation an exception is thrown.
	 *            _saved flag of the model is not (!) influenced by this method, changes are NOT transactional!
	 *            Objects are removed from another model, if some of the types are enabled. 
	 *            If this is done, then all these models, having this type are saved. 
	 *            The assertion that only one model have an type is NOT checked.	 
	 * @return true if process changed models, else false.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean addEnabledTypes(final Collection<String> pTypes)
			throws CSAppFrameworkException;

	/**
	 * getStates returns a new collection on each call, so editing that copy changes nothing. This
	 * and removeState are the only ways to change the model's states. States created for another
	 * model do not belong to this one.
	 */
	boolean addStates(final Collection<LCState> pStates)
			throws CSAppFrameworkException;

	/**
	 * Removes a state from the list of states. _saved flag of the model is not
	 * (!) influenced by this method, changes are NOT transactional!
	 * 
	 * @param pState
	 *            The state, to remove. If the state is still configured to be
	 *            used by some object, then an exception is thrown.
	 * @return Indicates if the model is changed.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean removeState(final LCState pState) throws CSAppFrameworkException;

	/**
	 * Removes enabled types. _saved flag of the model is not (!) influenced by
	 * this method, changes are NOT transactional!
	 * 
	 * @param pTypes
	 *            Types to remove from the model. If the types are not supported by
	 *            the implementation an exception is thrown.
	 * @return true if process changed some model, else false.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean removeEnabledTypes(final Collection<String> pTypes)
			throws CSAppFrameworkException;	
	
	/**
	 * Removes enabled types. _saved flag of the model is not (!) influenced by
	 * this method, changes are NOT transactional!
	 * 
	 * @param pTypes
	 *            Types to remove from the model. If the types are not supported by
	 *            the implementation an exception is thrown.
	 * @param pSaveOtherModels
	 *            Indicates that all states are removed and so the other models
	 *            have to be saved, if they get new state objects.
	 * @return true if process changed some model, else false.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean removeEnabledTypes(final Collection<String> pTypes,
			final boolean pSaveOtherModels) throws CSAppFrameworkException;

	/**
	 * @return True if the the organization is null, else false.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	boolean isGlobal() throws CSAppFrameworkException;

	/**
	 * @return True if the model is the life cycle model for life cycle
	 *         models.
	 */
	boolean isLCMForLCM() throws CSAppFrameworkException;

	/**
	 * Validates the model if it is consistent. If something is not in a valid
	 * state then an exception is thrown. _saved flag of the model is not (!)
	 * influenced by this method, changes are NOT transactional!
	 * 
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	void validate() throws CSAppFrameworkException;
	
	/**
	 * Checks whether the model can be set into the given model state.
	 * 
	 * @param pModelState
	 *            The model state to check.
	 * @return True if the model can be set into the given state, else false.
	 * @throws CSAppFrameworkException
	 */
	boolean activable(final LCModelState pModelState) throws CSAppFrameworkException;

	/**
	 * Changes the state to superseded and creates a new version of this model.
	 * _saved flag of this model is NOT (!) influenced by this method, changes
	 * are NOT transactional!
	 * 
	 * @return The version of this model. The new versions has the same states
	 *         and the same enabled types.
	 * @throws CSAppFrameworkException
	 *             Throws by the provider.
	 */
	LCModel createVersion() throws CSAppFrameworkException;

	/**
	 * Creates a new life cycle model state.
	 * 
	 * @return Life cycle model state.
	 * @throws CSAppFrameworkException
	 *             Thrown by the provider.
	 */
	LCState createLCState() throws CSAppFrameworkException;

	/**
	 * @return True if the life cycle model state is inactive
	 */
	boolean isInactive();

	/**
	 * @return True if the life cycle model state is active
	 */
	boolean isActive();

	/**
	 * @return True if the life cycle model state is superseded
	 */
	boolean isSuperseded();

	/**
	 * @return True if the life cycle model state is retired
	 */
	boolean isRetired();

	/**
	 * Returns the key of the model.
	 * 
	 * @return Key of the model.
	 * @throws CSAppFrameworkException
	 *             Thrown by the provider.
	 */
	String getKey() throws CSAppFrameworkException;

	/**
	 * Declared to throw CSAppFrameworkException from the provider, like the other accessors. The
	 * four state checks isActive, isInactive, isSuperseded and isRetired are the only members that
	 * do not declare it.
	 */
	LCAwareClassificationScheme getModelClassificationScheme()
			throws CSAppFrameworkException;

	/**
	 * Takes an LCState of the model, not an LCModelState. setModelState is the separate setter for
	 * the model's own INACTIVE, ACTIVE, SUPERSEDED or RETIRED state, and setInitialState sets the
	 * state new objects start in.
	 */
	void setLCState(LCState pState) throws CSAppFrameworkException;
}
