package com.zallador.synenia.api.activity;

/**
 * An entry of the activity menu: the activity it opens and whether it is enabled.
 */
public class ActivityMenuItem {

	private final Activity activity;
	private boolean enabled;

	public ActivityMenuItem(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
