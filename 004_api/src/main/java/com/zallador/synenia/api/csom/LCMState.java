package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.policy.Policy;

import java.util.Collection;

/**
 * One state of an LCM. Allowed transitions are set with setNextStates, and one of them can be
 * marked as preferred with setPreferredNextState.
 */
public interface LCMState extends SyneNiaRegistryObject{

	/**
	 * returns a List of next states
	 * 
	 * @return LCMState.
	 * @throws CLLException
	 */
	public Collection<LCMState> getAllowedNextStates() throws CLLException;

	/**
	 * returns a next state
	 * 
	 * @return LCMState.
	 * @throws CLLException
	 */
	public LCMState getAllowedPreferredNextState() throws CLLException;

	/**
	 * returns LCM Related to LCM state
	 * 
	 * @return LCM.
	 * @throws CLLException
	 */
	public LCM getLCM() throws CLLException;

	/**
	 * sets a List of next states to be allowed
	 * 
	 * @param nextStates Collection of LCMState
	 * @throws CLLException
	 */
	public void setNextStates(Collection<LCMState> nextStates)
			throws CLLException;

	/**
	 * Setter paired with getAllowedPreferredNextState; the given state becomes the single
	 * preferred successor.
	 */
	public void setPreferredNextState(LCMState assignedState)
			throws CLLException;

	/**
	 * provides Permission List related to the LCMSTate
	 * 
	 * @return List of SyneNiaRegistryObject
	 * @throws CLLException
	 */
	public Collection<SyneNiaRegistryObject> getPermissions()
			throws CLLException;

	/**
	 * sets Permission list related to the LCMState
	 * 
	 * @param List
	 *            of permission
	 * @throws CLLException
	 */
	public void setPermissions(Collection<SyneNiaRegistryObject> permissions)
			throws CLLException;

	/**
	 * provides LCM Stage List related to the LCMState
	 * 
	 * @return Collection of LCMStages
	 * @throws CLLException
	 */
	public Collection<LCMStage> getPromotionStages() throws CLLException;

	/**
	 * sets LCM Stage List related to the LCMState
	 * 
	 * @param stages
	 *            Collection of LCMStage objects
	 * @throws CLLException
	 */

	public void setPromotionStages(Collection<LCMStage> stages)
			throws CLLException;

	/**
	 * gets List of Policies applied on a given state
	 * 
	 * @return Collection of Policies
	 * @throws CLLException
	 */

	public Collection<Policy> getPoliciesAppliedOnState() throws CLLException;


}
