package com.zallador.synenia.api.csom;

/**
 * The possible values for NotificationOption field in Report Schedule.
 */
public enum NotificationOption {

	/**
	 * Option representing Notification using SyneNia to generate the report
	 */
	SyneNia("SyneNia"),
	
	/**
	 * Option representing Notification using Email to generate the report
	 */
	Email("Email");
	
	/**
	 * Set only in the constructor. Each value equals its constant's name, for example Email gives
	 * "Email".
	 */
	private String value;

	NotificationOption(String val) {
		value = val;
	}
	
	/**
	 * Returns the stored label, the same text as name() for both constants.
	 */
	public String getValue() {
		return value;
	}
}
