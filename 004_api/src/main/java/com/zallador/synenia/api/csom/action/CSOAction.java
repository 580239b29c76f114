package com.zallador.synenia.api.csom.action;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;

import java.util.Collection;
import java.util.Map;

/** Any operation/action that needs to be performed on {@link SyneNiaObject}s 
 * is represented using this interface.
 * <p>
 * An {@link CSOAction} can be applied to single/multiple SyneNia Objects based on {@link CSOAction} type.
 */
public interface CSOAction {

	/** Gets the id or key for this action. */
	public String getId();

	/**
	 * Gets name of the action. This is rendered as label in user interfaces.
	 * 
	 * @throws CLLException
	 * @see #getId()
	 */
	public String getName() throws CLLException;

	/**
	 * Gets the icon url
	 */
	public String getIconURL();

	/**
	 * Gets the group label under which this action belongs to. Returns
	 * <code>null</code> if this action is independent and does not belong to
	 * any group.
	 */
	public String getGroup();

	
	/**
	 * Determines if this action is allowed to be carried out.
	 * 
	 * @return <code>true</code> if this {@link CSOAction} is allowed, and
	 *         <code>false</code> otherwise.
	 * @throws CLLException 
	 * 
	 */
	public boolean isAllowed() throws CLLException;
	
	/**
	 * Determines if sufficient roles are available for the logged in user to
	 * carry out the given action
	 * 
	 * @return <code>true</code> if the logged in user has sufficient roles or
	 *         permissions for this {@link CSOAction}, and <code>false</code>
	 *         otherwise.
	 * @throws CLLException 
	 * 
	 */
	public boolean doesLoggedInUserHaveSufficientRolesOrPermissions() throws CLLException;

	/**
	 * Sets the objects to which this action needs to be applied.
	 * 
	 * @param objects
	 *            - The objects which needs to be passed to action. (mostly
	 *            {@link SyneNiaRegistryObject})
	 * @throws CLLException 
	 * 
	 * @see SyneNiaRegistryObject
	 * @see SyneNiaObject
	 */
	public void setObjects(Collection<SyneNiaObject> objects) throws CLLException;

	/**
	 * Executes the next step of the action. Certain actions may require
	 * multiple steps to be executed. Returns the relative local path of JSP
	 * page expected to be displayed for next step of the action. Returns
	 * <code>null</code> if there are no more steps for the action.
	 * 
	 * @throws CLLException 
	 * 
	 */
	public String executeNextStep() throws CLLException;

	/**
	 * Executes the previous step of the action. Certain actions may require
	 * multiple steps to be executed. Returns the relative local path of JSP
	 * page expected to be displayed for previous step of the action. Returns
	 * <code>null</code> if there are no previous steps for the action.
	 * 
	 * @throws CLLException 
	 * 
	 */
	public String executePreviousStep() throws CLLException;

	/**
	 * Executes the remaining steps iteratively until an error occurs.
	 * 
	 * @return <code>null</code> if all steps are iterated successfully, and the
	 *         name of the next JSP page where user has to be redirected.
	 * @throws CLLException
	 */
	public String finishAllSteps() throws CLLException;

	/**
	 * Gets the state of the action. This helps in deciding what needs to be
	 * asked from the user and when.
	 * 
	 * @throws CLLException 
	 * 
	 */
	public String getCurrentState() throws CLLException;

	/**
	 * Cancels the current action
	 * 
	 * @return abort command
	 * @throws CLLException 
	 * 
	 */
	public String cancel() throws CLLException;

	/**
	 * Determines if the action is applicable to objects and types
	 * 
	 * @throws CLLException
	 */
	public boolean isApplicable() throws CLLException;

	/**
	 * Gets the reason as to why this action cannot be applied to supplied
	 * objects. To be used when {@link #isApplicable()}
	 * returns <code>false</code>
	 */
	public String getNonApplicableReason();

	/**
	 * After action of an action has been executed, some of the Objects which
	 * were present during the action set might have be filtered out depending
	 * on the action. Such skipped objects can be retrieved by this method,
	 * along with a reason as to why those objects were skipped prematurely.
	 * 
	 * @throws CLLException
	 */
	public Map<SyneNiaObject, String> getSkippedObjectsWithReason()
			throws CLLException;
}
