package com.zallador.synenia.api.csom.action;

/**
 * The Enum ActionCategory.
 */
public enum ActionCategory {

	/** The policy. */
	POLICY("policy"), 
 /** The Designtime. */
 DESIGNTIME("designtime"); 

	/** The name. */
	String name;

	/**
	 * Instantiates a new action category.
	 *
	 * @param name
	 *            the name
	 */
	private ActionCategory(String name) {
		this.name = name;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * Gets the action category with the given name.
	 *
	 * @param actionType the category name
	 * @return the matching action category, or null if none matches
	 */
	public static final ActionCategory getActionCategory(String actionType) {
		// Matching is exact and case-sensitive, and an unknown name returns null rather than
		// throwing.
		ActionCategory tmpActionCategory = null;
		for (ActionCategory category : ActionCategory.values()) {
			// getName() is non-null for both constants, so a null actionType fails equals and
			// yields null.
			if (category.getName().equals(actionType)) {
				tmpActionCategory = category;
				break;
			}
		}
		return tmpActionCategory;
	}
}
