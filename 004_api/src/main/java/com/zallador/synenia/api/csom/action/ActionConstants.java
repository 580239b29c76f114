package com.zallador.synenia.api.csom.action;

/**
 * The Class ActionConstants.
 */
public class ActionConstants {

	/** The validator that is used to verify if the action is applicable in the give UI state */
	public static final String ACTION_ATTRIBUTE_APPLICABLE="applicable";

	/** Whether the action is allowed for Guests. */
	public static final String ACTION_ATTRIBUTE_IS_ALLOWED_FOR_GUEST="isAllowedForGuest";


	/** The direct group with access to the action */
	public static final String ACTION_ATTRIBUTE_GROUP_ID="groupid";

	/** The unique id of the action. */
	public static final String ACTION_ATTRIBUTE_ID="id";

	/** Whether the action is protected; access to a protected action can't be granted or revoked. */
	public static final String ACTION_ATTRIBUTE_PROTECTED="protected";

	/** The image used to represent the action */
	public static final String ACTION_ATTRIBUTE_ICON="icon";

	/** The java class associated with the action */
	public static final String ACTION_ATTRIBUTE_CLASS_NAME="class";



	/**
	 * Whether the action is allowed for Guests.
	 */
	public static final String ACTION_ATTRIBUTE_GUEST="isAllowedForGuest";

	/**
	 * Whether the action can be invoked in bulk or not.
	 */
	public static final String ACTION_ATTRIBUTE_BULK="bulk";

	/**
	 * Whether the action must be displayed in inbox.
	 */
	public static final String ACTION_ATTRIBUTE_INBOX="inbox";

	/**
	 * Timeout for the action.
	 */
	public static final String ACTION_ATTRIBUTE_TIMEOUT="timeout";

	/**
	 * Whether the action be display in a menu.
	 */
	public static final String ACTION_ATTRIBUTE_GROUP="group";

}
