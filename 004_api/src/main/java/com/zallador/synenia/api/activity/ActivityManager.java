package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.common.exception.CLLException;

import java.util.List;

/**
 * Every method that reaches the registry declares CLLException; getActivityMenu alone does not.
 * Creating an activity and giving it a menu entry are separate steps: createActivityMenuItem
 * builds a default item for an existing activity, and the menu's order and contents are handled
 * through the ActivityMenu returned by getActivityMenu.
 */
public interface ActivityManager {
	/**
	 * This method returns all the activities present in the SyneNia Installation.
	 *
	 * @return allActivities of the Registry.
	 */
	public List<Activity> getAllActivities() throws CLLException;

	/**
	 * This method returns an activity based on the unique ID of the activity. This ID is unique as
	 * per the SyneNia registry.
	 *
	 * @param id of the activity to be retrieved.
	 * @return activity for that ID.
	 */
	public Activity getActivity(String id) throws CLLException;

	/**
	 * This method can be used to remove a particular activity from the SyneNia
	 * Registry.
	 *
	 * @param id from the registry whose corresponding activity is to be removed.
	 * @return isRemoved: true if activity is removed successfully.
	 * @throws CLLException
	 */
	public boolean removeActivity(String id) throws CLLException;

	/**
	 * This method will create a default menu item for the specified activity
	 *
	 * @param activity instance of the corresponding activity
	 * @return ActivityMenuItem
	 */
	public ActivityMenuItem createActivityMenuItem(Activity activity) throws CLLException;

	/**
	 * This method will create a new activity for the specified TypeId.
	 *
	 * @param type  unique ID for the corresponding Activity Type.
	 * @param owner of the activity.
	 * @return SyneNia sdk activity instance
	 */
	public Activity createActivity(String type, String owner) throws CLLException;

	/**
	 * This method is for operations on the activity menu.
	 *
	 * @return SyneNia sdk activity menu instance
	 */
	public ActivityMenu getActivityMenu();
}
