package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.CSOAction;

/**
 * An activity is also a CSOAction; isApplicable decides per user whether it shows on the Activity
 * Menu, and execute runs it.
 */
public interface Activity extends CSOAction {

	/**
	 * This method tells SyneNia whether or not the activity should be displayed on the Activity Menu
	 * for the current user.
	 *
	 * @param currentUser
	 * @return true if activity should be displayed on the Activity Menu; if false, no.
	 */
	public boolean isApplicable(User currentUser);

	/**
	 * Executes the logic for the activity.
	 */
	public void execute();

}
