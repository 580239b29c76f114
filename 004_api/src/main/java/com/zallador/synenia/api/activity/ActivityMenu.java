package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

/**
 * This interface contains methods for CRUD operations on an Activity Menu.
 * You can add an item to the menu, remove an item from the menu, and set the
 * order in which the menu items should display in the list.
 *
 */
public interface ActivityMenu {
	/**
	 * Returns the desired {@link List} of the activity in the activity menu.
	 *
	 * @return {@link List} of the ActivityMenuItem
	 */
	public List<ActivityMenuItem> getActivityItems() throws CLLException;

	/**
	 * Sets the desired {@link List} of the activity in the activity menu.
	 *
	 * @param activityMenuItems
	 * @throws CLLException
	 */
	public void setActivityItemList(List<ActivityMenuItem> activityMenuItems) throws CLLException;

	/**
	 * Enables all the jobs in the activity menu.
	 *
	 * @throws CLLException
	 */
	public void enableAll() throws CLLException;

	/**
	 * Saves the desired {@link List} of the activity in the activity menu.
	 *
	 * @throws CLLException
	 */
	public void save() throws CLLException;

	/**
	 * Return the List of failed activity ids.
	 */
	public List<String> getFailedActivityIds();
}
