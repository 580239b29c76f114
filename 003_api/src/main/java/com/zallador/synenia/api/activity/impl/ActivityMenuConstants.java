/*
 * Configuration paths and attribute names under which ActivityFacade stores activity entries and
 * activity menu item entries.
 */
package com.zallador.synenia.api.activity.impl;

public class ActivityMenuConstants {
	public static final String ACTIVITY_MENU_ITEM_XPATH =
			"/GUIConfiguration/CLLConfigurations/ActivityMenu/ActivityMenuItem";

	/**
	 * ActivityFacade matches menu item entries by their element value rather than by this
	 * attribute.
	 */
	public static final String ACTIVITY_MENU_ITEM_ATTRIBUTE_ID = "id";

	public static final String ACTIVITY_MENU_ITEM_ATTRIBUTE_ENABLED = "enabled";

	public static final String ACTIVITY_XPATH =
			"/GUIConfiguration/CLLConfigurations/Activities/Activity";

	public static final String ACTIVITY_ATTRIBUTE_ID = "id";

	public static final String ACTIVITY_ATTRIBUTE_CLASS = "class";

}
